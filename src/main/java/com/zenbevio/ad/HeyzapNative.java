/*
 * Wraps one Heyzap native ad for Unity: init creates the ad and registers this listener, load
 * requests one, and a loaded ad's icon URL is sent to the named Unity game object.
 */
package com.zenbevio.ad;

import android.view.View;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.NativeAd;
import com.heyzap.sdk.ads.NativeListener;
import com.unity3d.player.UnityPlayer;

public class HeyzapNative implements NativeListener {

	public String gameobject = null; 
	
	public void click()
	{
		nativeAd.doClick(view);
	}

	public NativeAd getAd() {
		return nativeAd;
	}
	
	public String getTitle()
	{
		return nativeAd.getTitle();
	}
	
	public void impression()
	{
		nativeAd.doImpression();
	}

	NativeAd nativeAd;
	View view; 
	/**
	 * Must run before load, click, getTitle or impression, which all use nativeAd; repeat calls
	 * keep the existing ad.
	 */
	public void init(String gameobject) {
		if(nativeAd== null)
		{
		    nativeAd = new NativeAd();
		    nativeAd.setListener(this);	
		}
		
		System.out.println("initlizing heyzap native");
		view = new View(UnityPlayer.currentActivity);
		this.gameobject = gameobject;
		
	}
	public void load(String tag)
	{
		nativeAd.load(tag);
	}

@Override
public void onAdClicked(NativeAd ad) {
	
}

@Override
public void onAdLoaded(NativeAd ad) {
	// Calls the Unity object's onloaded method with the icon URL.
	UnityPlayer.UnitySendMessage(gameobject, "onloaded", ad.getIcon().getUrl());
	System.out.println("Loadededed heyzap heyzap "+ad.getIcon().getUrl());

}

@Override
public void onAdShown(NativeAd ad) {
	
}

@Override
public void onError(HeyzapAds.NativeError error) {
	System.out.println("There was an error: " + error.getErrorMessage());
	
}
}
