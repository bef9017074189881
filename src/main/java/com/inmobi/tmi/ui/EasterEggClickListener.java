/*
 * Counts taps on the about screen's image in the fragment's clickCount, shrinking and nudging the
 * image on each tap. Taps 5, 10, 15 and 20 also show a toast. Tap 25 disables the easter egg,
 * makes the image unclickable, mirrors it and fades it out with a farewell, and skips the usual
 * shrink.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class EasterEggClickListener implements View.OnClickListener {

	EasterEggClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.clickCount += 1;
		if (fragment.clickCount == 5) {
			ToastHelper.getInstance().show(fragment.getActivity(), "Hehe...", R.drawable.ic_andy);
		} else if (fragment.clickCount == 10) {
			ToastHelper.getInstance().show(fragment.getActivity(), "That tickles...", R.drawable.ic_andy);
		} else if (fragment.clickCount == 15) {
			ToastHelper.getInstance().show(fragment.getActivity(), "Stop that...", R.drawable.ic_andy);
		} else if (fragment.clickCount == 20) {
			ToastHelper.getInstance().show(fragment.getActivity(), "Hey! I mean it!", R.drawable.ic_andy);
		} else if (fragment.clickCount == 25) {
			AboutFragment.disableEasterEgg(fragment);
			fragment.androidImage.setClickable(false);
			// A negative scale mirrors the image while alpha 0 fades it away.
			fragment.androidImage.animate().scaleX(-20).scaleY(-20).alpha(0);
			ToastHelper.getInstance().show(fragment.getActivity(), "Fine, goodbye!", R.drawable.ic_andy);
			return;
		}

		// Each tap except the 25th lowers both scales by 0.1 and shifts the image 5 px left and
		// up.
		fragment.androidImage.animate().scaleXBy(-0.1f).scaleYBy(-0.1f).translationXBy(-5).translationYBy(-5);
	}

	final AboutFragment fragment;
}
