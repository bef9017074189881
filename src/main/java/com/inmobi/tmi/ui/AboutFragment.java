/*
 * Builds an about screen. onCreateView inflates the layout, caches its text and image views, and
 * applies two typefaces from the application. It also attaches tap listeners and sets up the
 * pull-to-refresh scroll container with its labels and loading drawables cleared at both ends.
 * onActivityCreated runs after that and fills the version text from the package manager, so
 * versionView is already set. The scroll view's private edge-glow fields are replaced by
 * reflection with this screen's own edge effects, and disableEasterEgg detaches the image's tap
 * listener so later taps do nothing.
 */
package com.inmobi.tmi.ui;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshScrollView;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.l;

import java.lang.reflect.Field;

public final class AboutFragment extends Fragment
{
    private TextView titleView;
    private TextView androidEditionView;
    private TextView versionView;
    private TextView clientUrlView;
    private TextView clientEmailView;
    private TextView acknowledgementsView;
    private PullToRefreshScrollView scrollView;
    ImageView androidImage;
    /**
     * Scale of the image as laid out, captured in onCreateView before its tap listener is
     * attached.
     */
    private float androidScaleX;
    private float androidScaleY;

    /**
     * Tap count, package-private and zero for each new fragment.
     */
    int clickCount;

    /**
     * Ends the easter egg: the image no longer answers taps.
     */
    static void disableEasterEgg(AboutFragment fragment)
    {
        fragment.androidImage.setOnClickListener(null);
    }

    /**
     * Factory that attaches an empty arguments bundle, since the screen takes no parameters.
     */
    public static AboutFragment newInstance()
    {
        Bundle arguments = new Bundle();
        AboutFragment instance = new AboutFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        try
        {
            // Looks up this app's own package by its own name, then shows "Version " followed by
            // the manifest versionName in versionView.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionView.setText(String.format("Version %s", versionName));
        }
        catch (PackageManager.NameNotFoundException ex) { /* never thrown */ }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView;

        // Passing false for attachToRoot means container only supplies layout parameters, and the
        // framework adds the returned view itself.
        rootView = (ViewGroup)layoutInflater.inflate(R.layout.fragment_about, container, false);

        scrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.scrollView);
        titleView = (TextView)rootView.findViewById(R.id.titleTextView);
        androidEditionView = (TextView)rootView.findViewById(R.id.androidEditionTextView);
        versionView = (TextView)rootView.findViewById(R.id.versionTextView);
        clientUrlView = (TextView)rootView.findViewById(R.id.clientUrlTextView);
        clientEmailView = (TextView)rootView.findViewById(R.id.clientEmailTextView);
        acknowledgementsView = (TextView)rootView.findViewById(R.id.acknowledgementsTextView);
        androidImage = (ImageView)rootView.findViewById(R.id.androidImageView);

        // The application singleton is cast to TmiApplication to reach getTypeface, which is keyed
        // by asset file name; a condensed face goes on the title and acknowledgements, and a light
        // face on the rest.
        TmiApplication application = (TmiApplication)TmiApplication.getInstance();
        titleView.setTypeface(application.getTypeface("Roboto-Condensed.ttf"));
        androidEditionView.setTypeface(application.getTypeface("Roboto-Light.ttf"));
        versionView.setTypeface(application.getTypeface("Roboto-Light.ttf"));
        clientUrlView.setTypeface(application.getTypeface("Roboto-Light.ttf"));
        clientEmailView.setTypeface(application.getTypeface("Roboto-Light.ttf"));
        acknowledgementsView.setTypeface(application.getTypeface("Roboto-Condensed.ttf"));

        clientUrlView.setOnClickListener(new ClientUrlClickListener(this));
        clientEmailView.setOnClickListener(new ClientEmailClickListener(this));
        acknowledgementsView.setOnClickListener(new AcknowledgementsClickListener(this));

        // The scale is recorded before the listener is attached, so the stored values are the
        // layout's own and not anything a tap has changed.
        androidScaleX = androidImage.getScaleX();
        androidScaleY = androidImage.getScaleY();
        androidImage.setOnClickListener(new EasterEggClickListener(this));

        scrollView.setMode(l.BOTH);
        // Both release adjustments are set to the int maximum, and no refresh listener is attached
        // here, so pulling this screen never starts a load.
        scrollView.setTopReleaseThresholdAdjustment(Integer.MAX_VALUE);
        scrollView.setBottomReleaseThresholdAdjustment(Integer.MAX_VALUE);
        // Null pull, release, refreshing and last-updated labels plus a null loading drawable
        // leave both the header and the footer blank; the getLoadingLayoutProxy flags pick the top
        // end here and the bottom end below.
        scrollView.getLoadingLayoutProxy(true, false).setPullLabel(null);
        scrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(null);
        scrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(null);
        scrollView.getLoadingLayoutProxy(true, false).setLoadingDrawable(null);
        scrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(null);
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(null);
        scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(null);
        scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(null);
        scrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(null);
        scrollView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);

        // The interpolator eases both the start and the end of the container's scroll-back
        // animation.
        scrollView.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

        /**
         * Load our custom edge effects
         */
        ScrollView refreshableView = scrollView.getRefreshableView();
        try
        {
            // Swaps ScrollView's private mEdgeGlowTop and mEdgeGlowBottom by reflection; if the
            // platform lacks these fields, the exception is printed and the stock glow stays.
            Field field = ScrollView.class.getDeclaredField("mEdgeGlowTop");
            field.setAccessible(true);
            field.set(refreshableView, new AboutTopEdgeEffect(this, getActivity()));
            field = ScrollView.class.getDeclaredField("mEdgeGlowBottom");
            field.setAccessible(true);
            field.set(refreshableView, new AboutBottomEdgeEffect(this, getActivity()));
        }
        catch (NoSuchFieldException ex) { ex.printStackTrace(); }
        catch (IllegalArgumentException ex) { ex.printStackTrace(); }
        catch (IllegalAccessException ex) { ex.printStackTrace(); }

        return rootView;
    }
}
