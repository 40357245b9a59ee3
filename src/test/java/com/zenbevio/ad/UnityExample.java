/*
 * Prints the outcome of HeyzapNative loads for a known and an unknown tag, and of adding, removing
 * and re-adding a MoPubView banner with MopubListener, for reading rather than asserting. Messages
 * reach the log only after setGameObject, so it is called first.
 */
package com.zenbevio.ad;

import android.app.Activity;

import com.mopub.mobileads.MoPubView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Makes the calls of the game's C# side, with the UnityPlayer stand-in, which logs each message
 * that Unity would receive. Run: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		MopubListener.setGameObject("AdManager");

		System.out.println("== HeyzapNative");
		HeyzapNative heyzap = new HeyzapNative();
		heyzap.init("NativeAds");
		heyzap.load("menu");
		// The shop tag has no ad, so this prints an error and sends nothing to Unity.
		heyzap.load("shop");
		System.out.println("title: " + heyzap.getTitle());
		heyzap.impression();
		heyzap.click();

		System.out.println("== MopubListener.bannerekle, bannersil, bannerekle");
		MoPubView banner = new MoPubView(activity);
		MopubListener.bannerekle(activity, banner);
		// The three lines print true, false, true, since id 99 finds the banner only while it is
		// added.
		System.out.println("banner on the activity: " + (activity.findViewById(99) == banner));
		MopubListener.bannersil(activity, banner);
		System.out.println("banner on the activity: " + (activity.findViewById(99) == banner));
		MopubListener.bannerekle(activity, banner);
		System.out.println("banner on the activity: " + (activity.findViewById(99) == banner));
	}
}
