/*
 * Loads one avatar image per SVGA frame view and swaps it into the "inner" image of the view's
 * SvgaParams. A numeric requestId serves as a generation: load and cancel each increment it, and
 * AvatarFrameTarget applies a result only while its own id still matches. setFrameUrl decides when
 * to load; the attach-state callbacks start a load on attach and cancel on detach. Until an image
 * arrives, and after any cancel or failure, "inner" holds the shared transparent bitmap.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util5.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import com.opensource.svgaplayer.SVGAImageView;
import svga.player.SvgaParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 单个 SVGA 头像框视图的头像加载器：把图片填进 "inner" 图层，
 * 视图附着时加载，离开窗口或更换地址时取消未完成的加载。
 */
public final class AvatarFrameHolder implements View.OnAttachStateChangeListener {
    public final SVGAImageView view;
    public final SvgaParams drawable;
    public final RequestManager glide;
    public String frameUrl;
    // 当前未完成的下载目标。
    public AvatarFrameTarget pendingTarget;
    /**
     * Incremented by both load and cancel; a target whose id no longer equals this value ignores
     * its callbacks.
     */
    public int requestId;

    public AvatarFrameHolder(@NonNull SVGAImageView paramSVGAImageView) {
        this.view = paramSVGAImageView;
        SvgaParams svgaParams = new SvgaParams();
        Bitmap value = (Bitmap) AvatarFrames.transparentBitmap.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "access$getTransparent(...)");
        // Starts with the transparent bitmap, so the frame shows an empty slot until a load
        // completes.
        svgaParams.images.put("inner", value);
        drawable = svgaParams;

        // Bound to the application context, so requests are not tied to an Activity's lifecycle;
        // cancel and clear are driven by this class instead.
        RequestManager glide = Glide.with(paramSVGAImageView.getContext().getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(glide, "with(...)");
        this.glide = glide;
    }

    /**
     * 取消当前加载，恢复透明图片。
     */
    public void cancel() {
        // Incrementing first makes the old target stale, so the onLoadCleared callback fired by
        // glide.clear below sees a mismatch and does nothing.
        requestId++;
        resetBitmap();
        AvatarFrameTarget target = pendingTarget;
        pendingTarget = null;
        if (target != null) {
            glide.clear(target);
        }
    }

    public void load() {
        String source = frameUrl;
        if (source == null) {
            return;
        }
        // Each load gets a fresh id; for example, after two loads and one cancel the new target
        // carries 4 and only callbacks carrying 4 are applied.
        int rid = ++requestId;
        AvatarFrameTarget target = new AvatarFrameTarget(rid, this);
        pendingTarget = target;
        // The image is cropped to a circle and decoded at 320x320 pixels.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) glide.asBitmap().load(source).circleCrop()).override(320, 320);
        request.into(target);
    }

    public void resetBitmap() {
        Bitmap value = (Bitmap) AvatarFrames.transparentBitmap.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "access$getTransparent(...)");
        drawable.images.put("inner", value);
        view.invalidate();
    }

    /**
     * 设置头像地址；地址变化时取消旧加载，视图已附着则立即加载。
     */
    public void setFrameUrl(@Nullable String paramString) {
        // The URL is trimmed and a blank value becomes null, so "  " and null both mean no image.
        String url = paramString == null ? null : StringUtils.trim(paramString).toString();
        String frame = null;
        if (url != null) {
            String cleaned = url;
            if (cleaned.length() > 0) {
                frame = cleaned;
            }
        }
        // An unchanged URL returns early, leaving any running or finished load in place.
        if (Intrinsics.areEqual(frameUrl, frame)) {
            return;
        }
        cancel();
        frameUrl = frame;
        // A detached view defers the load to onViewAttachedToWindow.
        if (view.isAttachedToWindow()) {
            load();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The check prevents a second load while one is pending. A detach runs cancel, which
        // clears pendingTarget, so reattaching always reloads.
        if (pendingTarget == null) load();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        cancel();
    }
}
