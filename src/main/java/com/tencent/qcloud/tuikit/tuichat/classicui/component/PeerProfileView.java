/*
 * Shows a peer's name, avatar, gender, tags, relation, bio and, when they are in a room, a
 * tappable room card. The constructor inflates a fixed layout and scales the whole tree once from
 * a 440-unit design width to the screen through the recursive scale helper. bind fills the views
 * from a profile and wires the two callbacks, hiding the card when the profile is null.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;


/** Card showing a chat peer's profile and the voice room they are in. */
public class PeerProfileView extends LinearLayout {

    public PeerProfileView(Context context) {
        this(context, null);
    }

    public PeerProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated straight into this view, so scaleDesign sees the inflated
        // children and scales them once; calling it again would multiply every size a second time.
        LayoutInflater.from(context).inflate(R.layout.tuichat_peer_profile, this, true);
        scaleDesign(this);
    }

    /**
     * Every branch sets both text and visibility, and the room click listener is always
     * reassigned. The same view can therefore be rebound to another profile with nothing left over
     * from the previous one.
     */
    public void bind(LantaRenStatusProvider.PeerProfile profile, Runnable openProfile,
            Runnable openRoom) {
        if (profile == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.peer_profile_name)).setText(profile.nickname);
        ImageView avatar = findViewById(R.id.peer_profile_avatar);
        // The avatar is cropped to a circle by the app's image loader.
        com.bumptech.glide.c_2.u(avatar, profile.avatarUrl, true);
        findViewById(R.id.peer_profile_identity).setOnClickListener(
                clicked -> openProfile.run());
        ((TextView) findViewById(R.id.peer_profile_name)).setMaxWidth(Math.max(1, Math.round(
                130 * AppViewport.unit(getResources()))));
        TextView gender = findViewById(R.id.peer_profile_gender);
        // Matching is case-insensitive and null-safe, because the literal is the receiver. For
        // example, "M" shows a blue ♂, while "unknown" or null hides the view.
        boolean female = "female".equalsIgnoreCase(profile.gender) || "f".equalsIgnoreCase(profile.gender);
        boolean male = "male".equalsIgnoreCase(profile.gender) || "m".equalsIgnoreCase(profile.gender);
        gender.setText(female ? "♀" : "♂");
        gender.setTextColor(female ? 0xfff147ad : 0xff4a9ceb);
        gender.setVisibility(female || male ? VISIBLE : GONE);
        TextView tags = findViewById(R.id.peer_profile_tags);
        tags.setText(profile.tags);
        tags.setVisibility(TextUtils.isEmpty(profile.tags) ? GONE : VISIBLE);
        TextView relation = findViewById(R.id.peer_profile_relation);
        relation.setText(TextUtils.isEmpty(profile.relationName) ? ""
                : "你们的关系：" + profile.relationName);
        relation.setVisibility(TextUtils.isEmpty(profile.relationName) ? GONE : VISIBLE);
        TextView bio = findViewById(R.id.peer_profile_bio);
        // The text is set even when bio is empty, and the next line hides the view in that case.
        bio.setText("签名：" + profile.bio);
        bio.setVisibility(TextUtils.isEmpty(profile.bio) ? GONE : VISIBLE);

        // The room section needs both a room object and a non-empty roomId; a room with an empty
        // id counts as not in a room.
        boolean inRoom = profile.room != null && !TextUtils.isEmpty(profile.room.roomId);
        TextView presence = findViewById(R.id.peer_profile_presence);
        presence.setVisibility(inRoom ? VISIBLE : GONE);
        GradientDrawable presenceBackground = new GradientDrawable();
        presenceBackground.setColor(0xffd8ffd3);
        // This radius is in raw pixels and is not scaled.
        presenceBackground.setCornerRadius(100);
        presence.setBackground(presenceBackground);
        View roomCard = findViewById(R.id.peer_profile_room);
        roomCard.setVisibility(inRoom ? VISIBLE : GONE);
        // Passing null clears any listener left over from an earlier bind.
        roomCard.setOnClickListener(inRoom ? clicked -> openRoom.run() : null);
        if (inRoom) {
            ((TextView) findViewById(R.id.peer_profile_room_name))
                    .setText("TA在的房间：" + profile.room.roomName);
            ImageView roomAvatar = findViewById(R.id.peer_profile_room_avatar);
            ((RequestBuilder) Glide.with(roomAvatar).load(profile.avatarUrl)
                    .transform(new CircleCrop())).into(roomAvatar);
        }
    }

    /** Scales a layout designed for a 440dp-wide screen to the current screen width. */
    public static void scaleDesign(View view) {
        // The inflated sizes are already in pixels, so dividing width by density times 440 gives
        // screen width in dp over 440. For example, 1080px at density 2.75 gives 1080/1210 ≈
        // 0.893, so a 20px margin becomes 18px.
        scale(view, view.getResources().getDisplayMetrics().widthPixels
                / (view.getResources().getDisplayMetrics().density * 440));
    }

    /**
     * Scales the view's size, margins, padding, text size and max width in place, then recurses
     * into each child with the same factor.
     */
    private static void scale(View view, float unit) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet, such as this root during construction, only has its
        // padding and text scaled.
        if (params != null) {
            params.width = px(params.width, unit);
            params.height = px(params.height, unit);
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) params;
                m.leftMargin = px(m.leftMargin, unit);
                m.rightMargin = px(m.rightMargin, unit);
                m.topMargin = px(m.topMargin, unit);
                m.bottomMargin = px(m.bottomMargin, unit);
            }
            view.setLayoutParams(params);
        }
        view.setPadding(px(view.getPaddingLeft(), unit), px(view.getPaddingTop(), unit),
                px(view.getPaddingRight(), unit), px(view.getPaddingBottom(), unit));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize already returns pixels, so the scaled size is set in pixels as well.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * unit);
            // Max widths that are unset or unbounded (non-positive or Integer.MAX_VALUE) are left
            // as they are.
            if (text.getMaxWidth() > 0 && text.getMaxWidth() < Integer.MAX_VALUE) {
                text.setMaxWidth(px(text.getMaxWidth(), unit));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), unit);
            }
        }
    }

    // Only positive sizes are scaled; MATCH_PARENT/WRAP_CONTENT and zero pass through.
    private static int px(int value, float unit) {
        // For example, with unit 0.893, 14 becomes round(12.5) = 13, while -1 (MATCH_PARENT) stays
        // -1.
        return value > 0 ? Math.round(value * unit) : value;
    }
}
