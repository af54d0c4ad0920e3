/*
 * Loads one page of the recommend video list, filtered by a keyword, into a list adapter, with the
 * paging state kept in shared Ref holders. A refresh starts from a null cursor and replaces the
 * shown items. Otherwise it uses the stored next cursor and appends. After each page the next
 * cursor and hasMore are updated and the empty view is toggled. Failures show a toast, and
 * loadingFlag is cleared in finally.
 */
package app.moment

import android.view.View
import app.clicks.ListItemSelectAdapter
import app.ui.util.ViewUtils
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

class VideoSearchLoader(
    private val application: VoiceApplication,
    private val cursorHolder: Ref.ObjectRef<String?>,
    private val refresh: Boolean,
    private val nextCursorHolder: Ref.ObjectRef<String?>,
    private val adapter: ListItemSelectAdapter,
    private val hasMoreHolder: Ref.BooleanRef,
    private val emptyView: View?,
    private val searchRequest: DesignPageFragment,
    private val loadingFlag: Ref.BooleanRef,
) {
    suspend fun load() { try { val response = application.container.videoApi
                .list(
                    tab = "recommend",
                    keyword = cursorHolder.element,
                    cursor = if (refresh) null else nextCursorHolder.element,
                    limit = 20
                )
            val data = response.data
            // A non-zero code or missing data becomes an exception, so the catch below shows a
            // single toast with the server message or a default text.
            if (response.code != 0 || data == null) { throw IllegalStateException(
                    response.msg.ifBlank { "视频搜索失败" }
                )
            }
            val items = data.items.map { dto -> with(ViewUtils) { dto.toVideoItem() } }
            val shownItems = adapter.ledgerFilters as ArrayList<Any?>
            if (refresh) { shownItems.clear()
                shownItems.addAll(items)
                adapter.notifyDataSetChanged()
            } else {
                adapter.appendItems(items)
            }
            nextCursorHolder.element = data.nextCursor
            // A null or blank next cursor means there are no more pages, so "" sets hasMore to
            // false.
            hasMoreHolder.element = !data.nextCursor.isNullOrBlank()
            // The check uses shownItems, so a refresh that returns no items shows the empty view.
            emptyView?.visibility = if (shownItems.size == 0) View.VISIBLE else View.GONE
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { PageBinder.showToast(e.message ?: "加载失败")
        } finally { loadingFlag.element = false }
    }
}
