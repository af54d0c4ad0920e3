package app.room

/** The room jobs' failure with a message to show; the room package's own exception. */
typealias RoomException = LiveRoomException

/** The room settings the room holds while it is open. */
typealias RoomSettingsSync = RoomSession

/** Asks for a room's password when it needs one. */
typealias RoomPasswordPrompt = RoomAccessChecker

typealias RoomPasswordResolver = RoomAccessChecker

/** The seats of the room. */
typealias SeatState = SeatManager

/** The room's sheets and dialogs. */
typealias RoomSheet = BaseAuctionPresenter

/** The room's arrival sessions; each new one makes the earlier one stale. */
typealias RoomWalletSessions = WelcomeHelper

/** The room settings event's listener: the room settings are fetched again. */
typealias LayoutListener = RoomSession

/** A room exit still under way (the room and the engine's leave result), as the room switch holds it. */
typealias PendingLiveRequest = ExitRecord

/** The room being left. */
val ExitRecord.roomId: String get() = room
