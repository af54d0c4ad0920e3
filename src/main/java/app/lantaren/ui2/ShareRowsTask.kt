package app.lantaren.ui2

import android.widget.LinearLayout
import android.widget.TextView
import app.norrelor.ShareDialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The kick-record sheet's load as a block to launch in the sheet's scope (its retry): fills
 * [rows] under [title] through [ShareDialog.loadRecords].
 */
class ShareRowsTask(
    private val title: TextView,
    private val rows: LinearLayout,
    private val factory: UiFactory,
    private val sheet: ShareDialog,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.loadRecords(title, rows, factory)
    }
}
