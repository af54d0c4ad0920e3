/*
 * Kotlin zero-argument function that keeps a GiftWallFragment and a tag. super(0) declares its
 * arity.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Calls {@link GiftWallFragment#loadPage(String)} with a bound tag. */
public final class HostStringAction extends Lambda implements Function0 {
    public final int kind;
    public final GiftWallFragment host;
    public final String tag;

    public HostStringAction(GiftWallFragment host, String tag, int kind) {
        super(0);
        this.kind = kind;
        this.host = host;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        // Both branches make the same call, so every kind value gives the same behavior.
        switch (kind) {
            case 0:
                host.loadPage(tag);
                return Unit.INSTANCE;
            default:
                host.loadPage(tag);
                return Unit.INSTANCE;
        }
    }
}
