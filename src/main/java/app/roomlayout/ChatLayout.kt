package app.roomlayout

import android.view.View
import app.report.AppUtils

/**
 * Lays out the room's chat area under [this] root for the screen and seat mode: the gift records,
 * the chat heading and the barrage stream's constraints (AppUtils.updateChatLayout).
 */
fun View.updateChatLayout(isLandscape: Boolean, isMultSeat: Boolean, isStandUpMode: Boolean) =
    AppUtils.updateChatLayout(this, isLandscape, isMultSeat, isStandUpMode)
