package lantaren

import app.lantaren.ui2.RoomMemberActionSheet
import app.lantaren.ui2.adminInfoLoader

/** Loads the member sheet's management flags and the target's name, then fills its menu. */
class RoomAdminLoader(private val sheet: RoomMemberActionSheet) {
    suspend fun run() = sheet.adminInfoLoader()
}
