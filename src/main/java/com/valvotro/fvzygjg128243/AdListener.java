/*
 * Callbacks that Main reports: loading before each request, then loaded, no ad, an error, or an
 * integration error when AdConfig is incomplete. Cached, showing, closed, clicked, expanded and
 * close follow later display and user steps.
 */
package com.valvotro.fvzygjg128243;

import com.valvotro.fvzygjg128243.AdConfig.AdType;

/**
 * Callbacks of the ad views. The MoPub adapters implement it and set themselves in AdConfig.
 */
public interface AdListener {

	public void noAdListener();

	public void onAdCached(AdType adType);

	public void onAdClickedListener();

	public void onAdClosed();

	public void onAdError(String errorReason);

	public void onAdExpandedListner();

	public void onAdLoadedListener();

	public void onAdLoadingListener();

	public void onAdShowing();

	public void onCloseListener();

	public void onIntegrationError(String errorReason);
}
