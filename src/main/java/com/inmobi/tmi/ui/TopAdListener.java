/*
 * Handles the top ad's callbacks. On load it hides scrollbars in the ad's first child, sets
 * topAdLoaded and reports id -1. On failure it logs the code, clears the flag and reports -1.
 */
package com.inmobi.tmi.ui;

import android.view.ViewGroup;

final class TopAdListener extends com.google.android.gms.ads.a_2 {

	final AdViewManager adManager;

	TopAdListener(AdViewManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void a() {
		super.a();
		AdViewManager.logger.debug("Ad1 loaded");
		AdViewManager.disableScrollBars((ViewGroup) adManager.topAdView.getChildAt(0));
		adManager.topAdLoaded = true;
		// loadCompletionHandler must be set before an ad finishes loading, or this call throws
		// NullPointerException.
		adManager.loadCompletionHandler.onAdLoaded(-1);
	}

	@Override
	public final void a(int errorCode) {
		super.a(errorCode);
		AdViewManager.logger.debug("Ad1 AdRequest error: " + errorCode);
		adManager.topAdLoaded = false;
		adManager.loadCompletionHandler.onAdFailed(-1);
	}
}
