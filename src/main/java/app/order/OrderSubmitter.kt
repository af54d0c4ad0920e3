package app.order

import com.brinobex.voice.core.network.TalentSkillPriceView
import kotlinx.coroutines.CoroutineScope

/**
 * [OrderCreateDialog.submitOrder] as the launch block that app.order.OrderClickListener's submit
 * tap starts, with the skill and coupon taken at the tap; the last argument is the continuation
 * slot its caller passes as null.
 */
class OrderSubmitter(
    private val dialog: OrderCreateDialog,
    private val skill: TalentSkillPriceView,
    private val couponId: Long?,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dialog.submitOrder(skill, couponId)
}
