package io.trtc.tuikit.atomicxcore.api.search

import io.trtc.tuikit.atomicxcore.api.login.Gender

/**
 * User search filter.
 *
 * All fields have defaults — only set the ones you need.
 */
data class UserSearchFilter(

    /** Filter by gender. */
    var gender: Gender = Gender.UNKNOWN,

    /** Minimum birthday. */
    var minBirthday: Int = 0,

    /** Maximum birthday; `null` when not set. */
    var maxBirthday: Int? = null,
)
