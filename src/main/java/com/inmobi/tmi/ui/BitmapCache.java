/*
 * LRU bitmap cache capped at 8 MiB (8,388,608), where each entry costs its byte count; a 100x100
 * ARGB_8888 bitmap therefore uses 40,000 of that budget.
 */
package com.inmobi.tmi.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapCache extends LruCache
{
    final NewsListFragment fragment;

    BitmapCache(NewsListFragment fragment)
    {
        super(8 * 1024 * 1024);
        this.fragment = fragment;
    }

    @Override
    protected final int sizeOf(Object key, Object value)
    {
        return ((Bitmap)value).getByteCount();
    }
}
