/*
 * Holds one inbox entry as an immutable value. equals, hashCode and toString all cover the eight
 * fields in the same order, so two peers are equal only when every field matches, including the
 * conversation object.
 */
package app.lantaren.ui;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;

import collections.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class RoomInboxPeer {
    public final V2TIMConversation conversation;
    public final String draft;
    public final boolean group;
    public final String id;
    public final String key;
    public final String name;
    public final String photo;
    public final boolean unread;

    /**
     * Short form for a peer with no extra state: unread is false, and draft and conversation are
     * null.
     */
    public RoomInboxPeer(String key, String id, String name, String photo, boolean group) {
        this(key, id, name, photo, group, false, null, null);
    }

    /**
     * key, id and name must be non-null, and the checks throw on null. photo, draft and
     * conversation may be null.
     */
    public RoomInboxPeer(String key, String id, String name, String photo, boolean group, boolean unread, String draft, V2TIMConversation conversation) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.key = key;
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.group = group;
        this.unread = unread;
        this.draft = draft;
        this.conversation = conversation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomInboxPeer)) {
            return false;
        }
        RoomInboxPeer roomInboxPeer = (RoomInboxPeer) obj;
        // Fields are compared in declaration order. Nullable fields compare equal when both are
        // null.
        return Intrinsics.areEqual(this.key, roomInboxPeer.key) && Intrinsics.areEqual(this.id, roomInboxPeer.id) && Intrinsics.areEqual(this.name, roomInboxPeer.name) && Intrinsics.areEqual(this.photo, roomInboxPeer.photo) && this.group == roomInboxPeer.group && this.unread == roomInboxPeer.unread && Intrinsics.areEqual(this.draft, roomInboxPeer.draft) && Intrinsics.areEqual(this.conversation, roomInboxPeer.conversation);
    }

    @Override
    public final int hashCode() {
        // Starts from key's hash times 31 and mixes in each later field with factor 31, in the
        // same order as equals. Null photo, draft and conversation add 0, so peers that are equal
        // always hash alike.
        int combineString = SharedSteps.combineString(SharedSteps.combineString(this.key.hashCode() * 31, 31, this.id), 31, this.name);
        String photoValue = this.photo;
        int combineBoolean = HashUtil.combineBoolean(HashUtil.combineBoolean((combineString + (photoValue == null ? 0 : photoValue.hashCode())) * 31, 31, this.group), 31, this.unread);
        String draftValue = this.draft;
        int hashCode = (combineBoolean + (draftValue == null ? 0 : draftValue.hashCode())) * 31;
        V2TIMConversation v2TIMConversation = this.conversation;
        return hashCode + (v2TIMConversation != null ? v2TIMConversation.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RoomInboxPeer(key=" + this.key + ", id=" + this.id + ", name=" + this.name + ", photo=" + this.photo + ", group=" + this.group + ", unread=" + this.unread + ", draft=" + this.draft + ", conversation=" + this.conversation + ")";
    }
}
