/*
 * Builds the article screen. newIntent packs the article id, and onCreate sets up the custom
 * action bar, starts loading two ads through an AdViewManager whose completion goes to an
 * ArticleAdLoadHandler, and adds an ArticleFragment for that id. The fragment reaches the two ad
 * containers through the AdViewProvider methods, and the lifecycle callbacks pass pause, resume
 * and destroy on to the manager.
 */
package com.inmobi.tmi.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shows one article with an ad above and below it; the action bar holds the back, favourite and
 * share buttons that ArticleFragment binds.
 */
public final class ArticleActivity extends Activity implements AdViewProvider {
    private AdViewManager adViewManager;

    static Intent newIntent(Context context, int articleId) {
        return new Intent(context, ArticleActivity.class).putExtra("articleId", articleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_article);

        // 8 dp in pixels, truncated by the cast: at density 1.5 this is 12 and at 2.0 it is 16.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        adViewManager = new AdViewManager(this);
        adViewManager.setLoadCompletionHandler(new ArticleAdLoadHandler(this));
        adViewManager.setAdUnitIds(new String[] {"article-top", "article-bottom"});
        adViewManager.setPadding(padding, padding);
        adViewManager.loadAds();

        if (savedInstanceState == null) {
            // A missing extra gives -1. An id with no stored article still builds the fragment,
            // which then shows its empty view, as ArticleTest checks with 4242.
            int articleId = getIntent().getIntExtra("articleId", -1);
            getFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, ArticleFragment.newInstance(articleId)).commit();
        }
    }

    @Override
    public View getPrimaryAdView() {
        return adViewManager.topAdContainer;
    }

    @Override
    public View getSecondaryAdView() {
        return adViewManager.bottomAdContainer;
    }

    @Override
    protected void onPause() {
        // The manager is paused before super.onPause and destroyed before super.onDestroy, but
        // resumed only after super.onResume.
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
