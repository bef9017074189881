/*
 * Shows the news list for the activity's current category. onCreate reads the dark-theme
 * preference, onCreateView builds the pull-to-refresh list and its listeners, and
 * onActivityCreated wires up the adapters, loader, typefaces and action bar. The loader reads
 * cached rows from the local store, and its first result calls loadNews, which fetches the remote
 * feed. The result of that fetch goes to a NewsLoadCallback held in currentLoadCallback, so a
 * second request for the same category while one is pending starts nothing. onStop drops that
 * callback and flushes the HTTP disk cache.
 */
package com.inmobi.tmi.ui;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.core.Preconditions;
import io.bridalix.ltbot.http.XmlRequest;
import io.bridalix.ltbot.store.StoreCursorLoader;
import io.bridalix.ltbot.task.TaskDispatcher;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshListView;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.l;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The news list fragment.
 */
public class NewsListFragment extends ListFragment implements LoaderManager.LoaderCallbacks
{
    static final Logger log = new Logger();
    /**
     * One shared pool at minimum priority for thumbnail work, created once for all instances.
     */
    static final TaskDispatcher thumbnailQueue = TaskDispatcher.newPool("ThumbnailQueue", TaskDispatcher.PRIORITY_MIN);
    /**
     * These formatters are static and shared by every fragment, and SimpleDateFormat keeps mutable
     * state, so they must be used from one thread.
     */
    static SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE", Locale.US);
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy", Locale.US);

    /**
     * Set right after the loader starts; the next onLoadFinished consumes it to start exactly one
     * network fetch.
     */
    boolean initialLoadPending;
    /**
     * The callback of the pending fetch, or null when none is pending. loadNews compares its
     * categoryId with the current category, and NewsLoadCallback clears the field when it
     * finishes.
     */
    NewsLoadCallback currentLoadCallback;
    AdProvider adProvider;
    CursorAdapter cursorAdapter;
    /**
     * Both caches are created at field initialisation, so they exist before any lifecycle method
     * runs; each keeps a reference to this fragment.
     */
    LruCache spannableCache = new SpannableCache(this);
    LruCache bitmapCache = new BitmapCache(this);
    Typeface condensedTypeface, lightTypeface;
    Typeface lightItalicTypeface;
    ProgressBar progressBar;
    Bitmap errorThumbnail;
    /**
     * Colors and the error thumbnail are resolved in onActivityCreated.
     */
    int thumbnailBackgroundColor;
    int unreadBackgroundColor;
    int readBackgroundColor;
    /**
     * Read in onCreate, before onCreateView and onActivityCreated consult it.
     */
    boolean darkTheme;

    private TextView titleView;
    private AdapterWrapper listAdapter;

