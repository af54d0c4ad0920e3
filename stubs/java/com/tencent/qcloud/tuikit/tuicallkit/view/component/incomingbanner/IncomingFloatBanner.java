// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.incomingbanner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallkit.state.ViewState;

/** The banner of an incoming call; a tap answers it. */
public class IncomingFloatBanner extends FrameLayout {
    public IncomingFloatBanner(Context context) {
        super(context);
    }

    /** The status of the caller is not needed to answer. */
    public static void a(Object callerStatus, IncomingFloatBanner banner, View view) {
        TUICallEngine.createInstance(banner.getContext()).accept(new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                banner.setVisibility(GONE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /** The banner shows only while the call is routed to it. */
    public static void c(IncomingFloatBanner banner, ViewState.ViewRouter router) {
        banner.setVisibility(router == ViewState.ViewRouter.Banner ? VISIBLE : GONE);
    }
}
