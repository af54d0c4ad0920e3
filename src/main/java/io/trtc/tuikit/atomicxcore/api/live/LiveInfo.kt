package io.trtc.tuikit.atomicxcore.api.live

data class LiveInfo(
    var liveID: String = "",
    var liveName: String = "",
    var status: LiveState = LiveState.RUNNING,
    var notice: String = "",
    var isMessageDisable: Boolean = false,
    var isPublicVisible: Boolean = true,
    var keepOwnerOnSeat: Boolean = false,
    var seatMode: TakeSeatMode = TakeSeatMode.APPLY,
    var seatTemplate: SeatLayoutTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats,
    var coverURL: String = "",
    var backgroundURL: String = "",
    var categoryList: List<Int> = emptyList(),
    var activityStatus: Int = 0,
    val liveOwner: LiveUserInfo = LiveUserInfo(),
    val createTime: Long = 0L,
    var totalViewerCount: Int = 0,
    var isGiftEnabled: Boolean = true,
    var metaData: Map<String, String> = emptyMap(),
    var isSeatEnabled: Boolean = true,
    var maxSeatCount: Int = 0,
    var seatLayoutTemplateID: Int = 600
) {
    /**
     * Flags are single bits meant to be OR-ed into one mask, e.g. LIVE_NAME or NOTICE gives 3.
     * Bits 3 and 4 are not assigned here.
     */
    enum class ModifyFlag(val rawValue: Int) {
        NONE(0),
        LIVE_NAME(1 shl 0),
        NOTICE(1 shl 1),
        IS_MESSAGE_DISABLE(1 shl 2),
        IS_PUBLIC_VISIBLE(1 shl 5),
        SEAT_MODE(1 shl 6),
        COVER_URL(1 shl 7),
        BACKGROUND_URL(1 shl 8),
        CATEGORY_LIST(1 shl 9),
        ACTIVITY_STATUS(1 shl 10),
        SEAT_LAYOUT_TEMPLATE_ID(1 shl 11),
        /**
         * Shares bit 11 with SEAT_LAYOUT_TEMPLATE_ID, so a mask with that bit set matches both
         * flags.
         */
        SEAT_TEMPLATE(1 shl 11);
    }
}
