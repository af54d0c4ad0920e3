package broadcast

/** The outcome of one headline submission: published, rejected, unconfirmed or not sent. */
interface BroadcastResult

typealias HeadlineSubmitResult = BroadcastResult

/** The request went out but no usable answer came back, so whether it was published is unknown. */
object UnconfirmedResult : BroadcastResult

typealias SubmitFailed = UnconfirmedResult

/** The submission failed before the request was sent. */
object NotSentResult : BroadcastResult

typealias NotSubmitted = NotSentResult
