package cache

/** The auction's waiting-bid store that RoomManager keeps across rooms. */
typealias AuctionCache = app.auction.store.PendingBidStore
