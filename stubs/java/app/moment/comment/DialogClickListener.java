// Stand-in for RxJava's OnErrorNotImplementedException (an onError that no subscriber handled); RxJava is not among the
// build's packages. StatUtils.deliverUncaughtError passes errors of this type through unwrapped.
package app.moment.comment;

public class DialogClickListener extends RuntimeException {
}
