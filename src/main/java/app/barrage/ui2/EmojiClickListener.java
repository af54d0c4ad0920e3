/*
 * Handles taps in the emoji panel, with mode choosing the behaviour. Mode 0 belongs to a page
 * indicator dot and moves the panel's pager to the page at index, with the animate flag set. Any
 * other mode belongs to an emoji cell. It looks up that emoji's text in the input field's emoji
 * pack and inserts the text at the cursor. An image span then covers the text, so the field shows
 * the picture while the text keeps the code.
 */
package app.barrage.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import app.barrage.emoji.EmojiProvider;
import app.emoji.EmojiPack;

import com.callanex.uikit.livekit.component.barrage.view.EmojiEditText;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiClickListener implements View.OnClickListener {
    public final int mode;
    public final EmojiPanelView owner;
    public final int index;

    public EmojiClickListener(EmojiPanelView owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        EmojiPanelView panel;
        switch (mode) {
            case 0:
                // Page indicator dot: switch to that page
                panel = this.owner;
                Intrinsics.checkNotNullParameter(panel, "this$0");
                panel.pageController.selectPage(this.index, true);
                break;
            default:
                // Emoji cell: insert the emoji at the cursor of the input field
                panel = this.owner;
                Intrinsics.checkNotNullParameter(panel, "this$0");
                CheckedChangeListener listener = panel.pickListener;
                if (listener != null) {
                    // The cast requires the panel's registered pick listener to be the
                    // EmojiEditText itself.
                    EmojiEditText editText = (EmojiEditText) listener;
                    EmojiProvider provider = editText.a;
                    if (provider != null) {
                        LinkedHashMap names = ((EmojiPack) provider).names;
                        int i = this.index;
                        String emojiText = (String) names.get(i);
                        // A missing name becomes empty text, and the isEmpty check below then
                        // turns the tap into a no-op.
                        if (emojiText == null) {
                            emojiText = "";
                        }
                        if (!TextUtils.isEmpty(emojiText)) {
                            EmojiProvider currentProvider = editText.a;
                            if (currentProvider != null) {
                                Context context = editText.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                Rect bounds = editText.b;
                                Drawable drawable = ((EmojiPack) currentProvider).createDrawable(context, i, bounds);
                                // Insertion uses the selection start, so with a range selected the
                                // emoji goes before it and the selected text stays; for example,
                                // cursor at 3 and emoji text of length 4 puts the span over 3..7
                                // and moves the cursor to 7.
                                int selEnd = editText.getSelectionStart();
                                Editable editable = editText.getText();
                                if (editable == null) {
                                    editable = new SpannableStringBuilder();
                                }
                                editable.insert(selEnd, emojiText);
                                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                                // edge of the emoji does not join its span.
                                editable.setSpan(new ImageSpan(drawable, emojiText), selEnd, emojiText.length() + selEnd, 33);
                                // Setting the edited text back refreshes the field; the cursor is
                                // then placed right after the new emoji.
                                editText.setText(editable);
                                editText.setSelection(emojiText.length() + selEnd);
                            }
                        }
                    }
                }
                break;
        }
    }
}
