/*
 * Holds the header of a two-page square screen, with tabs titled by TAB_TITLES above a ViewPager2,
 * and restyles it for the page in view. applyMode switches between feed styling for page 0 and
 * dark video styling for page 1. It covers the background, both tabs, the publish button, the
 * pager margin, the search look and the status-bar icons. syncState merges isPaused and isHidden
 * into one visibility flag. When visible it reapplies the current page's mode; otherwise it forces
 * a light status bar. It then finds the video fragment and resumes or pauses its player to match.
 * Callers set pageIndex, isHidden, isPaused and videoFragment, and syncState reads them.
 */
package app.moment;

import android.view.View;
import com.google.android.material.tabs.TabLayout.Tab;

public final class SquareHeaderHolder {
    public final ui.home.DesignPageFragment fragment;
    public final android.view.View root;
    public final androidx.viewpager2.widget.ViewPager2 pager;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final android.view.View searchButton;
    public final android.widget.ImageView searchIcon;
    public final android.widget.TextView searchHint;
    public final android.widget.TextView publishButton;
    /**
     * Cached reference that may be null or detached; syncState falls back to a tag lookup in that
     * case.
     */
    public app.moment.SquareVideoFragment videoFragment;
    /**
     * Read by syncState: 1 selects the video styling, and any other value selects the feed
     * styling.
     */
    public int pageIndex;
    /**
     * The header counts as visible only when both isHidden and isPaused are false.
     */
    public boolean isHidden;
    public boolean isPaused;
    /**
     * Titles in page order: index 0 is the feed, index 1 the short-video page.
     */
    public static final java.lang.String[] TAB_TITLES = {"动态", "短视频"};

    public SquareHeaderHolder(ui.home.DesignPageFragment designPageFragment, android.view.View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        this.fragment = designPageFragment;
        this.root = view;
        this.pager = (androidx.viewpager2.widget.ViewPager2) view.findViewById(com.brinobex.voice.R.id.pager_square);
        this.tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(com.brinobex.voice.R.id.tabs_square);
        this.searchButton = view.findViewById(com.brinobex.voice.R.id.btn_search);
        this.searchIcon = (android.widget.ImageView) view.findViewById(com.brinobex.voice.R.id.iv_search);
        this.searchHint = (android.widget.TextView) view.findViewById(com.brinobex.voice.R.id.tv_search_hint);
        this.publishButton = (android.widget.TextView) view.findViewById(com.brinobex.voice.R.id.btn_publish);
    }

    /** The square page's fragment, which opens the search and publish pages. */
    public final ui.home.DesignPageFragment getOwner() {
        return this.fragment;
    }

