package app.lantaren.ui2

import android.graphics.Bitmap

/**
 * Draws the pair card's right portrait: user B's avatar with B's hat for B's gender and level.
 */
internal class RoomInfoLoadJob(private val owner: CoupleBadgeDialog) {
    suspend fun invoke(): Bitmap {
        val pair = owner.pairView
        return owner.createAvatarBitmap(pair.avatarB.orEmpty(), owner.rightName, pair.genderB.orEmpty(), pair.hatLevelB ?: 0)
    }
}
