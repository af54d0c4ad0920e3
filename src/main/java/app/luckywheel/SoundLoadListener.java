/*
 * Handles SoundPool load completion for WheelSoundPool. It maps the finished sample id back to its
 * SoundId, then records success or resets the id to 0 on failure. It then passes any request
 * waiting for that sound to playOrQueue, if the request's deadline has not passed. It reads and
 * changes the owner's soundIds map, loadedSounds set and requests map.
 */
package app.luckywheel;

import android.media.SoundPool;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import app.ui.WheelSoundPool;
import kotlin.jvm.internal.Intrinsics;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final WheelSoundPool owner;

    public SoundLoadListener(WheelSoundPool soundPoolManager) {
        this.owner = soundPoolManager;
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int i) {
        WheelSoundPool this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Callbacks from a pool other than the one the owner currently holds are ignored.
        if (soundPool != this$0.getSoundPool()) {
            return;
        }
        LinkedHashMap soundIds = (LinkedHashMap) this$0.getSoundIds();
        // Searches soundIds linearly for the entry whose value is this sample id. An unknown id
        // ends the callback.
        Iterator it = soundIds.entrySet().iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            if (((Number) ((Map.Entry) next).getValue()).intValue() == sampleId) {
                obj = next;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry == null) {
            return;
        }
        SoundId soundId = (SoundId) entry.getKey();
        if (soundId == null) {
            return;
        }
        // A status of 0 means the sample loaded; otherwise its id is reset
        if (i == 0) {
            ((LinkedHashSet) this$0.getLoadedSounds()).add(soundId);
        } else {
            soundIds.put(soundId, 0);
        }
        // The waiting request is removed on both success and failure, so it is handled at most
        // once.
        PendingRate pendingRate = (PendingRate) ((LinkedHashMap) this$0.getRequests()).remove(soundId);
        // Example: a request with expiresAt 1000 is played if loading finishes at uptime 1000 and
        // dropped at 1001.
        if (pendingRate == null || SystemClock.uptimeMillis() > pendingRate.expiresAt) {
            return;
        }
        this$0.playOrQueue(soundId, pendingRate);
    }
}
