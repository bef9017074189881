/*
 * Pull listener for the article's scroll view. Callback a finishes the hosting activity, closing
 * the article, and callback b calls i on the view that reported the pull.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.g;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.p;

final class ArticleRefreshListener implements p {
    final ArticleFragment fragment;

    ArticleRefreshListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(g refreshView) {
        fragment.getActivity().finish();
    }

    @Override
    public final void b(g refreshView) {
        refreshView.i();
    }
}
