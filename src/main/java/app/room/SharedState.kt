package app.room

/**
 * The state CommonUtils keeps one shared instance of (its companion's nullable sharedInstance);
 * no caller reads a member of it.
 */
class SharedState
