package app.campaign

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
