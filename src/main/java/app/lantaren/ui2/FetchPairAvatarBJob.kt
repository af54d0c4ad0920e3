package app.lantaren.ui2

/**
 * Builds the right avatar. A missing hat level counts as 0.
 */
suspend fun fetchPairAvatarB(dialog: CoupleBadgeDialog): Any? =
    CoupleBadgeDialog.createAvatarBitmap(
        dialog = dialog,
        avatarUrl = dialog.pairView.avatarB,
        name = dialog.rightName,
        gender = dialog.pairView.genderB,
        hatLevel = dialog.pairView.hatLevelB ?: 0
    )
