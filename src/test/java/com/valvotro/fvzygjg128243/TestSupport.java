/*
 * Test helpers that every suite shares through static state. record builds a Proxy listener that
 * appends each call to calls. idleUntil runs the main looper's queued tasks while a request thread
 * finishes, because Robolectric's paused looper runs posted work only when told to.
 */
package com.valvotro.fvzygjg128243;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Listeners that record their calls, and the wait for what an ad request's thread posts to
 * Robolectric's paused main looper.
 */
public final class TestSupport {

	public static final List<String> calls = new ArrayList<>();

	// Each call is recorded by name, followed by the error code when it has one.
	public static <T> T record(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// Only the last argument is checked, so an error code passed last is appended to the
			// name, for example onBannerFailed NETWORK_NO_FILL.
			Object last = args == null ? null : args[args.length - 1];
			calls.add(method.getName() + (last instanceof MoPubErrorCode ? " " + ((MoPubErrorCode) last).name() : ""));
			// Every method returns null, so this fits only listener methods that return void.
			return null;
		}));
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// One idle comes first, so tasks already queued run even when done is true at once.
		shadowOf(Looper.getMainLooper()).idle();
		// At most 500 waits of 10 ms, about five seconds. On timeout it returns quietly and the
		// caller's assertion fails.
		for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
