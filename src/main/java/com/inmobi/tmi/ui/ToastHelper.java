package com.inmobi.tmi.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Helper class for showing a custom toast.
 */
public final class ToastHelper {

	/**
	 * One shared instance, so a new toast can cancel the one still showing.
	 */
	private static final ToastHelper INSTANCE = new ToastHelper();
	private Toast toast;

	private ToastHelper() {
	}

	/**
	 * Gets the Singleton instance of the ToastHelper class.
	 * 
	 * @return the Singleton instance
	 */
	public static ToastHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Shows a toast with the specified text and icon.
	 * 
	 * @param activity
	 *            the Activity to bind the toast to
	 * @param text
	 *            the text to display
	 * @param iconId
	 *            the drawable ID of the icon to display, or 0 to display no
	 *            icon
	 */
	public final void show(Activity activity, String text, int iconId) {
		// Cancelling first stops repeated calls from queuing toasts behind each other.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		LayoutInflater inflater = activity.getLayoutInflater();
		// When the activity has no view with this id, the root is null and the toast layout comes
		// back unattached.
		View layout = inflater.inflate(R.layout.toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));

		ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
		if (iconId != 0) {
			imageView.setImageResource(iconId);
		} else {
			// With iconId 0 the icon takes no space.
			imageView.setVisibility(View.GONE);
		}

		TextView textLabel = (TextView) layout.findViewById(R.id.textView);
		textLabel.setText(text);

		Toast sysToast = new Toast(activity);
		// The toast sits 16dp above the bottom, e.g. 32px at density 2.0.
		sysToast.setGravity(Gravity.BOTTOM, 0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics()));
		sysToast.setDuration(Toast.LENGTH_SHORT);
		sysToast.setView(layout);
		sysToast.show();
		toast = sysToast;
	}

}
