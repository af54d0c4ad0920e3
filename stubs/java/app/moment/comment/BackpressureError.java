// Stand-in for RxJava's MissingBackpressureException (a source emitted more than was requested); RxJava is not among the
// build's packages. StatUtils.deliverUncaughtError passes errors of this type through unwrapped.
package app.moment.comment;

public class BackpressureError extends RuntimeException {
}
