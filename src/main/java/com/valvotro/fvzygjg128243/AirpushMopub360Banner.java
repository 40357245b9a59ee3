/*
 * Adapts MoPub's custom-event banner to the ad SDK's 360 banner. loadBanner may copy a numeric
 * placement_id from the server extras into AdConfig. It fails unless a static AdViewController was
 * set through setAdViewController beforehand and the API level is at least 9. Otherwise it
 * registers itself as the AdConfig listener and has Main start the 360 banner on the activity. SDK
 * callbacks become MoPub banner events, and a click or onInvalidate takes the banner views off the
 * activity through remove360BannerAd.
 */
package com.valvotro.fvzygjg128243;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.valvotro.fvzygjg128243.AdConfig.AdType;

import java.util.Map;

public class AirpushMopub360Banner extends CustomEventBanner implements AdListener
{
	private CustomEventBannerListener listener;
	private View bannerView;
	private Context context;
	private Main main;
	private static String TAG = "MoPub";
	private static AdViewController adViewController;

	@Override
	protected final void loadBanner(Context context,CustomEventBannerListener listener, Map<String, Object> localExtras,Map<String, String> serverExtras)
	{
		this.context = context;
		this.listener = listener;

		try
		{  //pass the placement id from the server extras to AdConfig.
			// A missing key leaves AdConfig unchanged. A non-numeric value such as "abc" makes
			// parseInt throw; the catch logs the id AdConfig still holds.
			if(serverExtras.get("placement_id")!=null)
			{
			int placementId = Integer.parseInt(serverExtras.get("placement_id"));
				AdConfig.setPlacementId(placementId);
				Log.d(TAG,"placement id from dashboard is "+placementId);
			}
		}catch(Exception e)
		{
			Log.w(TAG,"Incorrect placement id received, using: "+AdConfig.getPlacementId());
		}
		
		// adViewController is static and shared by every instance, so setAdViewController must run
		// before any load. Without it the load fails as a configuration error.
		if(adViewController==null)
		{
			Log.w(TAG,"AdViewController not set, please call AirpushBanner.setAdViewController(AdViewController) before loadAd() method.");
			if(this.listener!=null)
			{
				this.listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			}
		}
		else if (Build.VERSION.SDK_INT < 9) {
			Log.w(TAG, "Airpush Ads require Android 2.3 or later version.");
			if (this.listener != null) {
				this.listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			}
		} else {
				SdkLog.setTag(TAG);
				// MoPub gets this blank View when the ad loads; the view holds no ad content.
				bannerView = new View(this.context);
				AdConfig.setAdListener(this);
				main = new Main((Activity) this.context);
	            // The cast requires the context to be an Activity, as does every later removal.
	            main.start360BannerAd((Activity) this.context);
			}
	}

	
	@Override
	public void noAdListener() {
		if (this.listener != null) {
			Log.d(TAG, "Airpush banner Ads not available");
			this.listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}

	}

	@Override
	public void onAdCached(AdType adType) {
	}

	@Override
	public void onAdClickedListener() {
		if (this.listener != null) {
			Log.d(TAG, "Airpush banner Ad clicked...");
			this.listener.onBannerClicked();
			// After the click is forwarded, the 360 banner is taken off the activity. main exists
			// only if loadBanner passed its checks.
			main.remove360BannerAd((Activity) this.context);     
		}

	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdError(String errorReason) {
		if (this.listener != null) {
			Log.d(TAG, "Airpush banner Ad error...");
			// Ad errors and integration errors are both reported to MoPub as NETWORK_NO_FILL.
			this.listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}

	}

	@Override
	public void onAdExpandedListner() {
		if (this.listener != null) {
			Log.d(TAG, "Airpush banner Ad expanded successfully. Showing expanded ad...");
			this.listener.onBannerExpanded();
		}
	}

	@Override
	public void onAdLoadedListener() {
		if (this.listener != null) {
			this.listener.onBannerLoaded(bannerView);
			Log.d(TAG, "Airpush banner Ad loaded successfully. Showing ad...");
		}

	}

	@Override
	public void onAdLoadingListener() {
		Log.d(TAG, "Airpush banner Ad loading...");
	}

	@Override
	public void onAdShowing() {
	}

	@Override
	public void onCloseListener() {
		Log.d(TAG, "Airpush banner Ad closed");

	}

	@Override
	public void onIntegrationError(String errorReason) {
		if (this.listener != null) {
			Log.d(TAG, "Airpush Integration error...");
			this.listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}

	}
	
	/**
	 * Removal runs in two independent steps. First the ImageView with id 439759797 is removed from
	 * the content FrameLayout, and every Throwable is swallowed so a missing view or null activity
	 * doesn't stop the second step. Then the RelativeLayout with id 70700 is detached from its
	 * parent.
	 */
	public static void remove360BannerAd(Activity activity) {
		try {
			
			try
			{
				FrameLayout layout = activity.findViewById(android.R.id.content);
				
				ImageView imageView = layout.findViewById(439759797);
				
				if (imageView!= null) 
				{
				layout.removeView(imageView);      
				}
				
			}catch(Throwable throwable)
			{
				
			}
			
			// Guards the second step, since a null activity was only absorbed by the catch above.
			if(activity!=null)
			{
			  RelativeLayout bannerLayout = activity.findViewById(70700);
		      if (bannerLayout != null) {
		        ViewGroup parent = (ViewGroup) bannerLayout.getParent();
		        parent.removeView(bannerLayout);
		       }
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while removing banner 360 ad.");
		}
	}
	
	static AdViewController getAdViewController()
	{
       return adViewController;	
	}

	public static void setAdViewController(AdViewController adViewController) {
		AirpushMopub360Banner.adViewController = adViewController;
	}
	
	@Override
	protected void onInvalidate() {
		Log.d(TAG,"invalidate");
	
		// Views are touched only when a load got far enough to create main. Invalidating a failed
		// load removes nothing.
		if(this.main!=null && this.context!=null)
		{
		remove360BannerAd((Activity) this.context);
		}
	}
    
}
