package app.tasks;

import com.opensource.svgaplayer.SVGAImageView;

import svga.player.SvgaMovie;

/**
 * A step posted to a view. Kind 8 (the SVGA view's own decode callback, app.prefs.MultiCallback):
 * the parsed movie goes on the view, which then plays it.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
            default: {
                SVGAImageView view = (SVGAImageView) this.target;
                view.setVideoItem((SvgaMovie) this.value);
                view.startAnimation();
                return;
            }
        }
    }
}
