/*
 * Contract for the hosting activity: return an ad view for a list position, and reload ads when a
 * new feed fetch starts.
 */
package com.inmobi.tmi.ui;

import android.view.View;

public interface AdProvider
{
    public abstract View getAdView(int position);

    public abstract void reloadAds();
}
