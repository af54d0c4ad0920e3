/*
 * Builds the B-side avatar through createAvatarBitmap, defaulting missing pair fields to empty
 * strings and hat level 0.
 */
package app.lantaren.ui2

internal suspend fun fetchPairAvatarB(dialog: CoupleBadgeDialog): Any? =
    dialog.createAvatarBitmap(
        avatarUrl = dialog.pairView.avatarB.orEmpty(),
        displayName = dialog.rightName,
        hatKey = dialog.pairView.genderB.orEmpty(),
        hatCode = dialog.pairView.hatLevelB ?: 0
    )
