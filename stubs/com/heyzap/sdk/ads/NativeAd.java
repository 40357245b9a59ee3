/*
 * Loads a tag's ad from inventory.properties and reports onAdLoaded or onError to the listener,
 * which setListener must set first.
 */
package com.heyzap.sdk.ads;

import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Heyzap SDK's NativeAd. load(tag) takes the ad's title and icon from
 * inventory.properties beside this file; a tag that it lacks ends in onError.
 */
public class NativeAd {

	private NativeListener listener;
	private String title;
	private Image icon;

	public static class Image {

		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	public void setListener(NativeListener listener) {
		this.listener = listener;
	}

	public void load(String tag) {
		Properties inventory = new Properties();
		try (InputStream in = NativeAd.class.getResourceAsStream("inventory.properties")) {
			inventory.load(in);
		} catch (IOException e) {
			listener.onError(new HeyzapAds.NativeError(e.toString()));
			return;
		}
		if (inventory.getProperty(tag + ".title") == null) {
			listener.onError(new HeyzapAds.NativeError("No native ad for tag " + tag));
			return;
		}
		title = inventory.getProperty(tag + ".title");
		icon = new Image(inventory.getProperty(tag + ".icon"));
		listener.onAdLoaded(this);
	}

	public String getTitle() {
		return title;
	}

	public Image getIcon() {
		return icon;
	}

	public void doImpression() {
		listener.onAdShown(this);
	}

	public void doClick(View view) {
		listener.onAdClicked(this);
	}
}
