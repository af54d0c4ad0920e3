/*
 * Runs one of two jobs, picked by kind: advancing a banner ViewPager2 on a timer, or fetching a
 * URL's body into memory and handing it on. In pager mode it checks that auto-scroll is still
 * wanted and that the next banner's image URL is in ImageLoaderHelper.pendingUrls. It then moves
 * one page and posts itself again on the shared Handler, so the cycle lasts only as long as each
 * run reposts. In download mode it reads the HTTP response in chunks until the shared BooleanRef
 * is set. It passes the bytes to a StreamConsumer, or any Exception to a PermissionResultLambda.
 */
package app.home;

import android.net.http.HttpResponseCache;
import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import app.login.StreamConsumer;
import app.permission.PermissionResultLambda;
import app.report.ReportUtils;
import com.brinobex.voice.core.network.BannerDto;
import com.opensource.svgaplayer.SVGAParser;
import ui.home.DesignPageFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class BannerAutoScroller implements Runnable {
    // 0: advance the banner pager, 1: download a URL into memory
    public final int kind;
    /**
     * Shared switch. Kind 0 needs it true for scrolling to go on. For kind 1, setting it true ends
     * the read loop and skips the consumer.
     */
    public final BooleanRef flag;
    /**
     * The DesignPageFragment for kind 0 and the SVGAParser for kind 1.
     */
    public final Object owner;
    /**
     * An ObjectRef holding the banner List for kind 0, or the StreamConsumer for kind 1.
     */
    public final Object payload;
    /**
     * The ViewPager2 for kind 0 or the URL for kind 1.
     */
    public final Object target;
    /**
     * The Handler that reposts this runnable for kind 0, or the error callback for kind 1.
     */
    public final Object callback;

    public BannerAutoScroller(BooleanRef booleanRef, DesignPageFragment designPageFragment, ViewPager2 viewPager2, ObjectRef objectRef, Handler handler) {
        this.kind = 0;
        this.flag = booleanRef;
        this.owner = designPageFragment;
        this.target = viewPager2;
        this.payload = objectRef;
        this.callback = handler;
    }

    /**
     * Download mode. run blocks on network I/O, so it must not run on the Android main thread.
     */
    public BannerAutoScroller(SVGAParser responseCacheHolder, URL url, BooleanRef booleanRef, StreamConsumer streamConsumer, PermissionResultLambda permissionResultLambda) {
        this.kind = 1;
        this.owner = responseCacheHolder;
        this.target = url;
        this.flag = booleanRef;
        this.payload = streamConsumer;
        this.callback = permissionResultLambda;
    }

    @Override
    public final void run() {
        Object serializable = this.payload;
        Object targetObject = this.target;
        Object ownerObject = this.owner;
        BooleanRef booleanRef = this.flag;
        Object callbackObject = this.callback;
        switch (this.kind) {
            case 0:
                // If any check here fails, run returns without reposting. Auto-scroll then stays
                // stopped until something posts this runnable again, as
                // BannerPageCallback.onPageSelected does.
                if (booleanRef.element && !((DesignPageFragment) ownerObject).isHidden()) {
                    ViewPager2 viewPager2 = (ViewPager2) targetObject;
                    if (viewPager2.isAttachedToWindow()) {
                        ObjectRef objectRef = (ObjectRef) serializable;
                        if (((List) objectRef.element).size() > 1) {
                            // Wraps around: with 3 banners and current item 2, next is (2 + 1) % 3
                            // = 0.
                            int next = (viewPager2.getCurrentItem() + 1) % ((List) objectRef.element).size();
                            ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.INSTANCE;
                            String rawUrl = ((BannerDto) ((List) objectRef.element).get(next)).getImageUrl();
                            Intrinsics.checkNotNullParameter(rawUrl, "raw");
                            // Wait until the next banner image has been loaded before scrolling to it
                            if (!ImageLoaderHelper.pendingUrls.contains(ImageLoaderHelper.unwrapRawUrl(rawUrl))) {
                                ((Handler) callbackObject).postDelayed(this, 500L);
                                break;
                            } else {
                                // Every step scrolls smoothly except the wrap to page 0, which
                                // jumps straight back; the next check is posted 4 s later. If the
                                // URL is not found, the check instead repeats every 500 ms without
                                // moving.
                                viewPager2.setCurrentItem(next, next != 0);
                                ((Handler) callbackObject).postDelayed(this, 4000L);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                try {
                    if (HttpResponseCache.getInstalled() == null) {
                        ((SVGAParser) ownerObject).getClass();
                    }
                    // A connection that is not an HttpURLConnection ends the run without calling
                    // either the consumer or the error callback.
                    URLConnection connection = ((URL) targetObject).openConnection();
                    HttpURLConnection httpURLConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    if (httpURLConnection == null) {
                        return;
                    }
                    // The 20 s limit covers connecting only. No read timeout is set, and the flag
                    // is checked only between reads.
                    httpURLConnection.setConnectTimeout(20000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("Connection", "close");
                    httpURLConnection.connect();
                    InputStream inputStream = httpURLConnection.getInputStream();
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        try {
                            // Reads at most 4096 bytes per pass, and the whole body is held in
                            // memory before the consumer sees it.
                            byte[] buffer = new byte[4096];
                            // The flag marks the download as cancelled
                            while (!booleanRef.element) {
                                int read = inputStream.read(buffer, 0, 4096);
                                if (read == -1) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            // Re-checks the flag after the loop, so a cancel that arrives after
                            // the last read still keeps the consumer from being called.
                            if (!booleanRef.element) {
                                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                                try {
                                    ((StreamConsumer) serializable).invoke(byteArrayInputStream);
                                } catch (Throwable th) {
                                    ReportUtils.closeFinally(byteArrayInputStream, th);
                                    throw th;
                                }
                                ReportUtils.closeFinally(byteArrayInputStream, null);
                            }
                        } catch (Throwable th) {
                            // Each stream goes to ReportUtils.closeFinally, innermost first: with
                            // the pending Throwable before it is rethrown, or with null on
                            // success.
                            ReportUtils.closeFinally(byteArrayOutputStream, th);
                            throw th;
                        }
                        ReportUtils.closeFinally(byteArrayOutputStream, null);
                    } catch (Throwable th) {
                        ReportUtils.closeFinally(inputStream, th);
                        throw th;
                    }
                    ReportUtils.closeFinally(inputStream, null);
                } catch (Exception e) {
                    // Only Exception subclasses reach the error callback after the stack trace is
                    // printed; an Error thrown inside propagates out of run.
                    String message = "error: " + e.getMessage();
                    Intrinsics.checkParameterIsNotNull(message, "msg");
                    e.printStackTrace();
                    ((PermissionResultLambda) callbackObject).invoke(e);
                }
                return;
        }
    }
}
