package room

/** A room popup menu entry's action; ClickListener kind 7 dismisses the window, then runs it. */
typealias MenuAction = () -> Unit
