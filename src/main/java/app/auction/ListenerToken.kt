package app.auction

/** What the auction room hands each new snapshot to: the open ranking dialog. */
typealias ListenerToken = AuctionRankDialog
