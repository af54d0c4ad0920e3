/*
 * A popover with no mask and a transparent background. Its content is chosen at creation: a kind 0
 * BeautyContainerView when TUICore returns a service for the beauty extension name, otherwise a
 * placeholder view.
 */
package app.beauty;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import logging.Logger2;
import app.placeholder.BeautyPlaceholderView;

public final class BeautyPopover extends AtomicPopover {
    public final Context popoverContext;

    public BeautyPopover(Context context) {
        super(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
        this.popoverContext = context;
        setShowMask(false);
        setTransparentBackground(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2 logger = LoginStep.logger;
        // Looked up on each onCreate, so the choice follows whether the service is registered at
        // that moment.
        ITUIService service = TUICore.getService("TEBeautyExtension");
        Context context = this.popoverContext;
        // Without the beauty extension service a placeholder view is shown instead
        setContent(service != null ? new BeautyContainerView(context) : new BeautyPlaceholderView(context));
    }
}
