/*
 * Reads the cache size through PageHelper.getCacheSize on the caller's dispatcher, then switches
 * to the main thread to show it as a human-readable size.
 */
package app.realname

import android.content.Context
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 计算缓存大小, 在主线程填充。 */
class LoadCountdownJob(
    private val context: Context,
    private val sizeText: View,
) {
    suspend fun run() {
        val bytes = PageHelper.getCacheSize(context)
        withContext(Dispatchers.Main) {
            (sizeText as? TextView)?.text = Formatter.formatFileSize(sizeText.context, bytes)
        }
    }
}
