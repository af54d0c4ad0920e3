package hooks;

import kotlin.jvm.functions.Function2;

/**
 * A name hook of app.tornerix.RoomCoverResolver: given (userId, nickname) it answers the name to
 * show, or null to fall back (resolveDisplayName). None is set in this tree.
 */
public interface ResolverLambda extends Function2<Object, Object, Object> {
}
