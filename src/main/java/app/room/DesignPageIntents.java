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
}
