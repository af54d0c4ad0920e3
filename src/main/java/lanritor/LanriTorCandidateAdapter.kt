package lanritor

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.live2.CandidateStatus
import app.live2.LanriTorCandidate
import app.live2.LiveStreamManager
import app.voice.ui.ClickListener
import logging.Logger2

/**
 * The anchor's recommended hosts to connect with ([candidates], one row each). A tap on a
 * candidate runs app.voice.ui.ClickListener kind 4, which marks it inviting, redraws the list and
 * requests the connection; CompletionHandlerAdapter kind 6 logs the result and, on failure, resets
 * the candidate in [anchorManager]'s candidate list.
 */
class LanriTorCandidateAdapter(@JvmField val anchorManager: LiveStreamManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val logger = Logger2("KitFeatures", "AnchorRecommendedAdapter")
    @JvmField val candidates = ArrayList<LanriTorCandidate>()

    fun submit(list: List<LanriTorCandidate>) {
        candidates.clear()
        candidates.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = candidates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        return object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(pad, pad, pad, pad) }) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val candidate = candidates[position]
        val name = candidate.userName.ifEmpty { candidate.userId }
        (holder.itemView as TextView).text = if (candidate.status == CandidateStatus.INVITING) "$name …" else name
        holder.itemView.setOnClickListener(ClickListener(4, candidate, this))
    }
}
