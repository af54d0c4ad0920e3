package audience

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.charge.ViewClickListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * The anchor's audience list: one row a member ([users]); a tap runs ViewClickListener kind 10,
 * which opens the member's DisableMessageDialog through [callback] (an AnchorUserCallback; with
 * none, taps do nothing).
 */
class UserListHolder(@JvmField var callback: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val users = ArrayList<LiveUserInfo>()

    fun submit(list: List<LiveUserInfo>) {
        users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        val row = TextView(parent.context).apply { setPadding(pad, pad, pad, pad) }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        (holder.itemView as TextView).text = user.userName.ifEmpty { user.userID }
        holder.itemView.setOnClickListener(ViewClickListener(this, position, 10))
    }
}
