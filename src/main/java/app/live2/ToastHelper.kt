/*
 * Shows an info-style atomic toast with the given message, using the application context from the
 * provider.
 */
package app.live2

import android.content.Context
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast

object ToastHelper {
    fun showToast(message: String) {
        // With no application context, the message is silently dropped.
        val ctx: Context = ContextProvider.getApplicationContext() ?: return
        AtomicToast.show(ctx, message, AtomicToast.Style.INFO)
    }
}
