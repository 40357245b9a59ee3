/*
 * Runs one smartwall interstitial and one 360 banner through MoPub with the MopubListener Unity
 * bridge and prints what happens, for reading rather than asserting. The interstitial appears
 * without any call to show, because MopubListener shows it once it is loaded. The banner is tapped
 * and then waited on until it leaves the activity.
 */
package com.mopub.mobileads;

import static com.valvotro.fvzygjg128243.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valvotro.fvzygjg128243.AdConfig;
import com.valvotro.fvzygjg128243.AirpushMopub360Banner;
import com.zenbevio.ad.MopubListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import adserver.AdServer;

/**
 * Does the part of MoPub's ad server, which is gone, and of the app: MoPub loads the custom
 * events with ads from the ad server stand-in. Run: mvn -q test -Dtest=MoPubExample
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubExample {

	@Test
	public void run() throws Exception {
		// Log lines, including the messages meant for Unity, are printed to the console.
		ShadowLog.stream = System.out;
		AdConfig.setServer(AdServer.start());
		AdConfig.setPlacementId(1002);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Messages are sent to Unity only once a game object is set.
		MopubListener.setGameObject("AdManager");

		System.out.println("== Smartwall interstitial, placement 1002");
		MoPubInterstitial interstitial = new MoPubInterstitial(activity, "smartwall");
		interstitial.setInterstitialAdListener(new MopubListener());
		interstitial.setCurrentInterstitialState(MoPubInterstitial.InterstitialState.LOADING);
		interstitial.getMoPubInterstitialView().loadCustomEvent(
				"com.valvotro.fvzygjg128243.AirpushMoPubInterstitial", Collections.emptyMap());
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		System.out.println("dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

		System.out.println("== 360 banner, placement_id 1001");
		MoPubView view = new MoPubView(activity);
		view.setBannerAdListener(new MopubListener());
		AirpushMopub360Banner.setAdViewController(view.getAdViewController());
		view.loadCustomEvent("com.valvotro.fvzygjg128243.AirpushMopub360Banner",
				Collections.singletonMap("placement_id", "1001"));
		// The close button turns visible only when the banner ad is shown, so this waits for the
		// ad.
		idleUntil(() -> activity.findViewById(439759797).getVisibility() == View.VISIBLE);
		// Layout 70700 holds the Main, whose first child is the ad content.
		ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(70700)).getChildAt(0);
		System.out.println("banner on the activity: " + banner.getChildAt(0));
		banner.getChildAt(0).performClick();
		System.out.println("opened: " + shadowOf(activity).getNextStartedActivity().getDataString());
		// A tap removes the banner, and this waits until it is gone.
		idleUntil(() -> activity.findViewById(70700) == null);
		System.out.println("banner removed: " + (activity.findViewById(70700) == null
				&& activity.findViewById(439759797) == null));
	}
}
