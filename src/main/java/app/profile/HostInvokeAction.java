package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/** Zero-argument callbacks of {@link MineTabController}; {@code kind} selects the action. */
public final class HostInvokeAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Each kind is one callback on host, and every kind returns Unit.
     */
    public final int kind;
    public final MineTabController host;

    public HostInvokeAction(MineTabController host, int kind) {
        super(0);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0: {
                Function0 action = host.getRefreshAction();
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1:
                // The gift wall is skipped when StringsKt.isBlank(ownerId) is true.
                if (!StringsKt.isBlank(host.ownerId)) {
                    host.getMainActivity().showGiftWall(host.ownerId);
                }
                return Unit.INSTANCE;
            case 2:
                { Function0 retry = host.getRefreshAction(); if (retry != null) retry.invoke(); }
                return Unit.INSTANCE;
            case 3:
                // Your own profile opens the album. For others the user page (98) opens under the
                // same ownerId check as kind 1.
                if (host.isSelf()) {
                    host.getMainActivity().showProfileAlbum(host.ownerId);
                } else if (!StringsKt.isBlank(host.ownerId)) {
                    host.getMainActivity().openDesignPage(98, host.ownerId, true);
                }
                return Unit.INSTANCE;
            case 4: {
                Function0 action = host.getReloadAction();
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Kinds 5 and 6 both reload the current tab with true.
            case 5:
                host.loadCurrentTab(true);
                return Unit.INSTANCE;
            case 6:
                host.loadCurrentTab(true);
                return Unit.INSTANCE;
            case 7:
                // Kind 7 (moments) and the default (videos) reload after a failed load. Otherwise
                // they open the publish page, 27 or 31 respectively.
                if (host.getLoadFailed()) {
                    host.loadCurrentTab(false);
                } else {
                    host.getMainActivity().showTabPage(27, true, false);
                }
                return Unit.INSTANCE;
            case 8:
                // Kind 8 always opens the relatives page, 153.
                host.getMainActivity().showTabPage(153, true, false);
                return Unit.INSTANCE;
            case 9:
                host.loadCurrentTab(false);
                return Unit.INSTANCE;
            default:
                if (host.getLoadFailed()) {
                    host.loadCurrentTab(false);
                } else {
                    host.getMainActivity().showTabPage(31, true, false);
                }
                return Unit.INSTANCE;
        }
    }
}
