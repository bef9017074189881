/*
 * Handles the bottom ad's callbacks. On load it hides scrollbars in the ad's first child, sets
 * bottomAdLoaded and reports id -2. On failure it logs the code, clears the flag and reports -2.
 */
package com.inmobi.tmi.ui;

import android.view.ViewGroup;

final class BottomAdListener extends com.google.android.gms.ads.a_2 {

	final AdViewManager adManager;

	BottomAdListener(AdViewManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void a() {
		super.a();
		AdViewManager.logger.debug("Ad2 loaded");
		AdViewManager.disableScrollBars((ViewGroup) adManager.bottomAdView.getChildAt(0));
		adManager.bottomAdLoaded = true;
		// loadCompletionHandler must be set before an ad finishes loading, or this call throws
		// NullPointerException.
		adManager.loadCompletionHandler.onAdLoaded(-2);
	}

	@Override
	public final void a(int errorCode) {
		super.a(errorCode);
		AdViewManager.logger.debug("Ad2 AdRequest error: " + errorCode);
		adManager.bottomAdLoaded = false;
		adManager.loadCompletionHandler.onAdFailed(-2);
	}
}
