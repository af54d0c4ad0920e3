/*
 * Holds the five child views of a relative card, looked up once by id when the holder is created
 * so binding does not search the view tree again; the inflated layout must contain each id, or
 * findViewById leaves that field null.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

public final class RelativeViewHolder extends RecyclerView.ViewHolder {
    public final View cardView;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView relationView;
    public final TextView dateView;

    public RelativeViewHolder(View view) {
        super(view);
        this.cardView = view.findViewById(R.id.card_relative);
        this.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        this.nameView = (TextView) view.findViewById(R.id.tv_name);
        this.relationView = (TextView) view.findViewById(R.id.tv_relation);
        this.dateView = (TextView) view.findViewById(R.id.tv_date);
    }
}
