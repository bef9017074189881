/*
 * Builds the acknowledgements screen by inflating its layout and tuning a pull-to-refresh scroll
 * view. The view can be pulled at both ends, but refreshing cannot be reached and no labels or
 * loading image show. The inner ScrollView's private top and bottom glows are swapped by
 * reflection for effects that draw nothing. If reflection fails, the error is printed, the stock
 * glows stay, and the view is still returned.
 */
package com.inmobi.tmi.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.Field;

/**
 * This fragment displays the acknowledgements screen.
 */
public final class AcknowledgementsFragment extends Fragment {

	/**
	 * Attaches an empty argument bundle; this fragment reads no arguments.
	 */
	public static AcknowledgementsFragment newInstance() {
		AcknowledgementsFragment fragment = new AcknowledgementsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A public no-argument constructor lets the framework re-create the fragment after a
	 * configuration change or process restart.
	 */
	public AcknowledgementsFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_acknowledgements, container, false);

		// Customize the appearance of the PullToRefresh widget.
		pullToRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.scrollView);
		// Enable pulling at both the top and the bottom...
		pullToRefreshView.setMode(io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.l.BOTH);
		// ...but disable that actual framework offscreen refreshing.
		pullToRefreshView.setTopReleaseThresholdAdjustment(Integer.MAX_VALUE);
		// With Integer.MAX_VALUE as the adjustment, no reachable pull distance passes the release
		// threshold, so letting go never starts a refresh.
		pullToRefreshView.setBottomReleaseThresholdAdjustment(Integer.MAX_VALUE);
		pullToRefreshView.a(true, false).setPullLabel(null);
		pullToRefreshView.a(true, false).setReleaseLabel(null);
		pullToRefreshView.a(true, false).setLastUpdatedLabel(null);
		pullToRefreshView.a(true, false).setLoadingDrawable(null);
		pullToRefreshView.a(true, false).setRefreshingLabel(null);
		pullToRefreshView.a(false, true).setPullLabel(null);
		pullToRefreshView.a(false, true).setReleaseLabel(null);
		pullToRefreshView.a(false, true).setRefreshingLabel(null);
		pullToRefreshView.a(false, true).setLastUpdatedLabel(null);
		pullToRefreshView.a(false, true).setLoadingDrawable(null);
		pullToRefreshView.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());
		// This inner ScrollView owns the private glow fields replaced below.
		ScrollView scrollView = pullToRefreshView.getRefreshableView();
		// Replace the scroll view's edge glows with ones that draw nothing.
		try {
			// mEdgeGlowTop and mEdgeGlowBottom are private framework fields; when a platform build
			// lacks one, NoSuchFieldException is caught and that stock glow stays.
			Field field = ScrollView.class.getDeclaredField("mEdgeGlowTop");
			field.setAccessible(true);
			field.set(scrollView, new AcknowledgementsTopEdgeEffect(this, getActivity()));

			field = ScrollView.class.getDeclaredField("mEdgeGlowBottom");
			field.setAccessible(true);
			field.set(scrollView, new AcknowledgementsBottomEdgeEffect(this, getActivity()));
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return root;
	}

	/**
	 * Set in onCreateView and kept for the life of the view.
	 */
	private PullToRefreshScrollView pullToRefreshView;
}
