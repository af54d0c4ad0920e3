/*
 * Turns a gender button becoming checked into a call to LoginKt.setBackgroundUrl, passing the
 * captured refs, image view and fragment with "MALE" for mode 0 or "FEMALE" for any other mode.
 * The Ref holders are stored by reference, so whatever setBackgroundUrl writes through them is
 * seen by the code that created them.
 */
package app.login;

import android.widget.CompoundButton;
import android.widget.ImageView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;

import ui.home.DesignPageFragment;

public final class GenderCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Only 0 is tested; every other value, not just 1, sends "FEMALE".
     */
    public final int mode;

    public final IntRef intRef;
    public final ImageView iv;
    public final BooleanRef disposable;
    public final BooleanRef data;
    public final DesignPageFragment view;

    public GenderCheckListener(IntRef intRef, ImageView imageView, BooleanRef booleanRef, BooleanRef booleanRef2, DesignPageFragment view, int mode) {
        this.mode = mode;
        this.intRef = intRef;
        this.iv = imageView;
        this.disposable = booleanRef;
        this.data = booleanRef2;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0:
                IntRef db = intRef;
                BooleanRef addr = disposable;
                BooleanRef conn = data;
                DesignPageFragment view = this.view;
                // A button turning off also fires this callback, with z false; that case is
                // ignored, so only the newly checked button leads to a call.
                if (z) {
                    LoginKt.setBackgroundUrl(db, iv, addr, conn, view, "MALE");
                    break;
                }
                break;
            default:
                IntRef db1 = intRef;
                BooleanRef addr1 = disposable;
                BooleanRef conn1 = data;
                DesignPageFragment bg = this.view;
                if (z) {
                    LoginKt.setBackgroundUrl(db1, iv, addr1, conn1, bg, "FEMALE");
                    break;
                }
                break;
        }
    }
}
