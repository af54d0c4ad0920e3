/*
 * Holds the EGL and GL state for drawing one gift video into an output SurfaceTexture on the
 * shared GL thread from EglDisplayHolder. GlFrameListener reads these public fields on every
 * frame. The player, size and quad buffers are fixed here, while the EGL handles start as the
 * no-display, no-context and no-surface values until they are set elsewhere.
 */
package gift.playback;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import app.dispatch.RunnableTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GlRenderer {
    /**
     * All GL work is posted to this handler, so it runs on the looper of the single shared GL
     * thread.
     */
    public final Handler handler = new Handler(((HandlerThread) EglDisplayHolder.glThread.getValue()).getLooper());
    /**
     * Once true, GlFrameListener stops drawing.
     */
    public final AtomicBoolean released = new AtomicBoolean();
    public int program;
    public SurfaceTexture frameTexture;
    public final TextureGiftPlayer player;
    public int width;
    public EGLContext eglContext;
    public boolean firstFrameReported;
    public int textureId;
    public EGLSurface eglSurface;
    public final SurfaceTexture outputTexture;
    public int height;
    public EGLDisplay eglDisplay;
    public final FloatBuffer positionBuffer;
    public final FloatBuffer uvBuffer;
    public final float[] texMatrix = new float[16];

    public GlRenderer(TextureGiftPlayer player, SurfaceTexture outputTexture, int width, int height) {
        this.player = player;
        this.outputTexture = outputTexture;
        this.width = width;
        this.height = height;
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        // 8 floats of 4 bytes each hold the full-screen quad's corners in clip space, ordered
        // bottom-left, bottom-right, top-left, top-right, in native byte order as GL needs.
        // Position is reset to 0 so GL reads from the first vertex.
        FloatBuffer positionBuffer = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        positionBuffer.put(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
        positionBuffer.position(0);
        this.positionBuffer = positionBuffer;
        FloatBuffer uvBuffer = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Texture coordinates from 0 to 1, paired with the same corner order.
        uvBuffer.put(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
        uvBuffer.position(0);
        this.uvBuffer = uvBuffer;
        // Posted last, after every field is set, so the task runs on the GL thread against a fully
        // built renderer.
        this.handler.post(new RunnableTask(12, this, player));
    }

    /**
     * Returns the compiled shader name, which the caller then owns. On a failed compile status the
     * shader is deleted and an IllegalStateException is thrown, so no half-made shader is left
     * behind.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("gift shader compile");
        }
        return shader;
    }
}
