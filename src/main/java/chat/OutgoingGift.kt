package chat

/** A gift chat card waiting to be sent to the gift's receiver. */
typealias OutgoingGift = app.face.state.PendingGiftCard
