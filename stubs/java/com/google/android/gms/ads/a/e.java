package com.google.android.gms.ads.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;

/**
 * Stand-in for Google Play Services' ad view (ad services are not rebuilt, and no ad is fetched).
 * A request shows a plain placeholder, a view group holding the word "Ad", in the first size given,
 * and reports it loaded to the listener on the main thread. A test may set failureCode to make
 * requests fail with that code instead.
 */
public class e extends FrameLayout {
    /** 0 (the default) lets requests load; any other value fails them with that error code. */
    public static int failureCode;
    /** Lifecycle: a() resumes, c() pauses, d() destroys the view. */
    public final Lifecycle a = new Lifecycle();
    private d_2[] sizes = {d_2.a};
    private String adUnitId;
    private a_2 listener;
    private boolean destroyed;

    public e(Context ctx) {
        super(ctx);
    }

    public void setAdSizes(d_2... sizes) {
        this.sizes = sizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(d.Request request) {
        if (destroyed) {
            return;
        }
        final int error = failureCode;
        if (error == 0) {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            LinearLayout placeholder = new LinearLayout(getContext());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            TextView word = new TextView(getContext());
            word.setText("Ad");
            word.setTextColor(Color.BLACK);
            placeholder.addView(word);
            addView(placeholder, new LayoutParams((int) (sizes[0].width * density), (int) (sizes[0].height * density)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || destroyed) {
                    return;
                }
                if (error == 0) {
                    listener.a();
                } else {
                    listener.a(error);
                }
            }
        });
    }

    public final class Lifecycle {
        /** Resume: the stand-in shows no refreshing ads, so there is nothing to restart. */
        public void a() {
        }

        /** Pause: the stand-in shows no refreshing ads, so there is nothing to stop. */
        public void c() {
        }

        public void d() {
            destroyed = true;
            removeAllViews();
        }
    }
}
