/*
 * Per-row holder for a news list item. It keeps the row's views, the item id that onListItemClick
 * uses to open the article, the link, and the thumbnail URL with a BinaryRequest field for its
 * download.
 */
package com.inmobi.tmi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.bridalix.ltbot.http.BinaryRequest;

final class ItemViewHolder
{
    int newsItemId;
    View indicatorView;
    TextView titleView;
    TextView headerView;
    TextView dateView;
    ImageView thumbnailView;
    ProgressBar loadingBar;
    String url;
    BinaryRequest thumbnailTask;
    String thumbnailUrl;
}
