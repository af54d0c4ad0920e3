package io.trtc.tuikit.atomicxcore.api.live

/**
 * The seat layout of a live: a video layout with a fixed number of seats, or an audio layout
 * (salon or karaoke) with the seat count it is given.
 */
sealed class SeatLayoutTemplate {
    object VideoDynamicGrid9Seats : SeatLayoutTemplate()
    object VideoDynamicFloat7Seats : SeatLayoutTemplate()
    object VideoLeftFocus9Seats : SeatLayoutTemplate()
    object VideoUniformGrid9Seats : SeatLayoutTemplate()
    object VideoPortrait10Seats : SeatLayoutTemplate()
    object VideoFixedGrid9Seats : SeatLayoutTemplate()
    object VideoFixedFloat7Seats : SeatLayoutTemplate()
    object VideoLandscape4Seats : SeatLayoutTemplate()
    object VideoLandscape10Seats : SeatLayoutTemplate()
    data class AudioSalon(val seatCount: Int) : SeatLayoutTemplate()
    data class Karaoke(val seatCount: Int) : SeatLayoutTemplate()
}
