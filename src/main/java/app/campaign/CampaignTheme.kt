package app.campaign

import com.brinobex.voice.R

/**
 * The home campaign pages, by the code a banner's jump value or the page intent carries. The
 * campaign page picks colours, heights and texts by ordinal, so the order stays as it is: the
 * green pact, anti-money laundering, anti-fraud, the invite activity, the gift trading action and
 * the wealth level reset.
 */
enum class CampaignTheme(val code: String) {
    GREEN("green"),
    AML("aml"),
    FRAUD("fraud"),
    INVITE("invite"),
    GIFT("gift"),
    RESET("reset");

    /** The page's title: the invite page shows it as text, the others' hero image carries it. */
    @JvmField
    val title: String = when (code) {
        "green" -> "平台绿色公约"
        "aml" -> "反洗钱宣传"
        "fraud" -> "防诈骗提醒"
        "invite" -> "邀请有礼"
        "gift" -> "礼物买卖专项治理"
        else -> "财富等级重置"
    }

    /** The hero image (a plain placeholder of the page's colour); 0 on the invite page, which has none. */
    @JvmField
    val iconRes: Int = when (code) {
        "green" -> R.drawable.campaign_hero_green
        "aml" -> R.drawable.campaign_hero_aml
        "fraud" -> R.drawable.campaign_hero_fraud
        "invite" -> 0
        "gift" -> R.drawable.campaign_hero_gift
        else -> R.drawable.campaign_hero_reset
    }

    companion object {
        /** The theme with this code (case ignored, blanks trimmed), or null. */
        @JvmStatic
        fun fromCode(code: String?): CampaignTheme? {
            val key = code?.trim() ?: return null
            return entries.firstOrNull { it.code.equals(key, ignoreCase = true) }
        }

        @JvmStatic
        fun parse(code: String?): CampaignTheme? = fromCode(code)
    }
}
