/*
 * Checks HeyzapNative and MopubListener by reading what UnityPlayer logs under the Unity tag, one
 * line per message in the form that message() builds. setUp points UnityPlayer at a fresh activity
 * and sets the game object. Setting the game object logs the first message itself, so a test's own
 * messages start at index 1 of unity().
 */
package com.mopub.mobileads;

import static com.valvotro.fvzygjg128243.TestSupport.idleUntil;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.valvotro.fvzygjg128243.AdConfig;
import com.zenbevio.ad.HeyzapNative;
import com.zenbevio.ad.MopubListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

/**
 * The Unity plug-in's classes, called as the game's C# side calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {

	private Activity activity;
	private final MopubListener listener = new MopubListener();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		MopubListener.setGameObject("AdManager");
	}

	private static List<String> unity() {
		// Every logged Unity message in order, including the one from setUp.
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(toList());
	}

	private static String message(String method, Object data) {
		// The data is printed through its toString, so an int 1 or an error code appears as it is.
		return "UnitySendMessage(AdManager, " + method + ", " + data + ")";
	}

	@Test
	public void heyzapNativeSendsItsIconToUnity() {
		HeyzapNative heyzap = new HeyzapNative();
		heyzap.init("NativeAds");
		heyzap.load("menu");
		// Index 1, because index 0 holds setUp's message. The data of onloaded is the icon
		// address.
		assertEquals("UnitySendMessage(NativeAds, onloaded, https://example.com/icons/puzzle-quest.png)", unity().get(1));
		assertEquals("Puzzle Quest", heyzap.getTitle());
		assertNotNull(heyzap.getAd());
		heyzap.impression();
		heyzap.click();
	}

	@Test
	public void anUnknownHeyzapTagReachesOnError() {
		HeyzapNative heyzap = new HeyzapNative();
		heyzap.init("NativeAds");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Stdout is swapped out and restored in finally, so the printed error can be compared and
		// later tests still print to the console.
		System.setOut(new PrintStream(printed));
		try {
			heyzap.load("shop");
		} finally {
			System.setOut(out);
		}
		assertEquals("There was an error: No native ad for tag shop\n", printed.toString());
		// Only setUp's message is logged: an unknown tag sends nothing to Unity.
		assertEquals(1, unity().size());
	}

	@Test
	public void mopubCallbacksReachUnity() throws Exception {
		AdConfig.setServer(AdServer.start());
		AdConfig.setPlacementId(1001);
		MoPubInterstitial interstitial = new MoPubInterstitial(activity, "smartwall");
		interstitial.setInterstitialAdListener(listener);
		interstitial.setCurrentInterstitialState(MoPubInterstitial.InterstitialState.LOADING);
		interstitial.getMoPubInterstitialView().loadCustomEvent(
				"com.valvotro.fvzygjg128243.AirpushMoPubInterstitial", Collections.emptyMap());
		// Three messages: setUp's, onInterstitialLoaded, and onInterstitialShown from
		// MopubListener showing the ad on load.
		idleUntil(() -> unity().size() == 3);
		MoPubView view = new MoPubView(activity);
		listener.onBannerLoaded(view);
		listener.onBannerExpanded(view);
		listener.onBannerCollapsed(view);
		listener.onBannerClicked(view);
		// A ready interstitial is sent as 1, and banner callbacks carry no data.
		assertEquals(asList(message("listener", "set edildi"), message("onInterstitialLoaded", 1),
				message("onInterstitialShown", ""), message("onBannerLoaded", ""), message("onBannerExpanded", ""),
				message("onBannerCollapsed", ""), message("onBannerClicked", "")), unity());
	}

	@Test
	public void messagesAreDroppedBeforeSetGameObject() {
		// With a null game object MopubListener drops the message, so only the earlier setUp line
		// remains.
		MopubListener.gameobject = null;
		listener.onBannerLoaded(new MoPubView(activity));
		assertEquals(1, unity().size());
	}

	@Test
	public void anInterstitialThatIsNotReadyIsReportedAsZero() {
		listener.onInterstitialLoaded(new MoPubInterstitial(activity, "smartwall"));
		// A new interstitial that never loaded is not ready, so it is sent as 0.
		assertEquals(message("onInterstitialLoaded", 0), unity().get(1));
	}

	@Test
	public void clickedDismissedAndFailedDestroyTheInterstitialAndFailuresSendTheCode() {
		MoPubInterstitial clicked = new MoPubInterstitial(activity, "smartwall");
		MoPubInterstitial dismissed = new MoPubInterstitial(activity, "smartwall");
		MoPubInterstitial failed = new MoPubInterstitial(activity, "smartwall");
		listener.onInterstitialClicked(clicked);
		listener.onInterstitialDismissed(dismissed);
		listener.onInterstitialFailed(failed, MoPubErrorCode.NETWORK_TIMEOUT);
		listener.onBannerFailed(new MoPubView(activity), MoPubErrorCode.NO_FILL);
		assertTrue(clicked.isDestroyed() && dismissed.isDestroyed() && failed.isDestroyed());
		// Indexes 3 and 4: after setUp's line, the clicked and dismissed messages take 1 and 2.
		// The two failures carry their error codes.
		assertEquals(asList(message("onInterstitialFailed", MoPubErrorCode.NETWORK_TIMEOUT),
				message("onBannerFailed", MoPubErrorCode.NO_FILL)), unity().subList(3, 5));
	}

	@Test
	public void bannerGoesOnTopCentreAndComesBackAfterBannersil() {
		View banner = new View(activity);
		MopubListener.bannerekle(activity, banner);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// bannerekle puts the view at the top centre of the activity with id 99.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		assertSame(banner, activity.findViewById(99));
		MopubListener.bannersil(activity, banner);
		assertEquals(null, activity.findViewById(99));
		MopubListener.bannerekle(activity, banner);
		// After bannersil, the same view can be added again.
		assertSame(banner, activity.findViewById(99));
		// shown again with no bannersil, as when the game calls it on each reload
		MopubListener.bannerekle(activity, banner);
		assertSame(banner, activity.findViewById(99));
	}
}
