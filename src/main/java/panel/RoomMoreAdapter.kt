package panel

import app.lantaren.ui2.MoreMenuAdapter

/** The grid adapter of the room's more sheet: action cells, each tap handed to [onItemSelected]. */
fun RoomMoreAdapter(onItemSelected: (Any) -> Unit): MoreMenuAdapter = MoreMenuAdapter(0, onItemSelected)
