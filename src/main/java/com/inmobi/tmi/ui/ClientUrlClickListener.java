package com.inmobi.tmi.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the site shown in the tapped view in the browser.
 */
final class ClientUrlClickListener implements View.OnClickListener {

	ClientUrlClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Uri site = Uri.parse(((TextView) view).getText().toString());
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, site));
	}

	final AboutFragment fragment;
}
