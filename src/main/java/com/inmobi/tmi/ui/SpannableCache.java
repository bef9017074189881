/*
 * LRU cache of styled text capped at 1 MiB, where each entry costs four units per character; a
 * 250-character title uses 1,000 of the 1,048,576 budget.
 */
package com.inmobi.tmi.ui;

import android.text.SpannableStringBuilder;
import android.util.LruCache;

final class SpannableCache extends LruCache
{
    final NewsListFragment fragment;

    SpannableCache(NewsListFragment fragment)
    {
        super(1 * 1024 * 1024);
        this.fragment = fragment;
    }

    @Override
    protected final int sizeOf(Object key, Object value)
    {
        return ((SpannableStringBuilder)value).length() * 4;
    }
}
