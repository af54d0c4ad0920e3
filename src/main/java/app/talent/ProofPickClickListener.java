/*
 * Starts picking proof images for a fragment. It asks CommonUtils.requestPermissionsFromFragment
 * for a limited number of images and passes a PathListAction built from the same host, fragment,
 * list and kind. Kind 0 always passes a limit of 6. Other kinds pass whatever is left of six once
 * the images already in the list are counted.
 */
package app.talent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util3.CommonUtils;

import java.util.List;

public final class ProofPickClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    /**
     * Shared list of proofs; its size when the click happens sets the limit for non-zero kinds.
     */
    public final List proofs;
    public final LinearLayout proofHost;
    public final float scale;

    public ProofPickClickListener(float scale, int kind, LinearLayout proofHost, Fragment fragment, List proofs) {
        this.kind = kind;
        this.fragment = fragment;
        this.proofs = proofs;
        this.proofHost = proofHost;
        this.scale = scale;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Fragment fragment = this.fragment;
                List proofs = this.proofs;
                LinearLayout proofHost = this.proofHost;
                // Kind 0 ignores how many proofs are already held.
                CommonUtils.requestPermissionsFromFragment(fragment, 6, new PathListAction(this.scale, 0, proofHost, fragment, proofs));
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                List proofs = this.proofs;
                LinearLayout proofHost = this.proofHost;
                // Only allow picking as many images as remain up to six
                CommonUtils.requestPermissionsFromFragment(fragment, 6 - proofs.size(), new PathListAction(this.scale, 1, proofHost, fragment, proofs));
                return;
            }
        }
    }
}
