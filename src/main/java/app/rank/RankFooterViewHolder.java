/*
 * Footer holder that looks up its text view once, at construction. The layout must contain
 * rank_footer_text as a TextView, or construction fails at the null check, not at bind time.
 */
package app.rank;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;

public final class RankFooterViewHolder extends RecyclerView.ViewHolder {
    public final TextView footerText;

    public RankFooterViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.rank_footer_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.footerText = (TextView) findViewById;
    }
}
