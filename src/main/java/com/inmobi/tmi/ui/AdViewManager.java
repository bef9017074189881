/*
 * Builds and drives a top and a bottom banner ad view for one screen. The constructor reads the
 * dark-theme preference and records whether the availability check returned 0. setAdUnitIds and
 * setPadding must come before loadAds, which wraps each ad view in a themed, padded container,
 * scales it to the screen width, attaches the listeners and requests ads. The listeners report
 * back through loadCompletionHandler, which must be set by then. pause, resume and destroy each
 * walk adViews, which stays empty until loadAds runs.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.bridalix.ltbot.core.Logger;

import java.util.ArrayList;
import java.util.List;

public final class AdViewManager {

	/**
	 * Made by loadAds, each with its ad view as child 0; both stay null when ads are off or the
	 * check failed.
	 */
	ViewGroup topAdContainer;
	ViewGroup bottomAdContainer;
	AdLoadCompletionHandler loadCompletionHandler;

	com.google.android.gms.ads.a.e topAdView;
	com.google.android.gms.ads.a.e bottomAdView;
	/**
	 * The matching listener sets this to true on load and false on failure.
	 */
	boolean topAdLoaded;
	boolean bottomAdLoaded;

	public AdViewManager(Context ctx) {
		appContext = ctx.getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		darkTheme = preferences.getBoolean("pref_isDarkTheme", false);
		com.google.android.gms.common.b.a();
		// loadAds and requestAds return early unless this check gave 0.
		playServicesAvailable = com.google.android.gms.common.b.a(appContext) == 0;
	}

	/**
	 * Theme and top and bottom padding are read here, so setPadding only affects containers built
	 * after it.
	 */
	private ViewGroup createAdContainer(String adUnitId) {
		com.google.android.gms.ads.a.e adView = new com.google.android.gms.ads.a.e(appContext);
		adView.setAdSizes(com.google.android.gms.ads.d_2.a);
		adView.setAdUnitId(adUnitId);
		LinearLayout container = new LinearLayout(appContext);
		container.setOrientation(LinearLayout.VERTICAL);
		if (darkTheme) {
			container.setBackgroundColor(appContext.getResources().getColor(R.color.LightBlack));
		} else {
			container.setBackgroundColor(Color.WHITE);
		}
		container.setPadding(0, topPadding, 0, bottomPadding);
		container.addView(adView);

		return container;
	}

	/**
	 * Enlarges, never shrinks, the view so a 320 dp ad fills the screen width less side padding.
	 * Example: a 1080 px screen at density 3 makes the ad 960 px wide, so the scale is 1.125.
	 */
	private void scaleToScreenWidth(View v) {
		int screenWidthPixels = appContext.getResources().getDisplayMetrics().widthPixels;
		int screenWidthMinusPadding = screenWidthPixels - leftPadding - rightPadding;
		int actualAdWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, appContext.getResources().getDisplayMetrics());
		float scale = (float) screenWidthMinusPadding / actualAdWidth;
		if (scale > 1.0) {
			v.setScaleX(scale);
			v.setScaleY(scale);
			v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			// Scaling does not change layout size, so the minimum height is raised to reserve room
			// for the enlarged ad.
			v.setMinimumHeight((int) (scale * v.getMeasuredHeight()));
		}
	}

	// Hides the scrollbars of the direct children of the given ad view root.
	static void disableScrollBars(ViewGroup adChildHierarchyRoot) {
		if (adChildHierarchyRoot != null) {
			int numChildren = adChildHierarchyRoot.getChildCount();
			for (int i = 0; i < numChildren; i++) {
				View v = adChildHierarchyRoot.getChildAt(i);
				if (v != null) {
					v.setVerticalScrollBarEnabled(false);
					v.setHorizontalScrollBarEnabled(false);
				}
			}
		}
	}

	public final void destroy() {
		for (com.google.android.gms.ads.a.e adView : adViews) {
			adView.a.d();
		}
	}

	public final void setPadding(int top, int bottom) {
		// Side padding is always zero, so scaling uses the full screen width.
		leftPadding = 0;
		topPadding = top;
		rightPadding = 0;
		bottomPadding = bottom;
	}

	/**
	 * Takes any object but throws IllegalStateException unless it implements
	 * AdLoadCompletionHandler.
	 */
	public final void setLoadCompletionHandler(Object handler) {
		if (!(handler instanceof AdLoadCompletionHandler)) {
			throw new IllegalStateException("Handler must implement AdLoadCompletionHandler interface");
		}
		this.loadCompletionHandler = (AdLoadCompletionHandler) handler;
	}

	public final void setAdUnitIds(String[] adUnitIds) {
		// Index 0 is the top unit and index 1 the bottom; any other length throws.
		if (adUnitIds.length != 2) {
			throw new RuntimeException("adUnitIds must be of length 2");
		}
		topAdUnitId = adUnitIds[0];
		bottomAdUnitId = adUnitIds[1];
	}

	public final void pause() {
		for (com.google.android.gms.ads.a.e adView : adViews) {
			adView.a.c();
		}
	}

	public final void resume() {
		for (com.google.android.gms.ads.a.e adView : adViews) {
			adView.a.a();
		}
	}

	public final void loadAds() {
		// Returns before building anything when the check failed or ads are disabled, leaving
		// every ad field null.
		if (!playServicesAvailable || !TmiApplication.adsEnabled) {
			return;
		}

		topAdContainer = createAdContainer(topAdUnitId);
		bottomAdContainer = createAdContainer(bottomAdUnitId);
		// These casts rely on createAdContainer adding the ad view as the container's only child.
		topAdView = (com.google.android.gms.ads.a.e) topAdContainer.getChildAt(0);
		bottomAdView = (com.google.android.gms.ads.a.e) bottomAdContainer.getChildAt(0);
		scaleToScreenWidth(topAdView);
		scaleToScreenWidth(bottomAdView);

		topAdView.setAdListener(new TopAdListener(this));
		bottomAdView.setAdListener(new BottomAdListener(this));
		adViews.add(topAdView);
		adViews.add(bottomAdView);

		requestAds();
	}

	/**
	 * Past the guard, both ad views are used directly, so loadAds must have built them first.
	 */
	public final void requestAds() {
		if (!playServicesAvailable || !TmiApplication.adsEnabled) {
			return;
		}

		com.google.android.gms.ads.a.d adRequestBuilder = new com.google.android.gms.ads.a.d();
		topAdView.a(adRequestBuilder.a());
		bottomAdView.a(adRequestBuilder.a());
	}

	static final Logger logger = new Logger();
	/**
	 * Every ad view built by loadAds, in order top then bottom.
	 */
	private List<com.google.android.gms.ads.a.e> adViews = new ArrayList<>();
	private int leftPadding;
	private int topPadding;
	private int rightPadding;
	private int bottomPadding;
	private Context appContext;
	private boolean darkTheme;
	private boolean playServicesAvailable;
	private String topAdUnitId;
	private String bottomAdUnitId;
}
