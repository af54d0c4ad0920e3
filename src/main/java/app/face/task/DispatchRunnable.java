package app.face.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.background.MelreVanChromeClient;
import app.bridge.MultiTypeHolder;
import app.face.photinus.SessionHolder;
import app.face.upload.ValidateUploadTask;
import app.face.sdk.AuthDegradeCallback;
import app.face.verify.MultiCallback;
import app.guide.DeserializationContext;
import app.task.DispatchTask;
import app.ui.common.PayFlowController;
import app.verify.task.VerifyTask;

import com.ss.android.melrevan.activity.MelreVanH5Activity;

import kotlin.jvm.functions.Function1;
import tech.sud.gip.core.GameInfo;
import webview.permission.VideoCapturePermission;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posted work its callers pick by kind; target and value are the two objects the caller hands
 * over, flag the optional third argument.
 * <ul>
 * <li>1 (the pay entrance): opens the pay info's evoke URL in the app that handles it, for the
 * wallet's result (request 2000); when no app takes the URL, the pay intent starts as it does
 * without one.</li>
 * <li>2 (the pay guide's delayed show): the scheduler's pending task is done; the guide's
 * timeout callback gets a no-match detection result (no page seen, no checks run).</li>
 * <li>3 (the live room's likes): floats that many hearts up over the gift layer.</li>
 * <li>6 (the image loader): the drawable read from the disk cache reaches the task's image view on
 * the main thread.</li>
 * <li>17 (the face upload): one upload round of a file list, run off the main thread.</li>
 * <li>18 (a game info request): a successful answer goes to the waiting holder.</li>
 * <li>20 (the photinus capture): restarts the camera preview the picture stopped; a failure goes
 * to the session's listener.</li>
 * <li>21 (the face verify task): runs the verify task on the main thread with the upload callback
 * among its listeners.</li>
 * <li>23 (the audio icon): the decoded icon reaches the task's image view.</li>
 * <li>28 (the pay H5 page's bridge): hands the response text to the page.</li>
 * <li>29 (the pay H5 page): a video-capture request from the page goes through the page's
 * camera permission confirmation.</li>
 * </ul>
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    public DispatchRunnable(int kind, Object target, Object value) {
        this(kind, target, value, false);
    }

    public DispatchRunnable(int kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PayFlowController presenter = (PayFlowController) target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) value));
                    presenter.activity.startActivityForResult(intent, 2000);
                } catch (Exception e) {
                    presenter.startPayIntent(1, presenter.resolveAppStatus());
                }
                return;
            }
            case 2: {
                DeserializationContext scheduler = (DeserializationContext) target;
                // This task has run, so cancelPending must no longer remove it.
                if (scheduler.versionRequirementTable == this) {
                    scheduler.versionRequirementTable = null;
                }
                ((Function1) value).invoke(scheduler.buildEventInfo(false, null, 0, 0L));
                return;
            }
            case 3:
                floatHearts(((int[]) target)[0], (ViewGroup) value);
                return;
            case 6: {
                Object receiver = ((DispatchTask) target).payload;
                if (receiver instanceof ImageView && value != null) {
                    ((ImageView) receiver).setImageDrawable((Drawable) value);
                }
                return;
            }
            case 17:
                ((ValidateUploadTask) value).uploadAll((ArrayList) target);
                return;
            case 18:
                ((MultiTypeHolder) target).onSuccess((GameInfo) value);
                return;
            case 20: {
                // takePicture stops the camera's preview; the preview starts again so the capture
                // goes on (at once on the native path, which takes no picture).
                SessionHolder session = (SessionHolder) target;
                try {
                    ((Camera) value).startPreview();
                } catch (RuntimeException e) {
                    AuthDegradeCallback listener = session.callback;
                    if (listener != null) {
                        listener.onError(null, String.valueOf(e.getMessage()), "startPreviewError");
                    }
                }
                return;
            }
            case 21: {
                VerifyTask task = (VerifyTask) target;
                if (task.listeners == null) {
                    task.listeners = new CopyOnWriteArrayList();
                }
                task.listeners.add((MultiCallback) value);
                task.execute();
                return;
            }
            case 23: {
                Object receiver = ((DispatchTask) target).payload;
                if (receiver instanceof ImageView && value != null) {
                    ((ImageView) receiver).setImageBitmap((Bitmap) value);
                }
                return;
            }
            case 28:
                // The pay page's bridge response goes back to the page on the UI thread.
                ((MelreVanH5Activity) target).postToPage((String) value);
                return;
            case 29: {
                Activity activity = (Activity) ((MelreVanChromeClient) value).host;
                new VideoCapturePermission(activity).handleRequest((PermissionRequest) target, true);
                return;
            }
            default:
                throw new IllegalStateException("DispatchRunnable kind " + kind + " is not written");
        }
    }

    /** Adds count hearts at the layer's bottom centre; each floats up, fades and is removed. */
    private static void floatHearts(int count, ViewGroup layer) {
        for (int i = 0; i < count; i++) {
            TextView heart = new TextView(layer.getContext());
            heart.setText("\u2665");
            heart.setTextSize(24f);
            heart.setTextColor(Color.rgb(255, 82, 120));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            layer.addView(heart, params);
            float rise = layer.getHeight() > 0 ? layer.getHeight() * 0.6f : 400f;
            heart.animate()
                    .translationY(-rise)
                    .translationX((i - count / 2f) * 40f)
                    .alpha(0f)
                    .setStartDelay(i * 150L)
                    .setDuration(1200L)
                    .withEndAction(() -> layer.removeView(heart))
                    .start();
        }
    }
}
