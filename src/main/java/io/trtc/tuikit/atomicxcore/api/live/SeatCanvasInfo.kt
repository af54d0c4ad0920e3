package io.trtc.tuikit.atomicxcore.api.live

/** The seat canvas: its size and layout template, as [LiveCanvas] holds them. */
typealias SeatCanvasInfo = LiveCanvas

/** The layout template that the canvas's template ID names, or null for an unknown ID. */
val LiveCanvas.layoutTemplate: SelsaRaLayoutTemplate?
    get() = SelsaRaLayoutTemplate.fromID(templateID)
