/*
 * Shows or hides the article fragment's ad containers as ads load or fail. Id -1 drives the
 * primary container and -2 the secondary, and other ids are ignored. Nothing happens when no
 * ArticleFragment sits in fragmentContainer.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class ArticleAdLoadHandler implements AdLoadCompletionHandler {

	final ArticleActivity activity;

	ArticleAdLoadHandler(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded(int id) {
		// The fragment is looked up on each call because the one in fragmentContainer may have
		// been replaced or removed since the ad was requested.
		ArticleFragment fragment = (ArticleFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (fragment != null) {
			switch (id) {
			case -1:
				fragment.primaryAdContainer.setVisibility(View.VISIBLE);
				break;
			case -2:
				fragment.secondaryAdContainer.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onAdFailed(int id) {
		ArticleFragment fragment = (ArticleFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (fragment != null) {
			switch (id) {
			case -1:
				fragment.primaryAdContainer.setVisibility(View.GONE);
				break;
			case -2:
				fragment.secondaryAdContainer.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}
}
