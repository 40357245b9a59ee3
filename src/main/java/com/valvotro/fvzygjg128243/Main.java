/*
 * Fetches one ad per request from the server in AdConfig on a background thread, parses the JSON
 * answer on the main looper and shows it as an image, text or HTML view inside this view. A banner
 * keeps refreshing through a self-rescheduling Runnable until stopAd. A 360 banner is also added
 * to the activity with its own close button. An interstitial goes into the static cache instead,
 * and showCachedAd takes it out and puts it in a fullscreen Dialog. Every view change and listener
 * call after the request runs through handler on the main looper.
 */
package com.valvotro.fvzygjg128243;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotro.fvzygjg128243.AdConfig.AdType;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The ad view. It asks the ad server named in AdConfig for an ad and shows it as a banner, a 360
 * banner on the activity or an interstitial dialog, reporting to the AdListener.
 */
public class Main extends AdViewBase {

	/**
	 * One cached interstitial for each type, shared by every Main.
	 */
	static final Map<AdType, Main> cache = new EnumMap<AdType, Main>(AdType.class);

	private final Activity activity;
	/**
	 * Carries the request thread's results and the refresh timer to the main looper, where views
	 * may be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single Runnable instance, so removeCallbacks in updateTimer and stopAd can find and cancel
	 * the pending refresh.
	 */
	private final Runnable refresh = this::loadAd;
	/**
	 * Built anew by init on every getAd, so changes to AdConfig or to the banner type reach the
	 * next request.
	 */
	private URL request;
	/**
	 * Null for a banner. startInterstitialAd sets it, and then show() takes the cache branch
	 * instead of reporting a banner loaded.
	 */
	private AdType interstitialType;
	/**
	 * Only start360BannerAd sets it; a plain banner has no close button.
	 */
	private ImageView close;
	/**
	 * Filled by parseAd from the latest answer. click reads adType and target, and the load
	 * methods read format and creative.
	 */
	private String adType, format, creative, target;
	/**
	 * Decoded on the request thread before parseAd is posted, and read by loadBannerAd for the
	 * image format.
	 */
	private Bitmap image;

