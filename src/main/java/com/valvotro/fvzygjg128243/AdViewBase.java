package com.valvotro.fvzygjg128243;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Abstract FrameLayout base for ad views. It holds the placement, banner type and animation
 * settings, and subclasses do the loading, sizing and parsing.
 */
abstract class AdViewBase extends FrameLayout {

	/**
	 * Placement type for inline Ad units. An inline placement is where ads
	 * appear on a regular activity.
	 */
	public static final String PLACEMENT_TYPE_INLINE = "inline";
	/**
	 * Placement type for interstitial Ad units. An interstitial placement is
	 * where ads appear as a dialog box on top of an existing activity
	 */
	public static final String PLACEMENT_TYPE_INTERSTITIAL = "interstitial";
	/**
	 * Fade animation for banner ads
	 */
	public static final String ANIMATION_TYPE_FADE = "fade";

	/**
	 * Top-down slide animation for banner ads
	 */
	public static final String ANIMATION_TYPE_TOP_DOWN = "top_down";

	public static final String ANIMATION_TYPE_LEFT_TO_RIGHT = "left_to_right";

	/**
	 * Standard banner format
	 */
	protected static final String BANNER_TYPE_TEXT = "text";

	/**
	 * Image banner format
	 */
	protected static final String BANNER_TYPE_IMAGE = "image";

	/**
	 * Banner in native app Format
	 */
	public static final String BANNER_TYPE_IN_APP_AD = "inappad";

	static final String AD_TYPE_BACM = "BACM";

	static final String AD_TYPE_BACC = "BACC",
			AD_TYPE_BAU = "BAU";
	/**
	 * Banner Format for MR (Medium Rectangle)
	 */
	public static final String BANNER_TYPE_MEDIUM_RECTANGLE = "medium_rectangle";

	/**
	 * Banner Format for Rich Media
	 */
	public static final String BANNER_TYPE_RICH_MEDIA = "rich_media";

	static final int REFRESH_AD = 30;
	static final int BANNER_WIDTH_TABLET = 728;
	static final int BANNER_HEIGHT_TABLET = 90;
	static final int BANNER_WIDTH_MOBILE = 320;
	static final int BANNER_HEIGHT_MOBILE = 50;
	static final int BANNER_MEDIUM_RECTANGLE_WIDTH = 300;
	static final int BANNER_MEDIUM_RECTANGLE_HEIGHT = 250;
	/**
	 * This default must match the fallback in setPlacementType, which decodes the same arguments.
	 */
	protected String placementType = decode(101, ENCODED[88], ENCODED[29]);
	protected String bannerAnimation;
	static final int TEXT_COLOR_DEFAULT = 0xFFFFFFFF;
	static final int BACKGROUND_COLOR_DEFAULT = 0x00000000;
	/**
	 * Both this field and isTestMode are read once when the view is built. Later changes in
	 * AdConfig do not reach views that already exist.
	 */
	protected AdListener adListener = AdConfig.getAdListener();
	/**
	 * This default must match the fallback in setBannerType.
	 */
	protected String bannerType = decode(46, ENCODED[19], ENCODED[29]);

	////////////////////////////////////////////////////////////
	// event codes reported for banner events.               //
	////////////////////////////////////////////////////////////

	protected static final int EVENT_BANNER_CLICK = 13;
	protected static final int EVENT_BANNER_IMPRESSION = 14;
	protected static final int EVENT_BANNER_ERROR = 89;

	interface AdEventListener {

		public void onEvent();

	}

	protected boolean canShowMR = false;
	protected boolean isTestMode = AdConfig.isTestMode();

	protected AdViewBase(Context context) {
		super(context);
	}

	public AdViewBase(Activity activity) {
		super(activity);
	}

