/*
 * Maps level tokens to levels 0 to 2, with each alternate token sharing its base token's level.
 */
package app.lantaren.constants

abstract class LevelTable {
    companion object {
        val levels = buildMap<Any, Int> {
            put(LevelZeroToken, 0)
            put(LevelZeroAltToken, 0)
            put(LevelOneToken, 1)
            put(LevelOneAltToken, 1)
            put(LevelTwoToken, 2)
        }
    }
}
