/*
 * Checks, under Robolectric, that a WhitelistWebViewClient leaves the treasure page not ready,
 * with its status view visible, after the page's main frame gets HTTP 503 and then commits. The
 * test calls the client's callbacks in the order a WebView would: page started, HTTP error for the
 * main frame, then commit visible. A stub server is started once for the class.
 */
package app.game.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinobex.voice.testing.ServerAndPageWaitsKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The treasure page's client, as the page's WebView calls it. */
@RunWith(RobolectricTestRunner.class)
public class WhitelistWebViewClientTest {

    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = ServerAndPageWaitsKt.startAppStubServer(true);
    }

    @AfterClass
    public static void stop() {
        ServerAndPageWaitsKt.stopAppStubServer(server);
    }

    @Test
    public void aPageAnsweredWithAnHttpErrorIsNotReadyOnceItCommits() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://api.voiceapp.example/treasure/";
        // The checker's base is the page's own origin, so the URL under test falls under it and
        // the HTTP error is the one thing that differs.
        UrlWhitelistChecker checker = new UrlWhitelistChecker("https://api.voiceapp.example");
        TreasureWebView state = new TreasureWebView(app, CoroutineScopeKt.MainScope(), false, () -> Unit.INSTANCE);
        TextView status = new TextView(app);
        WhitelistWebViewClient client = new WhitelistWebViewClient(checker, state, status);
        WebView page = new WebView(app);
        // The request reports a main-frame GET of the page URL with no redirect, gesture or
        // headers, like the page's own load.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The server answers the page with 503, and its error page commits.
        client.onPageStarted(page, url, null);
        // The 503 response has no body; only its status and the main-frame request matter here.
        client.onReceivedHttpError(page, request, new WebResourceResponse("text/html", "UTF-8", 503, "Service Unavailable", Collections.emptyMap(), null));
        client.onPageCommitVisible(page, url);
        // The commit callback arrived, yet the page must stay not ready and the status view must
        // stay shown.
        assertFalse(state.pageReady);
        assertEquals(View.VISIBLE, status.getVisibility());
    }
}
