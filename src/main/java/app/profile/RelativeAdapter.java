/*
 * RecyclerView adapter that lists the rows in items, followed by one trailing vacant slot. Rows
 * bind to RelativeViewHolder cards with a name, a relation, a bind date, an avatar and a
 * three-stop gradient background. The slot binds to a SeatViewHolder. A click on a row goes to
 * app.order.ActionClickListener with onOpen and that row, and a click on the slot goes to
 * RoutedClickListener with this adapter.
 */
package app.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DispatchLambda;
import app.gift2.RechargeOrderHandler;
import app.inbox.RoutedClickListener;
import app.util5.StringUtils;
import app.util5.StringUtils2;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RelativeDto;

import gift.SeatViewHolder;

import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;

public final class RelativeAdapter extends RecyclerView.Adapter {
    public final RechargeOrderHandler onOpen;
    public final kotlin.jvm.functions.Function0 onAdd;
    /**
     * Declared as Object but always read as a List of RelativeDto; it starts empty, so a new
     * adapter shows only the vacant slot.
     */
    public Object items;

    public RelativeAdapter(RechargeOrderHandler onOpen, kotlin.jvm.functions.Function0 onAdd) {
        this.onOpen = onOpen;
        this.onAdd = onAdd;
        this.items = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        // The extra one is the vacant slot, so 3 items give a count of 4.
        return ((List) this.items).size() + 1;
    }

    @Override
    public final int getItemViewType(int n) {
        // With 3 items, positions 0 to 2 are type 1 and position 3 is type 2.
        return n < ((List) this.items).size() ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        // Only type-1 holders are RelativeViewHolder, so the else branch binds the vacant slot.
        if (holder instanceof RelativeViewHolder) {
            RelativeViewHolder viewHolder = (RelativeViewHolder) holder;
            RelativeDto row = (RelativeDto) ((List) this.items).get(n);
            RechargeOrderHandler onOpen = this.onOpen;
            String nickname = row.getNickname();
            String relation = null;
            // A null or blank nickname falls back to a fixed prefix followed by the display form
            // of the user id.
            if (nickname != null) {
                if (StringUtils2.isBlank(nickname)) {
                    nickname = null;
                }
                if (nickname == null) {
                    nickname = "\u7528\u6237".concat(StringUtils.toDisplayId(row.getUserId()));
                }
            } else {
                nickname = "\u7528\u6237".concat(StringUtils.toDisplayId(row.getUserId()));
            }
            viewHolder.nameView.setText(nickname);
            String relationName = row.getRelationName();
            // Likewise, a null or blank relation name shows a fixed fallback label.
            if (relationName != null) {
                if (!StringUtils2.isBlank(relationName)) {
                    relation = relationName;
                }
                if (relation == null) {
                    relation = "\u4eb2\u53cb\u5173\u7cfb";
                }
            } else {
                relation = "\u4eb2\u53cb\u5173\u7cfb";
            }
            TextView relationView = viewHolder.relationView;
            relationView.setText(relation);
            Set serials = ProfilePageHelper.specialSerials;
            String boundAt = ProfilePageHelper.formatDate(row.getBoundAt());
            TextView dateView = viewHolder.dateView;
            dateView.setText(boundAt);
            // 8 and 0 are View.GONE and View.VISIBLE, so the date disappears when formatDate
            // returns an empty string.
            dateView.setVisibility(boundAt.length() == 0 ? 8 : 0);
            String relationKey = row.getRelationName();
            int gradientIndex;
            int bindingAdapterPosition;
            // Four known relation names pick the fixed gradients 0 to 3. Any other name, or null,
            // cycles through the four by position: position 6 gives 6 % 4 = 2, and NO_POSITION
            // (-1) is clamped to 0.
            if (relationKey != null) {
                switch (relationKey) {
                    case "\u5144\u5f1f":
                        gradientIndex = 0;
                        break;
                    case "\u6b7b\u515a":
                        gradientIndex = 3;
                        break;
                    case "\u77e5\u5df1":
                        gradientIndex = 2;
                        break;
                    case "\u95fa\u871c":
                        gradientIndex = 1;
                        break;
                    default:
                        bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                        gradientIndex = (bindingAdapterPosition < 0 ? 0 : bindingAdapterPosition) % 4;
                        break;
                }
            } else {
                bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                gradientIndex = (bindingAdapterPosition < 0 ? 0 : bindingAdapterPosition) % 4;
            }
            View cardView = viewHolder.cardView;
            Context context = cardView.getContext();
            // relativeGradients needs at least four entries, each a two-element array of color
            // resource ids, start first and end second.
            List gradients = ProfilePageHelper.relativeGradients;
            int[] colors = (int[]) gradients.get(gradientIndex);
            int startColor = ContextCompat.getColor(context, colors[0]);
            // For the mid stop computed next, a red channel going from 0 to 200 gives 84, and one
            // going from 200 to 0 gives 116.
            int endColor = ContextCompat.getColor(context, colors[1]);
            // Middle stop sits 42% of the way from the start color to the end color
            int midColor = Color.rgb(Color.red(startColor) + (int) ((Color.red(endColor) - Color.red(startColor)) * 0.42F),
                    Color.green(startColor) + (int) ((Color.green(endColor) - Color.green(startColor)) * 0.42F),
                    Color.blue(startColor) + (int) ((Color.blue(endColor) - Color.blue(startColor)) * 0.42F));
            // A 10 dp corner radius converted to pixels, for example 30 px at density 3.
            float f = context.getResources().getDisplayMetrics().density * 10.0f;
            int[] stops = {startColor, midColor, endColor};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, stops);
            drawable.setCornerRadius(f);
            cardView.setBackground(drawable);
            // The relation text takes the end color of the card's gradient.
            relationView.setTextColor(ContextCompat.getColor(cardView.getContext(), ((int[]) gradients.get(gradientIndex))[1]));
            String avatarUrl = row.getAvatarUrl();
            String gender = row.getGender();
            ProfilePageHelper.loadAvatar(viewHolder.avatarView, avatarUrl, gender);
            // A new listener is made on each bind and captures this row, so a recycled view opens
            // the row it now shows.
            viewHolder.itemView.setOnClickListener(new app.order.ActionClickListener(12, onOpen, row));
        } else {
            holder.itemView.setOnClickListener(new RoutedClickListener(12, this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int n) {
        LayoutInflater layoutInflater = LayoutInflater.from(group.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than 1 inflates the vacant layout.
        if (n == 1) {
            View view = layoutInflater.inflate(R.layout.item_relative_card, group, false);
            viewHolder = new RelativeViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_relative_vacant, group, false);
            viewHolder = new SeatViewHolder(view);
        }
        return viewHolder;
    }
}
