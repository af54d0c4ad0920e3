package cache

import app.ui.util.AppUtils

/** The first-profile draft as the nickname page reads it; the draft itself is [AppUtils]. */
object ProfileCache {
    /** The nickname offered in the nickname field, null when none is known yet. */
    val nickname: String?
        get() = AppUtils.fallbackName
}
