/*
 * Listens for back-stack changes and does one of two jobs, chosen by mode, which is set by the
 * constructor used. In mode 0 it waits until no back-stack entry has a name starting with
 * "design_". It then unregisters itself and switches the host activity to edge-to-edge drawing
 * with a transparent status bar and dark status-bar icons. In mode 1 it copies whether the back
 * stack is non-empty into a SquareHeaderHolder and asks the holder to resync. host holds either
 * the activity or the holder, and its type must match mode or the cast throws.
 */
package app.face.state;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.fragment.app.FragmentManager;

import app.moment.SquareHeaderHolder;

import java.util.Collection;
import androidx.fragment.app.FragmentActivity;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

public final class EdgeToEdgeTask implements OnBackStackChangedListener {
    /**
     * 0 when built from an activity, 1 when built from a SquareHeaderHolder; onBackStackChanged
     * ignores any other value.
     */
    public final int mode;
    public final FragmentManager fragment;
    public final Object host;

    public EdgeToEdgeTask(FragmentManager fragment, FragmentActivity host) {
        this.mode = 0;
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public final void onBackStackChanged() {
        switch (this.mode) {
            case 0: {
                FragmentManager fragment = this.fragment;
                // An index outside the back stack throws IndexOutOfBoundsException.
                IntProgression intRange = RangesKt.until(0, fragment.getBackStackEntryCount());
            scan:
                {
                    if (!(intRange instanceof Collection) || !((Collection) intRange).isEmpty()) {
                        IntIterator iterator = intRange.iterator();
                        String name;
                        do {
                            if (!iterator.hasNext()) {
                                // Every entry was checked and none starts with "design_", so leave
                                // the scan and apply edge-to-edge.
                                break scan;
                            }
                            int index = iterator.nextInt();
                            FragmentManager.BackStackEntry entry;
                            entry = fragment.getBackStackEntryAt(index);
                            name = entry.getName();
                        } while (name == null || !StringsKt.startsWith(name, "design_", false));
                        // A "design_" entry is still on the back stack: keep listening.
                        return;
                    }
                }
                // Removing the listener first means the window setup runs only once; later
                // back-stack changes no longer reach it.
                fragment.removeOnBackStackChangedListener(this);
                Activity host = (FragmentActivity) this.host;
                final Window window = host.getWindow();
                // Passing false lets the content draw behind the system bars, so the views must
                // handle insets themselves.
                androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
                // Colour 0 is fully transparent, so the content shows through the status bar.
                window.setStatusBarColor(0);
                final Window controllerWindow = host.getWindow();
                final View decorView = host.getWindow().getDecorView();
                final androidx.core.view.SoftwareKeyboardControllerCompat decorController = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                WindowInsetsControllerCompat controller;
                if (sdkInt >= 30) {
                    WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(controllerWindow, decorView);
                    controller = api30Controller;
                }
                else {
                    controller = sdkInt >= 26 ? new WindowInsetsControllerCompat(controllerWindow, decorView) : new WindowInsetsControllerCompat(controllerWindow, decorView);
                }
                // Asks for dark status-bar icons, which suit the light background behind them.
                controller.setAppearanceLightStatusBars(true);
                // Sends insets again so the views pick up the new decor-fits setting straight
                // away.
                window.getDecorView().requestApplyInsets();
                break;
            }
            case 1: {
                boolean isHidden = true;
                // For example, a back-stack count of 0 gives isHidden false, and a count of 2
                // gives true.
                if (this.fragment.getBackStackEntryCount() <= 0) {
                    isHidden = false;
                }
                final SquareHeaderHolder squareHeaderHolder = (SquareHeaderHolder)this.host;
                squareHeaderHolder.isHidden = isHidden;
                // The holder applies the change through syncState after its field is updated.
                squareHeaderHolder.syncState();
                break;
            }
        }
    }

    /**
     * Mode 1 constructor; its arguments come in the reverse order of the mode 0 constructor.
     */
    public EdgeToEdgeTask(SquareHeaderHolder host, FragmentManager fragment) {
        this.mode = 1;
        this.host = host;
        this.fragment = fragment;
    }
}
