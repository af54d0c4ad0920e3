package app.inbox

/** The message home's pull-to-refresh of the conversation list. */
typealias ConversationRefreshListener = RoomRefreshTask

/** Releases the shared conversation presenter with the message home's view. */
typealias ConversationPresenterObserver = ConversationDestroyObserver

/** The order page's controller: the order feed panel. */
typealias OrderListController = OrderListPanel
