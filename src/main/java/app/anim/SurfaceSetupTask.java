/*
 * Runnable with two uses, chosen by which constructor is called. Kind 0 runs when an
 * AnimPlayerView's surface texture is available. It wraps the texture in a Surface, gets a render
 * id and external texture from the native renderer, applies any background bitmap and optionally
 * starts recording. It then marks the player ready and runs any start action queued before the
 * surface existed. Kind 1 caps a sheet at a maximum height, shrinking its scroll area by the
 * overflow but never below a minimum. Any throwable is rethrown as is.
 */
package app.anim;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.yy.yyeva.util.EvaJniUtil;

import app.gift.effect.EvaPlayer;
import app.gift.effect.StartPlayTask;
import app.record.EvaRecorder;
import app.record.codec.AudioCodecTask;
import app.record.codec.VideoCodecInitTask;
import app.ui.support.MuxerWriteTask;

/**
 * Kind 0 sets up rendering once the player's surface texture is available;
 * kind 1 limits a sheet to a maximum height by shrinking its scroll area.
 */
public final class SurfaceSetupTask implements Runnable {
    public final int kind;
    public final View view;
    /**
     * Kind 0: the SurfaceTexture; kind 1: the scroll view inside the sheet.
     */
    public final Object target;
    /**
     * Kind 0: surface width; kind 1: the sheet's maximum height.
     */
    public final int width;
    /**
     * Kind 0: surface height; kind 1: the smallest height the scroll area may shrink to.
     */
    public final int height;

