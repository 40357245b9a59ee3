/*
 * Tests Main directly with a recording AdListener: an interstitial with caching off, the banner
 * size by type and screen, and how the setters treat values they reject.
 */
package com.valvotro.fvzygjg128243;

import static com.valvotro.fvzygjg128243.TestSupport.calls;
import static com.valvotro.fvzygjg128243.TestSupport.idleUntil;
import static com.valvotro.fvzygjg128243.TestSupport.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.animation.AlphaAnimation;

import com.valvotro.fvzygjg128243.AdConfig.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/**
 * Each test gets a fresh Main on a new activity and an empty calls list, but AdConfig keeps
 * whatever earlier tests left in it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;

	@Before
	public void setUp() {
		calls.clear();
		AdConfig.setAdListener(record(AdListener.class));
		main = new Main(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void withCachingOffTheInterstitialShowsAtOnce() throws Exception {
		AdConfig.setServer(AdServer.start());
		AdConfig.setPlacementId(1001);
		AdConfig.setCachingEnabled(false);
		main.startInterstitialAd(AdType.smartwall);
		// Only loading and showing: the interstitial branch never reports onAdLoadedListener, and
		// with caching off it skips onAdCached.
		idleUntil(() -> calls.size() == 2);
		assertEquals(asList("onAdLoadingListener", "onAdShowing"), calls);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// showCachedAd took the ad back out of the cache.
		assertTrue(Main.cache.isEmpty());
	}

	@Test
	public void bannerTypeSetsTheAdSize() {
		main.setBannerType(Main.BANNER_TYPE_MEDIUM_RECTANGLE);
		// A medium rectangle is 300x250 on any screen; the in-app banner on a phone is 320x50.
		assertEquals(asList(300, 250), asList(main.getAdWidth(), main.getAdHeight()));
		main.setBannerType(Main.BANNER_TYPE_IN_APP_AD);
		assertEquals(asList(320, 50), asList(main.getAdWidth(), main.getAdHeight()));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void aTabletGetsTheTabletBanner() {
		// The sw600dp qualifier makes isTablet true, which gives 728x90.
		assertEquals(asList(728, 90), asList(main.getAdWidth(), main.getAdHeight()));
	}

	@Test
	public void badSettingsFallBack() {
		String bannerType = main.bannerType, placementType = main.placementType;
		main.setBannerType(Main.BANNER_TYPE_MEDIUM_RECTANGLE);
		main.setBannerType(Main.BANNER_TYPE_IMAGE);
		// A rejected value does not keep the last valid one; the type goes back to the value the
		// Main started with.
		assertSame(bannerType, main.bannerType);
		main.setPlacementType(Main.PLACEMENT_TYPE_INTERSTITIAL);
		main.setPlacementType(null);
		assertSame(placementType, main.placementType);
		main.setBannerAnimation("slide_" + Main.ANIMATION_TYPE_LEFT_TO_RIGHT);
		// An unknown animation name falls back to a fade.
		assertTrue(main.createAnimation(false) instanceof AlphaAnimation);
	}
}
