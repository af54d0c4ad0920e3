/*
 * Runs before each draw pass and moves each follower TextView up or down so that its text baseline
 * sits level with the anchor's baseline in window coordinates. The two int arrays are reused
 * buffers that getLocationInWindow fills with x at index 0 and y at index 1, so each needs at
 * least two slots. Returning true lets every frame go ahead, so a shift shows in the same frame
 * that computes it.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class BaselineAligner implements ViewTreeObserver.OnPreDrawListener {
    public final TextView $anchor;
    public final int[] $anchorPosition;
    public final TextView[] $followers;
    public final int[] $followerPosition;

    public BaselineAligner(TextView anchor, int[] anchorPosition, TextView[] followers, int[] followerPosition) {
        this.$anchor = anchor;
        this.$anchorPosition = anchorPosition;
        this.$followers = followers;
        this.$followerPosition = followerPosition;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        TextView anchor = this.$anchor;
        Intrinsics.checkNotNullParameter(anchor, "$anchor");
        int[] anchorPosition = this.$anchorPosition;
        Intrinsics.checkNotNullParameter(anchorPosition, "$anchorPosition");
        TextView[] followers = this.$followers;
        Intrinsics.checkNotNullParameter(followers, "$followers");
        int[] followerPosition = this.$followerPosition;
        Intrinsics.checkNotNullParameter(followerPosition, "$followerPosition");
        // getBaseline returns -1 when a view has no baseline. A hidden or baseline-less anchor
        // therefore skips the whole pass, and every follower keeps its current translation.
        if (anchor.isShown() && anchor.getBaseline() >= 0) {
            anchor.getLocationInWindow(anchorPosition);
            int anchorBaseline = anchorPosition[1] + anchor.getBaseline();
            for (TextView textView : followers) {
                if (textView.isShown() && textView.getBaseline() >= 0) {
                    textView.getLocationInWindow(followerPosition);
                    // The follower's window position already includes its translation, so adding
                    // the offset converges. For example, an anchor baseline of 420 and a follower
                    // baseline of 412 give +8 once, then 0 on the next frame.
                    int offset = anchorBaseline - (followerPosition[1] + textView.getBaseline());
                    if (offset != 0) {
                        textView.setTranslationY(textView.getTranslationY() + offset);
                    }
                }
            }
        }
        return true;
    }
}
