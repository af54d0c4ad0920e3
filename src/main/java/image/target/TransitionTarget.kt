package image.target

/** A target whose view shows the loaded drawable: Coil's transition target. */
typealias TransitionTarget = coil.transition.TransitionTarget
