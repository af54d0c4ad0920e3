package auction

/** The auction bid recovery preferences. */
typealias AuctionRepository = app.auction.AuctionBidStore
