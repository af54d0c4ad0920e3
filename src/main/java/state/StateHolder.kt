package state

/**
 * The profile editor's held state: util.AppUtils keeps one in its stateHolder field beside the
 * edited nickname, avatar, birthday and gender. Nothing in the tree builds or reads it yet, so it
 * holds no members.
 */
class StateHolder
