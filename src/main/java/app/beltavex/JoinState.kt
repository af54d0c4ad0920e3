package app.beltavex

/** Why joining a game found no seat: the seats are still loading, the free ones are locked, or all are taken. */
enum class JoinState { LOADING, LOCKED, FULL }
