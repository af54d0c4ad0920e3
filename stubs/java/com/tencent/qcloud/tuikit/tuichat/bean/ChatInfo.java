// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/** The conversation a chat page shows. */
public class ChatInfo implements Serializable {
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    private final int type;
    private String id;
    private String chatName;
    private DraftInfo draft;

    /**
     * The type is fixed when the object is built. The kit's ChatInfo has a public constructor and
     * setType.
     */
    protected ChatInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }
}
