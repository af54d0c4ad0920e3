package visitors

import app.inbox.VisitorsPage
import app.share.NotificationActionHandler
import kotlin.jvm.internal.Lambda

/** A tapped visitor row's user id. Kind 4: the visitors page opens that user's page. */
class ItemClickAction(private val kind: Int, private val target: Any) : Lambda<Unit>(1), (String?) -> Unit {
    override fun invoke(userId: String?) {
        when (kind) {
            4 -> {
                if (userId.isNullOrBlank()) return
                NotificationActionHandler((target as VisitorsPage).fragment, 0).invoke(userId)
            }
        }
    }
}
