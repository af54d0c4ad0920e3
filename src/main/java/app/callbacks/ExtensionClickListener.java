/*
 * Handles an extension click by reading a "chatId" entry from the event parameters and opening
 * design page 98 for that ID with the shared application context. A missing parameter map, a
 * non-string ID or an unset context makes the click do nothing.
 */
package app.callbacks;

import android.content.Context;

import app.face.executor.AppHelper;

import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;

import java.util.Map;

public final class ExtensionClickListener extends TUIExtensionEventListener {
    @Override
    public void onClicked(Map<String, Object> params) {
        String targetChatId;
        Object value;
        if (params != null) {
            value = (Object) params.get("chatId");
        } else {
            value = null;
        }
        targetChatId = (String) (value instanceof String ? (String) value : null);
        if (targetChatId == null) {
            return;
        }
        Context context = LoginManager.appContext;
        if (context == null) {
            return;
        }
        AppHelper.openDesignPage(context, 98, targetChatId);
    }
}
