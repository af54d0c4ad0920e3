package app.lantaren.constants

/*
 * The keys LevelTable maps to levels: LevelZeroToken and LevelZeroAltToken to 0, LevelOneToken and
 * LevelOneAltToken to 1, LevelTwoToken to 2. Each key is its own object, so it equals only itself.
 */
object LevelZeroToken

object LevelZeroAltToken

object LevelOneToken

object LevelOneAltToken

object LevelTwoToken
