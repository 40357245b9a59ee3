package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer, which is not served: the game's activity, and the messages
 * that the plug-in sends to the game's C# side, logged under the tag "Unity".
 */
public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Only logs here, unlike Unity, which calls the named method on the named GameObject with the
	 * message.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
	}
}
