/*
 * Runs a MagicalView step when an animation ends: kind 0 calls the view's g, and any other kind
 * calls r or v on the l_2 reached through the view's callback w.
 */
package app.picture.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.tasks.l_2;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import app.core2.b_2;

import app.picture.preview.e_2;

public final class MagicalAnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final MagicalView magicalView;

    public MagicalAnimationEndListener(MagicalView magicalView, int i) {
        this.kind = i;
        this.magicalView = magicalView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        MagicalView magicalView = this.magicalView;
        switch (this.kind) {
            case 0:
                int i = MagicalView.x;
                magicalView.g();
                return;
            default:
                e_2 callback = magicalView.w;
                // Nothing happens when w is null.
                if (callback != null) {
                    l_2 fragment = (l_2) ((b_2) callback).b;
                    // v runs only when u is true, the host activity is a
                    // PictureSelectorSupporterActivity or PictureSelectorTransparentActivity, and
                    // R() returns true; R() is not called unless the first two hold, and every
                    // other case calls r.
                    if (!fragment.u || (!(fragment.getActivity() instanceof PictureSelectorSupporterActivity) && !(fragment.getActivity() instanceof PictureSelectorTransparentActivity)) || !fragment.R()) {
                        fragment.r();
                        return;
                    } else {
                        fragment.v();
                        return;
                    }
                }
                return;
        }
    }
}
