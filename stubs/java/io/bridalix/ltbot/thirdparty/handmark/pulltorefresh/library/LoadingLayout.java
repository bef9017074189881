package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): the strip shown at one end
 * while it is pulled, with a drawable, a label for the current state and a last-updated line. A
 * null label or drawable hides that part.
 */
final class LoadingLayout extends LinearLayout {
    CharSequence pullLabel = "Pull to refresh";
    CharSequence releaseLabel = "Release to refresh";
    CharSequence refreshingLabel = "Loading...";
    final ImageView image;
    final TextView label;
    final TextView lastUpdated;

    LoadingLayout(Context ctx) {
        super(ctx);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * ctx.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
        image = new ImageView(ctx);
        image.setVisibility(GONE);
        addView(image);
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(VERTICAL);
        label = new TextView(ctx);
        lastUpdated = new TextView(ctx);
        lastUpdated.setVisibility(GONE);
        texts.addView(label);
        texts.addView(lastUpdated);
        addView(texts);
    }

    void show(t state) {
        CharSequence text = state == t.RELEASE_TO_REFRESH ? releaseLabel
                : state == t.REFRESHING ? refreshingLabel : pullLabel;
        setText(label, text);
    }

    static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    void setDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    void setTypeface(Typeface typeface) {
        label.setTypeface(typeface);
        lastUpdated.setTypeface(typeface);
    }
}
