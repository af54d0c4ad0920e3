package roomview

/** The room view's seat grid observer, under the name the room view builds it by. */
typealias SeatGridObserver = app.lantaren.ui.LantaRenSeatObserver
