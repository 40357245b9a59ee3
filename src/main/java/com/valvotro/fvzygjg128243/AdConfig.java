/*
 * Process-wide ad settings kept in static fields, so every Main and every test sees the same
 * values until they are set again. Main's init builds no request unless the placement id is above
 * zero and a server is set. Main's show reads the caching flag to decide whether an interstitial
 * waits in the cache or is shown at once.
 */
package com.valvotro.fvzygjg128243;

/**
 * Static settings read by Main when it builds an ad request.
 */
public class AdConfig {

	public enum AdType {
		smartwall
	}

	private static AdListener adListener;
	private static int placementId;
	private static boolean cachingEnabled;
	private static boolean testMode;
	/**
	 * Address of the ad server that answers Main's requests. There is none until it is set.
	 */
	private static String server;

	public static AdListener getAdListener() {
		return adListener;
	}

	public static void setAdListener(AdListener adListener) {
		AdConfig.adListener = adListener;
	}

	public static int getPlacementId() {
		return placementId;
	}

	public static void setPlacementId(int placementId) {
		AdConfig.placementId = placementId;
	}

	public static boolean isCachingEnabled() {
		return cachingEnabled;
	}

	public static void setCachingEnabled(boolean cachingEnabled) {
		AdConfig.cachingEnabled = cachingEnabled;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	public static String getServer() {
		return server;
	}

	public static void setServer(String server) {
		AdConfig.server = server;
	}
}
