package com.mopub.mobileads.base;

/**
 * What an app's build makes from the MoPub base AAR's R.txt, which Maven does not: MoPubView
 * reads its attributes through it.
 */
public final class R {

	public static final class styleable {

		public static final int[] MoPubView = { 0x7f0400b5 };
		public static final int MoPubView_moPubAdSize = 0;
	}
}
