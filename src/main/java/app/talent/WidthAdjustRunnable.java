/*
 * A Runnable with two jobs, chosen by which constructor built it. Kind 0 redraws proof tiles
 * through ProofTiles.render with the stored host, fragment and list. Kind 1 sizes a target view to
 * a fraction of the host's current width. If an anchor view is given, it then aligns the anchor
 * through PkManager.alignHeatBar, posting that call for later if the anchor has no width yet. The
 * fields are typed loosely, so the kind decides how target and anchor are cast.
 */
package app.talent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.anim.DispatchTask;
import app.util3.CommonUtils;
import app.lantaren.pk.PkManager;
import com.ss.android.melrevan.miniapplog.a_2;

import java.util.List;

public final class WidthAdjustRunnable implements Runnable {
    /**
     * The first constructor sets 0, and the four-argument View constructor sets 1.
     */
    public final int kind;
    public final View host;
    public final Object target;
    /**
     * The fraction of the host width for kind 1; kind 0 passes it to render.
     */
    public final float scale;
    public final Object anchor;

    public WidthAdjustRunnable(float scale, LinearLayout proofHost, Fragment fragment, List proofs) {
        this.kind = 0;
        this.host = proofHost;
        this.target = proofs;
        this.scale = scale;
        this.anchor = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LinearLayout proofHost = (LinearLayout) this.host;
                List proofs = (List) this.target;
                Fragment fragment = (Fragment) this.anchor;
                ProofTiles.render(this.scale, proofHost, fragment, proofs);
                return;
            }
            default: {
                int width = this.host.getWidth();
                // A host that has not been laid out reports 0, and then the run does nothing.
                if (width > 0) {
                    // Keep the target strictly inside the host's width
                    int targetWidth = CommonUtils.coerceInInt((int) (width * this.scale), 1, width - 1);
                    View targetView = (View) this.target;
                    ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                    layoutParams.width = targetWidth;
                    targetView.setLayoutParams(layoutParams);
                    targetView.requestLayout();
                    View anchorView = (View) this.anchor;
                    if (anchorView != null) {
                        // An anchor with width 0 has not been measured yet, so the alignment is
                        // posted to the anchor with the same two widths.
                        if (anchorView.getWidth() > 0) {
                            PkManager.alignHeatBar(anchorView, width, targetWidth);
                        } else {
                            anchorView.post(new DispatchTask(anchorView, width, targetWidth, 4));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 constructor. anchorView may be null, which skips the alignment step.
     */
    public WidthAdjustRunnable(View host, float scale, View targetView, View anchorView) {
        this.kind = 1;
        this.host = host;
        this.scale = scale;
        this.target = targetView;
        this.anchor = anchorView;
    }
}
