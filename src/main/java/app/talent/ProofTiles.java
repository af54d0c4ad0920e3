package app.talent;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The skill application form's proof-image row (SkillDetailLoader fills it, PathListAction adds to it). */
public final class ProofTiles {
    private ProofTiles() {
    }

    /**
     * The skill form's proof images: one square thumbnail a proof (a tap removes it), then an add
     * tile that picks more from the gallery and hands their paths to PathListAction, which adds
     * them and draws the list again. {@code density} sizes the tiles (64 dp, 8 dp apart).
     */
    public static void render(float density, android.widget.LinearLayout layout, androidx.fragment.app.Fragment fragment, java.util.List proofs) {
        layout.removeAllViews();
        Context context = layout.getContext();
        int size = Math.round(64 * density);
        int gap = Math.round(8 * density);
        for (Object item : new java.util.ArrayList<Object>(proofs)) {
            Proof proof = (Proof) item;
            android.widget.ImageView thumb = new android.widget.ImageView(context);
            thumb.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // A remote proof is an uploaded object key, a new one a local path.
            Object data = proof.remote ? app.media.OssUrlUtils.toFullUrl(proof.value) : new java.io.File(proof.value);
            coil.Coil.imageLoader(context).enqueue(new coil.request.ImageRequest.Builder(context).data(data).target(thumb).build());
            thumb.setOnClickListener(v -> {
                proofs.remove(proof);
                render(density, layout, fragment, proofs);
            });
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(gap);
            layout.addView(thumb, params);
        }
        TextView add = new TextView(context);
        add.setText("+");
        add.setTextSize(24f);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFEEEEEE);
        // Several images may be picked; each pick is appended through PathListAction kind 0.
        add.setOnClickListener(v -> app.permission.PermissionHelper.requestPermissionsFromFragment(fragment, 9, new PathListAction(density, 0, layout, fragment, proofs)));
        layout.addView(add, new android.widget.LinearLayout.LayoutParams(size, size));
    }
}
