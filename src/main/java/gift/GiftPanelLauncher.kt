package gift

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref

/**
 * Feeds every coinState value into one CountdownCollector. The collector gets the same Ref
 * boxes as the caller, so both read and write one shared panel state.
 */
internal class GiftPanelLauncher(
    private val presenter: GiftSender,
    private val application: VoiceApplication,
    private val roomKey: String,
    private val callbackHolder: Ref.LongRef,
    private val titleView: TextView,
    private val showTitle: Boolean,
    private val rootView: View,
    private val listHolder: Ref.ObjectRef<Any?>,
    private val countHolder: Ref.ObjectRef<Any?>,
    private val requestSeq: Ref.IntRef,
    private val typeHolder: Ref.ObjectRef<Any?>,
    private val title: String,
    private val subtitleView: TextView,
    private val callback: Ref.BooleanRef,
    private val adapter: n1_2,
    private val giftSlot: Ref.ObjectRef<Any?>,
    private val emptyHolder: Ref.IntRef,
    private val loadingHolder: Ref.IntRef,
    private val animated: Boolean,
    private val compact: Boolean,
    private val seenIds: LinkedHashSet<String>,
    private val name: String
) {
    /**
     * The collector is built once per load call and reused for every emitted value.
     */
    suspend fun load() {
        // Collects the state flow until the coroutine is cancelled; never returns normally
        presenter.coinState.collect(
            CountdownCollector(
                application,
                roomKey,
                callbackHolder,
                titleView,
                showTitle,
                rootView,
                listHolder,
                countHolder,
                requestSeq,
                typeHolder,
                title,
                subtitleView,
                callback,
                adapter,
                giftSlot,
                emptyHolder,
                loadingHolder,
                animated,
                compact,
                seenIds,
                name
            )
        )
    }
}
