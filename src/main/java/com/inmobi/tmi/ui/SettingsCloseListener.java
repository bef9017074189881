/*
 * Click handler that finishes the settings activity it was created with.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class SettingsCloseListener implements View.OnClickListener {
  final SettingsActivity activity;

  SettingsCloseListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
