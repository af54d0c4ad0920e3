package app.face.camera;

import app.face.executor.ResourceHandle;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import camera.CameraCallback;

/**
 * The face capture's preview view. Camera work runs on the view's own camera thread
 * (resourceHandle, released by ToygerHostActivity); the camera itself is one CameraController
 * shared by all views. A task submitted here gets the controller on that thread.
 */
public class CameraSurfaceView extends SurfaceView {
    public static CameraController cameraController;

    public Handler cameraHandler;
    public ResourceHandle resourceHandle;
    public FaceCameraCallback cameraCallback;

    public CameraSurfaceView(Context context) {
        super(context);
        this.resourceHandle = new ResourceHandle("CameraSurfaceView");
        this.cameraHandler = new Handler(this.resourceHandle.getLooper());
    }

    public void setCameraCallback(FaceCameraCallback callback) {
        this.cameraCallback = callback;
        CameraController controller = cameraController;
        if (controller != null) {
            controller.setCallback(callback);
        }
    }

    /** Runs the task on the camera thread with the shared controller (null before it is opened). */
    public void submit(final CameraCallback task) {
        Handler handler = this.cameraHandler;
        if (handler == null || task == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.onResult(cameraController);
            }
        });
    }

    /** The same, for tasks queued behind the pending camera work. */
    public void queueTask(CameraCallback task) {
        submit(task);
    }
}
