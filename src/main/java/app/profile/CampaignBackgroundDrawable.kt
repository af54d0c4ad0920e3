package app.profile

import android.view.View

/**
 * The album page's buttons, by kind: 0 back, 2 the state text retries the first page, 3 loads
 * the next page. (Kind 1, upload, needs the image picker that hands its paths to
 * CallbackDispatcher kind 11; the tree holds none yet.)
 */
class CampaignBackgroundDrawable(private val fragment: AlbumFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> ProfilePageHelper.navigateBack(fragment)
            2 -> fragment.loadPage(true)
            3 -> fragment.loadPage(false)
        }
    }
}
