/*
 * Runs one of five context-bound jobs chosen by mode. Mode 0 logs the user out of the app
 * container and TUI, then restarts at the splash screen. Mode 1 moves the first beauty panel view
 * offered by the TEBeautyExtension into the held container. Mode 2 syncs app locales, and mode 3
 * hands a mode 4 task to a one-thread executor. Mode 4, or any other value, writes the app's
 * profile through androidx ProfileInstaller.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.beauty.BeautyHolder;
import androidx.appcompat.app.LocalesSync;
import androidx.profileinstaller.ProfileInstaller;
import app.beauty.LoginStep;
import app.util4.CommonUtils;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.ui.splash.SplashActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class DelayedUiTask implements Runnable {
    /**
     * Values 0 to 3 select a branch; every other value, including the 4 queued by mode 3, writes
     * the profile.
     */
    public final int mode;
    public final Context context;

    public DelayedUiTask(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Context context = this.context;
                // Fails fast with a NullPointerException if the task was built with a null
                // context.
                Intrinsics.checkNotNullParameter(context, "$context");
                VoiceApplication voiceApp = null;
                if (context instanceof VoiceApplication) {
                    voiceApp = (VoiceApplication) context;
                }
                if (voiceApp != null) {
                    // The container is logged out only when the context is the VoiceApplication;
                    // the TUI logout below runs either way.
                    voiceApp.getContainer().logout();
                }
                TUILogin.logout(new CommonUtils(1));
                Intent intent = new Intent(context, SplashActivity.class);
                // The splash activity is started right after logout returns, not from the logout
                // callback, using the flags combined into one int.
                intent.addFlags(268468224);
                context.startActivity(intent);
                return;
            }
            case 1: {
                Pair[] arr = new Pair[2];
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                arr[0] = new Pair("context", context);
                // The extension receives the context and LoginStep.lastParam as its parameter map.
                arr[1] = new Pair("lastParamList", LoginStep.lastParam);
                List<TUIExtensionInfo> list = TUICore.getExtensionList("TEBeautyExtension", MapsKt.mapOf(arr));
                Intrinsics.checkNotNullExpressionValue(list, "getExtensionList(...)");
                Iterator iterator = ((Iterable) list).iterator();
                ViewGroup v;
                View v2;
                // Take the first extension that provides a beauty panel view
                do {
                    boolean bl = iterator.hasNext();
                    v = null;
                    if (!bl) {
                        v2 = null;
                        break;
                    }
                    // Entries whose data lacks a beautyPanel, or holds a value that is not a View,
                    // are skipped; an empty list leaves v2 null, so nothing is moved.
                    Object panel = ((TUIExtensionInfo) iterator.next()).getData().get("beautyPanel");
                    if (panel instanceof View) {
                        v2 = (View) panel;
                    } else {
                        v2 = null;
                    }
                } while (v2 == null);
                if (v2 != null) {
                    // The holder is reached through a reference, so an absent or cleared reference
                    // drops the panel without error.
                    Reference holderRef = LoginStep.holderRef;
                    if (holderRef != null) {
                        BeautyHolder holder = (BeautyHolder) holderRef.get();
                        if (holder != null) {
                            ViewGroup viewGroup = holder.container;
                            // Clearing the container first leaves exactly one panel in it after
                            // the add below.
                            viewGroup.removeAllViews();
                            ViewParent parent = v2.getParent();
                            if (parent instanceof ViewGroup) {
                                v = (ViewGroup) parent;
                            }
                            if (v != null) {
                                // A View can have only one parent, and adding it while it is still
                                // attached elsewhere throws IllegalStateException, so it is
                                // detached from its old parent first.
                                v.removeView(v2);
                            }
                            viewGroup.addView(v2);
                        }
                    }
                }
                return;
            }
            case 2: {
                // appcompat's own sync of the stored app locales to the platform locale service
                // (API 33 and above, once, while the metadata holder service is not enabled).
                LocalesSync.syncToFramework(this.context);
                return;
            }
            case 3: {
                // Core size 0, at most one thread and an unbounded queue: a thread is created only
                // while work is queued, and the profile write runs off the caller's thread.
                ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executorService.execute(new DelayedUiTask(this.context, 4));
                return;
            }
            default: {
                ProfileInstaller.writeProfile(this.context);
                return;
            }
        }
    }
}
