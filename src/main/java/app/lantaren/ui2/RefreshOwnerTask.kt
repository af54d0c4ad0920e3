/*
 * Runs RoomUserSheet.refreshTargetFlags on this sheet from a suspend context.
 */
package app.lantaren.ui2

internal suspend fun RoomUserSheet.refreshOwner() {
    RoomUserSheet.refreshTargetFlags(this)
}
