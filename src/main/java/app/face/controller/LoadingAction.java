package app.face.controller;

/**
 * Loading-page work posted to its handler. Kind 1 builds the page's UI on the main thread
 * (initToygerUi re-posts itself here when called off it). Kind 0 runs when the window has focus
 * again after the settings page: the permission check runs once more.
 */
public final class LoadingAction implements Runnable {
    public final FaceLoadingActivity activity;
    public final int kind;

    public LoadingAction(FaceLoadingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 1) {
            activity.initToygerUi();
        } else {
            activity.checkPermissionsAndStart();
        }
    }
}
