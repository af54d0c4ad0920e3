/*
 * Fetches the "recommend" rooms, filters and de-duplicates them, and builds one row per room
 * inside llRoomList. The request's outcome decides the path: a failure or non-zero code sets a
 * retry message on tvStatus, and an empty filtered list sets an empty message. Only a usable
 * result clears the list and rebuilds it with rows. Each row has an avatar, a name and ID column,
 * and an invite button. All invite listeners receive the same inviteButtons list, which grows as
 * the rows are built.
 */
package app.lantaren.pk

import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import app.media.OssUrlUtils
import app.room.RoomManager
import app.guild.MultiActionClickListener
import ui.home.RoomCardBinder

import java.util.ArrayList
import java.util.HashSet

/**
 * 加载可邀请 PK 的房间，并把结果渲染到房间列表中；失败时在状态文本上提示重试。
 */
internal class PkRoomListLoader(
    private val activity: LantaRenPkActivity,
    private val tvStatus: TextView,
    private val llRoomList: LinearLayout,
) {
    suspend fun load() {
        val app = activity.application as VoiceApplication
        // Any exception from the request becomes a failed Result instead of propagating, so the
        // checks below pick the status text.
        val res = runCatching {
            app.container.roomApi.rooms("recommend")
        }

        val failed = res.isFailure
        val body = res.getOrNull()
        val all = body?.data.orEmpty()
        // A room is kept only if its id is non-blank and is not the current room. Its type must be
        // blank or "recommend", and its status blank or "open". For example, status "closed" drops
        // a room, while a null status keeps it.
        val roomsFiltered = all.filter { r ->
            r.roomId.isNotBlank() &&
                    r.roomId != RoomManager.currentRoomId &&
                    (r.roomType.isNullOrBlank() || r.roomType == "recommend") &&
                    (r.status.isNullOrBlank() || r.status == "open")
        }

        if (failed || body == null || body.code != 0 || roomsFiltered.isEmpty()) {
            // A request failure, a null body or a non-zero code counts as an error. A successful
            // response with no rooms left after filtering counts as empty. On both paths the
            // existing rows are left untouched.
            tvStatus.text = if (failed || body == null || body.code != 0) "加载失败，点击重试" else "暂无可 PK 的房间"
            if (failed || body == null || body.code != 0) {
                // Only the error case gets a tap handler; the empty case shows text with no retry
                // action.
                tvStatus.setOnClickListener { activity.recreate() }
            }
            return
        }

        // The list is cleared only once there are rooms to show.
        llRoomList.removeAllViews()
        val inviteButtons = ArrayList<TextView>()
        val seenRoomIds = HashSet<String>()

        // 按 roomId 去重
        val rooms2 = mutableListOf<RoomView>()
        for (r in roomsFiltered) {
            // HashSet.add returns false for a repeat, so the first occurrence wins and order is
            // kept: ids A, B, A give A, B.
            if (seenRoomIds.add(r.roomId)) {
                rooms2.add(r)
            }
        }

        for (room in rooms2) {
            val itemRow = LinearLayout(activity).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(LantaRenPkActivity.dpToPx(activity, 20), 0, LantaRenPkActivity.dpToPx(activity, 20), 0)
            }

            val avatar = ShapeableImageView(activity, null, 0).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(LantaRenPkActivity.dpToPx(activity, 10).toFloat())
                    .build()
            }
            // The owner avatar is used only when coverUrl is null; a blank coverUrl is still
            // passed on.
            val url = OssUrlUtils.ensureHttpUrl(room.coverUrl ?: room.ownerAvatar)
            // The load is queued rather than blocking the loop. The placeholder shows while it
            // loads and again if it fails.
            Coil.imageLoader(avatar.context).enqueue(
                ImageRequest.Builder(avatar.context)
                    .data(url)
                    .target(avatar)
                    .placeholder(RoomCardBinder.placeholderRes)
                    .error(RoomCardBinder.placeholderRes)
                    .build()
            )

            itemRow.addView(
                avatar,
                LinearLayout.LayoutParams(LantaRenPkActivity.dpToPx(activity, 52), LantaRenPkActivity.dpToPx(activity, 52)),
            )

            val info = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
            }

            val name = TextView(activity).apply {
                text = room.name.ifBlank { "房间" }
                textSize = 14f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(0xFFFFFFFF.toInt())
            }
            info.addView(name)

            val id = TextView(activity).apply {
                // A null or blank showId shows as "ID：—".
                text = "ID：" + (room.showId?.ifBlank { null } ?: "—")
                textSize = 12f
                setTextColor(0xFFAAA7B6.toInt())
                setPadding(0, LantaRenPkActivity.dpToPx(activity, 4), 0, 0)
            }
            info.addView(id)

            itemRow.addView(
                info,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = LantaRenPkActivity.dpToPx(activity, 12)
                    marginEnd = LantaRenPkActivity.dpToPx(activity, 12)
                },
            )

            val invite = TextView(activity).apply {
                text = "邀请"
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(0xFFFFFFFF.toInt())
                setBackgroundResource(R.drawable.bg_pk_primary_button)
                contentDescription = "邀请${room.name}进行团战"
            }
            inviteButtons.add(invite)
            itemRow.addView(
                invite,
                LinearLayout.LayoutParams(LantaRenPkActivity.dpToPx(activity, 72), LantaRenPkActivity.dpToPx(activity, 44)),
            )

            // Each row has a fixed height of 76dp.
            llRoomList.addView(
                itemRow,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LantaRenPkActivity.dpToPx(activity, 76),
                ),
            )

            // The listener gets the shared button list, this button, the activity and its own
            // room.
            invite.setOnClickListener(
                MultiActionClickListener(15, inviteButtons, invite, activity, room),
            )
        }
    }
}
