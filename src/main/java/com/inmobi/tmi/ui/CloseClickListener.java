/*
 * Click handler for the action bar back button; it finishes the activity that hosts the article
 * fragment, closing the article screen.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    CloseClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
