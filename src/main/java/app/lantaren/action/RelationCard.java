/*
 * Lays out a relation announcement vertically and centered: a RelationView given this card on top,
 * and a centered caption below. The two avatar ImageViews are created here but not added to this
 * layout directly; RelationView receives the card, and RelationPopup reaches the avatars and the
 * caption through the getters to load images and set text.
 */
package app.lantaren.action;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.tasks.RelationView;

import app.ui.FontApplier;

public final class RelationCard extends LinearLayout {
    public final ImageView avatarA;
    public final ImageView avatarB;
    public final TextView caption;
    public final RelationType relation;

    public final ImageView getAvatarA() {
        return this.avatarA;
    }

    public final ImageView getAvatarB() {
        return this.avatarB;
    }

    public final TextView getCaption() {
        return this.caption;
    }

    public RelationCard(Context context, RelationType relation) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.relation = relation;
        this.avatarA = new ImageView(context);
        this.avatarB = new ImageView(context);
        TextView captionView = new TextView(context);
        captionView.setTextColor(-1);
        captionView.setTextSize(14.0f);
        captionView.setGravity(Gravity.CENTER);
        captionView.setTypeface(FontApplier.typefaceForStyle(0));
        // Padding is in raw pixels, not scaled through a dp helper.
        captionView.setPadding(16, 12, 16, 12);
        this.caption = captionView;
        RelationView artwork = new RelationView(context, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Clipping is turned off for children and padding so content may draw outside its bounds.
        setClipChildren(false);
        setClipToPadding(false);
        addView(artwork, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
