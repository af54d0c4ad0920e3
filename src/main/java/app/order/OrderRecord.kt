package app.order

/**
 * The order records that the order pages list, one page each: the orders a companion received
 * (with status filters), the orders dispatched through a dispatch room, and the orders grabbed
 * from the order hall. [apiType] is the role and [source] the source that the order list asks for.
 */
enum class OrderRecord(val apiType: String, val source: String?) {
    RECEIVED("talent", null),
    DISPATCHED("employer", "dispatch"),
    GRABBED("talent", "grab");

    /** The record count, as the order pager reads it. */
    object Records {
        fun count(): Int = OrderRecord.entries.size
    }

    companion object {
        @JvmField
        val instance = Records
    }
}
