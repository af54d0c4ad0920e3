package gift

import android.content.Context
import android.content.Intent
import com.brinobex.voice.lantaren.redpacket.LantaRenRedPacketListActivity

/** Opens the red packets of a room (the room's red packet list screen). */
object RedPacketEntry {
    @JvmStatic
    fun open(context: Context, roomId: String?) {
        val intent = Intent(context, LantaRenRedPacketListActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("extra_room_id", roomId)
        context.startActivity(intent)
    }
}
