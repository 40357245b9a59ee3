/*
 * Bridges MoPub banner and interstitial events to Unity: every callback forwards its event name,
 * plus an error code or ready flag, to the game object set by setGameObject. Static helpers place
 * a banner view top-center in a full-screen RelativeLayout laid over the activity, and remove it
 * again by its view id. Interstitials are shown as soon as they load and destroyed after a click,
 * dismissal or failure.
 */
package com.zenbevio.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.unity3d.player.UnityPlayer;

public class MopubListener implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener{

	/**
	 * Shared container kept across calls, so each bannerekle reuses one layout.
	 */
	static RelativeLayout reltop = null;
	
	public static void bannerekle(Activity activity,View bannerview){
		if(reltop==null)
		{
			reltop = new RelativeLayout(activity);
		}
		RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT);

	    RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT);
	    
	    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);	
	    bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	
	    // An Android view can have only one parent, so the banner is detached before being added
	    // here; the same holds for reltop below, which is re-added to the activity on each call.
	    if (bannerview.getParent() != null) ((ViewGroup) bannerview.getParent()).removeView(bannerview);
	    reltop.addView(bannerview, bannerParams);
	    // id by which bannersil finds the banner again
	    bannerview.setId(99);
	    if (reltop.getParent() != null) ((ViewGroup) reltop.getParent()).removeView(reltop);
	    activity.addContentView(reltop, screenParams);
		
	}
	public static void bannersil(Activity activity,View bannerview){
		// Finds the banner through the activity by id, not through the argument.
		if(activity.findViewById(99) != null)
		{
			reltop.removeView(activity.findViewById(99));
		}

	}
	public static void sendMessage(String methodName,String data)
	{
		// Events that arrive before setGameObject is called are dropped.
		if(gameobject!=null)
		UnityPlayer.UnitySendMessage(gameobject, methodName, data);

		
	}

	
	public static String gameobject = null;
	public static void setGameObject(String data) {
		gameobject = data;
		sendMessage("listener", "set edildi");
	}

	@Override
	public void onBannerClicked(MoPubView view) {
		sendMessage("onBannerClicked", "");
	}

	@Override
	public void onBannerCollapsed(MoPubView view) {
		sendMessage("onBannerCollapsed", "");

	}

	@Override
	public void onBannerExpanded(MoPubView view) {
		sendMessage("onBannerExpanded", "");

	}

	@Override
	public void onBannerFailed(MoPubView view, MoPubErrorCode code) {
		sendMessage("onBannerFailed", code.toString());

	}

	@Override
	public void onBannerLoaded(MoPubView view) {
		sendMessage("onBannerLoaded", "");

	}
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		sendMessage("onInterstitialClicked", "");

	// Destroyed after each terminal event, so a new interstitial is needed for the next ad.
	interstitial.destroy();
	}
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		sendMessage("onInterstitialDismissed", "");
		interstitial.destroy();
	}
	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode code) {
		sendMessage("onInterstitialFailed", code.toString());
	interstitial.destroy();
	}
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// Reports readiness as 1 or 0, then shows the ad at once.
		sendMessage("onInterstitialLoaded",interstitial.isReady()?"1":"0");
	interstitial.show();
	}
	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		sendMessage("onInterstitialShown", "");
	}

	
}
