/*
 * Loads the sheet's target user's moderation flags, then their profile, and builds the sheet's
 * menu from both. Any failure replaces the sheet body with the error text and a button handled by
 * MenuClickListener. An isSheetVisible check follows each network call, so a dismissed sheet is
 * never touched.
 */
package app.lantaren.ui2

import app.anchor.menu.MenuClickListener
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException

suspend fun RoomMemberActionSheet.adminInfoLoader() {
    try {
        val targetUserId = targetUserId
        val dto = roomApi.targetFlags(roomId, targetUserId)
        val targetFlags = dto.data
        if (!isSheetVisible()) return
        // A reply for another user counts as a failure, just like a nonzero code or missing data.
        if (dto.code != 0 || targetFlags == null || targetFlags.userId != targetUserId) {
            throw IllegalStateException(dto.msg.ifBlank { "管理信息加载失败" })
        }
        val info = try {
            (activity.application as VoiceApplication).container.userApi
                .userProfile(targetUserId).data
        } catch (error: Throwable) {
            // A failed profile fetch does not fail the load; the menu falls back to a default
            // name.
            null
        }
        if (!isSheetVisible()) return
        RoomMemberActionSheet.populateMenu(this, info?.nickname?.ifBlank { null } ?: "该用户", targetFlags)
    } catch (error: CancellationException) {
        // Rethrown so that cancellation is not shown as a load error.
        throw error
    } catch (error: Exception) {
        if (!isSheetVisible()) return
        body.removeAllViews()
        body.addView(uiHelper.text(error.message ?: "加载失败", 15))
        body.addView(uiHelper.createButton("重新加载", false).apply {
            setOnClickListener(MenuClickListener(10, this@adminInfoLoader))
        })
    }
}
