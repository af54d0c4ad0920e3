package app.live.overlay

/** What the anchor's preview views tell of their changes (none is set in this tree). */
interface BannerModel
