// Stand-in for the SUD game SDK's internals (its game engines, their cores and servers are not rebuilt here).
// CouponLoader: a load step the core posts to the main thread (app.ui.support.TaskRunnable kind 8
// runs load(loader)); it runs the step it was made with, once.
package app.belmenex;

public class CouponLoader {
    private Runnable step;

    public CouponLoader(Runnable step) {
        this.step = step;
    }

    /** Runs the loader's step; a second call does nothing. */
    public static void load(CouponLoader loader) {
        Runnable pending = loader.step;
        loader.step = null;
        if (pending != null) {
            pending.run();
        }
    }
}
