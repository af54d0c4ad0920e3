package app.dispatch.delay

import android.os.Handler

/** A dispatcher that runs its delayed resumes on [handler]; cancelling a delay removes its task. */
interface DelayedHost {
    val handler: Handler
}