	public Main(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void init() throws Exception {
		if (AdConfig.getPlacementId() <= 0 || AdConfig.getServer() == null) {
			throw new Exception("Placement id and ad server must be set in AdConfig.");
		}
		// Width and height follow the banner type and screen, for example 320 and 50 for an in-app
		// banner on a phone, as MainTest expects. The two type strings are URL-encoded.
		request = new URL(AdConfig.getServer() + "?placement_id=" + AdConfig.getPlacementId()
				+ "&placement_type=" + Uri.encode(placementType) + "&banner_type=" + Uri.encode(bannerType)
				+ "&width=" + getAdWidth() + "&height=" + getAdHeight() + "&test=" + isTestMode);
	}

	@Override
	protected void getAd() {
		try {
			// A failed init reports onIntegrationError and sends no request, so no loading
			// callback is seen.
			init();
		} catch (Exception e) {
			adListener.onIntegrationError(e.getMessage());
			return;
		}
		adListener.onAdLoadingListener();
		// The banner type at request time, so a later setBannerType does not change the fallback
		// size used for this answer.
		final String requested = bannerType;
		new Thread(() -> {
			// The \A delimiter makes the whole body one token. An empty stream yields no token and
			// counts as no ad.
			try (Scanner scanner = new Scanner(request.openStream(), "UTF-8").useDelimiter("\\A")) {
				String body = scanner.hasNext() ? scanner.next().trim() : "";
				if (body.isEmpty()) {
					handler.post(() -> adListener.noAdListener());
					return;
				}
				JSONObject ad = new JSONObject(body);
				// For the image format the creative is resolved against the request URL, so a
				// relative path names a file on the same server. It is also downloaded and decoded
				// here, off the main thread.
				if (BANNER_TYPE_IMAGE.equals(ad.optString("format"))) {
					try (InputStream in = new URL(request, ad.getString("creative")).openStream()) {
						image = BitmapFactory.decodeStream(in);
					}
				}
				// parseAd and every view change run on the main looper.
				handler.post(() -> parseAd(ad, requested));
			} catch (Exception e) {
				SdkLog.warn("Ad request failed: " + e);
				handler.post(() -> adListener.onAdError(e.toString()));
			}
		}).start();
	}

	@Override
	protected void parseAd(JSONObject response, String bannerType) {
		// Missing fields fall back: adtype to AD_TYPE_BAU, format to BANNER_TYPE_TEXT, and
		// creative and target to empty.
		adType = response.optString("adtype", AD_TYPE_BAU);
		format = response.optString("format", BANNER_TYPE_TEXT);
		creative = response.optString("creative");
		target = response.optString("target");
		// Only rich media goes to a WebView. Every other format, including unknown ones, goes
		// through loadBannerAd.
		if (BANNER_TYPE_RICH_MEDIA.equals(format)) {
			loadRichMediaAd();
		} else {
			loadBannerAd();
		}
		// The answer's size field decides the resize and falls back to the requested banner type.
		// resizeBanner acts only on a medium rectangle.
		resizeBanner(response.optString("size", bannerType), BANNER_MEDIUM_RECTANGLE_WIDTH,
				BANNER_MEDIUM_RECTANGLE_HEIGHT);
	}

	@Override
	protected void loadBannerAd() {
		// Any format other than image is shown as the creative's plain text, centred in the
		// default colours.
		if (BANNER_TYPE_IMAGE.equals(format)) {
			ImageView imageView = new ImageView(activity);
			imageView.setImageBitmap(image);
			show(imageView);
		} else {
			TextView text = new TextView(activity);
			text.setText(creative);
			text.setTextColor(TEXT_COLOR_DEFAULT);
			text.setBackgroundColor(BACKGROUND_COLOR_DEFAULT);
			text.setGravity(Gravity.CENTER);
			show(text);
		}
	}

	@Override
	protected void loadRichMediaAd() {
		WebView webView = new WebView(activity);
		// The creative is the HTML itself, loaded with no base URL.
		webView.loadDataWithBaseURL(null, creative, "text/html", "UTF-8", null);
		show(webView);
	}

	// Puts the ad into this view, then caches or shows an interstitial, or reports a banner loaded.
	private void show(View content) {
		// Each new content view gets the click handler, because removeAllViews drops the previous
		// ad on every refresh.
		content.setOnClickListener(v -> click());
		removeAllViews();
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Banner branch: the enter animation runs, the close button is revealed and the banner is
		// reported loaded.
		if (interstitialType == null) {
			Animation animation = createAnimation(false);
			if (animation != null) {
				startAnimation(animation);
			}
			if (close != null) {
				close.setVisibility(VISIBLE);
			}
			adListener.onAdLoadedListener();
		} else {
			// The cache holds one ad per type. With caching off the ad is shown at once, and
			// showCachedAd takes it back out.
			cache.put(interstitialType, this);
			if (AdConfig.isCachingEnabled()) {
				adListener.onAdCached(interstitialType);
			} else {
				showCachedAd(interstitialType);
			}
		}
	}

	private void click() {
		Intent intent;
		// With target T, BACC dials tel:T and BACM opens an SMS to smsto:T. Any other type views T
		// as a URI.
		if (AD_TYPE_BACC.equals(adType)) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + target));
		} else if (AD_TYPE_BACM.equals(adType)) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + target));
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		}
		activity.startActivity(intent);
		adListener.onAdClickedListener();
	}

	@Override
	protected void updateTimer() {
		// Cancelling first keeps at most one refresh pending, however often loadAd is called.
		// REFRESH_AD is in seconds, so 30 would post after 30000 ms.
		handler.removeCallbacks(refresh);
		handler.postDelayed(refresh, REFRESH_AD * 1000L);
	}

	@Override
	protected int getAdHeight() {
		// A medium rectangle takes precedence over device size; otherwise a tablet gets the tablet
		// banner. MainTest expects 300x250, 320x50 and 728x90.
		return BANNER_TYPE_MEDIUM_RECTANGLE.equals(bannerType) ? BANNER_MEDIUM_RECTANGLE_HEIGHT
				: isTablet() ? BANNER_HEIGHT_TABLET : BANNER_HEIGHT_MOBILE;
	}

	@Override
	protected int getAdWidth() {
		return BANNER_TYPE_MEDIUM_RECTANGLE.equals(bannerType) ? BANNER_MEDIUM_RECTANGLE_WIDTH
				: isTablet() ? BANNER_WIDTH_TABLET : BANNER_WIDTH_MOBILE;
	}

	private boolean isTablet() {
		// A smallest width of 600dp or more counts as a tablet in either orientation.
		return getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	private int dp(int size) {
		// Converts dp to pixels and truncates: 50 at density 1.5 gives 75.
		return (int) (size * getResources().getDisplayMetrics().density);
	}

	/**
	 * A medium rectangle answer grows an in-app banner only after showMRinInApp(true).
	 */
	@Override
	protected void resizeBanner(String adtype, int x, int y) {
		// The view must also be an in-app banner, and it needs layout params, which
		// start360BannerAd gives it. Otherwise the size stays as it is. For example, 300x250 at
		// density 2 becomes 600x500 pixels.
		if (canShowMR && BANNER_TYPE_MEDIUM_RECTANGLE.equals(adtype)
				&& BANNER_TYPE_IN_APP_AD.equals(bannerType)) {
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = dp(x);
			params.height = dp(y);
			setLayoutParams(params);
			adListener.onAdExpandedListner();
		}
	}

	@Override
	public void loadAd() {
		// Each load schedules the next one, and the refresh Runnable calls loadAd again, so a
		// banner keeps refreshing until stopAd.
		getAd();
		updateTimer();
	}

	@Override
	public void stopAd() {
		// Cancels only the pending refresh; a request already running still delivers its ad.
		handler.removeCallbacks(refresh);
	}

	// A banner taken off the screen, by MoPub's onInvalidate too, stops refreshing.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAd();
	}

	public void startInterstitialAd(AdType type) {
		// One ad per type: a second start while one waits in the cache reports an error and
		// requests nothing.
		if (cache.containsKey(type)) {
			adListener.onAdError("Ad " + type + " is already available in cache");
			return;
		}
		// Set before getAd so that show() takes the interstitial branch. getAd is called here
		// rather than loadAd, so no refresh timer starts.
		interstitialType = type;
		setPlacementType(PLACEMENT_TYPE_INTERSTITIAL);
		getAd();
	}

	public void showCachedAd(AdType type) {
		// Removed before it is shown, so each cached ad is shown once and a new one of that type
		// can then be started.
		Main ad = cache.remove(type);
		if (ad == null) {
			adListener.onAdError("No " + type + " ad in cache");
			return;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		// Dismissing the dialog, whether by back or by code, reports onAdClosed.
		dialog.setOnDismissListener(d -> adListener.onAdClosed());
		dialog.show();
		adListener.onAdShowing();
	}

	/**
	 * Puts the banner (RelativeLayout 70700) and its close button (ImageView 439759797, shown once
	 * an ad is loaded) where AirpushMopub360Banner.remove360BannerAd looks for them, then loads.
	 */
	public void start360BannerAd(Activity activity) {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setId(70700);
		// The container is sized in pixels from the dp size, for example 320x50dp, and is centred
		// on the activity.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(getAdWidth()), dp(getAdHeight()));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(this, params);
		activity.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		close = new ImageView(activity);
		close.setId(439759797);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		// Stays hidden until show() reveals it when the first banner ad arrives.
		close.setVisibility(GONE);
		close.setOnClickListener(v -> {
			remove360BannerAd(activity);
			adListener.onCloseListener();
		});
		activity.addContentView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.END));
		// Loading starts only after this view is attached, so resizeBanner finds layout params.
		loadAd();
	}

	public void remove360BannerAd(Activity activity) {
		// Refresh stops first, so no new ad arrives during the exit animation.
		stopAd();
		Animation animation = createAnimation(true);
		if (animation == null) {
			AirpushMopub360Banner.remove360BannerAd(activity);
		} else {
			startAnimation(animation);
			// With an exit animation, removal waits for the animation's duration so it can play
			// through.
			handler.postDelayed(() -> AirpushMopub360Banner.remove360BannerAd(activity), animation.getDuration());
		}
	}
}
