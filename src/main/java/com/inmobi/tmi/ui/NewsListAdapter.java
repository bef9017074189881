/*
 * Binds news rows from a cursor to list views. Each row gets a day header when it starts a new
 * day, a cached title-plus-excerpt span, a read or unread strip, and a thumbnail taken from the
 * fragment's bitmap cache or downloaded through ImageDownloadCallback. Column indexes are resolved
 * in swapCursor and reused in bindView, so binding depends on swapCursor having seen the current
 * cursor. The holder's thumbnailUrl ties each recycled view to the one download whose result it
 * accepts.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.bridalix.ltbot.core.DateParser;
import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.http.BinaryRequest;

import java.util.Calendar;
import java.util.Date;

final class NewsListAdapter extends CursorAdapter {
  final NewsListFragment fragment;
  /**
   * Reused on every bind to avoid allocating; it holds the current row's date cut to midnight and
   * is read again when choosing the header text.
   */
  private Calendar itemCalendar = Calendar.getInstance();
  /**
   * Holds the previous row's day, cut to midnight, for the header comparison.
   */
  private Calendar previousCalendar = Calendar.getInstance();
  /**
   * Column indexes are cached by swapCursor and stay stale until a non-null cursor is swapped in.
   */
  private int idColumn;
  private int viewedColumn;
  private int titleColumn;
  private int updatedColumn;
  private int excerptColumn;
  private int linkColumn;
  private int thumbnailUrlColumn;

  public NewsListAdapter(NewsListFragment fragment, Context context) {
    // Starts without a cursor, and flags 0 means no automatic requery or content observer, so new
    // data arrives only through swapCursor.
    super(context, null, 0);
    this.fragment = fragment;
  }

  /**
   * One layout serves every row, so any recycled view fits any position.
   */
  @Override
  public final int getItemViewType(int position) {
    return 0;
  }

  @Override
  public final int getViewTypeCount() {
    return 1;
  }

  @Override
  public final Cursor swapCursor(Cursor cursor) {
    // A null cursor leaves the old indexes in place. A new cursor missing any column throws here,
    // before the swap.
    if (cursor != null) {
      idColumn = cursor.getColumnIndexOrThrow("_id");
      viewedColumn = cursor.getColumnIndexOrThrow("viewed");
      titleColumn = cursor.getColumnIndexOrThrow("title");
      updatedColumn = cursor.getColumnIndexOrThrow("updated");
      excerptColumn = cursor.getColumnIndexOrThrow("excerpt");
      linkColumn = cursor.getColumnIndexOrThrow("link");
      thumbnailUrlColumn = cursor.getColumnIndexOrThrow("thumbnail_url");
    }

    return super.swapCursor(cursor);
  }

  @Override
  public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    // Inflated with a null parent, so the layout parameters of the row's root are not applied by
    // the inflater.
    View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.basic_list_item_tmi_feed, null);

    ItemViewHolder holder = new ItemViewHolder();
    holder.headerView = (TextView) view.findViewById(R.id.headerTextView);
    holder.dateView = (TextView) view.findViewById(R.id.dateTextView);
    holder.titleView = (TextView) view.findViewById(R.id.titleTextView);
    holder.indicatorView = view.findViewById(R.id.indicatorStripView);
    holder.thumbnailView = (ImageView) view.findViewById(R.id.thumbnailImageView);
    holder.loadingBar = (ProgressBar) view.findViewById(R.id.thumbnailProgressBar);

    // The holder is stored under a tag key so bindView gets its views without searching the
    // hierarchy.
    view.setTag(R.id.MainFragmentViewHolder, holder);

    holder.titleView.setTypeface(fragment.condensedTypeface);
    holder.dateView.setTypeface(fragment.lightItalicTypeface);
    holder.headerView.setTypeface(fragment.lightTypeface);

    // Only the dark theme replaces the row background; the light theme keeps the layout's own.
    if (fragment.darkTheme) {
      view.setBackgroundResource(R.drawable.list_item_main_background_selector_dark);
    }

    return view;
  }

  @Override
  public final void bindView(View view, Context context, Cursor cursor) {
    // Saved because getItem below moves the shared cursor.
    int position = cursor.getPosition();

    ItemViewHolder holder = (ItemViewHolder) view.getTag(R.id.MainFragmentViewHolder);

    int newsItemId = cursor.getInt(idColumn);
    // Only exactly 1 counts as viewed.
    boolean viewed = cursor.getInt(viewedColumn) == 1;
    String title = cursor.getString(titleColumn);
    String updated = cursor.getString(updatedColumn);
    String excerpt = cursor.getString(excerptColumn);
    String url = cursor.getString(linkColumn);
    String thumbnailUrl = cursor.getString(thumbnailUrlColumn);

    // Stays false when this row's date cannot be parsed, so such rows never get a header.
    boolean headerVisible = false;
    Date entryModified = DateParser.parseDate(updated);
    if (entryModified != null) {
      CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(entryModified.getTime());

      // Cut to midnight so rows from the same day compare equal.
      itemCalendar.setTime(entryModified);
      itemCalendar.set(Calendar.HOUR_OF_DAY, 0);
      itemCalendar.set(Calendar.MINUTE, 0);
      itemCalendar.set(Calendar.SECOND, 0);
      itemCalendar.set(Calendar.MILLISECOND, 0);

      // The first row always starts a group.
      if (position == 0) {
        headerVisible = true;
      } else {
        Cursor prevCursor = (Cursor) getItem(position - 1);
        String prevUpdated = prevCursor.getString(prevCursor.getColumnIndexOrThrow("updated"));

        Date previousEntryModified = DateParser.parseDate(prevUpdated);

        // A previous row without a readable date has no day, so this row starts a group.
        if (previousEntryModified == null) {
          headerVisible = true;
        } else {
          previousCalendar.setTime(previousEntryModified);
          previousCalendar.set(Calendar.HOUR_OF_DAY, 0);
          previousCalendar.set(Calendar.MINUTE, 0);
          previousCalendar.set(Calendar.SECOND, 0);
          previousCalendar.set(Calendar.MILLISECOND, 0);

          // Rows are expected newest first, and a header appears only when the previous row's day
          // is later. Example: a previous row on the 5th and this row on the 4th gives a header,
          // while the same day gives none.
          headerVisible = previousCalendar.after(itemCalendar);
        }

        // getItem moved the shared cursor, so move it back to this row
        getCursor().moveToPosition(position);
      }

      holder.dateView.setVisibility(View.VISIBLE);
      holder.dateView.setText(relativeTime);
    } else {
      // INVISIBLE keeps the space the date occupies, unlike GONE.
      holder.dateView.setVisibility(View.INVISIBLE);
    }

    if (headerVisible) {
      Calendar currentCalendar = Calendar.getInstance();

      // if in same year and day, date is today
      int currentYear = currentCalendar.get(Calendar.YEAR);
      int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
      int entryYear = itemCalendar.get(Calendar.YEAR);
      int entryDay = itemCalendar.get(Calendar.DAY_OF_YEAR);

      if (currentYear == entryYear && currentDay == entryDay) {
        holder.headerView.setText("Today");
      } else {
        // if within the past week, use day of week; the distance is counted in days, across years
        int distance = Math.abs((int) ((currentCalendar.getTimeInMillis() - itemCalendar.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS));
        if (distance > 6) {
          holder.headerView.setText(NewsListFragment.dateFormat.format(entryModified));
        } else {
          holder.headerView.setText(NewsListFragment.dayNameFormat.format(entryModified));
        }
      }

      holder.headerView.setVisibility(View.VISIBLE);
    } else {
      holder.headerView.setVisibility(View.GONE);
    }

    holder.newsItemId = newsItemId;
    holder.url = url;

    // Built once per item id and then reused from the fragment's cache, so later binds of the same
    // id skip the span work.
    SpannableStringBuilder spanned = (SpannableStringBuilder) fragment.spannableCache.get(newsItemId);
    if (spanned == null) {
      spanned = new SpannableStringBuilder(title);
      spanned.setSpan(fragment.darkTheme ? new TextAppearanceSpan(fragment.getActivity(), R.style.MainListItemTitle_Dark) : null, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (excerpt != null) {
        TextAppearanceSpan excerptSpan = new TextAppearanceSpan(fragment.getActivity(), R.style.MainListItemExcerpt);
        // The leading newline puts the excerpt on its own line inside the same TextView.
        SpannableString excerptStr = new SpannableString("\n" + excerpt);
        excerptStr.setSpan(excerptSpan, 0, excerptStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole excerpt gets both the excerpt text style and the light typeface.
        excerptStr.setSpan(new CustomTypefaceSpan(fragment.getActivity(), "Roboto-Light.ttf"), 0, excerptStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanned.append(excerptStr);
      }

      fragment.spannableCache.put(newsItemId, spanned);
    }
    holder.titleView.setText(spanned);

    if (viewed) {
      holder.indicatorView.setBackgroundColor(fragment.readBackgroundColor);
    } else {
      holder.indicatorView.setBackgroundColor(fragment.unreadBackgroundColor);
    }

    // holder.thumbnailUrl tracks which thumbnail URL this recycled view is showing. The download
    // runnables compare against it.
    if (thumbnailUrl == null) {
      // Clearing thumbnailUrl makes any pending runnable for this holder discard its result, since
      // their URL equality check against null fails.
      holder.thumbnailUrl = null;
      holder.thumbnailView.setImageBitmap(null);
      holder.thumbnailView.setVisibility(View.GONE);
      holder.loadingBar.setVisibility(View.GONE);
    } else {
      // A cache hit is shown at once without starting a download.
      Bitmap cachedImage = (Bitmap) fragment.bitmapCache.get(thumbnailUrl);
      if (cachedImage != null) {
        Logger.logThrowable("using cached bitmap for " + thumbnailUrl, null);
        holder.thumbnailUrl = thumbnailUrl;
        holder.thumbnailView.setImageBitmap(cachedImage);
        holder.loadingBar.setProgress(0);
        holder.thumbnailView.setVisibility(View.VISIBLE);
        holder.loadingBar.setVisibility(View.GONE);
        // The same 60 px width rule that BitmapApplier uses.
        if (cachedImage.getWidth() < 60) {
          holder.thumbnailView.setScaleType(ScaleType.CENTER_INSIDE);
          holder.thumbnailView.setBackgroundColor(Color.WHITE);
        } else {
          holder.thumbnailView.setScaleType(ScaleType.CENTER_CROP);
        }
      } else if (!thumbnailUrl.equals(holder.thumbnailUrl)) {
        holder.thumbnailUrl = thumbnailUrl;
        holder.thumbnailView.setImageBitmap(null);
        // This background shows while the image loads.
        holder.thumbnailView.setBackgroundColor(fragment.thumbnailBackgroundColor);
        holder.loadingBar.setProgress(0);
        holder.thumbnailView.setVisibility(View.VISIBLE);
        // The bar stays hidden until ProgressUpdater reports partial progress.
        holder.loadingBar.setVisibility(View.GONE);

        // The previous download for this recycled view is flagged cancelled, and its late results
        // would also fail the URL check.
        if (holder.thumbnailTask != null) {
          holder.thumbnailTask.cancelled = true;
        }

        Logger.logThrowable("starting download for " + thumbnailUrl, null);

        holder.thumbnailTask = new BinaryRequest(thumbnailUrl, 2048, new ImageDownloadCallback(this, thumbnailUrl, holder));
        // Runs on the fragment's shared thumbnail queue.
        holder.thumbnailTask.execute(NewsListFragment.thumbnailQueue);
      }
    }
  }
}
