package app.talent

import com.brinobex.voice.R

/**
 * The talent benefits the benefit picker shows as tabs (BenefitPickerView), in tab order: the tab
 * label, the card's title, its paragraphs, its picture and the card's least height (dp). The
 * labels are the growth panel's benefit row (TalentGrowthPanel).
 */
enum class BenefitTier(
    @JvmField val label: String,
    @JvmField val title: String,
    @JvmField val paragraphs: List<String>,
    @JvmField val iconRes: Int,
    @JvmField val minHeight: Float,
) {
    QUALIFICATION(
        "资质申请", "资质申请",
        listOf("达到等级后可申请更多技能资质。", "资质审核通过后即可在技能页接单。"),
        R.drawable.talent_benefit_1, 220f,
    ),
    EXPOSURE(
        "曝光加权", "曝光加权",
        listOf("等级越高，在推荐列表中的曝光越多。", "加权随等级提升，每日刷新。"),
        R.drawable.talent_benefit_2, 220f,
    ),
    DISPATCH(
        "派单特权", "派单特权",
        listOf("可优先收到派单厅的订单。", "派单时同等条件下优先匹配。"),
        R.drawable.talent_benefit_3, 220f,
    ),
    GREETING(
        "打招呼权限", "打招呼权限",
        listOf("可主动向新用户打招呼。", "每日可打招呼次数随等级增加。"),
        R.drawable.talent_benefit_4, 220f,
    ),
    OFFICIAL_TAG(
        "官方标签", "官方标签",
        listOf("资料页与技能卡展示官方认证标签。"),
        R.drawable.talent_benefit_5, 220f,
    );

    companion object {
        /** The benefit at tab [key] (its ordinal); an unknown key gives the first. */
        @JvmStatic
        fun fromKey(key: Int): BenefitTier = entries.getOrNull(key) ?: QUALIFICATION
    }
}
