/*
 * Turns a barrage's raw JSON text into an ArrivalEvent and then into styled text for the chat
 * list. parse accepts only objects whose kind is "arrival" and which carry non-blank eventId,
 * roomId, userId and nickname, returning null for everything else, including malformed JSON.
 * buildText then lays out optional wealth and newcomer badges, the linked nickname, and either a
 * plain arrival suffix or a follow phrase naming the followed user.
 */
package app.lantaren.content;

import app.ui.UserLinkSpan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tencent.qcloud.tuicore.util.AppViewport;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class BarrageEventParser {
    public static ArrivalEvent parse(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        try {
            JSONObject json = new JSONObject(raw);
            String kind = optTrimmedString("kind", json);
            // Any other kind, including a missing one read as "", yields null.
            if (!Intrinsics.areEqual(kind, "arrival")) {
                return null;
            }
            String kindStr = optTrimmedString("eventId", json);
            if (StringsKt.isBlank(kindStr)) {
                return null;
            }
            String kindStr2 = optTrimmedString("roomId", json);
            if (StringsKt.isBlank(kindStr2)) {
                return null;
            }
            String kindStr3 = optTrimmedString("userId", json);
            if (StringsKt.isBlank(kindStr3)) {
                return null;
            }
            String kindStr4 = optTrimmedString("nickname", json);
            if (StringsKt.isBlank(kindStr4)) {
                return null;
            }
            String kindStr5 = optTrimmedString("eventId", json);
            String kindStr6 = optTrimmedString("roomId", json);
            String kindStr7 = optTrimmedString("userId", json);
            String kindStr8 = optTrimmedString("nickname", json);
            boolean newcomer = json.optBoolean("newcomer");
            String _followedUserId = optTrimmedString("followedUserId", json);
            // Blank followed fields become null, so the event carries either real values or null,
            // never "".
            if (StringsKt.isBlank(_followedUserId)) {
                _followedUserId = null;
            }
            String _followedNickname = optTrimmedString("followedNickname", json);
            if (StringsKt.isBlank(_followedNickname)) {
                _followedNickname = null;
            }
            boolean followedNewcomer = json.optBoolean("followedNewcomer");
            // A missing wealthLevel defaults to 0, and the value is clamped to 0..70; for example,
            // 120 becomes 70.
            int wealthLevel = RangesKt.coerceIn(json.optInt("wealthLevel", 0), 0, 70);
            return new ArrivalEvent(kindStr5, kindStr6, kindStr7, kindStr8, newcomer, _followedUserId, _followedNickname, followedNewcomer, wealthLevel);
        } catch (Throwable e) {
            return null;
        }
    }

    public static final String optTrimmedString(String key, JSONObject json) {
        // optString gives "" for a missing key and "null" for a JSON null, so the check turns both
        // into an empty string; a literal "null" string is treated the same. The result is trimmed
        // and never null.
        String str = json.optString(key);
        if (Intrinsics.areEqual(str, "null")) {
            str = null;
        }
        return StringsKt.trim(str != null ? str : "").toString();
    }

    public static SpannableStringBuilder buildText(Context context, ArrivalEvent event) {
        Intrinsics.checkNotNullParameter(context, "context");
        float scale = AppViewport.unit(context.getResources());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int wealthLevel = event.wealthLevel;
        // Each badge takes an object-replacement character that its span draws over.
        if (wealthLevel > 0) {
            // Levels 20 and above get 26*scale and lower ones 30*scale; with scale 1, a level 25
            // badge is 26 units tall.
            float fontSize = (wealthLevel >= 20 ? 26 : 30) * scale;
            int start = builder.length();

            String placeholder = "\uFFFC ";
            // The span covers only start to start+1, so the trailing space stays plain and
            // separates the badge from what follows; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            builder.append(placeholder);
            builder.setSpan(new WealthLevelSpan(context, wealthLevel, fontSize), start, start + 1, 33);
        }
        if (event.newcomer) {
            float height = 16 * scale;
            int start = builder.length();

            String placeholder = "\uFFFC ";
            builder.append(placeholder);
            builder.setSpan(new NewcomerBadgeSpan(context, height), start, start + 1, 33);
        }
        // -1 is opaque white, used from level 20 upward; lower levels use the other fixed color.
        int color = wealthLevel >= 20 ? -1 : -8791059;
        appendColoredText(color, builder, event.nickname, event.userId);
        String followedUserId = event.followedUserId;
        String followedNickname = event.followedNickname;
        // The follow phrase needs both followed fields; if either is null, the plain arrival
        // suffix is used.
        if (followedUserId == null || followedNickname == null) {
            builder.append(" 进入了房间");
        } else {
            builder.append(" 跟随 ");
            // Only the followed user's newcomer badge can appear here; the followed user never
            // gets a wealth badge.
            if (event.followedNewcomer) {
                float height = 16 * scale;
                int start = builder.length();

                String placeholder = "\uFFFC ";
                builder.append(placeholder);
                builder.setSpan(new NewcomerBadgeSpan(context, height), start, start + 1, 33);
            }
            appendColoredText(color, builder, followedNickname, followedUserId);
            builder.append(" 进入房间");
        }
        return builder;
    }

    public static final void appendColoredText(int color, SpannableStringBuilder builder, String text, String userId) {
        int start = builder.length();
        builder.append(text);
        // The color span and the user link span share exactly the range of the appended text.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), 33);
        builder.setSpan(new UserLinkSpan(userId, color, 2), start, builder.length(), 33);
    }
}
