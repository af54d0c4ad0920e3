/*
 * A zero-argument Kotlin function that builds a new CallStoreImpl each time it is invoked.
 * INSTANCE lets callers share one factory object.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallStoreFactory extends Lambda implements Function0 {

  public static final CallStoreFactory INSTANCE = new CallStoreFactory();

  public CallStoreFactory() {
    super(0);
  }

  @Override
  public final Object invoke() {
    return new CallStoreImpl();
  }
}
