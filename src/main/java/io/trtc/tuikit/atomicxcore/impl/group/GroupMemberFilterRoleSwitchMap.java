/*
 * Lookup table from GroupMemberFilterRole ordinals to the case numbers 1 to 4, used when switching
 * over that enum.
 */
package io.trtc.tuikit.atomicxcore.impl.group;

import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole;

public abstract class GroupMemberFilterRoleSwitchMap {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$group$GroupMemberFilterRole;

    static {
        int[] mapping = new int[GroupMemberFilterRole.values().length];
        // Each entry sits in its own try block. A constant missing from the enum at run time then
        // only leaves its slot at 0 instead of failing class initialization.
        try {
            mapping[GroupMemberFilterRole.OWNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GroupMemberFilterRole.ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GroupMemberFilterRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GroupMemberFilterRole.ALL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$group$GroupMemberFilterRole = mapping;
    }
}
