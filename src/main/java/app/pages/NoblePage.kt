package app.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.gift2.NobleTierPanel
import app.net.unwrapNonNullData
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The noble page's catalog load (shop page 93). Three flags are shared by the page's callbacks:
 * [loading] while a catalog load runs, [purchasing] while a purchase or a benefit toggle runs,
 * and [again] when a load was asked for while one of those ran (it runs once they end, since
 * each of them refreshes the page when it finishes).
 */
object NoblePage {

    /**
     * The page can still take results: the fragment has its view, the panel is attached and the
     * view's lifecycle is at least STARTED.
     */
    @JvmStatic
    fun isAlive(fragment: Fragment, panel: NobleTierPanel, owner: LifecycleOwner): Boolean =
        fragment.isAdded && fragment.view != null && panel.isAttachedToWindow &&
            owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Loads the signed-in user's noble catalog into [panel]. Nothing loads without a user, once
     * the page is gone, or while [loading] or [purchasing] is set (then [again] is set instead).
     * A failure shows the panel's retry line; a load asked for meanwhile runs after this one.
     */
    @JvmStatic
    fun refresh(
        loading: Ref.BooleanRef,
        purchasing: Ref.BooleanRef,
        again: Ref.BooleanRef,
        app: VoiceApplication,
        panel: NobleTierPanel,
        owner: LifecycleOwner,
        fragment: Fragment,
    ) {
        if (!isAlive(fragment, panel, owner)) return
        if (loading.element || purchasing.element) {
            again.element = true
            return
        }
        val userId = app.container.sessionStore.session?.userId ?: return
        loading.element = true
        again.element = false
        owner.lifecycleScope.launch {
            try {
                val catalog = app.container.financeApi.nobleCatalog(userId).unwrapNonNullData("爵位加载失败")
                // A result for another account (the user changed meanwhile) is dropped.
                if (isAlive(fragment, panel, owner) && app.container.sessionStore.session?.userId == userId) {
                    panel.bindCatalog(catalog)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (isAlive(fragment, panel, owner)) {
                    panel.showLoadFailed(error.message?.takeIf { it.isNotBlank() } ?: "爵位加载失败")
                }
            } finally {
                loading.element = false
                if (again.element && isAlive(fragment, panel, owner)) {
                    refresh(loading, purchasing, again, app, panel, owner, fragment)
                }
            }
        }
    }
}
