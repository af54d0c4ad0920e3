package app.wallet

import android.view.View
import app.face.state.LantaRenHelper
import app.wallet.withdraw.WalletPageBinder
import com.brinobex.voice.ui.wallet.WalletDesignPage

/**
 * Runs once the account sheet saved into the withdraw [draft] (kind 15: the bank card): the
 * wallet page's card shows the saved bank name and number.
 */
internal class DraftCallback(
    private val page: WalletDesignPage,
    private val draft: LantaRenHelper,
    private val target: View,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        WalletPageBinder.renderBankCard(page, draft, target)
    }
}
