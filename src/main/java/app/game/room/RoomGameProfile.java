/*
 * Immutable value describing a room mini-game by its mgId and two feature flags, plus a static
 * lookup table of seven predefined profiles keyed by mgId. Every instance built through the
 * constructor has gameMode and teamId fixed at 1. equals and hashCode both cover all five fields,
 * so two profiles with equal mgId and flags behave as the same key or set member.
 */
package app.game.room;

import app.task.CommonUtils;
import java.util.Iterator;
import java.util.LinkedHashMap;
import text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import collections.HashUtil;

public final class RoomGameProfile {
    public final String mgId;
    public final int gameMode;
    public final int teamId;
    public final boolean chatGuessing;
    public final boolean speechControlled;
    /**
     * Filled once in the static initializer in array order; a repeated mgId would replace the
     * earlier entry under the same key.
     */
    public static final LinkedHashMap profilesById;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomGameProfile)) {
            return false;
        }
        RoomGameProfile profile = (RoomGameProfile) other;
        String mgId = profile.mgId;
        if (!Intrinsics.areEqual(this.mgId, mgId)) {
            return false;
        }
        if (this.gameMode != profile.gameMode) {
            return false;
        }
        if (this.teamId != profile.teamId) {
            return false;
        }
        if (this.chatGuessing != profile.chatGuessing) {
            return false;
        }
        return this.speechControlled == profile.speechControlled;
    }

    @Override
    public final int hashCode() {
        // Starts from mgId's hash times 31, so a null mgId throws here. It then folds in gameMode,
        // teamId and chatGuessing through CommonUtils.hashCombine and HashUtil.combineBoolean,
        // each given the running value and 31, and finally adds
        // Boolean.hashCode(speechControlled).
        int value = mgId.hashCode() * 31;
        int value2 = CommonUtils.hashCombine(gameMode, value, 31);
        int value3 = HashUtil.combineBoolean(CommonUtils.hashCombine(teamId, value2, 31), 31, this.chatGuessing);
        return Boolean.hashCode(speechControlled) + value3;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RoomGameProfile(mgId=");
        builder.append(this.mgId);
        builder.append(", gameMode=");
        builder.append(this.gameMode);
        builder.append(", teamId=");
        builder.append(this.teamId);
        builder.append(", chatGuessing=");
        builder.append(this.chatGuessing);
        builder.append(", speechControlled=");
        return StringFormatter.appendTail(builder, this.speechControlled, ")");
    }

    static {
        // Only the first profile enables chatGuessing and only the second enables
        // speechControlled; the other five have both flags false.
        RoomGameProfile[] profiles = new RoomGameProfile[7];
        profiles[0] = new RoomGameProfile("1461228410184400899", true, false);
        profiles[1] = new RoomGameProfile("1472142747708284929", false, true);
        profiles[2] = new RoomGameProfile("1664525565526667266", false, false);
        profiles[3] = new RoomGameProfile("1472142640866779138", false, false);
        profiles[4] = new RoomGameProfile("1819318615915831298", false, false);
        profiles[5] = new RoomGameProfile("1739914495960793090", false, false);
        profiles[6] = new RoomGameProfile("2033469914201100290", false, false);
        Iterable createListFromArgs = (Iterable) CollectionsKt.listOf(profiles);
        // MapsKt.mapCapacity sizes the map for seven entries, and the result is raised to at least
        // 16, which leaves room for all of them without rehashing.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(createListFromArgs, 10));
        // Index the known profiles by their mini-game id.
        LinkedHashMap destination = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator iterator = createListFromArgs.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            destination.put(((RoomGameProfile) element).mgId, element);
        }
        profilesById = destination;
    }

    /**
     * gameMode and teamId are not parameters, so every instance gets 1 for both.
     */
    public RoomGameProfile(String mgId, boolean chatGuessing, boolean speechControlled) {
        this.mgId = mgId;
        this.gameMode = 1;
        this.teamId = 1;
        this.chatGuessing = chatGuessing;
        this.speechControlled = speechControlled;
    }
}
