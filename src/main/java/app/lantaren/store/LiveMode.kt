package app.lantaren.store

/** Whether the live is listed publicly; the mode picker lists these in this order. */
enum class LiveMode {
    PUBLIC,
    PRIVACY,
}
