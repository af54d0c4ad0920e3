package app.intent

import android.content.Context
import android.content.Intent
import app.room.DesignPageIntents

/**
 * Intents for the design pages (DesignPageActivity), by serial, with the page's target id.
 */
object IntentFactory {
    @JvmStatic
    fun create(context: Context, serial: Int, targetId: String?): Intent =
        DesignPageIntents.`createIntent$default`(context, serial, targetId, null, 8)
}
