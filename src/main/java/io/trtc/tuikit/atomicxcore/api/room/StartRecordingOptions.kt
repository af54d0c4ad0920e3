package io.trtc.tuikit.atomicxcore.api.room

/** Options of a cloud recording; the server's defaults apply, so none are set here yet. */
class StartRecordingOptions
