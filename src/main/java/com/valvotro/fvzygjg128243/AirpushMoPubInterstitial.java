/*
 * Adapts MoPub's custom-event interstitial to the ad SDK driven through AdConfig and Main.
 * loadInterstitial stores the context and MoPub listener, registers this object as the AdConfig
 * listener, turns on caching and asks Main to start a smartwall ad. The SDK then calls the
 * AdListener methods below, and each one either turns into a MoPub listener call or only logs.
 * showInterstitial uses the main created by a successful load, so it has to come after one.
 */
package com.valvotro.fvzygjg128243;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.valvotro.fvzygjg128243.AdConfig.AdType;

import java.util.Map;

public class AirpushMoPubInterstitial extends CustomEventInterstitial implements AdListener
{
	private CustomEventInterstitialListener listener;
	private Context context;
	private Main main;
	private static String TAG = "MoPub";

	@Override
	protected final void loadInterstitial(Context context,CustomEventInterstitialListener listener, Map<String, Object> localExtras,Map<String, String> serverExtras)
	{
		this.context = context;
		this.listener = listener;

		// API level 9 is Android 2.3. Below it, failure is reported at once and main stays null.
		if (Build.VERSION.SDK_INT < 9) {
			Log.w(TAG, "Airpush ads require Android 2.3 or later version.");
			if (this.listener != null) {
				this.listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			}
		}
		else
		{
			SdkLog.setTag(TAG);
			AdConfig.setAdListener(this);
			AdConfig.setCachingEnabled(true);
			// The cast needs an Activity; any other Context throws ClassCastException out of
			// loadInterstitial.
			main = new Main((Activity) this.context);
			main.startInterstitialAd(AdType.smartwall);
		}
	}
	
	@Override
	public void noAdListener() {
		if (this.listener != null) {
			Log.d(TAG, "Airpush Ads not available...");
			this.listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}
	}

	@Override
	public void onAdCached(AdType adType) {
		// Only a cached smartwall counts as a finished load; other cached ad types are ignored.
		if(adType == AdType.smartwall)
		{
			listener.onInterstitialLoaded();
		}
	}

	@Override
	public void onAdClickedListener() {
	}

	@Override
	public void onAdClosed() {
		if (this.listener != null) {
			Log.d(TAG, "Airpush Interstitial closed");
			this.listener.onInterstitialDismissed();
		}
	}

	@Override
	public void onAdError(String errorReason) {
		try{
		    // An error text containing "available in cache" means an ad is already cached, so
		    // MoPub hears "loaded". A null reason throws here and lands in the catch as a
		    // configuration error.
		    if(errorReason.contains("available in cache"))
		    {
		   	 listener.onInterstitialLoaded();
		    }
		    else
		    {
		   	 listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		    }
	   }catch(Exception e)
	   {
	   	listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
	   }
	}

	@Override
	public void onAdExpandedListner() {
	}

	@Override
	public void onAdLoadedListener() {
	}

	@Override
	public void onAdLoadingListener() {
		Log.d(TAG, "Airpush Interstitial Ad loading...");
	}

	@Override
	public void onAdShowing() {
		if (this.listener != null) {
			this.listener.onInterstitialShown();
			Log.d(TAG, "Airpush Interstitial showing");
		}
	}

	@Override
	public void onCloseListener() {
	}

	@Override
	public void onIntegrationError(String errorReason) {
		if (this.listener != null) {
			Log.d(TAG, "Airpush Integration Error");
			this.listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	protected void onInvalidate() {
	}

	@Override
	protected void showInterstitial() {
		 try{
			// If the load failed on an old API, main is null and the call throws. That, or any
			// other exception, is reported as NETWORK_INVALID_STATE.
			main.showCachedAd(AdType.smartwall);
		 }catch(Exception e)
		 {
			 listener.onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
		 }
	}

}
