/*
 * Removes one proof from the shared list by position, then redraws the tiles with
 * ProofTiles.render using the shortened list.
 */
package app.talent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ss.android.melrevan.miniapplog.a_2;

import java.util.List;

public final class ProofRemoveClickListener implements View.OnClickListener {
    public final List proofs;
    /**
     * Position fixed when the tile was built; it stays correct only while the tiles are redrawn
     * after every change to the list.
     */
    public final int index;
    public final LinearLayout proofHost;
    public final float scale;
    public final Fragment fragment;

    public ProofRemoveClickListener(float scale, int index, LinearLayout proofHost, Fragment fragment, List proofs) {
        this.proofs = proofs;
        this.index = index;
        this.proofHost = proofHost;
        this.scale = scale;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        List proofs = this.proofs;
        LinearLayout proofHost = this.proofHost;
        Fragment fragment = this.fragment;
        // Because index is an int, List.remove(int) removes by position rather than by value. An
        // index past the end throws IndexOutOfBoundsException.
        proofs.remove(this.index);
        // The redraw comes after the removal, so the tiles match the shortened list.
        ProofTiles.render(this.scale, proofHost, fragment, proofs);
    }
}
