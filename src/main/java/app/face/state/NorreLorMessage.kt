package app.face.state

/**
 * A room invite chat message: [payload] is the shared room's id, [sender] the user who sent it,
 * [isSelf] whether the current user sent it (ClickListener kind 1).
 */
class NorreLorMessage(val payload: String, val sender: String?, val isSelf: Boolean)
