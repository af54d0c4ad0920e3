/*
 * Provides eight shared one-argument callbacks that return Unit after doing nothing but a null
 * check on their argument. Each instance's fixed type picks which cast and check run. Apart from
 * that type they hold no state, so one object can be reused wherever a handler with a matching
 * argument type is wanted.
 */
package app.profile2;

import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.core.network.VideoDto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Default no-op callbacks; type selects the argument type that is checked
public final class NoOpDtoHandler extends Lambda implements Function1 {
    /**
     * The first constructor argument is the arity passed to Lambda, and it is 1 for every
     * instance.
     */
    public static final NoOpDtoHandler relativeNoOpFirst = new NoOpDtoHandler(1, 0);
    public static final NoOpDtoHandler stringNoOp = new NoOpDtoHandler(1, 1);
    public static final NoOpDtoHandler momentNoOp = new NoOpDtoHandler(1, 2);
    public static final NoOpDtoHandler momentDeleteNoOp = new NoOpDtoHandler(1, 3);
    public static final NoOpDtoHandler relativeNoOpSecond = new NoOpDtoHandler(1, 4);
    public static final NoOpDtoHandler relativeNoOpThird = new NoOpDtoHandler(1, 5);
    /**
     * Type 6 expects a FeedType value.
     */
    public static final NoOpDtoHandler typeNoOp = new NoOpDtoHandler(1, 6);
    public static final NoOpDtoHandler videoNoOp = new NoOpDtoHandler(1, 7);
    /**
     * Types 0 to 6 each have their own case, while 7 and any other value fall to the default,
     * which expects a VideoDto.
     */
    public final int type;

    public NoOpDtoHandler(int i, int type) {
        super(i);
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the null check, so an argument of the wrong class throws
        // ClassCastException, while null gets through the cast and then fails the check.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((RelativeDto) obj, "it");
                break;
            case 1:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                break;
            case 2:
                Intrinsics.checkNotNullParameter((MomentDto) obj, "it");
                break;
            case 3:
                Intrinsics.checkNotNullParameter((MomentDto) obj, "it");
                break;
            case 4:
                Intrinsics.checkNotNullParameter((RelativeDto) obj, "it");
                break;
            case 5:
                Intrinsics.checkNotNullParameter((RelativeDto) obj, "it");
                break;
            case 6:
                Intrinsics.checkNotNullParameter((FeedType) obj, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter((VideoDto) obj, "it");
                break;
        }
        return Unit.INSTANCE;
    }
}
