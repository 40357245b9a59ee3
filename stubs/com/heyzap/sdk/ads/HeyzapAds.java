package com.heyzap.sdk.ads;

/**
 * Stand-in for the Heyzap SDK's HeyzapAds: only the NativeError that NativeListener receives.
 */
public class HeyzapAds {

	public static class NativeError {

		private final String message;

		NativeError(String message) {
			this.message = message;
		}

		public String getErrorMessage() {
			return message;
		}
	}
}
