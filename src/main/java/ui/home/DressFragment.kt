/*
 * Fills a design page's root view by handing the fragment, the root and the page to binders from
 * many app modules, one after another, so one fragment class can host pages from any of those
 * modules. No binder's result is read and nothing is returned, so what each one wires is left to
 * that binder.
 */
package ui.home

import android.view.View
import app.auction.ui.AuctionViewBinder
import app.gift2.bindPage as bindShopPage
import app.order.OrderPageBinder
import app.profile.ProfilePageHelper
import app.profile2.ProfileViewBinder
import app.rank.RankPages
import app.realname.PageHelper
import app.room.ui.PageBinder as RoomPageBinder
import app.share.InviteViews
import app.talent.TalentViews
import app.wallet.withdraw.WalletPageBinder
import com.brinobex.voice.core.common.DesignPage
import app.inbox.PageBinder as InboxPageBinder
import app.moment.PageBinder as MomentPageBinder

/**
 * The design page that [GiftCoverUtils.newGiftDetailFragment] builds: each module's binder wires
 * the serials it knows and leaves the others alone.
 */
class DressFragment : DesignPageFragment() {

    /**
     * Nineteen calls run in the order written, each with the same fragment, root and page; no
     * check here skips any of them.
     */
    override fun bindPage(root: View, page: DesignPage) {
        RoomPageBinder.bindPageActions(this, root, page)
        TalentViews.bind(this, root, page)
        ProfilePageHelper.bindPage(this, root, page)
        InviteViews.attachInviteView(this, root, page)
        bindShopPage(this, root, page)
        OrderPageBinder.bindPage(this, root, page)
        WalletPageBinder.bindDesignPage(this, root, page)
        AuctionViewBinder.bindPage(this, root, page)
        RankPages.bindPage(this, root, page)
        InboxPageBinder.bindPage(this, root, page)
        MomentPageBinder.bindPage(this, root, page)
        PageHelper.bindPageView(this, root, page)
        ProfileViewBinder.bindPage(this, root, page)
        // The login binder gets no page, only the fragment and the root.
        app.login.bindLoginPage(this, root)
        app.guild.GuildPages.bindPage(this, root, page)
        HomeTabsHolder.bindPage(this, root, page)
        app.home.RoomSearchPage.bindPage(this, root, page)
        gift.GiftSheetPage.bindPage(this, root, page)
        app.home.bindMoreRooms(this, root, page)
    }
}
