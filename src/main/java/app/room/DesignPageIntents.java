package app.room;

import android.content.Context;
import android.content.Intent;

import com.brinobex.voice.lantaren.core.DesignPageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DesignPageIntents {
    public static Intent createIntent$default(Context context, int serial, String str, String str2, int defaults) {
        // Bit 4 of defaults clears str and bit 8 clears str2.
        if ((defaults & 4) != 0) {
            str = null;
        }
        if ((defaults & 8) != 0) {
            str2 = null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intent data = new Intent(context, DesignPageActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start the page.
        data.addFlags(268435456);
        data.putExtra("extra_serial", serial);
        data.putExtra("extra_target_id", str);
        data.putExtra("extra_guild_id", str2);
        return data;
    }

    /** The design page [serial] for [targetId] and [guildId]. */
    public static Intent createIntent(Context context, int serial, String targetId, String guildId) {
        return createIntent$default(context, serial, targetId, guildId, 0);
    }

    /** The caller's defaults mask picks which of the two ids are dropped (bits 4 and 8). */
    public static Intent createIntent(Context context, int serial, String targetId, String guildId, int defaults) {
        return createIntent$default(context, serial, targetId, guildId, defaults);
    }

    /** The design page [serial] for [targetId], without a guild. */
    public static Intent createIntent(Context context, int serial, String targetId) {
        return createIntent$default(context, serial, targetId, null, 8);
    }

    public static Intent create(Context context, int serial, String targetId) {
        return createIntent$default(context, serial, targetId, null, 8);
    }

    /** The home design page [serial], with no target. */
    public static Intent home(Context context, int serial) {
        return createIntent$default(context, serial, null, null, 12);
    }
}
