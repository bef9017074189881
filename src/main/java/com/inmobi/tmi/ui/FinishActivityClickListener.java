/*
 * Finishes the given acknowledgements activity on click, closing that screen.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

	FinishActivityClickListener(AcknowledgementsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	final AcknowledgementsActivity activity;
}
