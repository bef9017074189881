package com.inmobi.tmi.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens a mail composer to the address shown in the tapped view.
 */
final class ClientEmailClickListener implements View.OnClickListener {

	ClientEmailClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Uri address = Uri.parse("mailto:" + ((TextView) view).getText());
		fragment.startActivity(new Intent(Intent.ACTION_SENDTO, address));
	}

	final AboutFragment fragment;
}
