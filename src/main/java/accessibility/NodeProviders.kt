package accessibility

import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.dispatch5.MultiTypeCallback

/**
 * The platform node provider behind a MultiTypeCallback of kind 16 on API 26 and later: node and
 * focus lookups go to the owner, whose nodes are AccessibilityNodeInfoCompat wrappers.
 */
class ModernNodeProvider(private val owner: MultiTypeCallback) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        owner.createNodeInfo(virtualViewId)?.unwrap()

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = owner.findFocus(focus)?.unwrap()
}

/** The same provider for releases before API 26. */
class LegacyNodeProvider(private val owner: MultiTypeCallback) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        owner.createNodeInfo(virtualViewId)?.unwrap()

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = owner.findFocus(focus)?.unwrap()
}
