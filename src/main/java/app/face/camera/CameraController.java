package app.face.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.veldavan.face.log.RecordService;

/**
 * The face capture's camera (android.hardware.Camera): opened once by CameraInitTask on the
 * surface view's camera thread and shared by every CameraSurfaceView; the preview is shown on the
 * view's surface. The tasks submitted to the view get it through camera.CameraCallback.onResult.
 */
public class CameraController {
    public final int cameraId;
    public Camera camera;
    public FaceCameraCallback callback;
    public boolean previewing;

    public CameraController(int cameraId) {
        this.cameraId = cameraId;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Opens the camera if it is not open yet; false when it can't be opened. */
    public synchronized boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open(cameraId);
            return camera != null;
        } catch (RuntimeException e) {
            RecordService.getInstance().recordEvent(4, "cameraException", "errMsg", RecordService.getStackTraceString(e));
            camera = null;
            return false;
        }
    }

    /** Shows the preview on the surface; false when there is no camera or it fails. */
    public synchronized boolean startPreview(SurfaceHolder holder) {
        if (camera == null || holder == null) {
            return false;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            return true;
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "cameraException", "errMsg", RecordService.getStackTraceString(e));
            return false;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    /** Stops the preview and lets go of the receiver; the camera stays open until releaseCamera. */
    public synchronized void stopCamera() {
        stopPreview();
        callback = null;
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    public synchronized void setCallback(FaceCameraCallback callback) {
        this.callback = callback;
    }

    public synchronized void setCamParams(Camera.Parameters params) {
        if (camera != null && params != null) {
            camera.setParameters(params);
        }
    }
}
