package com.inmobi.tmi.ui;

import android.view.View;

/**
 * Implemented by the activity hosting ArticleFragment; either view may be null when ads are off.
 */
public interface AdViewProvider {
    View getPrimaryAdView();

    View getSecondaryAdView();
}
