/*
 * One-argument function that reads a key from a WealthLevelPrivilegeDto. Kind 0 returns its sort
 * number, and any other kind returns its id. The two shared instances cover both kinds.
 */
package app.rank;

import com.brinobex.voice.core.network.WealthLevelPrivilegeDto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PrivilegeSelector extends Lambda implements Function1 {
    public static final PrivilegeSelector SORT_NO_SELECTOR = new PrivilegeSelector(1, 0);
    public static final PrivilegeSelector ID_SELECTOR = new PrivilegeSelector(1, 1);
    public final int kind;

    /**
     * The first argument is the function arity handed to Lambda, here 1. The second is the kind
     * that picks the field.
     */
    public PrivilegeSelector(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                WealthLevelPrivilegeDto wealthLevelPrivilegeDto = (WealthLevelPrivilegeDto) obj;
                // A null DTO throws NullPointerException here instead of returning null.
                Intrinsics.checkNotNullParameter(wealthLevelPrivilegeDto, "it");
                return wealthLevelPrivilegeDto.getSortNo();
            default:
                WealthLevelPrivilegeDto wealthLevelPrivilegeDto2 = (WealthLevelPrivilegeDto) obj;
                Intrinsics.checkNotNullParameter(wealthLevelPrivilegeDto2, "it");
                return wealthLevelPrivilegeDto2.getId();
        }
    }
}
