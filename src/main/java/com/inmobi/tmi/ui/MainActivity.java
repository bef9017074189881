/*
 * Runs the main screen. onCreate builds one menu row per category id in NewsCategories' range,
 * plus Favourites, Settings and About; each row is tagged with its id and routed to onClick. It
 * then starts loading the two list ads and shows a NewsListFragment. onClick uses the tag to
 * decide what to show and stores a category choice in currentCategory. The list takes ad views by
 * position through getAdView and asks for new ones through reloadAds. Load results come back to
 * onAdLoaded and onAdFailed, which show or hide the matching container.
 */
package com.inmobi.tmi.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.bridalix.ltbot.core.DrawerListCell;

/**
 * Hosts the news list under a sliding menu of the categories, Favourites, Settings and About, and
 * supplies the list's ads.
 */
public final class MainActivity extends Activity implements AdProvider, AdLoadCompletionHandler, View.OnClickListener {
    /**
     * Package-visible menu id for Favourites; onClick stores it in currentCategory just as it
     * stores a category id.
     */
    static final int FAVORITES_ID = 100;
    /**
     * onClick tests these two ids before its category branch, so any other tag is treated as a
     * category.
     */
    private static final int SETTINGS_ID = -1;
    private static final int ABOUT_ID = -2;

    int currentCategory;
    private AdViewManager adViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_main);

        LinearLayout menu = (LinearLayout) findViewById(R.id.menuList);
        // Both ends of the range are included, so the category rows appear in ascending id order,
        // followed by the three fixed rows.
        for (int id = NewsCategories.HEADLINES_ID; id <= NewsCategories.RENCANA_ID; id++) {
            addMenuItem(menu, NewsCategories.getName(id), id);
        }
        addMenuItem(menu, getString(R.string.category_favorites), FAVORITES_ID);
        addMenuItem(menu, getString(R.string.settings), SETTINGS_ID);
        addMenuItem(menu, getString(R.string.about), ABOUT_ID);

        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        adViewManager = new AdViewManager(this);
        adViewManager.setLoadCompletionHandler(this);
        adViewManager.setAdUnitIds(new String[] {"news-list-top", "news-list-bottom"});
        adViewManager.setPadding(padding, padding);
        adViewManager.loadAds();

        // A recreated activity gets its fragment back from the fragment manager, so the first list
        // is shown only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(NewsListFragment.newInstance());
        }
    }

    private void addMenuItem(LinearLayout menu, String label, int id) {
        DrawerListCell cell = new DrawerListCell(this, null);
        cell.getTextView().setText(label);
        cell.getTextView().setTextColor(Color.WHITE);
        // The id is boxed to Integer here and unboxed in onClick; every row added through this
        // method carries one, so that cast does not meet null.
        cell.setTag(id);
        cell.setOnClickListener(this);
        menu.addView(cell);
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    /**
     * A menu row: a category or Favourites shows its list, Settings opens its screen, About shows
     * over the list, whose action bar buttons stay in use. The menu then closes.
     */
    @Override
    public void onClick(View view) {
        int id = (Integer) view.getTag();
        if (id == SETTINGS_ID) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == ABOUT_ID) {
            // add rather than replace keeps the list fragment in place beneath About.
            getFragmentManager().beginTransaction().add(R.id.fragmentContainer, AboutFragment.newInstance()).commit();
        } else {
            // Tapping Favourites also lands here, leaving currentCategory at 100.
            currentCategory = id;
            showFragment(NewsListFragment.newInstance());
        }
        ((SlidingMenu) findViewById(R.id.slidingmenumain)).a();
    }

    /**
     * Position 3 gets the top ad and 7 the bottom one, taken out of the list that showed it
     * before.
     */
    @Override
    public View getAdView(int position) {
        View view = position == 3 ? adViewManager.topAdContainer
                : position == 7 ? adViewManager.bottomAdContainer : null;
        // A View can have only one parent, and adding a view that still has one throws, so the
        // container is detached from the row that last held it before it is handed out again.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeViewInLayout(view);
        }
        return view;
    }

    @Override
    public void reloadAds() {
        adViewManager.requestAds();
    }

    @Override
    public void onAdLoaded(int id) {
        setAdVisibility(id, View.VISIBLE);
    }

    @Override
    public void onAdFailed(int id) {
        setAdVisibility(id, View.GONE);
    }

    private void setAdVisibility(int id, int visibility) {
        // An ad id of -1 picks the top container and any other id the bottom one; this -1 has
        // nothing to do with SETTINGS_ID.
        View container = id == -1 ? adViewManager.topAdContainer : adViewManager.bottomAdContainer;
        container.setVisibility(visibility);
    }

    @Override
    protected void onPause() {
        adViewManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adViewManager.resume();
    }

    @Override
    protected void onDestroy() {
        adViewManager.destroy();
        super.onDestroy();
    }
}
