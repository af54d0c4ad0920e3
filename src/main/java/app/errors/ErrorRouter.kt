package app.errors

import android.util.Log

/**
 * Where items that could not be delivered go, with the cause (DispatchingLambda case 25 hands it
 * every element still queued in a closed channel). By default they are logged.
 */
object ErrorRouter {
    @JvmStatic
    var current: (Any?, Throwable?) -> Unit = { item, cause -> Log.w("ErrorRouter", "undelivered: $item", cause) }
}
