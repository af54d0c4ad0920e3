/*
 * Takes the chat input controls out of the row that holds the input field and rebuilds them as one
 * horizontal composer bar, which then replaces that row's contents. The constructor looks up eight
 * views in rail by id, restyles most of them, places the field, hold-to-talk button and icons
 * inside a rounded frame, and adds the gift and send buttons around it. After construction,
 * applyRoomColors can switch the bar to a dark palette once. updateState is called with the
 * current input mode to show or hide controls and swap icons. All sizes go through px(), which
 * scales design units by the viewport unit.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.component;

import app.task.CommonUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.AppViewport;
import com.tencent.qcloud.tuikit.tuichat.R;

/** Composer bar that rearranges the hosted chat input controls into a single row. */
public final class C2cComposerView extends LinearLayout {
    /**
     * This is set after super(context) returns, so getResources() is already usable here; every
     * px() conversion in the class multiplies by this value.
     */
    private final float unit = AppViewport.unit(getResources());
    private final TextView field;
    private final TextView recording;
    private final ImageView emoji;
    private final ImageView album;
    private final ImageView voice;
    private final TextView send;
    public C2cComposerView(Context context, View rail, Runnable pickImage) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        setPadding(px(16), px(10), px(16), px(10));
        setBackgroundColor(0xffffffff);
        setTag("c2c_design_composer");
        // The lookup order fixes the indexes used below: 0 gift, 1 input field, 2 hold-to-talk, 3
        // emoji, 4 voice switch, 5 send, 6 more, 7 interrupt. Each id must resolve inside rail,
        // because the results are cast and added without null checks.
        int[] ids = {R.id.chat_gift_btn, R.id.chat_message_input, R.id.chat_voice_input,
                R.id.face_btn, R.id.voice_input_switch, R.id.send_btn,
                R.id.more_btn, R.id.chatbot_interrupt_button};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) v[i] = rail.findViewById(ids[i]);
        // The field's parent must be a LinearLayout. It is emptied and reused as the host for this
        // bar, which is attached to it at the end of the constructor.
        LinearLayout oldRail = (LinearLayout) v[1].getParent();
        // Clearing the row detaches whichever looked-up views were its children. Android's addView
        // throws if a child still has a parent, so this has to happen before they are re-added
        // below.
        oldRail.removeAllViews();
        oldRail.setPadding(0, 0, 0, 0);
        ImageView gift = (ImageView) v[0];
        gift.setImageResource(R.drawable.c2c_composer_gift);
        gift.setPadding(px(2), px(2), px(2), px(2));
        gift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gift.setVisibility(VISIBLE);
        addView(gift, new LayoutParams(px(44), px(44)));
        LinearLayout inputFrame = new LinearLayout(context);
        inputFrame.setGravity(Gravity.BOTTOM);
        inputFrame.setPadding(px(14), px(2), px(4), px(2));
        inputFrame.setBackground(rounded(0xfff4f5f7, 24));
        LayoutParams frameLp = new LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        frameLp.leftMargin = px(12);
        addView(inputFrame, frameLp);
        field = (TextView) v[1];
        field.setBackgroundColor(0);
        field.setPadding(0, px(11), px(4), px(11));
        // The size is given in raw pixels, so the user's font scale is applied by hand. With unit
        // 3 and fontScale 1.15, px(16) is 48 and the size becomes 55.2px.
        field.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(16) * getResources().getConfiguration().fontScale);
        field.setTextColor(0xff30343d);
        field.setHint("说点什么…");
        field.setHintTextColor(0xffa5a9b3);
        field.setIncludeFontPadding(false);
        field.setGravity(Gravity.CENTER_VERTICAL);
        field.setMinHeight(px(44));
        field.setMaxHeight(px(112));
        field.setMaxLines(4);
        field.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputFrame.addView(field, new LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        recording = (TextView) v[2];
        // Clearing the tint and the state-list animator keeps any style-supplied tint or press
        // elevation from overriding the custom ripple background.
        recording.setBackgroundTintList(null);
        recording.setStateListAnimator(null);
        // The white rounded mask limits the ripple to the 20-unit rounded shape, while the
        // transparent content layer leaves the button itself see-through.
        recording.setBackground(new RippleDrawable(ColorStateList.valueOf(0x20855cfa),
                rounded(Color.TRANSPARENT, 20), rounded(Color.WHITE, 20)));
        recording.setTextColor(0xff555b68);
        recording.setTypeface(field.getTypeface(), Typeface.BOLD);
        recording.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                px(15) * getResources().getConfiguration().fontScale);
        recording.setPadding(0, 0, 0, 0);
        recording.setMinWidth(0);
        recording.setMinHeight(0);
        recording.setIncludeFontPadding(false);
        recording.setGravity(Gravity.CENTER);
        recording.setContentDescription("按住说话，上滑取消");
        // The hold-to-talk button shares the field's weight-1 slot, and updateState shows only one
        // of the two at a time.
        inputFrame.addView(recording, new LayoutParams(0, px(44), 1));
        emoji = (ImageView) v[3];
        inputFrame.addView(icon(emoji, R.drawable.c2c_composer_emoji, "表情"),
                new LayoutParams(px(36), px(44)));
        album = new ImageView(context);
        album.setTag("c2c_image_action");
        inputFrame.addView(icon(album, R.drawable.c2c_composer_image, "发送图片"),
                new LayoutParams(px(36), px(44)));
        // The album button is built here rather than taken from rail, so its only action is the
        // supplied pickImage callback.
        album.setOnClickListener(clicked -> pickImage.run());
        voice = (ImageView) v[4];
        inputFrame.addView(icon(voice, R.drawable.c2c_composer_voice, "切换语音输入"),
                new LayoutParams(px(36), px(44)));
        // The interrupt button gets a slot in the frame but keeps its own image and styling.
        inputFrame.addView(v[7], new LayoutParams(px(36), px(44)));
        send = (TextView) v[5];
        send.setBackground(rounded(0xff855cfa, 18));
        send.setBackgroundTintList(null);
        send.setTextColor(0xffffffff);
        send.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                px(14) * getResources().getConfiguration().fontScale);
        send.setTypeface(field.getTypeface(), Typeface.BOLD);
        send.setIncludeFontPadding(false);
        send.setPadding(px(10), 0, px(10), 0);
        send.setGravity(Gravity.CENTER);
        send.setMinWidth(px(58));
        LayoutParams sendLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, px(36));
        sendLp.leftMargin = px(8);
        sendLp.bottomMargin = px(6);
        addView(send, sendLp);
        // The more button stays attached but is hidden at zero size, so it remains in the
        // hierarchy without taking up room.
        v[6].setVisibility(GONE);
        addView(v[6], new LayoutParams(0, 0));
        oldRail.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView icon(ImageView out, int drawable, String description) {
        out.setImageResource(drawable);
        out.setScaleType(ImageView.ScaleType.FIT_CENTER);
        out.setPadding(px(7), px(11), px(7), px(11));
        out.setContentDescription(description);
        return out;
    }

    /**
     * Design units are multiplied by unit and rounded to the nearest pixel. With unit 2.75, px(16)
     * is 44, and px(10) is 27.5, which rounds to 28.
     */
    private int px(float dp) { return Math.round(dp * unit); }

    /**
     * A new drawable is made on each call, so a caller can change one, as applyRoomColors does
     * when it adds a stroke, without affecting any other.
     */
    private GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = CommonUtils.createSolidBackground(color);
        drawable.setCornerRadius(px(radius));
        return drawable;
    }

    /**
     * Switches the bar to a dark palette and hides the gift button. It relies on the constructor's
     * layout: it casts the field's parent to this view's LayoutParams and paints the host row's
     * background. Nothing restores the light colors afterwards.
     */
    public void applyRoomColors() {
        setBackgroundColor(Color.TRANSPARENT);
        ((android.view.View) getParent()).setBackgroundColor(0xff151426);
        setPadding(px(14), px(10), px(14), px(16));
        findViewById(R.id.chat_gift_btn).setVisibility(GONE);
        android.view.View inputFrame = (android.view.View) field.getParent();
        LayoutParams p = (LayoutParams) inputFrame.getLayoutParams();
        p.leftMargin = 0;
        inputFrame.setLayoutParams(p);
        GradientDrawable frameBg = rounded(0xff23213e, 26);
        // Math.max keeps the border at least one pixel wide when unit is below 0.5, where px(1)
        // would round to 0.
        frameBg.setStroke(Math.max(1, px(1)), 0xff302d4d);
        inputFrame.setBackground(frameBg);
        inputFrame.setMinimumHeight(px(50));
        field.setTextColor(0xffffffff);
        field.setHintTextColor(0xffa6a5b6);
        recording.setTextColor(0xffffffff);
        // Only these three icons are tinted white; the interrupt and send buttons keep their own
        // colors.
        for (android.widget.ImageView button : new android.widget.ImageView[]{emoji, album, voice}) {
            button.setImageTintList(android.content.res.ColorStateList.valueOf(0xffffffff));
        }
    }

    /**
     * In voice mode only the hold-to-talk button and the voice switch remain among the views set
     * here, and the interrupt button is never touched. Otherwise the album button shows while the
     * field is empty, and send replaces it once hasText is true, so the two never show together.
     */
    public void updateState(boolean voiceMode, boolean keyboardVisible, boolean hasText) {
        field.setVisibility(voiceMode ? GONE : VISIBLE);
        recording.setVisibility(voiceMode ? VISIBLE : GONE);
        emoji.setVisibility(voiceMode ? GONE : VISIBLE);
        album.setVisibility(voiceMode || hasText ? GONE : VISIBLE);
        send.setVisibility(voiceMode || !hasText ? GONE : VISIBLE);
        // When keyboardVisible is true, the emoji button turns into a keyboard button with a
        // tinted rounded background; when it is false, the background is cleared.
        emoji.setImageResource(keyboardVisible
                ? R.drawable.c2c_composer_keyboard : R.drawable.c2c_composer_emoji);
        emoji.setContentDescription(keyboardVisible ? "切换键盘输入" : "表情");
        emoji.setBackground(keyboardVisible ? rounded(0xffeae5fc, 12) : null);
        voice.setImageResource(voiceMode
                ? R.drawable.c2c_composer_keyboard : R.drawable.c2c_composer_voice);
        voice.setContentDescription(voiceMode ? "切换键盘输入" : "切换语音输入");
    }
}
