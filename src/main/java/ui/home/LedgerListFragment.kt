/*
 * Shows one list of wallet or points transactions, chosen by the coin argument and filtered by a
 * business type argument. Arguments are read in onCreate, the list and empty views are bound in
 * onViewCreated, and the first onResume starts a single fetch in the view's lifecycle scope. Every
 * outcome, whether success, server error or thrown exception, ends in showItems, which swaps the
 * adapter rows and switches between the list and the empty text.
 */
package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.TxnRow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class LedgerListFragment : Fragment() {

    private var includeCoins: Boolean = true
    private var bizType: String = "all"
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        includeCoins = requireArguments().getBoolean(ARG_COIN, true)
        // A missing or blank bizType argument falls back to "all"; requireArguments throws if the
        // fragment was created without arguments.
        bizType = requireArguments().getString(ARG_BIZ_TYPE) ?: ""
        if (bizType.isBlank()) bizType = "all"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_ledger_list, container, false)

    private var loaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.rv_ledger)
        emptyView = view.findViewById(R.id.tv_empty)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Loads only once per fragment instance, on the first resume, unless that load is cancelled.
        if (loaded) return
        loaded = true
        val app = requireActivity().application as VoiceApplication
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The same bizType filter goes to either endpoint; includeCoins only chooses
                // wallet versus points transactions.
                val resp = if (includeCoins) app.container.financeApi.walletTxns(bizType)
                else app.container.financeApi.pointsTxns(bizType)
                if (resp.code == 0) {
                    showItems(resp.data?.items ?: emptyList())
                } else {
                    AppToast.show(if (resp.msg.isBlank()) "流水加载失败" else resp.msg)
                    showItems(emptyList())
                }
            } catch (e: CancellationException) {
                // Resetting the flag lets a later onResume fetch again, and rethrowing keeps the
                // coroutine cancelled. Other failures leave loaded true, so they are not retried.
                loaded = false
                throw e
            } catch (e: Exception) {
                VoiceLog.e("流水加载失败", "VoiceWallet", e)
                AppToast.show("连不上服务器，请稍后重试")
                showItems(emptyList())
            }
        }


    }

    /**
     * Built with the fragment itself, so the same adapter and its rows are reattached each time
     * onViewCreated runs.
     */
    private val adapter = LedgerAndBackgroundAdapter()

    /**
     * Only called from the view-scoped coroutine, so the lateinit views are already bound. An
     * empty list hides the RecyclerView and shows the empty text instead.
     */
    private fun showItems(items: List<TxnRow>) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        emptyView.text = "暂无记录"
        recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val ARG_COIN = "coin"
        const val ARG_BIZ_TYPE = "bizType"
    }
}
