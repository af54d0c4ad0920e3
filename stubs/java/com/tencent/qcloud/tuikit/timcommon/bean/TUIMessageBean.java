// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.timcommon).
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/** A chat message as the kit shows it; subclasses read their own content from the IM message. */
public class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;

    public final void setCommonAttribute(V2TIMMessage message) {
        this.v2TIMMessage = message;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public String getId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getMsgID();
    }

    public void onProcessMessage(V2TIMMessage message) {
    }

    public String onGetDisplayString() {
        return "";
    }
}
