package app.redpacket

/** What a red packet sync reports to, as the room's refresh job names it: the sync's token. */
typealias PacketSyncListener = SnapshotToken
