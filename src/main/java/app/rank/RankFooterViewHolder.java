package app.rank;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brinobex.voice.R;

public final class RankFooterViewHolder extends RecyclerView.ViewHolder {
    public final TextView footerText;

    public RankFooterViewHolder(View view) {
        super(view);
        // The layout must contain rank_footer_text. The view is looked up once here rather than on
        // every bind.
        View findViewById = view.findViewById(R.id.rank_footer_text);
        Na.m.e(findViewById, "findViewById(...)");
        this.footerText = (TextView) findViewById;
    }
}