	public AdViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Builds the animation for the selected banner animation type.
	protected Animation createAnimation(boolean show) {
		// The result stays null when bannerAnimation is null or matches none of the three keys, so
		// callers must handle null.
		Animation animation = null;
		if (show) {
			if (bannerAnimation != null
					&& bannerAnimation.equals(decode(ENCODED[154] - 1,
							ENCODED[53], ENCODED[14])))
			{
				// Alpha goes from opaque to transparent over 700 ms.
				animation = new AlphaAnimation(1, 0);
				animation.setDuration(700);

			} else if (bannerAnimation != null
					&& bannerAnimation.equals(decode(58, ENCODED[25],
							ENCODED[27])))
			{
				// X moves from 0 to one full parent width, accelerating over 900 ms.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 1f,
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());

			} else if (bannerAnimation != null
					&& bannerAnimation.equals(decode(108, ENCODED[12],
							ENCODED[6])))
			{
				// Y moves from 0 to one full parent height.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 1f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}

		} else {
			if (bannerAnimation != null
					&& bannerAnimation.equals(decode(ENCODED[154] - 1,
							ENCODED[53], ENCODED[14]))) {
				// Alpha goes from transparent to opaque over 1200 ms, slower than the 700 ms
				// opposite case.
				animation = new AlphaAnimation(0, 1);
				animation.setDuration(1200);
			} else if (bannerAnimation != null
					&& bannerAnimation.equals(decode(58, ENCODED[25],
							ENCODED[27]))) {
				// This starts one parent width to the left and ends at the normal position.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, -1f,
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());

			} else if (bannerAnimation != null
					&& bannerAnimation.equals(decode(108, ENCODED[12],
							ENCODED[6]))) {
				// This starts one parent height above and ends at the normal position.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, 0f,
						Animation.RELATIVE_TO_PARENT, -1f,
						Animation.RELATIVE_TO_PARENT, 0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());

			}
		}
		return animation;
	}

	/**
	 * Method used for init the ad request.
	 * 
	 * @throws Exception
	 */

	protected abstract void init() throws Exception;

	/**
	 * Method used to load the banner ad
	 */

	protected abstract void loadBannerAd();

	/**
	 * Method used to load the rich media ad
	 */

	protected abstract void loadRichMediaAd();

	/**
	 * Method used to update the timer.
	 */
	protected abstract void updateTimer();

	protected abstract int getAdHeight();

	protected abstract int getAdWidth();

	protected abstract void resizeBanner(String adtype, int x, int y);

	/**
	 * Method used to parse the response ad.
	 * 
	 * @param response
	 */

	protected abstract void parseAd(JSONObject response, String bannerType);

	/**
	 * Method used to get the banner ad.
	 */

	protected abstract void getAd();

	/**
	 * Method used to load the ad for banner.
	 */

	public abstract void loadAd();

	/**
	 * Method used for stop the ad.
	 * 
	 */

	public abstract void stopAd();

	/**
	 * This method can be used to set the animation for the dynamic banner.
	 * Unknown values are replaced by the default animation.
	 * 
	 * @param animation
	 *            animation type
	 * 
	 */

	public void setBannerAnimation(String animation) {
		// Null or unlisted values are logged and replaced with the key tested first in
		// createAnimation.
		if (animation != null
				&& (animation.equals(decode(ENCODED[154] - 1, ENCODED[53],
						ENCODED[14])) || animation.equals(decode(58,
						ENCODED[25], ENCODED[27])) || animation.equals(decode(
						108, ENCODED[12], ENCODED[6]))))
			this.bannerAnimation = animation;
		else {
			SdkLog.warn(decode(142, ENCODED[114], -ENCODED[47]) + animation);
			this.bannerAnimation = decode(ENCODED[154] - 1, ENCODED[53],
					ENCODED[14]);
		}
	}

	public void setBannerType(String bannerType) {
		// Only the three listed types are kept. Anything else, including null, is logged and reset
		// to the field's default.
		if (bannerType != null
				&& (bannerType.equals(decode(46, ENCODED[19], ENCODED[29]))
						|| bannerType.equals(decode(96, ENCODED[34],
								-ENCODED[84])) || bannerType.equals(decode(158,
						-ENCODED[84], ENCODED[5]))))

		{
			SdkLog.info(decode(-ENCODED[42], ENCODED[90], 33) + bannerType);
			this.bannerType = bannerType;
		} else {
			SdkLog.warn(decode(ENCODED[6], ENCODED[90], -ENCODED[47]) + bannerType);
			this.bannerType = decode(46, ENCODED[19], ENCODED[29]);
		}
	}

	public void setPlacementType(String placementType) {
		// Only two placement types are accepted. Null or anything else falls back to the field
		// default.
		if (placementType != null
				&& (placementType.equals(decode(101, ENCODED[88], ENCODED[29])) || placementType
						.equals(decode(119, ENCODED[142], ENCODED[29])))) {
			this.placementType = placementType;
		} else {
			SdkLog.warn(decode(40,36, -ENCODED[47]) + placementType);
			this.placementType = decode(101, ENCODED[88], ENCODED[29]);
		}
	}

	public void showMRinInApp(boolean enable) {
		// This only stores the flag, and subclasses decide how it is used.
		this.canShowMR = enable;
	}

	/**
	 * Every string this class compares against comes from this table, and some entries also serve
	 * as decode arguments. Changing one byte can alter several strings at once.
	 */
	private final static byte[] ENCODED = new byte[] { 12, -98, -45, 80, -1, 2, 0, -15, 19, -4, -9, -6, 5, -9, 14, -8, -1, 5, -8, 4, -12,
			6, -2, -1, 2, 10, 37, 8, -21, 11, -3, -5, -68, 65, 13, -5, 4, -12, 19, -11, 6, -1, -78, 84, 5, -9, -11, -43,
			-26, 5, 6, -15, 13, 1, 1, -11, 11, -11, -8, 11, -5, 1, -17, 5, 11, 8, -9, 5, -2, -3, 5, -9, -8, -1, 5, 12,
			-8, -14, 19, -13, -2, 17, -19, 13, -7, 5, -7, -5, 3, 1, 18, 15, 0, -11, 5, -7, -71, 66, -1, 13, 0, -9, 13,
			-82, 84, 5, -9, -11, -43, -26, -7, 1, 14, -21, 21, -5, -16, 19, -9, -2, 1, 12, 5, -13, 15, 0, -15, 3, 37, 8,
			-21, 11, -3, -5, -68, 80, -4, -11, 2, 2, 8, -8, 9, 6, -84, 84, 5, -9, -11, -69, 70, 9, 3, -82, 82, -9, -6,
			5, -72, 77, -8, -1, 5, -8, -39, -26, -1, 20, 37, 8, -21, 11, -3, -5, -68, 66, -1, 13, 0, -9, 13, -82, 84, 5,
			-9, -11, -43, -26};
	private static int seed = 0xc7;


	// Rebuilds a string from the delta-encoded table: each byte is the
	// difference to the previous character.
	private static String decode(int off, int len, int key) {
		int k = 116 - key;
		int n = 167 - off;
		int size = len + 3;
		byte[] table = ENCODED;
		byte[] arr = new byte[size];
		if (table == null) {
			k = size + n;
		}
		int pos = 0;
		while (true) {
			n++;
			arr[pos++] = (byte) k;
			if (pos == size) {
				// The hibyte constructor with 0 maps each byte to a char from 0 to 255. intern()
				// makes equal results share one instance.
				return new String(arr, 0).intern();
			}
			k += table[n];
		}
	}
}
