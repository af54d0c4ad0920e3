package app.cms

/**
 * CMS pages that may load before the privacy agreement is accepted: the two agreements the
 * splash dialog links to. Only these get a retry on failure.
 */
object DialogClickListener {
    private val agreementCodes = setOf("user-agreement", "privacy-policy")

    @JvmStatic
    fun canRetry(cmsCode: String): Boolean = cmsCode in agreementCodes
}
