/*
 * Sets up the ad-inserting base adapter so ad slots sit at list positions 3 and 7, with each
 * slot's view built by the fragment's AdProvider. Views that come from the provider are tagged
 * with their position and an "adView" type, which is how isAdView recognises them later.
 */
package com.inmobi.tmi.ui;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.Space;

final class AdAdapter extends AdInsertingAdapter
{
    final NewsListFragment fragment;

    public AdAdapter(NewsListFragment fragment, ListAdapter listAdapter)
    {
        super(listAdapter);
        this.fragment = fragment;
        // Clearing the inherited set first means only positions 3 and 7 remain, in position mode.
        mode = AD_MODE_POSITION;
        int[] adPositions = new int[] {
                3, 7
        };

        adPositionSet.clear();
        for (int position : adPositions)
        {
            adPositionSet.add(position);
        }
    }

    @Override
    public final View createAdView(int position)
    {
        View view = null;
        switch (position)
        {
            case 3:
                view = fragment.adProvider.getAdView(position);
                break;

            case 7:
                view = fragment.adProvider.getAdView(position);
                break;

            default:
                break;
        }

        if (view == null)
        {
            // When the provider returns no view, an empty Space fills the slot; it carries no type
            // tag, so isAdView reports false for it.
            view = new Space(fragment.getActivity());
        }
        else
        {
            view.setTag(R.id.tag_view_position, Integer.valueOf(position));
            view.setTag(R.id.tag_view_type, "adView");
        }

        return view;
    }

    @Override
    public final boolean isAdView(View view)
    {
        // Reads the type tag written in createAdView, so a null view or an untagged view counts as
        // a normal row.
        return view != null && view.getTag(R.id.tag_view_type) != null && view.getTag(R.id.tag_view_type).equals("adView");
    }

    @Override
    public final View createSecondaryAdView(int position)
    {
        // Secondary slots go through the same provider lookup and tagging.
        return createAdView(position);
    }
}