    /**
     * Kind-0 constructor; the surface texture goes into target.
     */
    public SurfaceSetupTask(AnimPlayerView view, SurfaceTexture surface, int width, int height) {
        kind = 0;
        this.view = view;
        this.target = surface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    {
                        AnimPlayerView animView = (AnimPlayerView) this.view;
                        SurfaceTexture surface = (SurfaceTexture) this.target;
                        int width = this.width;
                        int height = this.height;
                        // The Surface is stored on the view before initRender, which receives it
                        // as its output.
                        animView.surface = new Surface(surface);
                        EvaPlayer player = animView.evaPlayer;
                        if (player == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                            throw null;
                        }
                        EvaJniUtil jni = EvaJniUtil.a;
                        int renderId = player.renderId;
                        Surface viewSurface = animView.surface;
                        EvaPlayer configPlayer = animView.evaPlayer;
                        if (configPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                            throw null;
                        }
                        // The returned id replaces the player's render id, and the following
                        // getExternalTexture and setBgBitmap calls use this new id.
                        player.renderId = jni.initRender(renderId, viewSurface, false, configPlayer.renderFlag,
                                configPlayer.recording);
                        EvaPlayer texturePlayer = animView.evaPlayer;
                        if (texturePlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                            throw null;
                        }
                        int externalTexture = jni.getExternalTexture(texturePlayer.renderId);
                        // A negative texture means native setup failed: the background, texture
                        // and recording steps are skipped and an error is logged, but the player
                        // is still marked ready below.
                        if (externalTexture < 0) {
                            Log.e("EvaAnimPlayer.AnimViewV3", "surfaceCreated init OpenGL ES failed!");
                        } else {
                            Bitmap bgBitmap = animView.bgBitmap;
                            if (bgBitmap != null) {
                                EvaPlayer bgPlayer = animView.evaPlayer;
                                if (bgPlayer == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                                    throw null;
                                }
                                jni.setBgBitmap(bgPlayer.renderId, bgBitmap);
                                // The bitmap is recycled right after being handed to the native
                                // renderer, so it cannot be drawn again.
                                bgBitmap.recycle();
                            }
                            animView.surfaceTexture = new SurfaceTexture(externalTexture);
                            EvaPlayer recordPlayer = animView.evaPlayer;
                            if (recordPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                                throw null;
                            }
                            // Recording gets one handler thread for video and one for audio;
                            // getLooper waits until a started thread has its looper, so each
                            // handler can be built right after start.
                            if (recordPlayer.recording) {
                                EvaRecorder recorder = recordPlayer.recorder;
                                int controllerId = recordPlayer.renderId;
                                recorder.controllerId = controllerId;
                                Thread videoThread = new HandlerThread("YYEvaVideoCodec");
                                recorder.videoThread = videoThread;
                                videoThread.start();
                                HandlerThread videoHandlerThread = (HandlerThread) recorder.videoThread;
                                Looper looper = videoHandlerThread.getLooper();
                                Handler handler = new Handler(looper);
                                recorder.videoHandler = handler;
                                // Video codec setup runs on the video thread with the render id
                                // and the surface size.
                                handler.post(new VideoCodecInitTask(recorder, controllerId, width, height));
                                Thread audioThread = new HandlerThread("YYEvaAudioCodec");
                                recorder.audioThread = audioThread;
                                audioThread.start();
                                HandlerThread audioHandlerThread = (HandlerThread) recorder.audioThread;
                                Looper audioLooper = audioHandlerThread.getLooper();
                                new Handler(audioLooper).post(new AudioCodecTask(recorder, 0));
                                String path;
                                // For one device brand the file goes to DCIM/Camera, otherwise to
                                // DCIM, named by the current time in milliseconds plus .mp4.
                                if ("Xiaomi".equals(Build.BRAND)) {
                                    path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
                                            + System.currentTimeMillis() + ".mp4";
                                } else {
                                    path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/"
                                            + System.currentTimeMillis() + ".mp4";
                                }
                                EvaPlayer muxPlayer = animView.evaPlayer;
                                if (muxPlayer == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                                    throw null;
                                }
                                if (muxPlayer.recording) {
                                    EvaRecorder muxRecorder = muxPlayer.recorder;
                                    int fps = muxPlayer.fps;
                                    // Output format 0 is MediaMuxer's MPEG-4. The muxer is created
                                    // before MuxerWriteTask is posted to the video thread, whose
                                    // queue runs it after the codec init task posted earlier.
                                    muxRecorder.muxer = new MediaMuxer(path, 0);
                                    Handler videoHandler = (Handler) muxRecorder.videoHandler;
                                    if (videoHandler != null) {
                                        videoHandler.post(new MuxerWriteTask(muxRecorder, fps, 1));
                                    }
                                }
                            }
                        }
                        EvaPlayer readyPlayer = animView.evaPlayer;
                        if (readyPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                            throw null;
                        }
                        animView.getWidth();
                        animView.getHeight();
                        // ready is set before the queued start action runs, and the action is
                        // cleared afterwards so it runs only once.
                        readyPlayer.ready = true;
                        StartPlayTask pendingAction = readyPlayer.pendingAction;
                        if (pendingAction != null) {
                            pendingAction.run();
                        }
                        readyPlayer.pendingAction = null;
                        return;
                    }
                default:
                    {
                        View sheet = this.view;
                        View scroll = (View) this.target;
                        int sheetHeight = sheet.getHeight();
                        int maxHeight = this.width;
                        // Only a sheet taller than the cap changes. With sheet 1200, scroll 900,
                        // max 1000 and min 300, the scroll becomes 1000 - (1200 - 900) = 700 and
                        // the sheet 1000. With max 400, the computed 100 is raised to 300.
                        if (sheetHeight > maxHeight) {
                            // The sheet's non-scroll part keeps its height, so the scroll area
                            // absorbs the whole overflow.
                            int scrollHeight = maxHeight - (sheet.getHeight() - scroll.getHeight());
                            int minScrollHeight = this.height;
                            int newScrollHeight = scrollHeight < minScrollHeight ? minScrollHeight : scrollHeight;
                            ViewGroup.LayoutParams scrollParams = scroll.getLayoutParams();
                            scrollParams.height = newScrollHeight;
                            scroll.setLayoutParams(scrollParams);
                            scroll.requestLayout();
                            ViewGroup.LayoutParams sheetParams = sheet.getLayoutParams();
                            sheetParams.height = maxHeight;
                            sheet.setLayoutParams(sheetParams);
                            sheet.requestLayout();
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Unchecked failures, such as a ClassCastException from a wrong target, leave through
            // the same path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind-1 constructor: maxHeight is stored in width, minScrollHeight in height and the scroll
     * view in target.
     */
    public SurfaceSetupTask(View sheet, View scroll, int maxHeight, int minScrollHeight) {
        kind = 1;
        this.view = sheet;
        this.width = maxHeight;
        this.target = scroll;
        this.height = minScrollHeight;
    }

    // Rethrows checked exceptions (such as the muxer's IOException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
