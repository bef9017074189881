/*
 * Builds the settings screen from the shared fragment container layout, with a custom close view
 * as the only action bar content. The close view's listener gets this activity, and AboutTest
 * checks that a click on it leaves the activity finishing.
 */
package com.inmobi.tmi.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the settings; the close button in the action bar finishes it.
 */
public final class SettingsActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);

    ActionBar actionBar = getActionBar();
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setCustomView(R.layout.actionbar_close);
    actionBar.getCustomView().setOnClickListener(new SettingsCloseListener(this));

    // The fragment is added only on a fresh start, because after recreation the fragment manager
    // has already restored it.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction()
          .add(R.id.fragmentContainer, SettingsFragment.newInstance()).commit();
    }
  }
}
