/*
 * Opens AcknowledgementsActivity when clicked, building the intent from the about fragment's
 * activity and starting it through that fragment.
 */
package com.inmobi.tmi.ui;

import android.content.Intent;
import android.view.View;

final class AcknowledgementsClickListener implements View.OnClickListener {

	AcknowledgementsClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), AcknowledgementsActivity.class);
		fragment.startActivity(intent);
	}

	final AboutFragment fragment;
}
