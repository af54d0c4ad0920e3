package app.face.callback;

/**
 * The listener ToygerHostActivity hands the optional beauty preview helper
 * (com.veldavan.face.camera.render.BeautyPreviewHelper, loaded by reflection) for a failed
 * preview switch. That helper is not in this app, so the beauty branch never runs and the
 * listener hears nothing.
 */
public final class PreviewSwitchListener {
}
