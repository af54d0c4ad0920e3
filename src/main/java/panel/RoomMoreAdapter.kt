package panel

import app.lantaren.ui2.MoreMenuAdapter

/** The grid adapter of the room's more sheet (RoomMenuSheet's DetailedActionCells), each tap's MenuAction handed to [onItemSelected]. */
fun RoomMoreAdapter(onItemSelected: (Any) -> Unit): MoreMenuAdapter = MoreMenuAdapter(1, onItemSelected)
