package app.face.state

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A chat row that shows a room invite message (ClickListener kind 1 reads its view's context). */
class RoomInviteHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
