package app.core

/** A view that AppUtils.adjustPosition moves toward a screen edge; its implementers give the moves. */
interface EdgeTarget
