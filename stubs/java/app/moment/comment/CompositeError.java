// Stand-in for RxJava's CompositeException (several errors delivered as one); RxJava is not among the
// build's packages. StatUtils.deliverUncaughtError passes errors of this type through unwrapped.
package app.moment.comment;

public class CompositeError extends RuntimeException {
}
