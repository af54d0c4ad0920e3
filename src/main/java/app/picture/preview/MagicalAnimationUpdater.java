/*
 * Feeds each frame of a float animation to a MagicalView. Kind 0 passes the value, with the view's
 * stored fields, to its i method. Any other kind uses the value as an alpha for the view's q and,
 * through its callback, for the views listed by an l_2.
 */
package app.picture.preview;

import android.animation.ValueAnimator;
import android.view.View;

import app.tasks.l_2;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.TitleBar;

import app.core2.b_2;

import app.picture.preview.e_2;

public final class MagicalAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final MagicalView magicalView;

    public MagicalAnimationUpdater(MagicalView magicalView, int i) {
        this.kind = i;
        this.magicalView = magicalView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                MagicalView magicalView = this.magicalView;
                // The false flag and eight of the view's own fields go with the frame value to i
                // in a fixed order.
                magicalView.i(false, floatValue, magicalView.c, magicalView.i, magicalView.b, magicalView.l, magicalView.e, magicalView.j, magicalView.d, magicalView.k);
                return;
            default:
                MagicalView magicalView2 = this.magicalView;
                // o is set to true and the value is kept in a before q's alpha changes.
                magicalView2.o = true;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                magicalView2.a = floatValue2;
                magicalView2.q.setAlpha(floatValue2);
                e_2 callback = magicalView2.w;
                if (callback != null) {
                    float f = magicalView2.a;
                    int i = 0;
                    while (true) {
                        b_2 taggedDispatcher = (b_2) callback;
                        if (i < ((l_2) taggedDispatcher.b).F.size()) {
                            // TitleBar entries are skipped: with F holding a TitleBar and two
                            // views and a value of 0.4, only the two views become 40% opaque.
                            if (((l_2) taggedDispatcher.b).F.get(i) instanceof TitleBar) {
                                i++;
                            } else {
                                ((View) ((l_2) taggedDispatcher.b).F.get(i)).setAlpha(f);
                                i++;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
        }
    }
}
