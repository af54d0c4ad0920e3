package image.intercept

/** Intercepts image requests on their way through the loader: Coil's interceptor. */
typealias RequestFilter = coil.intercept.Interceptor

/** The request in flight and the rest of the chain. */
typealias RequestContext = coil.intercept.Interceptor.Chain
