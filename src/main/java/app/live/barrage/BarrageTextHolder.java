/*
 * Finds the tv_msg_content view once and keeps it as a TextView, so each bind skips the lookup;
 * the cast fails if that view is not a TextView.
 */
package app.live.barrage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

public final class BarrageTextHolder extends RecyclerView.ViewHolder {
    public final TextView messageView;

    public BarrageTextHolder(@NonNull View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.tv_msg_content);
        messageView = (TextView) view;
    }
}
