package app.norbetra;

/**
 * What a seat grid's observer registry holds: the observers a seat tap is handed to (SeatClickHandler
 * runs for each). The room view's LantaRenSeatObserver is the one in this tree.
 */
public interface SeatGridViewObserver {
}
