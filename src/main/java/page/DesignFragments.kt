package page

import androidx.fragment.app.Fragment
import ui.home.GiftCoverUtils

/** Design page fragments by image id, built as MainActivity.openDesignPage builds them. */
object DesignFragments {
    fun create(imageId: String, extra: String?): Fragment =
        GiftCoverUtils.newGiftDetailFragment(imageId, false, null, extra, null, null, 0)
}
