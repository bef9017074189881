/*
 * Builds the acknowledgements screen from the shared fragment container layout, with a custom
 * close view as the only action bar content. The close view's listener gets this activity, and
 * AboutTest checks that a click on it leaves the activity finishing.
 */
package com.inmobi.tmi.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the acknowledgements; the close button in the action bar finishes it.
 */
public final class AcknowledgementsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_close);
		actionBar.getCustomView().setOnClickListener(new FinishActivityClickListener(this));

		// On recreation the fragment manager restores the fragment it already held, so the
		// fragment is added only on a fresh start; adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.fragmentContainer, AcknowledgementsFragment.newInstance()).commit();
		}
	}
}
