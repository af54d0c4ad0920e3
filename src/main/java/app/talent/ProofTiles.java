package app.talent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The skill application form's proof-image row (SkillDetailLoader fills it, PathListAction adds to it). */
public final class ProofTiles {
    private ProofTiles() {
    }

    /**
     * The skill form's proof images: one square tile a proof, whose picture opens the preview
     * (ClickHandler mode 0) and whose remove mark, a 48 dp target in its top-end corner, removes
     * that proof (ProofRemoveClickListener); then, while fewer than six are held, an add tile that
     * picks as many as remain (ProofPickClickListener) and hands their paths to PathListAction,
     * which adds them and draws the list again. {@code density} sizes the tiles (96 dp, 8 dp apart).
     */
    public static void render(float density, android.widget.LinearLayout layout, androidx.fragment.app.Fragment fragment, java.util.List proofs) {
        layout.removeAllViews();
        Context context = layout.getContext();
        int size = Math.round(96 * density);
        int gap = Math.round(8 * density);
        for (int index = 0; index < proofs.size(); index++) {
            Proof proof = (Proof) proofs.get(index);
            FrameLayout tile = new FrameLayout(context);
            android.widget.ImageView thumb = new android.widget.ImageView(context);
            thumb.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            thumb.setContentDescription("证明图片");
            // A remote proof is an uploaded object key, a new one a local path.
            Object data = proof.remote ? app.media.OssUrlUtils.toFullUrl(proof.value) : new java.io.File(proof.value);
            coil.Coil.imageLoader(context).enqueue(new coil.request.ImageRequest.Builder(context).data(data).target(thumb).build());
            thumb.setOnClickListener(new ClickHandler(fragment, thumb, proofs, 0));
            tile.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The mark draws a 24 dp dot in the middle of its 48 dp target.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0x99000000);
            TextView remove = new TextView(context);
            remove.setText("×");
            remove.setTextColor(-1);
            remove.setTextSize(14f);
            remove.setGravity(Gravity.CENTER);
            remove.setBackground(new InsetDrawable(dot, Math.round(12 * density)));
            remove.setContentDescription("删除图片");
            remove.setOnClickListener(new ProofRemoveClickListener(density, index, layout, fragment, proofs));
            int mark = Math.round(48 * density);
            tile.addView(remove, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(gap);
            layout.addView(tile, params);
        }
        if (proofs.size() >= 6) {
            return;
        }
        TextView add = new TextView(context);
        add.setText("+");
        add.setTextSize(24f);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new ProofPickClickListener(density, 1, layout, fragment, proofs));
        layout.addView(add, new android.widget.LinearLayout.LayoutParams(size, size));
    }
}
