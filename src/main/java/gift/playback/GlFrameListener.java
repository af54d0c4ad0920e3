/*
 * Draws each new video frame from the renderer's SurfaceTexture onto its EGL window surface,
 * scaled by the asset's fit mode, and reports the first drawn frame once to the player on the main
 * thread. All GL state lives in the shared GlRenderer; this listener reads it and sets only
 * firstFrameReported. Any exception while drawing is reported to the error service when one is
 * set, and ends playback with an error through the player's fail.
 */
package gift.playback;

import android.graphics.SurfaceTexture;

import app.lifecycle.ErrorHandler;
import app.report.StatUtils;
import app.ui.support.TaskRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;

public final class GlFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer owner;

    public GlFrameListener(GlRenderer glRenderer) {
        this.owner = glRenderer;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        GlRenderer glRenderer = this.owner;
        // After release nothing is drawn, because the EGL handles may already be gone.
        if (glRenderer.released.get()) {
            return;
        }
        try {
            SurfaceTexture frameTexture = glRenderer.frameTexture;
            if (frameTexture != null) {
                android.opengl.EGLDisplay eGLDisplay = glRenderer.eglDisplay;
                android.opengl.EGLSurface eGLSurface = glRenderer.eglSurface;
                // The context must be current on this thread before updateTexImage or any GL call;
                // a failure goes to the catch below.
                if (!android.opengl.EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, glRenderer.eglContext)) {
                    throw new IllegalStateException("Check failed.");
                }
                // Latches the newest video frame into the texture and refreshes texMatrix, which
                // the shader receives as uST.
                frameTexture.updateTexImage();
                frameTexture.getTransformMatrix(glRenderer.texMatrix);
                android.opengl.GLES20.glViewport(0, 0, glRenderer.width, glRenderer.height);
                android.opengl.GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                android.opengl.GLES20.glClear(16384);
                android.opengl.GLES20.glUseProgram(glRenderer.program);
                // Both ratios clamp their divisor to at least 1, so a zero size can't divide by
                // zero.
                float displayWidth = RangesKt.coerceAtLeast(glRenderer.player.asset.getDisplayWidth(), 1.0f);
                int displayHeight = glRenderer.player.asset.getDisplayHeight();
                float contentAspect = displayWidth / (displayHeight < 1 ? 1 : displayHeight);
                float viewWidth = glRenderer.width;
                int viewHeight = glRenderer.height;
                float viewAspect = viewWidth / (viewHeight < 1 ? 1 : viewHeight);
                // Quad scale factors derived from the asset's fit mode and the two aspect ratios
                float scaleX = Intrinsics.areEqual(glRenderer.player.asset.getFitMode(), "FIT_CENTER") && contentAspect < viewAspect ? contentAspect / viewAspect : 1.0f;
                String fitMode = glRenderer.player.asset.getFitMode();
                float scaleY = 1.0f;
                // FIT_XY keeps both scales at 1 and stretches to the view. FIT_WIDTH always sets
                // scaleY to viewAspect / contentAspect, and any other mode does so only when the
                // content is wider than the view.
                if (!Intrinsics.areEqual(fitMode, "FIT_XY")) {
                    if (!Intrinsics.areEqual(fitMode, "FIT_WIDTH") ? contentAspect > viewAspect : true) {
                        scaleY = viewAspect / contentAspect;
                    }
                }
                android.opengl.GLES20.glUniform2f(android.opengl.GLES20.glGetUniformLocation(glRenderer.program, "uScale"), scaleX, scaleY);
                // The feather value is clamped into 0 to 0.12 before it reaches the shader.
                android.opengl.GLES20.glUniform1f(android.opengl.GLES20.glGetUniformLocation(glRenderer.program, "uEdgeFeather"), RangesKt.coerceIn(glRenderer.player.asset.getVerticalEdgeFeather(), 0.0f, 0.12f));
                android.opengl.GLES20.glUniformMatrix4fv(android.opengl.GLES20.glGetUniformLocation(glRenderer.program, "uST"), 1, false, glRenderer.texMatrix, 0);
                int glGetAttribLocation = android.opengl.GLES20.glGetAttribLocation(glRenderer.program, "aPosition");
                android.opengl.GLES20.glEnableVertexAttribArray(glGetAttribLocation);
                android.opengl.GLES20.glVertexAttribPointer(glGetAttribLocation, 2, 5126, false, 0, glRenderer.positionBuffer);
                int uvAttribLocation = android.opengl.GLES20.glGetAttribLocation(glRenderer.program, "aUv");
                android.opengl.GLES20.glEnableVertexAttribArray(uvAttribLocation);
                android.opengl.GLES20.glVertexAttribPointer(uvAttribLocation, 2, 5126, false, 0, glRenderer.uvBuffer);
                android.opengl.GLES20.glActiveTexture(33984);
                android.opengl.GLES20.glBindTexture(36197, glRenderer.textureId);
                android.opengl.GLES20.glUniform1i(android.opengl.GLES20.glGetUniformLocation(glRenderer.program, "uVideo"), 0);
                android.opengl.GLES20.glDrawArrays(5, 0, 4);
                // The swap presents the frame; a failed swap is handled like any draw error.
                if (!android.opengl.EGL14.eglSwapBuffers(glRenderer.eglDisplay, glRenderer.eglSurface)) {
                    throw new IllegalStateException("Check failed.");
                }
                // Reported only once per renderer; the flag is set before posting, so later frames
                // skip this.
                if (!glRenderer.firstFrameReported) {
                    glRenderer.firstFrameReported = true;
                    TextureGiftPlayer textureGiftPlayer = glRenderer.player;
                    textureGiftPlayer.mainHandler.post(new TaskRunnable(15, textureGiftPlayer));
                }
            }
        } catch (Exception e) {
            // Failures while reporting are swallowed, so fail below still runs and playback ends.
            try {
                ErrorHandler errorHandler = StatUtils.cachedService;
                if (errorHandler != null) {
                    errorHandler.invoke("gift.alpha.gl_draw", e);
                }
            } catch (Throwable reportFailure) {
                ResultKt.createFailure(reportFailure);
            }
            glRenderer.player.fail("egl_draw", e);
        }
    }
}
