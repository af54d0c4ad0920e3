/*
 * Zero-argument functions with four jobs: running a completion timer for a playback attempt that
 * is still current, resolving the Java type of one type argument of a reflected Kotlin type,
 * searching a string with a regex from a start offset, and advancing a reveal queue when a load
 * callback is still current. Each constructor fixes kind and fills index, receiver and argument in
 * the shape its branch casts back.
 */
package gift.playback;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import app.inbox.RevealState;
import kotlin.reflect.jvm.internal.KTypeImpl;
import kotlin.text.Regex;
import app.lantaren.pk.PairItem;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

/**
 * Zero-arg function whose action is selected by {@code kind}, working on the captured
 * {@code index}, {@code receiver} and {@code argument}.
 */
public final class DeferredInvoker extends Lambda implements Function0 {
    public final int kind;
    public final int index;
    public final Object receiver;
    public final Object argument;

    public DeferredInvoker(int index, Object receiver, Object argument, int kind) {
        super(0);
        this.kind = kind;
        this.index = index;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Kind 1: receiver is the reflected type, and argument is the lazily built list of its type
     * arguments, which is read only for parameterized types.
     */
    public DeferredInvoker(KTypeImpl type, int index, Lazy<List<Type>> argsByIndex) {
        super(0);
        kind = 1;
        receiver = type;
        this.index = index;
        argument = argsByIndex;
    }

    /**
     * Kind 2: the mode value is stored in index and used as the start offset of the search.
     */
    public DeferredInvoker(Regex charset, String value, int mode) {
        super(0);
        kind = 2;
        receiver = charset;
        argument = value;
        index = mode;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                GiftPlaybackAttempt attempt = (GiftPlaybackAttempt) receiver;
                // The captured index is the generation the timer was made for; once the attempt
                // has moved to a newer generation or can no longer play, the timer is dropped.
                if (index == attempt.generation && attempt.canPlay()) {
                    ((CompletionTimer) argument).invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Resolves the Java type of the type argument at this index.
                KTypeImpl reflectedType = (KTypeImpl) receiver;
                Type type = reflectedType.getJavaType();
                int i = index;
                if (type instanceof Class) {
                    Class cls = (Class) type;
                    // A plain class has no type arguments: an array yields its component type for
                    // any index, and every other class yields Object.
                    Type componentType = cls.isArray() ? cls.getComponentType() : Object.class;
                    Intrinsics.checkNotNull(componentType);
                    return componentType;
                } else if (type instanceof GenericArrayType) {
                    if (i != 0) {
                        throw new KotlinReflectionInternalError("Array type has been queried for a non-0th argument: " + reflectedType);
                    }
                    Type componentType = ((GenericArrayType) type).getGenericComponentType();
                    Intrinsics.checkNotNull(componentType);
                    return componentType;
                } else if (type instanceof ParameterizedType) {
                    // The list is indexed directly, so an index past its size throws.
                    Type type2 = (Type) ((List) ((Lazy) argument).getValue()).get(i);
                    if (type2 instanceof WildcardType) {
                        WildcardType wildcardType = (WildcardType) type2;
                        Type[] lowerBounds = wildcardType.getLowerBounds();
                        Intrinsics.checkNotNullExpressionValue(lowerBounds, "getLowerBounds(...)");
                        // Wildcards resolve to their first lower bound, or else their first upper
                        // bound: ? super Integer gives Integer, and ? extends Number gives Number.
                        Type type3 = (Type) ArraysKt.firstOrNull(lowerBounds);
                        if (type3 == null) {
                            Type[] upperBounds = wildcardType.getUpperBounds();
                            Intrinsics.checkNotNullExpressionValue(upperBounds, "getUpperBounds(...)");
                            type3 = (Type) ArraysKt.first(upperBounds);
                        }
                        type2 = type3;
                    }
                    Intrinsics.checkNotNull(type2);
                    return type2;
                } else {
                    // Any other kind of Type, such as a type variable, has no arguments to query.
                    throw new KotlinReflectionInternalError("Non-generic type has been queried for arguments: " + reflectedType);
                }
            }
            case 2: {
                // Returns the first match at or after the index, or null when there is none.
                return ((Regex) receiver).find((String) argument, index);
            }
            default: {
                RevealState loader = (RevealState) receiver;
                // Only a callback carrying the current epoch whose on-screen result has the same key
                // clears it and shows the next queued result. Stale or mismatched ones do nothing.
                if (index == loader.epoch) {
                    PairItem loadedCard = loader.current;
                    if (Intrinsics.areEqual(loadedCard != null ? loadedCard.key : null, ((PairItem) argument).key)) {
                        loader.current = null;
                        loader.showNext();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
