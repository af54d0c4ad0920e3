// Stand-in for the EVA animation player's native renderer (a renderer, not rebuilt here: it draws
// nothing). Every render answers -1, the renderer's "setup failed", and the other calls do nothing.
// a and INSTANCE are the two names the app's compiled callers use for the one instance.
package com.yy.yyeva.util;

import android.graphics.Bitmap;
import android.view.Surface;

public final class EvaJniUtil {
    public static final EvaJniUtil INSTANCE = new EvaJniUtil();
    public static final EvaJniUtil a = INSTANCE;

    private EvaJniUtil() {
    }

    public int initRender(int controllerId, Surface surface, boolean isNeedYUV, boolean renderFlag, boolean recording) {
        return -1;
    }

    public int getExternalTexture(int controllerId) {
        return -1;
    }

    public void setBgBitmap(int controllerId, Bitmap bitmap) {
    }

    public void updateViewPoint(int controllerId, int width, int height) {
    }

    public void renderFrame(int controllerId) {
    }

    public void renderSwapBuffers(int controllerId) {
    }

    public void renderClearFrame(int controllerId) {
    }

    public void releaseTexture(int controllerId) {
    }

    public void mixRenderDestroy(int controllerId) {
    }

    public void destroyRender(int controllerId) {
    }
}
