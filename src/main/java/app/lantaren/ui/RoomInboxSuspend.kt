package app.lantaren.ui

/** Runs the callback's suspend action with the given input. */
internal suspend fun roomInboxSuspend(owner: FinishCallback, input: String): Any? {
  // Returns whatever the action returns. If the action suspends, this caller suspends too.
  return owner.action(input)
}
