/*
 * Shows one ledger list, gift records when kind is 0 and coin transaction records otherwise,
 * fetched from the finance API with the filter argument. onResume starts a single load per
 * fragment instance. showGifts or showTxns then wrap each row in an adapter item, refresh the
 * adapter and switch between the list and an empty view. A server error code and a thrown
 * exception both show a toast and still render an empty list, while cancellation only rethrows.
 * The card style that EntryHandler reports for this fragment also recentres the empty view.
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
import app.util3.CommonUtils as EntryHandler
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.GiftLedgerRow
import com.brinobex.voice.core.network.TxnRow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 流水列表：kind 为 0 时展示礼物明细，否则展示金币记录；filter 为空时按 "all" 查询。
 */
class LedgerFragment : Fragment() {

    /**
     * Created with the fragment rather than the view, so it outlives view recreation and keeps its
     * items.
     */
    private val ledgerAdapter = LedgerAdapter()
    private var kind = 0
    /**
     * Passed unchanged to giftTxns or walletTxns; a missing or blank argument becomes "all".
     */
    private var filter = "all"
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private var loading = false
    /**
     * Whether the single load has started; a cancelled load resets it so the next resume tries
     * again.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        kind = requireArguments().getInt("kind", 0)
        // A missing key gives an empty string, which the next line replaces.
        filter = requireArguments().getString("filter") ?: ""
        if (filter.isBlank()) filter = "all"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 重用同一 fragment_ledger_list 套皮：这里的两个场景都展示相同结构，
        // 数据来源则由 kind 分派。
        val view = inflater.inflate(R.layout.fragment_ledger_list, container, false)
        
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 按当前页面决定列表是否使用卡片样式
        ledgerAdapter.roundedCards = EntryHandler.isSpecialFragment(this)

        recyclerView = view.findViewById(R.id.rv_ledger)
        emptyView = view.findViewById(R.id.tv_empty)
        
        // 卡片样式下空视图居中显示
        if (ledgerAdapter.roundedCards) {
            EntryHandler.setEmptyPlaceholder(emptyView)
            // Applied only when the empty view's parent is a FrameLayout; other parents leave its
            // position unchanged.
            val lp = emptyView.layoutParams as? android.widget.FrameLayout.LayoutParams
            if (lp != null) {
                lp.gravity = android.view.Gravity.CENTER
                lp.topMargin = 0
                // Reassigning the params makes the view request a new layout with the changed
                // gravity and margin.
                emptyView.layoutParams = lp
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = ledgerAdapter
    }

    override fun onResume() {
        super.onResume()
        // Loads once per fragment instance unless the load is cancelled; later resumes keep the first result.
        if (!resumed) {
            resumed = true
            // Keeps a second coroutine from starting while one is in flight.
            if (!loading) {
                loading = true
                val app = requireActivity().application as VoiceApplication
                // Tied to the view lifecycle, so destroying the view cancels the request.
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        if (kind == 0) {
                            val resp = app.container.financeApi.giftTxns(filter)
                            // Code 0 counts as success; any other code shows the server message,
                            // or a fixed text when it is blank, and then an empty list.
                            if (resp.code == 0) {
                                showGifts(resp.data?.items ?: emptyList())
                            } else {
                                val message = resp.msg
                                AppToast.show(if (message.isBlank()) "礼物明细加载失败" else message)
                                showGifts(emptyList())
                            }
                        } else {
                            val resp = app.container.financeApi.walletTxns(filter)
                            if (resp.code == 0) {
                                showTxns(resp.data?.items ?: emptyList())
                            } else {
                                val message = resp.msg
                                AppToast.show(if (message.isBlank()) "金币记录加载失败" else message)
                                showTxns(emptyList())
                            }
                        }
                    } catch (e: CancellationException) {
                        resumed = false
                        throw e
                    } catch (e: Exception) {
                        VoiceLog.e("流水加载失败", "VoiceLedger", e)
                        AppToast.show("连不上服务器，请稍后重试")
                        // Network or parsing failures still render the empty state for the current
                        // kind.
                        if (kind == 0) showGifts(emptyList()) else showTxns(emptyList())
                    } finally {
                        // Cleared on every outcome, including cancellation.
                        loading = false
                    }
                }
            }
        }
    }

    /**
     * Replaces all adapter items with CoinItem wrappers and redraws them; the empty text is set
     * even while the view is hidden.
     */
    private fun showTxns(items: List<TxnRow>) {
        ledgerAdapter.items.clear()
        ledgerAdapter.items.addAll(items.map { CoinItem(it) })
        ledgerAdapter.notifyDataSetChanged()
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        emptyView.text = "暂无记录"
        recyclerView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Same steps as showTxns, but with GiftLedgerItem wrappers and a gift-specific empty text.
     */
    private fun showGifts(items: List<GiftLedgerRow>) {
        ledgerAdapter.items.clear()
        ledgerAdapter.items.addAll(items.map { GiftLedgerItem(it) })
        ledgerAdapter.notifyDataSetChanged()
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        emptyView.text = "暂无礼物记录"
        recyclerView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