    public final void applyMode(int page) {
        // Only page 1 counts as video, so any other value, even an out-of-range one, gets the feed
        // styling.
        boolean isVideo = page == 1;
        int background = isVideo ? com.brinobex.voice.R.drawable.bg_w5_video_page : com.brinobex.voice.R.drawable.bg_plaza_page;
        android.view.View rootView = this.root;
        rootView.setBackgroundResource(background);
        com.google.android.material.tabs.TabLayout tabLayout = this.tabLayout;
        // Tab 0 is styled as selected on the feed and tab 1 on the video page; both get the dark
        // styling only on the video page.
        styleTab(tabLayout.getTabAt(0), !isVideo, isVideo);
        styleTab(tabLayout.getTabAt(1), isVideo, isVideo);
        android.view.View searchView = this.searchButton;
        // The search button is hidden in both modes.
        searchView.setVisibility(View.GONE);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, for the dark video background.
        int publishColor = isVideo ? -1 : android.graphics.Color.parseColor("#191919");
        android.widget.TextView textView = this.publishButton;
        textView.setTextColor(publishColor);
        textView.setContentDescription(isVideo ? "发布短视频" : "发布动态");
        androidx.viewpager2.widget.ViewPager2 viewPager2 = this.pager;
        android.view.ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
        // The top margin changes only when the pager sits in a LinearLayout; otherwise it is left
        // alone.
        android.widget.LinearLayout.LayoutParams params = layoutParams instanceof android.widget.LinearLayout.LayoutParams ? (android.widget.LinearLayout.LayoutParams) layoutParams : null;
        if (params != null) {
            // 8dp is converted to pixels and truncated: a density of 1.33125 gives 10.65, so 10
            // px; the video page uses no gap.
            params.topMargin = isVideo ? 0 : (int) (8 * rootView.getResources().getDisplayMetrics().density);
            viewPager2.setLayoutParams(params);
        }
        // Only feed mode restores the search background, the grey hint and the untinted icon;
        // video mode leaves them as they were.
        if (!isVideo) {
            android.content.res.Resources resources = rootView.getResources();
            searchView.setBackgroundResource(com.brinobex.voice.R.drawable.bg_home_search);
            int parseColor = android.graphics.Color.parseColor("#FF999999");
            this.searchIcon.setImageTintList(null);
            this.searchHint.setTextColor(parseColor);
        }
        // With no attached activity the status bar is left untouched.
        android.app.Activity activity = this.fragment.getActivity();
        if (activity != null) {
            android.view.Window window = activity.getWindow();
            aiagent.TaskCallback taskCallback = new aiagent.TaskCallback(activity.getWindow().getDecorView());
            int sdk = android.os.Build.VERSION.SDK_INT;
            androidx.core.view.WindowInsetsControllerCompat controller;
            if (sdk >= 30) {
                androidx.core.view.WindowInsetsControllerCompat api30Controller = new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView());
                controller = api30Controller;
            } else {
                controller = new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView());
            }
            // Light status-bar appearance (dark icons) is used on the feed page, and light icons
            // on the dark video page.
            controller.setAppearanceLightStatusBars(!isVideo);
        }
    }

    /**
     * Returns quietly if the tab, its custom view or its label is missing; the underline is
     * optional.
     */
    public final void styleTab(Tab tab, boolean selected, boolean dark) {
        android.widget.TextView label;
        if (tab == null) {
            return;
        }
        android.view.View view = tab.getCustomView();
        if (view == null || (label = (android.widget.TextView) view.findViewById(com.brinobex.voice.R.id.tv_tab_label)) == null) {
            return;
        }
        android.view.View underline = view.findViewById(com.brinobex.voice.R.id.iv_tab_underline);
        android.content.res.Resources resources = this.root.getResources();
        // Selected on dark gets the white colour resource, and selected on light gets the primary
        // text colour. Unselected on dark gets #99FFFFFF, white at alpha 0x99 = 153/255, about
        // 60%; unselected on light gets #191919.
        label.setTextColor((selected && dark) ? resources.getColor(com.brinobex.voice.R.color.voice_white, null) : selected ? resources.getColor(com.brinobex.voice.R.color.voice_text_primary, null) : dark ? android.graphics.Color.parseColor("#99FFFFFF") : android.graphics.Color.parseColor("#191919"));
        // setTextSize(float) uses sp: 20 when selected, 15 when unselected on dark, 16 when
        // unselected on light.
        label.setTextSize(selected ? 20.0f : dark ? 15.0f : 16.0f);
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
        label.setTypeface(android.graphics.Typeface.create(label.getTypeface(), selected ? 1 : 0));
        if (underline != null) {
            // INVISIBLE rather than GONE keeps the underline's space, so the tab does not shift
            // when selection changes.
            underline.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void syncState() {
        // The header is visible only when it is neither paused nor hidden.
        boolean visible = !this.isPaused && !this.isHidden;
        ui.home.DesignPageFragment designPageFragment = this.fragment;
        if (visible) {
            applyMode(this.pageIndex);
        } else {
            // While not visible, the status bar is set to light appearance whatever page is
            // selected.
            android.app.Activity activity = designPageFragment.getActivity();
            if (activity != null) {
                android.view.Window window = activity.getWindow();
                aiagent.TaskCallback taskCallback = new aiagent.TaskCallback(activity.getWindow().getDecorView());
                int sdk = android.os.Build.VERSION.SDK_INT;
                androidx.core.view.WindowInsetsControllerCompat controller;
                if (sdk >= 30) {
                    androidx.core.view.WindowInsetsControllerCompat api30Controller = new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView());
                    controller = api30Controller;
                } else {
                    controller = new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView());
                }
                controller.setAppearanceLightStatusBars(true);
            }
        }
        app.moment.SquareVideoFragment squareVideoFragment = this.videoFragment;
        if (squareVideoFragment == null || !squareVideoFragment.isAdded()) {
            // ViewPager2 tags its second page fragment as "f1"
            androidx.fragment.app.Fragment found = designPageFragment.getChildFragmentManager().findFragmentByTag("f1");
            // Gives null if no fragment has that tag or it is of another type, and then playback
            // state is left unchanged.
            squareVideoFragment = found instanceof app.moment.SquareVideoFragment ? (app.moment.SquareVideoFragment) found : null;
        }
        if (squareVideoFragment != null) {
            // autoRefresh follows the visibility flag.
            squareVideoFragment.autoRefresh = visible;
            app.lantaren.video.ShortVideoController helper = squareVideoFragment.getHelper();
            if (helper != null) {
                helper.visible = visible;
                if (visible) {
                    // When visible, playback resumes and the method returns, skipping the pause
                    // steps below.
                    helper.resumePlayback();
                    return;
                }
                // When hidden, updatePlayback runs first and then the player at currentPosition is
                // paused; a negative position means there is none to pause.
                helper.updatePlayback();
                int position = helper.currentPosition;
                if (position >= 0) {
                    app.lantaren.video.ShortVideoAdapter shortVideoAdapter = helper.adapter;
                    com.tencent.rtmp.TXVodPlayer player = shortVideoAdapter.getPlayer(position);
                    if (player != null) {
                        player.pause();
                    }
                    // Marks the loading indicator visible at the paused position.
                    shortVideoAdapter.setLoadingVisible(position, true);
                }
            }
        }
    }
}
