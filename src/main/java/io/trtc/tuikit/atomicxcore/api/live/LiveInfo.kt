/*
 * Mutable data record describing one live room, where every field has a default so a bare
 * LiveInfo() is a complete value. Kotlin callers rely on named and default arguments, while Java
 * callers go through the secondary constructor, which funnels into the primary one. The nested
 * ModifyFlag gives each editable field a bit value so that several of them can be named in one
 * integer.
 */
package io.trtc.tuikit.atomicxcore.api.live

/**
 * Only liveOwner and createTime are val; every other field can be reassigned after construction.
 * In the Java constructor, bit i of the mask matches parameter i in this order, and a null object
 * argument also falls back to its default even when its bit is clear. For example, mask 3 sets
 * bits 0 and 1, so liveID and liveName become "" whatever was passed, and bit 20 (1048576) forces
 * seatLayoutTemplateID to 600.
 */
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
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        liveID: String?, liveName: String?, status: LiveState?, notice: String?, isMessageDisable: Boolean,
        isPublicVisible: Boolean, keepOwnerOnSeat: Boolean, seatMode: TakeSeatMode?, seatTemplate: SeatLayoutTemplate?,
        coverURL: String?, backgroundURL: String?, categoryList: List<Int>?, activityStatus: Int, liveOwner: LiveUserInfo?,
        createTime: Long, totalViewerCount: Int, isGiftEnabled: Boolean, metaData: Map<String, String>?,
        isSeatEnabled: Boolean, maxSeatCount: Int, seatLayoutTemplateID: Int,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else liveID ?: "",
        if (mask and 2 != 0) "" else liveName ?: "",
        if (mask and 4 != 0) LiveState.RUNNING else status ?: LiveState.RUNNING,
        if (mask and 8 != 0) "" else notice ?: "",
        if (mask and 16 != 0) false else isMessageDisable,
        if (mask and 32 != 0) true else isPublicVisible,
        if (mask and 64 != 0) false else keepOwnerOnSeat,
        if (mask and 128 != 0) TakeSeatMode.APPLY else seatMode ?: TakeSeatMode.APPLY,
        if (mask and 256 != 0) SeatLayoutTemplate.VideoDynamicGrid9Seats else seatTemplate ?: SeatLayoutTemplate.VideoDynamicGrid9Seats,
        if (mask and 512 != 0) "" else coverURL ?: "",
        if (mask and 1024 != 0) "" else backgroundURL ?: "",
        if (mask and 2048 != 0) emptyList() else categoryList ?: emptyList(),
        if (mask and 4096 != 0) 0 else activityStatus,
        if (mask and 8192 != 0) LiveUserInfo() else liveOwner ?: LiveUserInfo(),
        if (mask and 16384 != 0) 0L else createTime,
        if (mask and 32768 != 0) 0 else totalViewerCount,
        if (mask and 65536 != 0) true else isGiftEnabled,
        if (mask and 131072 != 0) emptyMap() else metaData ?: emptyMap(),
        if (mask and 262144 != 0) true else isSeatEnabled,
        if (mask and 524288 != 0) 0 else maxSeatCount,
        if (mask and 1048576 != 0) 600 else seatLayoutTemplateID
    )

    /**
     * Each nonzero rawValue is a single bit, so flags combine by OR; LIVE_NAME or NOTICE gives 1
     * or 2 = 3.
     */
    enum class ModifyFlag(val rawValue: Int) {
        // Zero sets no bit, so ORing it into a mask leaves the mask unchanged.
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
        SEAT_TEMPLATE(1 shl 11);
    }
}
