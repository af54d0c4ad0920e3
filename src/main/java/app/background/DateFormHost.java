/*
 * Builds the pay web window entirely in code as a vertical stack of three parts. On top is a 48dp
 * title bar with back at the start, the title in the centre and refresh at the end. Under it is a
 * thin horizontal progress line, and the WebView fills the rest of the height. The constructor
 * creates this window's ActivityHolder and installs it as the default callbacks, so back first
 * walks the page history before finishing the activity. The getters give the chrome client and
 * click dispatchers access to the web view, the title and the refresh view.
 */
package app.background;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pay web window: a title bar (back, the page's title, refresh), a progress line and the
 * page. Its chrome client is MelreVanChromeClient mode 0 (progress, title, the page's result
 * prompt), its bar buttons go through ClickDispatcher action 0 to [callbacks], and a page's
 * bridge callbacks come back through EditSession kind 0 as JavaScript ([loadUrl]).
 */
public final class DateFormHost extends LinearLayout {
    /** The main-thread handler the bar buttons re-enable themselves on. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the progress line shows while a page loads. */
    public static final class Config {
        public boolean showProgress = true;
    }

    public final Config config = new Config();
    public final ActivityHolder holder;
    /**
     * Not final: it starts as holder, set in the constructor, and other code may replace it.
     */
    public DefaultCallbacks callbacks;
    public final View backButton;
    public final TextView title;
    public final View refreshIcon;
    public final ProgressBar progressBar;
    public final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public DateFormHost(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The other sizes derive from the bar height: at density 3.0 the bar is 144px, the side
        // padding of back and refresh is a third (48px), and the progress line is a twelfth
        // (12px).
        int barHeight = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout bar = new FrameLayout(activity);
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setGravity(Gravity.CENTER);
        back.setPadding(barHeight / 3, 0, barHeight / 3, 0);
        bar.addView(back, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView refresh = new TextView(activity);
        refresh.setText("刷新");
        refresh.setGravity(Gravity.CENTER);
        refresh.setPadding(barHeight / 3, 0, barHeight / 3, 0);
        bar.addView(refresh, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        // The horizontal style draws a line rather than a spinner. A max of 100 matches the 0–100
        // progress that WebView reports to a chrome client.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight / 12));
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the page all the height left after the bar and the progress
        // line.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        backButton = back;
        refreshIcon = refresh;
        // This is created after webView is assigned, because handleBack reads it through
        // getWebView.
        holder = new ActivityHolder(activity, this);
        callbacks = holder;
        back.setOnClickListener(new ClickDispatcher(0, this));
        refresh.setOnClickListener(new ClickDispatcher(0, this));
        webView.setWebChromeClient(new MelreVanChromeClient(this, 0));
    }

    public WebView getWebView() {
        return webView;
    }

    public View getRefreshButton() {
        return refreshIcon;
    }

    public TextView getTitle() {
        return title;
    }

    public String getUrl() {
        String url = webView.getUrl();
        // WebView.getUrl returns null before any page has loaded, so callers get an empty string
        // instead.
        return url != null ? url : "";
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
