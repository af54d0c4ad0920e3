// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.manager.feature;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/** The ring of an incoming call; a() stops it. */
public class CallingBellFeature {
    private final Ringtone ringtone;

    public CallingBellFeature(Context context) {
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    public static void a(CallingBellFeature feature) {
        if (feature.ringtone != null) feature.ringtone.stop();
    }
}