    public static NewsListFragment newInstance()
    {
        Bundle arguments = new Bundle();

        NewsListFragment instance = new NewsListFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * If a fetch for the same category is already pending, a request with showErrors true only
     * upgrades that fetch to report errors, and false never downgrades it. Otherwise a new fetch
     * starts.
     */
    final void loadNews(boolean showErrors)
    {
        if (currentLoadCallback != null && currentLoadCallback.categoryId == getCategory())
        {
            if (showErrors)
                currentLoadCallback.showErrors = true;
        }
        else
        {
            // The new callback replaces any older one, so a late result for the old category finds
            // it is no longer current and leaves the progress bar and refresh view alone.
            currentLoadCallback = new NewsLoadCallback(this, showErrors, getCategory());

            // Fetch the category's feed, or report an empty result when the category has no feed URL
            NewsItemStore store = NewsItemStore.getInstance();
            int categoryId = getCategory();
            NewsLoadCallback callback = currentLoadCallback;
            NewsItemStore.logger.logThrowable(null, null);
            Preconditions.requireNonNull(callback);
            // When getFeedUrl returns null, a task is posted to the main thread for the callback
            // and no request is made; otherwise the XML feed is fetched on a background dispatcher
            // and parsed for this category.
            String feedUrl = NewsItemStore.getFeedUrl(categoryId);
            if (feedUrl == null)
                TaskDispatcher.postToMain(new NotifyListenerTask(store, "NewsItemStore.EmptyResultSuccess", callback));
            else
                new XmlRequest(feedUrl, new FeedParseListener(store, categoryId, callback)).execute(TaskDispatcher.background());

            // Ads reload with each new fetch. The spinner appears only when the list is empty, so
            // refreshing over cached rows keeps them visible.
            adProvider.reloadAds();
            if (cursorAdapter.getCount() == 0)
                progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 when the fragment is detached, so late callers still get an id instead of failing
     * on a null activity.
     */
    private int getCategory()
    {
        MainActivity activity = (MainActivity)getActivity();
        return activity != null ? activity.currentCategory : 0;
    }

    /**
     * Maps the current category id to its string resource and shows it in the action bar. An id
     * with no case sets null, which leaves the title empty.
     */
    final void updateTitle()
    {
        String title;
        switch (getCategory())
        {
            case NewsCategories.HEADLINES_ID:
                title = getString(R.string.category_headlines);
                break;

            case NewsCategories.MALAYSIA_ID:
                title = getString(R.string.category_malaysia);
                break;

            case NewsCategories.BUSINESS_ID:
                title = getString(R.string.category_business);
                break;

            case NewsCategories.WORLD_ID:
                title = getString(R.string.category_world);
                break;

            case NewsCategories.SHOWBIZ_ID:
                title = getString(R.string.category_showbiz);
                break;

            case NewsCategories.SPORTS_ID:
                title = getString(R.string.category_sports);
                break;

            case NewsCategories.FEATURES_ID:
                title = getString(R.string.category_features);
                break;

            case NewsCategories.OPINION_ID:
                title = getString(R.string.category_opinion);
                break;

            case NewsCategories.BAHASA_ID:
                title = getString(R.string.category_bahasa);
                break;

            case NewsCategories.FOOD_ID:
                title = getString(R.string.category_food);
                break;

            case NewsCategories.BOOKS_ID:
                title = getString(R.string.category_books);
                break;

            case NewsCategories.TECHNOLOGY_ID:
                title = getString(R.string.category_tech);
                break;

            case NewsCategories.DRIVE_ID:
                title = getString(R.string.category_drive);
                break;

            case NewsCategories.TRAVEL_ID:
                title = getString(R.string.category_travel);
                break;

            case NewsCategories.SIDE_VIEWS_ID:
                title = getString(R.string.category_side_views);
                break;

            case NewsCategories.RENCANA_ID:
                title = getString(R.string.category_rencana);
                break;

            case MainActivity.FAVORITES_ID:
                title = getString(R.string.category_favorites);
                break;

            default:
                title = null;
        }
        titleView.setText(title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ViewGroup rootView = (ViewGroup)getView();
        assert rootView != null;
        PullToRefreshListView view = (PullToRefreshListView)rootView.findViewById(R.id.pullToRefreshListView);
        // Only the top loading drawable is themed here, because the bottom one is cleared in
        // onCreateView. Lollipop and later use the overload that takes a theme (null here); older
        // releases use the single-argument call.
        if (darkTheme)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                view.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_refresh_light, null));
            else
                view.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_refresh_light));
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                view.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_refresh, null));
            else
                view.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.ic_refresh));
        }

        thumbnailBackgroundColor = getResources().getColor(R.color.ThumbnailDefaultBackgroundColor);
        errorThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_thumbnail_error_download);
        unreadBackgroundColor = getResources().getColor(R.color.UnreadBackgroundColor);
        // The dark theme uses a fixed dark grey for read rows, the same value onCreateView gives
        // the list background.
        readBackgroundColor = darkTheme ? 0xFF444444 : getResources().getColor(R.color.ReadBackgroundColor);

        // AdAdapter asks adProvider for every ad slot, so an activity that does not implement
        // AdProvider fails here, at setup.
        if (!(getActivity() instanceof AdProvider))
            throw new IllegalStateException("Hosting activity must implement AdProvider interface");
        adProvider = (AdProvider)getActivity();

        TmiApplication tmiApplication = (TmiApplication)TmiApplication.getInstance();
        condensedTypeface = tmiApplication.getTypeface("Roboto-Condensed.ttf");
        lightTypeface = tmiApplication.getTypeface("Roboto-Light.ttf");
        lightItalicTypeface = tmiApplication.getTypeface("Roboto-LightItalic.ttf");

        // The cursor adapter is kept separately so the loader can swap cursors into it, while
        // AdAdapter wraps it for display.
        cursorAdapter = new NewsListAdapter(this, getActivity());
        setListAdapter(listAdapter = new AdAdapter(this, cursorAdapter));
        // Loader 0 is created by onCreateLoader, and its results arrive in onLoadFinished, where
        // initialLoadPending starts the first network fetch.
        getLoaderManager().initLoader(0, null, this);
        initialLoadPending = true;

        // Precondition: the action bar has a custom view that contains menuButton and
        // titleTextView.
        View customActionBarView = getActivity().getActionBar().getCustomView();
        ImageButton menuButton = (ImageButton)customActionBarView.findViewById(R.id.menuButton);
        menuButton.setOnClickListener(new MenuClickListener(this));

        titleView = (TextView)customActionBarView.findViewById(R.id.titleTextView);
        titleView.setOnClickListener(new TitleClickListener(this));
        updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        darkTheme = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("pref_isDarkTheme", false);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle)
    {
        Logger.logThrowable(null, null);
        String[] projection = new String[] {"news_items._id", "title", "excerpt", "thumbnail_url", "updated", "viewed", "favorited", "link"};
        NewsItemStore store = NewsItemStore.getInstance();
        Activity activity = getActivity();
        int categoryId = getCategory();

        // Favorites come from news_items alone, filtered by favorited = 1 and sorted newest first.
        if (categoryId == MainActivity.FAVORITES_ID)
        {
            return new StoreCursorLoader("NewsItemsStore",
                                         activity,
                                         store.dbHelper,
                                         "news_items",
                                         projection,
                                         "favorited = ?",
                                         new String[] {"1"},
                                         "updated DESC");
        }

        /**
         * Since the projection can be from either news_items table or news_item_categories, we'll need to be explicit
         * about which table the columns come from
         */
        String sql = "SELECT " + TextUtils.join(",", projection) +
                     " FROM news_items INNER JOIN news_item_categories ON news_items._id = news_item_categories.news_item_id" +
                     " WHERE news_item_categories.category_id = ? ORDER BY news_items.updated DESC";
        // The category id is bound as the only ? parameter. For example, category 3 returns the
        // rows whose news_item_categories.category_id is 3, newest updated first.
        return new StoreCursorLoader("NewsItemsStore",
                                     activity,
                                     store.dbHelper,
                                     sql,
                                     new String[] {String.valueOf(categoryId)});
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView;
        PullToRefreshListView pullToRefreshListView;
        ListView listView;

        rootView = (ViewGroup)layoutInflater.inflate(R.layout.fragment_main, container, false);
        pullToRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.pullToRefreshListView);
        if (darkTheme)
            pullToRefreshListView.setBackgroundColor(0xFF444444);

        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);

        log.logFields("container", container, "savedInstanceState", savedInstanceState);

        listView = pullToRefreshListView.getRefreshableView();
        // A higher friction value makes flings on the list slow down faster.
        listView.setFriction(0.03F);

        pullToRefreshListView.setTopReleaseThresholdAdjustment(80);
        pullToRefreshListView.setBottomReleaseThresholdAdjustment(800);
        pullToRefreshListView.setMode(l.BOTH);

        /**
         * Load our custom edge effects
         */
        try
        {
            // Uses the same reflective swap as the about screen, but on AbsListView's private
            // fields. Both replacements draw nothing, and if reflection fails the exception is
            // printed and the stock glow stays.
            Field field = AbsListView.class.getDeclaredField("mEdgeGlowTop");
            field.setAccessible(true);
            field.set(listView, new NewsListTopEdgeEffect(this, getActivity()));

            field = AbsListView.class.getDeclaredField("mEdgeGlowBottom");
            field.setAccessible(true);
            field.set(listView, new NewsListBottomEdgeEffect(this, getActivity()));
        }
        catch (NoSuchFieldException ex) { ex.printStackTrace(); }
        catch (IllegalArgumentException ex) { ex.printStackTrace(); }
        catch (IllegalAccessException ex) { ex.printStackTrace(); }

        pullToRefreshListView.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

        // Only the bottom end loses its labels and drawable; the top keeps its labels and gets a
        // themed drawable in onActivityCreated.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(null);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(null);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(null);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);

        // The refresh, pull and scroll listeners each keep this fragment; the refresh listener's
        // b() is what calls loadNews(true).
        pullToRefreshListView.setOnRefreshListener(new RefreshListener(this));
        pullToRefreshListView.setOnPullEventListener(new PullEventListener(this));
        pullToRefreshListView.setOnScrollListener(new ScrollListener(this));

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        // Views without the holder tag, such as the Space fillers from AdAdapter, are ignored; a
        // tagged row opens the article for its newsItemId.
        ItemViewHolder vh = (ItemViewHolder)v.getTag(R.id.MainFragmentViewHolder);

        if (vh != null)
        {
            Context activity = getActivity();
            Intent articleIntent = ArticleActivity.newIntent(activity, vh.newsItemId);
            startActivity(articleIntent);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object o)
    {
        Cursor cursor = (Cursor)o;
        Logger.logThrowable(null, null);
        cursorAdapter.swapCursor(cursor);

        // The spinner hides only when rows exist; with an empty result it stays until
        // NewsLoadCallback finishes the fetch.
        if (cursor.getCount() > 0)
            progressBar.setVisibility(View.GONE);

        // The first delivery starts one fetch with showErrors false, so a failure shows a toast
        // only if the list is still empty.
        if (initialLoadPending)
        {
            loadNews(false);
            initialLoadPending = false;
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        Logger.logThrowable(null, null);
        // Empties the adapter when the loader resets, so the adapter no longer holds that cursor.
        cursorAdapter.swapCursor(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // getView() is non-null between onCreateView and onDestroyView, and onResume falls within
        // that span.
        PullToRefreshListView view = (PullToRefreshListView)getView().findViewById(R.id.pullToRefreshListView);
        if (view != null && view.h())
            view.i();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // With the callback gone, a fetch that finishes after onStop skips its finishLoad work,
        // and the next loadNews starts a new fetch even for the same category.
        currentLoadCallback = null;
        // getInstalled can return null when no HTTP cache is installed. Otherwise the disk cache
        // is flushed so pending writes reach storage while the app is stopped, and an IOException
        // only skips the flush.
        com.cache.http.HttpCache cache = com.cache.http.HttpCache.getInstalled();
        if (cache != null)
        {
            try { cache.delegate.diskCache.flush(); }
            catch (IOException ex) { /* ignored */ }
        }
    }
}
