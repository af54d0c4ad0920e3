/*
 * Clickable text span whose tap is handled according to kind. Kind 0 passes the stored string to
 * IdentifierClient.openWebPage, and every other kind posts a TUICore event. Kinds 1, 2 and default
 * run identical code, and drawing is the same for all kinds.
 */
package app.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util5.StringUtils;

import com.tencent.qcloud.tuicore.TUICore;
import com.brinobex.voice.ui.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

import identifier.IdentifierClient;

/**
 * Clickable span: kind 0 opens the text as a web page, the other kinds open the
 * live-kit user card for the trimmed user id.
 */
public final class UserLinkSpan extends ClickableSpan {
    public final int kind;
    public final int linkColor;
    /**
     * Kind 0 passes this value unchanged, while the other kinds pass it through StringUtils.trim
     * before using it.
     */
    public final String userId;

    public UserLinkSpan(String userId, int linkColor, int kind) {
        this.kind = kind;
        this.userId = userId;
        this.linkColor = linkColor;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int defaultFlag = WebActivity.DEFAULT_FLAG;
                Context context = view.getContext();
                IdentifierClient.openWebPage(context, this.userId, "");
                return;
            }
            case 1: {
                String rawId = this.userId;
                // A null id falls back to an empty string, and an empty result skips the event, so
                // the tap does nothing.
                CharSequence trimmed = rawId != null ? StringUtils.trim(rawId).toString() : null;
                CharSequence charSequence = trimmed != null ? trimmed : "";
                if (charSequence.length() != 0) {
                    Map<String, Object> params = new HashMap<>();
                    // The id is sent under the userId key. Listeners registered for
                    // EVENT_KEY_LIVE_KIT with sub key EVENT_SUB_KEY_OPEN_USER_CARD receive this
                    // map.
                    params.put("userId", charSequence);
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", params);
                }
                return;
            }
            case 2: {
                String rawId = this.userId;
                String trimmed = rawId != null ? StringUtils.trim(rawId).toString() : null;
                String idText = trimmed != null ? trimmed : "";
                if (idText.length() != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", idText);
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", params);
                }
                return;
            }
            default: {
                String rawId = this.userId;
                String trimmed = rawId != null ? StringUtils.trim(rawId).toString() : null;
                String idText = trimmed != null ? trimmed : "";
                if (idText.length() != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", idText);
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", params);
                }
                return;
            }
        }
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint ds) {
        switch (this.kind) {
            case 0:
                ds.setColor(this.linkColor);
                ds.setUnderlineText(false);
                return;
            case 1:
                ds.setColor(this.linkColor);
                ds.setUnderlineText(false);
                return;
            case 2:
                ds.setColor(this.linkColor);
                ds.setUnderlineText(false);
                return;
            default:
                ds.setColor(this.linkColor);
                ds.setUnderlineText(false);
                return;
        }
    }
}
