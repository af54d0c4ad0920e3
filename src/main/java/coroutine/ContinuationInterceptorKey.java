package coroutine;

/**
 * The key the interceptor element is stored under; ContextFolder looks it up to keep the
 * interceptor outermost.
 */
public final class ContinuationInterceptorKey implements CoroutineContext.Key {
    public static final ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();

    private ContinuationInterceptorKey() {
    }
}
