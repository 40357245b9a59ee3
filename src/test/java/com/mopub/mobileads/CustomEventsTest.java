/*
 * Drives the valvotro adapters through MoPub objects under Robolectric. AdServer.start supplies
 * the server address before each test, and TestSupport.record listeners turn callbacks into names
 * in the shared calls list. Each test loads an interstitial or a 360 banner by class name and
 * waits with idleUntil for the request thread's posts. It then checks the recorded callbacks, the
 * views on the activity and the started intents. AdConfig is static and carries over between
 * tests, so each test sets the placement id it needs.
 */
package com.mopub.mobileads;

import static com.valvotro.fvzygjg128243.TestSupport.calls;
import static com.valvotro.fvzygjg128243.TestSupport.idleUntil;
import static com.valvotro.fvzygjg128243.TestSupport.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.valvotro.fvzygjg128243.AdConfig;
import com.valvotro.fvzygjg128243.AirpushMoPubInterstitial;
import com.valvotro.fvzygjg128243.AirpushMopub360Banner;
import com.valvotro.fvzygjg128243.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.HashMap;

import adserver.AdServer;

/**
 * The custom events inside MoPub, which loads them by class name as its server would tell it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEventsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// calls is static, so it is emptied before each test.
		calls.clear();
		AdConfig.setServer(AdServer.start());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Waits only for the first callback, so the interstitial returned has either loaded or failed.
	 */
	private MoPubInterstitial loadInterstitial(int placementId) throws InterruptedException {
		AdConfig.setPlacementId(placementId);
		MoPubInterstitial interstitial = new MoPubInterstitial(activity, "smartwall");
		interstitial.setInterstitialAdListener(record(MoPubInterstitial.InterstitialAdListener.class));
		interstitial.setCurrentInterstitialState(MoPubInterstitial.InterstitialState.LOADING);
		interstitial.getMoPubInterstitialView().loadCustomEvent(
				"com.valvotro.fvzygjg128243.AirpushMoPubInterstitial", Collections.emptyMap());
		idleUntil(() -> !calls.isEmpty());
		return interstitial;
	}

	private MoPubView startBanner(String placementId) {
		MoPubView view = new MoPubView(activity);
		view.setBannerAdListener(record(MoPubView.BannerAdListener.class));
		// The controller must be handed over before loadCustomEvent. With none, the banner fails
		// with ADAPTER_CONFIGURATION_ERROR, as a later test checks.
		AirpushMopub360Banner.setAdViewController(view.getAdViewController());
		view.loadCustomEvent("com.valvotro.fvzygjg128243.AirpushMopub360Banner",
				Collections.singletonMap("placement_id", placementId));
		return view;
	}

	private Main banner() {
		// start360BannerAd makes the Main the first child of the layout with id 70700.
		return (Main) ((ViewGroup) activity.findViewById(70700)).getChildAt(0);
	}

	private void loadBanner(String placementId) throws InterruptedException {
		// Counting from the current size lets several banners load within one test.
		int before = calls.size();
		startBanner(placementId);
		idleUntil(() -> calls.size() > before);
	}

	@Test
	public void smartwallIsCachedShownAndDismissed() throws Exception {
		// Placement 1002 gives a smartwall that show() displays. Dismissing the dialog produces
		// the third callback.
		MoPubInterstitial interstitial = loadInterstitial(1002);
		assertTrue(interstitial.show());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		idleUntil(() -> calls.size() == 3);
		assertEquals(asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed"), calls);
	}

	@Test
	public void bannerShowsOnTheActivityAndATapOpensItsTarget() throws Exception {
		loadBanner("1002");
		assertEquals(asList("onBannerLoaded"), calls);
		// Placement 1002's banner is an image, so its content is an ImageView holding the decoded
		// drawable.
		assertNotNull(((ImageView) banner().getChildAt(0)).getDrawable());
		assertNotNull(activity.findViewById(439759797));
		// The tap opens the target and also takes both the layout and the close button off the
		// activity, as the last two asserts check.
		banner().getChildAt(0).performClick();
		assertEquals("https://example.com/sale", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(asList("onBannerLoaded", "onBannerClicked"), calls);
		assertNull(activity.findViewById(70700));
		assertNull(activity.findViewById(439759797));
	}

	@Test
	public void bannerLeavesWithTheAnimationSet() throws Exception {
		loadBanner("1001");
		Main main = banner();
		// The animation is set after the load, because the exit animation is built only when the
		// close button is tapped.
		main.setBannerAnimation(Main.ANIMATION_TYPE_TOP_DOWN);
		activity.findViewById(439759797).performClick();
		assertTrue(main.getAnimation() instanceof TranslateAnimation);
		assertNotNull(activity.findViewById(70700));
		// The layout stays until the main looper passes the animation's duration, here within 900
		// ms.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertNull(activity.findViewById(70700));
	}

	// The adapters' own error codes: MoPub passes NO_FILL on to the app for all of them.
	private void loadInterstitialAdapter(Context context) {
		((CustomEventInterstitial) new AirpushMoPubInterstitial()).loadInterstitial(context,
				record(CustomEventInterstitial.CustomEventInterstitialListener.class), new HashMap<>(), new HashMap<>());
	}

	private void loadBannerAdapter(String placementId) {
		((CustomEventBanner) new AirpushMopub360Banner()).loadBanner(activity, record(CustomEventBanner.CustomEventBannerListener.class),
				new HashMap<>(), Collections.singletonMap("placement_id", placementId));
	}

	@Test
	public void unknownPlacementIsNoFill() throws Exception {
		// The server has no ad for placement 4242, so both adapters end in NETWORK_NO_FILL.
		AdConfig.setPlacementId(4242);
		loadInterstitialAdapter(activity);
		idleUntil(() -> calls.size() == 1);
		AirpushMopub360Banner.setAdViewController(new MoPubView(activity).getAdViewController());
		loadBannerAdapter("4242");
		idleUntil(() -> calls.size() == 2);
		assertEquals(asList("onInterstitialFailed NETWORK_NO_FILL", "onBannerFailed NETWORK_NO_FILL"), calls);
	}

	@Test
	public void noPlacementIdOrNoServerIsAnIntegrationError() {
		// Both failures are reported without waiting. Placement 0 gives the interstitial a
		// configuration error, while the banner with no server reports NETWORK_NO_FILL.
		AdConfig.setPlacementId(0);
		loadInterstitialAdapter(activity);
		AdConfig.setServer(null);
		AirpushMopub360Banner.setAdViewController(new MoPubView(activity).getAdViewController());
		loadBannerAdapter("1001");
		assertEquals(asList("onInterstitialFailed ADAPTER_CONFIGURATION_ERROR", "onBannerFailed NETWORK_NO_FILL"), calls);
	}

	@Test
	public void showBeforeAnyLoadIsInvalidState() {
		CustomEventInterstitial adapter = new AirpushMoPubInterstitial();
		try {
			// With no Activity the load throws before it starts.
			adapter.loadInterstitial(activity.getApplication(),
					record(CustomEventInterstitial.CustomEventInterstitialListener.class), null, null);
		} catch (ClassCastException expected) {
		}
		// Nothing was loaded, so the show is reported as NETWORK_INVALID_STATE.
		adapter.showInterstitial();
		assertEquals(asList("onInterstitialFailed NETWORK_INVALID_STATE"), calls);
	}

	@Test
	public void badPlacementIdKeepsTheOldOneAndNoControllerIsAConfigurationError() {
		AdConfig.setPlacementId(1001);
		AirpushMopub360Banner.setAdViewController(null);
		// An unparsable placement_id leaves AdConfig's id as it was, and the null controller gives
		// the configuration error.
		loadBannerAdapter("abc");
		assertEquals(1001, AdConfig.getPlacementId());
		assertEquals(asList("onBannerFailed ADAPTER_CONFIGURATION_ERROR"), calls);
	}

	@Test
	public void anAdAlreadyInCacheCountsAsLoaded() throws Exception {
		loadInterstitial(1001);
		// The second load finds the smartwall already cached. The adapter still reports it loaded,
		// and it can be shown.
		MoPubInterstitial second = loadInterstitial(1001);
		assertEquals(asList("onInterstitialLoaded", "onInterstitialLoaded"), calls);
		assertTrue(second.show());
	}

	@Test
	public void closeAndInvalidateRemoveTheBanner() throws Exception {
		loadBanner("1001");
		// Tapping close removes the layout and the button. Destroying a MoPubView later removes
		// them too.
		activity.findViewById(439759797).performClick();
		assertNull(activity.findViewById(70700));
		assertNull(activity.findViewById(439759797));
		MoPubView view = startBanner("1001");
		// Two calls: the first banner's onBannerLoaded and the new banner's.
		idleUntil(() -> calls.size() == 2);
		view.destroy();
		assertNull(activity.findViewById(70700));
		assertNull(activity.findViewById(439759797));
	}

	@Test
	public void aTapOpensTheTargetByAdType() throws Exception {
		// Placements 1001, 1004 and 1005 answer with three ad types: a web link, a call and an
		// SMS.
		String[][] cases = { { "1001", Intent.ACTION_VIEW, "https://example.com/puzzle" },
				{ "1004", Intent.ACTION_DIAL, "tel:5550100" }, { "1005", Intent.ACTION_SENDTO, "smsto:5550101" } };
		for (String[] c : cases) {
			loadBanner(c[0]);
			banner().getChildAt(0).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(c[1], intent.getAction());
			assertEquals(c[2], intent.getDataString());
		}
	}

	@Test
	public void mediumRectangleGrowsTheBannerOnlyWhenAllowed() throws Exception {
		float density = activity.getResources().getDisplayMetrics().density;
		loadBanner("1006");
		// Without showMRinInApp, the medium rectangle answer of placement 1006 keeps the 50dp
		// in-app height.
		assertEquals((int) (50 * density), banner().getLayoutParams().height);
		activity.findViewById(439759797).performClick();
		startBanner("1006");
		// Set before idleUntil, so it is already in force when parseAd runs on the main looper.
		banner().showMRinInApp(true);
		idleUntil(() -> calls.size() == 3);
		// Expanded follows loaded because parseAd shows the ad before it resizes it.
		assertEquals(asList("onBannerLoaded", "onBannerLoaded", "onBannerExpanded"), calls);
		assertEquals((int) (250 * density), banner().getLayoutParams().height);
	}
}
