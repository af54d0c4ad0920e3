package invite

/** The invite record list's user tap, called with the record's userId (ClickListener kind 18). */
typealias UserClickAction = (String) -> Unit
