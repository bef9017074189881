/*
 * Preference screen built from the preferences XML resource.
 */
package com.inmobi.tmi.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public final class SettingsFragment extends PreferenceFragment {
  public static SettingsFragment newInstance() {
    // An empty arguments bundle is attached so getArguments returns a bundle rather than null.
    Bundle args = new Bundle();
    SettingsFragment settingsFragment = new SettingsFragment();
    settingsFragment.setArguments(args);

    return settingsFragment;
  }

  @Override
  public final void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    addPreferencesFromResource(R.xml.preferences);
  }
}
