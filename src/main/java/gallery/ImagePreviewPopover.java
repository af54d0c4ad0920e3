/*
 * A popover whose state is two public fields set by its user: the callback adapter that receives a
 * chosen image, and that image's URL.
 */
package gallery;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import app.liveroom.CallbackAdapter;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

// * 点击取消关闭
// * 点击图片选中并关闭
public final class ImagePreviewPopover extends AtomicPopover {

    public CallbackAdapter imageSource;
    public String imageUrl;

    public ImagePreviewPopover(Context
                        context, AtomicPopover.PanelGravity panelGravity, int animation,
                               DefaultConstructorMarker listener) {
        super(context, panelGravity, animation, listener);
    }

}
