/*
 * Touch moves pass through startDrag, pullTo and release, and each change of the shared state goes
 * through setState, which relabels the active loading layout and tells the pull listener.
 */
package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): a vertical layout holding
 * a start loading layout, the refreshable view and an end loading layout. Dragging down while the
 * view is at its top (up while at its bottom) opens that end's loading layout by half the drag;
 * past its height plus that end's adjustment a release starts refreshing and calls p, otherwise
 * the layout springs back. Views inflated inside it go into the refreshable view.
 */
public abstract class g<T extends View> extends LinearLayout {
    private static final float FRICTION = 2f;
    private final T refreshableView;
    private final LoadingLayout startLayout;
    private final LoadingLayout endLayout;
    private final int touchSlop;
    private l mode = l.PULL_FROM_START;
    private t state = t.RESET;
    private l direction;
    private int topAdjustment;
    private int bottomAdjustment;
    private Interpolator interpolator = new DecelerateInterpolator();
    private p refreshListener;
    private n pullListener;
    private float initialY;
    private boolean dragging;

    public g(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        startLayout = new LoadingLayout(ctx);
        endLayout = new LoadingLayout(ctx);
        refreshableView = createRefreshableView(ctx);
        super.addView(startLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(endLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public g(Context ctx, l mode) {
        this(ctx, (AttributeSet) null);
        this.mode = mode;
    }

    protected abstract T createRefreshableView(Context ctx);

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final void setMode(l mode) {
        this.mode = mode;
    }

    public final void setTopReleaseThresholdAdjustment(int adjustment) {
        topAdjustment = adjustment;
    }

    public final void setBottomReleaseThresholdAdjustment(int adjustment) {
        bottomAdjustment = adjustment;
    }

    public final void setScrollAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void setOnRefreshListener(p listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(n listener) {
        pullListener = listener;
    }

    /** The app asks for one end at a time: the start layout, else the end one. */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean start, boolean end) {
        // Only one layout is wrapped, even when both flags are true, unlike the widget, whose
        // proxy applies each setting to every layout asked for.
        return new LoadingLayoutProxy(start ? startLayout : endLayout);
    }

    public final LoadingLayoutProxy a(boolean start, boolean end) {
        return getLoadingLayoutProxy(start, end);
    }

    /** True while refreshing. */
    public final boolean h() {
        return state == t.REFRESHING;
    }

    /** Ends a refresh: the loading layout closes. */
    public final void i() {
        if (state != t.RESET) {
            close();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(event.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(event.getY())) {
                    pullTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return false;
        }
    }

    private boolean startDrag(float y) {
        if (state == t.REFRESHING) {
            return false;
        }
        float dy = y - initialY;
        if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
            direction = l.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
            direction = l.PULL_FROM_END;
        } else {
            return false;
        }
        dragging = true;
        layout().setVisibility(VISIBLE);
        setState(t.PULL_TO_REFRESH);
        return true;
    }

    private LoadingLayout layout() {
        return direction == l.PULL_FROM_START ? startLayout : endLayout;
    }

    private int fullHeight() {
        LoadingLayout layout = layout();
        layout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    private void pullTo(float y) {
        float pulled = direction == l.PULL_FROM_START ? y - initialY : initialY - y;
        int distance = Math.max(0, Math.round(pulled / FRICTION));
        // The pull is shown by growing the loading layout's height, where the widget scrolls the
        // whole view instead; a 30 px drag divided by the friction of 2 gives a height of 15 px.
        setHeight(layout(), distance);
        long threshold = (long) fullHeight() + (direction == l.PULL_FROM_START ? topAdjustment : bottomAdjustment);
        t next = distance > threshold ? t.RELEASE_TO_REFRESH : t.PULL_TO_REFRESH;
        if (next != state) {
            setState(next);
        }
    }

    private void release() {
        if (state != t.RELEASE_TO_REFRESH) {
            close();
            return;
        }
        setState(t.REFRESHING);
        animateHeight(layout(), fullHeight(), false);
        if (refreshListener != null) {
            if (direction == l.PULL_FROM_START) {
                refreshListener.b(this);
            } else {
                refreshListener.a(this);
            }
        }
    }

    private void close() {
        setState(t.RESET);
        animateHeight(layout(), 0, true);
    }

    private void setState(t next) {
        state = next;
        layout().show(next);
        if (pullListener != null) {
            pullListener.a(next, direction);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private void animateHeight(final LoadingLayout layout, int to, final boolean hide) {
        ValueAnimator animator = ValueAnimator.ofInt(layout.getLayoutParams().height, to);
        animator.setDuration(200);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(layout, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hide && state == t.RESET) {
                    layout.setVisibility(GONE);
                }
            }
        });
        animator.start();
    }
}
