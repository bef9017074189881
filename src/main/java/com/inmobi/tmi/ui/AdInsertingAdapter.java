package com.inmobi.tmi.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import io.bridalix.ltbot.core.Logger;

import java.util.TreeSet;

/**
 * A wrapper around an existing ListAdapter to intersperse advertisement items.
 */
public abstract class AdInsertingAdapter extends AdapterWrapper {

	public abstract View createAdView(int position);

	public abstract View createSecondaryAdView(int position);

	public abstract boolean isAdView(View convertView);

	public AdInsertingAdapter(ListAdapter adapter) {
		super(adapter);
		// The defaults 5 and 12 are loaded in every mode but only read in position mode.
		for (int adPos : defaultAdPositions) {
			adPositionSet.add(adPos);
		}
	}

	// Maps a list position to the position in the wrapped adapter.
	private int toAdapterPosition(int pos) {
		// With adInterval 10, position 21 has ads at 10 and 20 before it, so it maps to adapter
		// item 19.
		int adapterpos = pos;
		if (mode == AD_MODE_INTERVAL) {
			int num_chunks = 0;
			int remaining = pos;
			while (remaining > 0) {
				remaining -= adInterval;
				if (remaining > 0) {
					num_chunks += 1;
				}
			}
			adapterpos = pos - num_chunks;
		} else if (mode == AD_MODE_POSITION) {
			adapterpos = pos - adPositionSet.subSet(0, pos).size();
		}
		return adapterpos;
	}

	private boolean isAdPosition(int pos) {
		boolean isAdPos = false;
		if (mode == AD_MODE_INTERVAL) {
			// Position zero never holds an ad.
			if (pos != 0 && (pos % adInterval) == 0) {
				isAdPos = true;
			}
		} else if (mode == AD_MODE_POSITION) {
			isAdPos = adPositionSet.contains(pos);
		}
		return isAdPos;
	}

	@Override
	public int getCount() {
		int originalCount = super.getCount();
		int numAdItems = 0;

		if (mode == AD_MODE_INTERVAL) {
			// With adInterval 10, 25 items give 2 ads, at 10 and 20, for 27 rows. As in position
			// mode, an ad counts while it falls inside the rows built so far, so 29 items give 3.
			while ((numAdItems + 1) * adInterval < originalCount + numAdItems) {
				numAdItems++;
			}
		} else if (mode == AD_MODE_POSITION) {
			// An ad position counts while it falls inside the rows built so far, so no ad ends
			// the list and every item shows.
			for (Object adPos : adPositionSet) {
				if ((Integer) adPos < originalCount + numAdItems) {
					numAdItems++;
				}
			}
		}

		int total = numAdItems + originalCount;
		Logger.logThrowable("Number of items in list: " + total, null);
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		if (isAdPosition(position)) {
			// Ads use the type just past the wrapped adapter's types, matching the extra type
			// counted in getViewTypeCount.
			return super.getViewTypeCount();
		}
		int adapterpos = toAdapterPosition(position);
		return super.getItemViewType(adapterpos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (isAdPosition(position)) {
			// A recycled ad view gets the secondary ad view; any other slot gets a new primary
			// one.
			if (isAdView(convertView)) {
				view = createSecondaryAdView(position);
			} else {
				view = createAdView(position);
			}
		} else {
			int adapterpos = toAdapterPosition(position);
			View recycledView = convertView;
			if (isAdView(convertView)) {
				// An ad view is not reused as a regular item view.
				recycledView = null;
			}
			view = super.getView(adapterpos, recycledView, parent);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	static final int AD_MODE_INTERVAL = 0;
	static final int AD_MODE_POSITION = 1;
	private static final Logger logger = new Logger();
	int mode = AD_MODE_INTERVAL;
	private int adInterval = 10;
	TreeSet adPositionSet = new TreeSet();
	private static final int[] defaultAdPositions = { 5, 12 };
}
