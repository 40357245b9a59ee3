package com.heyzap.sdk.ads;

/**
 * Stand-in for the Heyzap SDK's NativeListener: the callbacks of a NativeAd.
 */
public interface NativeListener {

	void onAdLoaded(NativeAd ad);

	void onError(HeyzapAds.NativeError error);

	void onAdShown(NativeAd ad);

	void onAdClicked(NativeAd ad);
}
