package app.lantaren.ui2

/**
 * The role a member sheet's target must still hold before a role change goes through:
 * HOST (a host, changed by the owner) or MANAGER (a manager the caller may assign).
 */
enum class DemandCallback {
    HOST,
    MANAGER,
}
