package app.ui.util

/**
 * The first-profile draft that the login's profile page fills: the gender whose default avatar is
 * shown, whether the user uploaded an avatar of their own, and the avatar's object key and URL and
 * the nickname that are offered until the user changes them. Signing out resets it. The draft is
 * static; the class itself is the (empty) base of the abstract views BaseViewA..I.
 */
abstract class AppUtils {
    companion object {
        /** The gender of the default avatar last asked for; "MALE" until the user picks one. */
        @JvmField
        var defaultGender: String = "MALE"

        /** True once the user uploaded an avatar; default avatars are then no longer fetched. */
        @JvmField
        var initialized: Boolean = false

        /** The avatar's object key, submitted with the profile. */
        @JvmField
        var fallbackDesc: String? = null

        /** The avatar's URL, shown in the avatar view. */
        @JvmField
        var fallbackText: String? = null

        /** The nickname offered in the nickname field. */
        @JvmField
        var fallbackName: String? = null
    }
}
