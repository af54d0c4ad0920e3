package app.live2

/**
 * A host the anchor may invite to connect: its live (also its room), the host, and where the
 * invitation stands.
 */
data class LanriTorCandidate(
    @JvmField val liveId: String,
    @JvmField val userId: String,
    @JvmField val userName: String,
    @JvmField val avatarUrl: String,
    @JvmField var status: CandidateStatus = CandidateStatus.UNKNOWN,
) {
    /** The candidate's room: its live. */
    @JvmField
    val roomId: String = liveId

    companion object {
        /** A copy of [candidate] with no invitation under way. */
        @JvmStatic
        fun resetStatus(candidate: LanriTorCandidate): LanriTorCandidate =
            candidate.copy(status = CandidateStatus.UNKNOWN)
    }
}

/** Where an invitation to a candidate stands. */
enum class CandidateStatus {
    UNKNOWN,
    INVITING,
}
