/*
 * Gathers five unrelated callbacks in one class: web messages from the treasure page, window
 * insets for the inbox sheet, connection observer delivery, tab setup and a fragment result. The
 * three untyped slots, target, owner and extra, are cast differently for each callback. The caller
 * decides which interface is used when it registers the instance, so the slots must hold the types
 * that callback casts to. kind is read only by tab setup, where 3 selects the rank tabs, and the
 * secondary constructor sets it to 9.
 */
package app.gift.video

import app.rank.RankHostFragment
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import app.task.CommonUtils
import app.lantaren.ui.RoomInboxFragment
import app.guild.GuildEntryHandler
import app.guild.GuildPageRenderer
import ui.home.DesignPageFragment
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import app.game.room.TreasureWebView
import app.game.room.UrlWhitelistChecker
import org.json.JSONObject
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.brinobex.voice.R
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverEvent
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectedUsersObserverCall
import kotlinx.coroutines.launch

class ViewSetupCallback(
    val target: Any?,
    val owner: Any?,
    val extra: Any?,
    val kind: Int,
) : FragmentResultListener, TabConfigurationStrategy, OnApplyWindowInsetsListener, ConnectionObserverEvent, WebViewCompat.WebMessageListener {

    /** The treasure page's bridge: messages from [page]'s web view, from the host [checker] allows. */
    internal constructor(page: TreasureWebView, checker: UrlWhitelistChecker, webView: WebView) : this(page, checker, webView, 9)

    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        // Only the page's main frame may call the app; the listener is registered for the
        // allowed host alone, so the origin is already checked.
        if (!isMainFrame) return
        // A message with no data, or with data that is not valid JSON, is dropped without a reply.
        val data = message.data ?: return
        val json = runCatching { JSONObject(data) }.getOrNull() ?: return
        (target as TreasureWebView).onPageMessage(json)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sv = target as View
        val f = owner as RoomInboxFragment
        // Padding uses the inset type masks 7 and 8. The bottom takes the larger of the two bottom
        // values, so the content clears whichever is taller.
        val bars = insets.getInsets(7)
        val ime = insets.getInsets(8)
        sv.setPadding(bars.left, bars.top, bars.right, Math.max(bars.bottom, ime.bottom))
        // The sheet gets the height left inside the padding. For example, a height of 1000 with 40
        // top and 300 bottom padding gives 660. The insets are returned unconsumed.
        RoomInboxFragment.adjustSheetHeight(
            sv,
            f,
            extra as View,
            sv.height - sv.paddingBottom - sv.paddingTop,
        )
        return insets
    }

    override fun deliverEvent(observer: LiveCoreViewDefine.ConnectionObserver) =
        ConnectedUsersObserverCall.notifyObserver(
            target as ArrayList<*>,
            owner as ArrayList<*>,
            extra as ArrayList<*>,
            observer,
        )

    // kind 为 3 时配置排行榜标签，其余配置 item_txn_chip_tab 标签
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            3 -> {
                val labels = target as List<*>
                tab.customView = LayoutInflater.from(tab.view.context)
                    .inflate(R.layout.item_rank_tab, tab.view, false)
                tab.setCustomView(tab.customView)
                val v = tab.customView
                if (v != null) {
                    v.findViewById<TextView>(R.id.tv_tab).text = labels[position] as CharSequence
                    // The tab is styled as selected only when its position matches the pager's
                    // current item at configure time.
                    RankHostFragment.applyTabStyle(v, position == (extra as ViewPager2).currentItem)
                }
            }
            else -> {
                val tabLayout = owner as TabLayout
                val tabs = extra as Array<Pair<*, *>>
                val v = (target as LayoutInflater)
                    .inflate(R.layout.item_txn_chip_tab, tabLayout, false) as TextView
                // Each tab's text is the first element of the pair at its position.
                v.text = tabs[position].first as CharSequence
                tab.setCustomView(v)
            }
        }
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val cid = target as String
        val f = owner as DesignPageFragment
        val container = extra as View
        // The result key and bundle are not read. An empty id launches GuildEntryHandler in the
        // view lifecycle scope, and any other id is passed to showLoadingGuild.
        if (cid.length == 0) {
            CommonUtils.requireViewLifecycle(f, "getViewLifecycleOwner(...)")
                .launch(block = GuildEntryHandler(null, f, container))
        } else GuildPageRenderer.showLoadingGuild(f, container, cid)
    }
}
