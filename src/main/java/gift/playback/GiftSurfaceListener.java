/*
 * Forwards TextureView surface events to a TextureGiftPlayer. When a surface becomes available,
 * the player gets a new GlRenderer unless playback has already finished. A size change is posted
 * to the live renderer's handler. Destruction cancels playback and posts a one-time release task
 * to the renderer. The player's renderer field is the shared state, and its released flag keeps
 * work from being posted to a renderer that is already released.
 */
package gift.playback;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.TextureView;

import app.anim.DispatchTask;
import app.ui.support.TaskRunnable;
import app.task.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges TextureView's SurfaceTexture callbacks back into the owning TextureGiftPlayer.
 */
public final class GiftSurfaceListener implements TextureView.SurfaceTextureListener {

    public final TextureGiftPlayer playback;

    public GiftSurfaceListener(TextureGiftPlayer playback) {
        this.playback = playback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        // Playback finished before a surface arrived, so no renderer is built and the surface is
        // released here.
        if (playback.finished.get()) {
            surface.release();
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        // Heap still available is the headroom the heap can grow by plus the free part of the heap
        // already allocated. For example, max 512 MB, total 200 MB and free 50 MB give 312 + 50 =
        // 362 MB.
        long maxMemory = runtime.maxMemory() - runtime.totalMemory();
        long freeMemory = runtime.freeMemory() + maxMemory;
        String model = Build.MODEL;
        int sdkInt = Build.VERSION.SDK_INT;
        StringBuilder builder = androidx.security.crypto.a_2.o(width, height, "surface_ready ", "x", " model=");
        CommonUtils.appendStrIntStr(builder, model, " sdk=", sdkInt, " heapAvailable=");
        builder.append(freeMemory);
        builder.append(" ");
        builder.append(playback.tag);
        Log.i("GiftPlayback", builder.toString());
        playback.renderer = new GlRenderer(playback, surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        GlRenderer glRenderer = playback.renderer;
        // Resizes reach only a renderer that exists and is not yet released.
        if (glRenderer != null && !glRenderer.released.get()) {
            glRenderer.handler.post(new DispatchTask(glRenderer, width, height, 1));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        playback.finish(PlaybackResult.CANCELLED);
        GlRenderer glRenderer = playback.renderer;
        if (glRenderer != null) {
            // compareAndSet lets only the first caller post the release task, even if destruction
            // is reported again.
            if (glRenderer.released.compareAndSet(false, true)) {
                glRenderer.handler.post(new TaskRunnable(14, glRenderer));
            }
            // Returning false keeps the SurfaceTexture alive after this callback, so it is not
            // released here when a renderer holds it.
            return false;
        }
        // With no renderer, nothing else owns the surface, so it is released directly.
        surface.release();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
    }
}
