package io.trtc.tuikit.atomicxcore.api.live

/** The layout a seat canvas is drawn with, by its template ID. */
enum class SelsaRaLayoutTemplate(val templateID: Int) {
    VideoDynamicGrid(600),
    VideoFloatingTwoVerticalPlacesDynamic(601),
    VideoLeftFocus(602),
    VideoUniformGrid(603),
    VideoPortrait(604),
    VideoFixedGrid(800),
    VideoFixedFloat(801),
    VideoLandscape4(200),
    VideoLandscape10(201);

    companion object {
        @JvmStatic
        fun fromID(templateID: Int): SelsaRaLayoutTemplate? = entries.firstOrNull { it.templateID == templateID }
    }
}
