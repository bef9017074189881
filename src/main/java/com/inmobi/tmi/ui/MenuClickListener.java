/*
 * Click handler for the action bar menu button; on each click it finds the activity's SlidingMenu
 * by id and calls its a() method.
 */
package com.inmobi.tmi.ui;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MenuClickListener implements View.OnClickListener
{
    final NewsListFragment fragment;

    MenuClickListener(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Precondition: the fragment must still be attached, and the activity layout must contain
        // slidingmenumain, because the lookup happens on every click.
        SlidingMenu slidingMenu = (SlidingMenu)fragment.getActivity().findViewById(R.id.slidingmenumain);
        slidingMenu.a();
    }
}
