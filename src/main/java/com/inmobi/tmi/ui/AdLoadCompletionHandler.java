package com.inmobi.tmi.ui;

public interface AdLoadCompletionHandler {

	// id is -1 for the top ad and -2 for the bottom ad.
	public void onAdLoaded(int id);

	/**
	 * Called with the same ids as onAdLoaded when a request fails.
	 */
	public void onAdFailed(int id);
}
