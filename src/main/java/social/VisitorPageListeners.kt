package social

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A tap on a page's state text retries its load. Kind 1: the visitors page. */
class RetryClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as VisitorPagePresenter).refresh()
        }
    }
}

/** Reloads a presenter's page each time its view comes back to the front. Kind 0: visitors. */
class PresenterLifecycleObserver(private val kind: Int, private val target: Any) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> (target as VisitorPagePresenter).refresh()
        }
    }
}
