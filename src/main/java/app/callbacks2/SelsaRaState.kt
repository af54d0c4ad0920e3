package app.callbacks2

/** The room's auction state under the name the auction room manager uses: one store, [stores.AuctionStore]. */
typealias SelsaRaState = stores.AuctionStore
