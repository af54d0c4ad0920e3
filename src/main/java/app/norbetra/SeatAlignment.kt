package app.norbetra

/** Where a carousel row of seats puts its seats across the row's width. */
enum class SeatAlignment {
    START,
    CENTER,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY,
}
