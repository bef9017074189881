/*
 * Shows one news article, chosen by the "articleId" argument, inside a pull-to-refresh scroll view
 * whose pull at the bottom closes the screen. onCreate reads the theme preference and takes the
 * host activity as the ad provider. onCreateView builds the views, fonts, ads and scroll
 * behaviour, then draws the empty state. onActivityCreated applies the dark colours, starts the
 * background fetch, queues the viewed mark and wires the action bar buttons. The fetched article
 * reaches the shared article field through ArticleLoadListener, which calls updateViews to fill in
 * the text and start a single image download; the click listeners read and change the same field.
 */
package com.inmobi.tmi.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.http.BinaryRequest;
import io.bridalix.ltbot.task.TaskDispatcher;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ArticleFragment extends Fragment {
    static final Logger logger = new Logger();
    /**
     * Shared by every instance. The pattern gives an abbreviated month name, day, year and 12-hour
     * time with AM/PM, always in US English whatever the device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US);
    private Typeface condensedFont;
    private Typeface lightItalicFont;
    private Typeface lightFont;

    /**
     * Null until ArticleLoadListener sets it, and null again if that load delivers null;
     * updateViews, updateFavoriteButton and FavoriteClickListener all treat null as nothing to
     * show or change.
     */
    Article article;

    private TextView titleView;
    private TextView bylineView;
    private TextView contentView;
    TextView imageCaption;
    private TextView dateView;

    ViewGroup imageContainer;
    ViewGroup primaryAdContainer;
    ViewGroup secondaryAdContainer;

    ImageView image;
    private View emptyView;
    private ImageButton favoriteButton;
    private ImageButton backButton;
    private ImageButton shareButton;
    private PullToRefreshScrollView scrollView;

    /**
     * Set when the image request is sent, so later updateViews calls on the same fragment never
     * download the image again.
     */
    private boolean loadStarted;

    private AdViewProvider adProvider;
    /**
     * Read from preferences in onCreate and applied in onActivityCreated; it is false when the
     * preference is absent.
     */
    private boolean darkTheme;

    public ArticleFragment() {
    }

    /**
     * The id travels in the arguments bundle, so it survives the framework re-creating the
     * fragment; onActivityCreated reads it back with -1 as the default.
     */
    public static ArticleFragment newInstance(int articleId) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putInt("articleId", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article, container, false);

        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollView);

        image = (ImageView) rootView.findViewById(R.id.imageView);
        imageCaption = (TextView) rootView.findViewById(R.id.imageCaptionTextView);
        imageContainer = (ViewGroup) rootView.findViewById(R.id.imageViewContainer);

        titleView = (TextView) rootView.findViewById(R.id.titleTextView);
        dateView = (TextView) rootView.findViewById(R.id.dateTextView);
        bylineView = (TextView) rootView.findViewById(R.id.bylineTextView);

        primaryAdContainer = (ViewGroup) rootView.findViewById(R.id.primaryAdView);
        secondaryAdContainer = (ViewGroup) rootView.findViewById(R.id.secondaryAdView);

        contentView = (TextView) rootView.findViewById(R.id.contentTextView);

        emptyView = rootView.findViewById(R.id.emptyView);

        // adProvider is already set because onCreate runs before onCreateView. Either ad view may
        // be null, and then its container stays empty.
        View primaryAdView = adProvider.getPrimaryAdView();
        View secondaryAdView = adProvider.getSecondaryAdView();

        // Both containers start hidden, even when an ad view is added to them below.
        primaryAdContainer.setVisibility(View.GONE);
        secondaryAdContainer.setVisibility(View.GONE);

        if (primaryAdView != null) {
            primaryAdContainer.addView(primaryAdView);
        }

        if (secondaryAdView != null) {
            secondaryAdContainer.addView(secondaryAdView);
        }
        // Faces come from the application object by asset name: condensed for the title, light
        // italic for byline and date, light for the body.
        TmiApplication app = (TmiApplication) TmiApplication.getInstance();
        condensedFont = app.getTypeface("Roboto-Condensed.ttf");
        lightItalicFont = app.getTypeface("Roboto-LightItalic.ttf");
        lightFont = app.getTypeface("Roboto-Light.ttf");

        titleView.setTypeface(condensedFont);
        bylineView.setTypeface(lightItalicFont);
        dateView.setTypeface(lightItalicFont);
        contentView.setTypeface(lightFont);

        scrollView.setMode(io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.l.BOTH);

        scrollView.setTopReleaseThresholdAdjustment(800);
        scrollView.setBottomReleaseThresholdAdjustment(80);

        // The object returned by a(true, false) has every label and its loading drawable set to
        // null. The one returned by a(false, true) gets close wording below and a close icon in
        // onActivityCreated.
        scrollView.a(true, false).setPullLabel(null);
        scrollView.a(true, false).setReleaseLabel(null);
        scrollView.a(true, false).setLastUpdatedLabel(null);
        scrollView.a(true, false).setLoadingDrawable(null);
        scrollView.a(true, false).setRefreshingLabel(null);

        // Pulling past the bottom of the article closes it
        scrollView.a(false, true).setPullLabel("Pull to close");
        scrollView.a(false, true).setReleaseLabel("Release to close");
        scrollView.a(false, true).setRefreshingLabel(null);
        scrollView.a(false, true).setLastUpdatedLabel(null);

        // This face is read straight from the assets fonts folder, apart from the application's
        // faces, and is used only for the close labels.
        Typeface fontRobotoLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        scrollView.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());
        scrollView.a(false, true)
                .setTextTypeface(fontRobotoLight);

        // A completed pull reaches ArticleRefreshListener, whose callback a finishes the activity.
        scrollView.setOnRefreshListener(new ArticleRefreshListener(this));

        ScrollView sv = scrollView.getRefreshableView();

        // Replace the scroll view's overscroll glows with effects that draw nothing
        try {
            Field field;

            // The private fields are found by reflection, and setAccessible is needed to write
            // them. If a field is not found, the exception is printed and the default glow stays,
            // without failing view creation.
            field = ScrollView.class.getDeclaredField("mEdgeGlowTop");
            field.setAccessible(true);
            field.set(sv, new ArticleTopEdgeEffect(this, getActivity()));

            field = ScrollView.class.getDeclaredField("mEdgeGlowBottom");
            field.setAccessible(true);
            field.set(sv, new ArticleBottomEdgeEffect(this, getActivity()));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The first call usually runs with article still null, so the empty view shows. The action
        // bar buttons are not found yet at this point, which is why updateFavoriteButton checks
        // them for null.
        updateViews();

        return rootView;
    }

    /**
     * Brings every view in line with the article field and can be called repeatedly. Title, date
     * and content are made visible first, so a view hidden for a missing value in an earlier call
     * comes back.
     */
    final void updateViews() {
        updateFavoriteButton();
        if (article != null) {
            titleView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);

            if (article.title != null) {
                titleView.setText(article.title);
            } else {
                // INVISIBLE keeps the title's space in the layout, unlike a missing byline, which
                // GONE removes from the layout.
                titleView.setVisibility(View.INVISIBLE);
            }

            String byline = article.byline;
            if (byline != null) {
                bylineView.setText(byline);
                bylineView.setVisibility(View.VISIBLE);
            } else {
                bylineView.setVisibility(View.GONE);
            }

            if (article.date != null) {
                dateView.setText(dateFormat.format(article.date));
            } else {
                dateView.setVisibility(View.INVISIBLE);
            }

            if (article.content != null) {
                contentView.setText(article.content);
                // Turns web addresses in the body into clickable links. It runs after setText
                // because addLinks works on the text already set.
                Linkify.addLinks(contentView, Linkify.WEB_URLS);

            } else {
                contentView.setVisibility(View.INVISIBLE);
            }

            final String imageUrl = article.imageUrl;
            // Without an image URL the image view is removed; the caption view is left as it was.
            if (imageUrl == null) {
                image.setVisibility(View.GONE);
            } else {
                final String imageCaptionText = article.imageCaption;
                if (imageCaptionText != null) {
                    imageCaption.setText(imageCaptionText);
                    imageCaption.setVisibility(View.VISIBLE);
                }

                // The image is only requested once per fragment
                if (!loadStarted) {
                    loadStarted = true;

                    image.setVisibility(View.GONE);

                    // 160 dpi is Android's baseline density, so scale converts pixels to
                    // density-independent units. On a 320 dpi screen 1080 pixels wide, scale is
                    // 0.5 and desiredBitmapWidth is 540.
                    float scale = 160.0f / getResources().getDisplayMetrics().densityDpi;
                    float displayWidth = getResources().getDisplayMetrics().widthPixels;
                    float desiredBitmapWidth = displayWidth * scale;
                    final ImageLoadCallback callback = new ImageLoadCallback(this, imageUrl, displayWidth, scale, desiredBitmapWidth, imageCaptionText);
                    // The download runs on TaskDispatcher's background executor, and its result
                    // goes to ImageLoadCallback along with the sizes computed above.
                    new BinaryRequest(imageUrl, 65536, callback).execute(TaskDispatcher.background());
                }
            }
        } else {
            // With no article, all text is hidden but keeps its space, and the empty view shows
            // instead.
            titleView.setVisibility(View.INVISIBLE);
            dateView.setVisibility(View.INVISIBLE);
            bylineView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The buttons live in the action bar and stay null until onActivityCreated finds them, so each
     * is checked. Favourite and share are hidden when there is no article, and the star icon
     * follows article.favorite.
     */
    final void updateFavoriteButton() {
        if (article == null) {
            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.INVISIBLE);
            }

            if (shareButton != null) {
                shareButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.VISIBLE);
                if (article.favorite) {
                    favoriteButton.setImageResource(R.drawable.ic_star_filled);
                } else {
                    favoriteButton.setImageResource(R.drawable.ic_star_unfilled);
                }
            }

            if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view comes from onCreateView, which runs before this callback; the assert only takes
        // effect when assertions are enabled.
        View view = getView();
        assert (view != null);
        if (darkTheme) {
            view.setBackgroundColor(Color.DKGRAY);

            view.findViewById(R.id.contentGroup).setBackgroundColor(getResources().getColor(R.color.LightBlack));

            titleView.setTextColor(Color.WHITE);
            contentView.setTextColor(Color.LTGRAY);

            emptyView.setBackgroundColor(Color.DKGRAY);

            image.setBackgroundColor(getResources().getColor(R.color.LightBlack));
            imageCaption.setTextColor(Color.LTGRAY);

            // The getDrawable overload that takes a theme exists only from API 21, so older
            // releases use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scrollView.a(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_close_light, null));
            } else {
                scrollView.a(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_close_light));
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scrollView.a(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_close, null));
            } else {
                scrollView.a(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_close));
            }
        }

        // -1 is the fallback when the argument is missing, as when the fragment was built without
        // newInstance.
        int articleId = getArguments().getInt("articleId", -1);

        NewsItemStore store = NewsItemStore.getInstance();
        ArticleLoadListener listener = new ArticleLoadListener(this);
        // The fetch runs in the background and reports through ArticleLoadListener, which sets
        // article and refreshes the views. The task name carries the id, for example
        // "NewsItemStore.FetchArticle42" for articleId 42.
        TaskDispatcher.postToBackground(new FetchArticleTask(store, "NewsItemStore.FetchArticle" + articleId, articleId, listener));
        // The viewed mark goes on the store's own processing queue right after the fetch is
        // posted; nothing here waits for either task.
        store.processingQueue.enqueue(new MarkViewedTask(store, "NewsItemStore.MarkArticleRead" + articleId, articleId));

        // All three buttons come from the activity's custom action bar view, so that view must
        // contain these ids. Each listener keeps this fragment so it can reach article and the
        // activity.
        View customNav = getActivity().getActionBar().getCustomView();

        backButton = (ImageButton) customNav.findViewById(R.id.backButton);
        backButton.setOnClickListener(new CloseClickListener(this));

        favoriteButton = (ImageButton) customNav.findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this, articleId));

        shareButton = (ImageButton) customNav.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing preference means the light theme.
        darkTheme = sharedPref.getBoolean("pref_isDarkTheme", false);

        // The host activity must implement AdViewProvider; any other activity makes this cast
        // throw ClassCastException.
        adProvider = (AdViewProvider) activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Brings the star and the button visibility back in line with article.favorite each time
        // the fragment returns to the foreground.
        updateFavoriteButton();
    }
}
