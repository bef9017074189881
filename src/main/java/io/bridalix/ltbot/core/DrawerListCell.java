/*
 * Builds a horizontal drawer row in code: a fixed-size icon on the left and a text label to its
 * right, both centred vertically and indented by 16dp. All sizes are given in dp and converted to
 * pixels with the display density, so on a density-2 screen the 32x15dp icon box becomes 64x30 px.
 * Callers fill the row through getImageView and getTextView.
 */
package io.bridalix.ltbot.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DrawerListCell extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public DrawerListCell(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setOrientation(HORIZONTAL);
        Resources res = ctx.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // applyDimension returns a float and the int cast truncates it, so 16dp at density 1.5
        // gives exactly 24 px, while 15dp at 1.33 gives 19.95, which becomes 19.
        int textPaddingLeft = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        int imageHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        int imageWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 32, dm);
        // The row's own attribute set is also passed to each child view, so XML attributes on the
        // cell reach the icon and the label as well.
        imageView = new ImageView(ctx, attrs);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                imageWidth, imageHeight);
        params.leftMargin = textPaddingLeft;
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setScaleType(ScaleType.CENTER_INSIDE);
        addView(imageView, params);
        textView = new TextView(ctx, attrs);
        // The 48dp minimum keeps every row at least that tall, even when the label is one short
        // line.
        int minimumHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48, dm);
        textView.setMinHeight(minimumHeight);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The label fills the width left after the icon and both margins, and its height grows
        // with its text.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = textPaddingLeft;
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(textView, params);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
