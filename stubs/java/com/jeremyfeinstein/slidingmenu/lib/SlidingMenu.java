package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by any registry): its first child is the menu,
 * its second the content. The menu starts closed; when open it shows at the left and the content
 * slides right by the menu's width.
 */
public class SlidingMenu extends FrameLayout {
    public SlidingMenu(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(GONE);
    }

    /** Opens a closed menu and closes an open one. */
    public void a() {
        View menu = getChildAt(0);
        boolean open = menu.getVisibility() != VISIBLE;
        menu.setVisibility(open ? VISIBLE : GONE);
        getChildAt(1).setTranslationX(open ? menu.getLayoutParams().width : 0);
    }
}
