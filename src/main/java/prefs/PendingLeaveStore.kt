package prefs

import android.content.Context
import android.content.SharedPreferences

/** Rooms whose leave request has not reached the server yet, kept as "room_<id>" keys. */
class PendingLeaveStore(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("room_pending_leaves", Context.MODE_PRIVATE)
}
