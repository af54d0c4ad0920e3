/*
 * Holds one user's profile as a parcelable value, where only the user ID is required and every
 * other attribute may stay null to mean unset. Equality and hashing are written by hand over the
 * same ten fields. Two profiles match only when every field matches, so both methods must change
 * together whenever a field is added.
 */
package io.trtc.tuikit.atomicxcore.api.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserProfile(
    /** User ID */
    var userID: String = "",
    
    /** Nickname */
    var nickname: String? = null,
    
    /** Avatar URL */
    var avatarURL: String? = null,
    
    /** Self signature / Bio */
    var selfSignature: String? = null,
    
    /** Gender */
    var gender: Gender? = null,
    
    /** Role */
    var role: Int? = null,
    
    /** Level */
    var level: Int? = null,
    
    /** Birthday */
    var birthday: Long? = null,
    
    /** Allow type */
    var allowType: AllowType? = null,
    
    /** Custom information (key-value pairs) */
    var customInfo: Map<String, ByteArray>? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile) return false
        if (userID != other.userID) return false
        if (nickname != other.nickname) return false
        if (avatarURL != other.avatarURL) return false
        if (selfSignature != other.selfSignature) return false
        if (gender != other.gender) return false
        if (role != other.role) return false
        if (level != other.level) return false
        if (birthday != other.birthday) return false
        if (allowType != other.allowType) return false
        // Map equality compares the ByteArray values by reference, so two maps whose arrays hold
        // the same bytes but are different instances are not equal.
        if (customInfo != other.customInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // The fields are mutable, so changing one after the profile is used as a hash-based set
        // entry or map key changes this value, and the entry can no longer be found.
        var result = userID.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarURL?.hashCode() ?: 0)
        result = 31 * result + (selfSignature?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (allowType?.hashCode() ?: 0)
        result = 31 * result + (customInfo?.hashCode() ?: 0)
        return result
    }
}
