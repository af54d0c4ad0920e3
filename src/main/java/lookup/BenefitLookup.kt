package lookup

import app.talent.BenefitTier

/** The benefit picker's lookup of the selected tab's benefit (BenefitTier.fromKey). */
object BenefitLookup {
    @JvmStatic
    fun fromKey(key: Int): BenefitTier = BenefitTier.fromKey(key)
}
