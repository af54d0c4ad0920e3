package actions

/** A relative card's tap (kind 1 opens the relative's detail sheet): RechargeOrderHandler's kinds. */
typealias RelativeClickHandler = app.gift2.RechargeOrderHandler
