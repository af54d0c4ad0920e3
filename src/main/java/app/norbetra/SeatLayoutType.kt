package app.norbetra

/**
 * How the seat grid lays out its seats; the seat layout builds each by ordinal: FOCUS a host seat
 * over rows of four, GAME one row of small seats, GRID even rows (of five with a remainder row),
 * VERTICAL one seat a row, FREE the default gap alone, AUCTION two large seats over one row of the
 * rest, COMPANION a host, a featured guest and three seats.
 */
enum class SeatLayoutType {
    FOCUS,
    GAME,
    GRID,
    VERTICAL,
    FREE,
    AUCTION,
    COMPANION,
}
