/*
 * Two-argument function that requires both arguments to be non-null Strings and returns null. The
 * shared instances noOpFirst and noOpSecond differ only in kind, and every kind takes the same
 * branch. EffectHost passes noOpFirst to its GiftPlaybackManager.
 */
package gift.playback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class NoOpBinaryFunction extends Lambda implements Function2 {
   public final int kind;
   public static final NoOpBinaryFunction noOpFirst = new NoOpBinaryFunction(2, 0);
   public static final NoOpBinaryFunction noOpSecond = new NoOpBinaryFunction(2, 1);

   public NoOpBinaryFunction(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
         case 0:
         default:
            String firstValue = (String) first;
            String secondValue = (String) second;
            Intrinsics.checkNotNullParameter(firstValue, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(secondValue, "<anonymous parameter 1>");
            return null;
      }
   }
}
