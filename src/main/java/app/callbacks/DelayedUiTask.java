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
import app.beauty.BeautyState;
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
     * mode selects the branch in run(). Mode 3 queues mode 4 on a background thread.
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
                Intrinsics.checkNotNullParameter(context, "$context");
                VoiceApplication voiceApp = null;
                if (context instanceof VoiceApplication) {
                    voiceApp = (VoiceApplication) context;
                }
                if (voiceApp != null) {
                    // The app session is cleared before TUILogin.logout is called. After that the
                    // splash screen is opened with the context given here.
                    voiceApp.getContainer().logout();
                }
                TUILogin.logout(new CommonUtils(1));
                Intent intent = new Intent(context, SplashActivity.class);
                intent.addFlags(268468224);
                context.startActivity(intent);
                return;
            }
            case 1: {
                Pair[] arr = new Pair[2];
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                arr[0] = new Pair("context", context);
                arr[1] = new Pair("lastParamList", BeautyState.lastParamList);
                // The extension is queried with the context and the last beauty parameters, so the
                // panel can be rebuilt with them.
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
                    Object panel = ((TUIExtensionInfo) iterator.next()).getData().get("beautyPanel");
                    if (panel instanceof View) {
                        v2 = (View) panel;
                    } else {
                        v2 = null;
                    }
                } while (v2 == null);
                // When no extension offers a View under "beautyPanel", nothing changes.
                if (v2 != null) {
                    Reference holderRef = BeautyState.holderRef;
                    if (holderRef != null) {
                        // The holder is held through a reference and may already be cleared. In
                        // that case the panel is not attached.
                        BeautyHolder holder = (BeautyHolder) holderRef.get();
                        if (holder != null) {
                            ViewGroup viewGroup = holder.container;
                            viewGroup.removeAllViews();
                            ViewParent parent = v2.getParent();
                            if (parent instanceof ViewGroup) {
                                v = (ViewGroup) parent;
                            }
                            // A View can have only one parent, so it is removed from its old
                            // parent before addView.
                            if (v != null) {
                                v.removeView(v2);
                            }
                            viewGroup.addView(v2);
                        }
                    }
                }
                return;
            }
            case 2: {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    Context context = this.context;
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // This runs only on API level 33 and above, and only while this component is
                    // not in state 1. Enabling the component at the end stops it from running
                    // again.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        U0.g requestedLocales;
                        resolved: {
                            if (sdkInt >= 33) {
                                E0.f_2 delegates = u0.n_2.g_2;
                                E0.a_2 it = new E0.a_2(delegates);
                                // Use the locale service of the first live delegate that has a context
                                while (true) {
                                    Object systemService;
                                    if (it.hasNext()) {
                                        u0.n_2 helper = (u0.n_2) ((WeakReference) it.next()).get();
                                        if (helper == null) {
                                            continue;
                                        }
                                        Context ctx = ((u0.x_2) helper).k;
                                        if (ctx == null) {
                                            continue;
                                        }
                                        systemService = ctx.getSystemService("locale");
                                    } else {
                                        systemService = null;
                                    }
                                    if (systemService != null) {
                                        LocaleList androidLocales = u0.l_2.a(systemService);
                                        requestedLocales = new U0.g(new U0.h_2(androidLocales));
                                        break resolved;
                                    }
                                    break;
                                }
                                requestedLocales = U0.g.b;
                            } else {
                                requestedLocales = u0.n_2.c;
                                if (requestedLocales == null) {
                                    requestedLocales = U0.g.b;
                                }
                            }
                        }
                        // The languages from N0.l_2.e are written to the platform locale service
                        // only when the locale list read above is empty.
                        if (requestedLocales.a.a.isEmpty()) {
                            String languages = N0.l_2.e(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                u0.l_2.b(systemService, u0.k_2.a(languages));
                            }
                        }
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This is set on every API level, even when the block above did not run.
                u0.n_2.f = true;
                return;
            }
            case 3: {
                // The pool has no core threads and at most one worker with an unbounded queue.
                // Tasks run one at a time off the calling thread, and the worker ends when idle.
                ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executorService.execute(new DelayedUiTask(this.context, 4));
                return;
            }
            default: {
                Context context = this.context;
                y1.b_2 bVar = new y1.b_2();
                g3.b_2 diagnostics = y1.d_2.a;
                y1.d_2.s(context, bVar, diagnostics, false);
                return;
            }
        }
    }
}
