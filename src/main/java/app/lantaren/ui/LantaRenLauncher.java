/*
 * Starts the voice room activity for a chosen live room, passing the room id and the join behavior
 * as intent extras.
 */
package app.lantaren.ui;

import android.content.Context;
import android.content.Intent;

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import roomview.RoomBehavior;

/**
 * 语音房启动器
 */
public final class LantaRenLauncher {

    public static volatile LantaRenLauncher instance;
    public static final Object lock = new Object();
    public final Context context;


    public LantaRenLauncher(Context context) {
        // Keeping only the application context means an Activity passed in is not held by the
        // launcher.
        this.context = context.getApplicationContext();
    }

    public void openRoom(TUILiveListManager.LiveInfo roomInfo) {
        Intent intent = new Intent(this.context, LantaRenActivity.class);
        intent.putExtra("intent_key_room_id", roomInfo.roomId);
        // JOIN is sent as behavior code 2
        RoomBehavior behavior = RoomBehavior.JOIN;
        intent.putExtra("intent_key_room_behavior", 2);
        // NEW_TASK is needed because the activity is started from an application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

}
