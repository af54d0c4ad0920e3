package pooled

/** An instance that an [app.pool.ObjectPool] holds for reuse. */
interface Poolable
