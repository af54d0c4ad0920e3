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
                ProfileAction action = host.onPrimaryAction;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1:
                // The fans page is skipped when StringsKt.isBlank(ownerId) is true.
                if (!StringsKt.isBlank(host.ownerId)) {
                    host.getDependencies().showFansPage(host.ownerId);
                }
                return Unit.INSTANCE;
            case 2:
                host.openUserCard(host.ownerId, host.ownerName);
                return Unit.INSTANCE;
            case 3:
                // Your own profile opens the editor. For others the user page opens under the same
                // ownerId check as kind 1.
                if (host.isSelf) {
                    host.openEditor();
                } else if (!StringsKt.isBlank(host.ownerId)) {
                    host.getDependencies().showUserPage(host.ownerId);
                }
                return Unit.INSTANCE;
            case 4: {
                ProfileAction action = host.onSecondaryAction;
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
                // Kind 7 and the default reload when a tab is already selected. Otherwise they
                // select tab 27 or 31 respectively.
                if (host.tabSelected) {
                    host.loadCurrentTab(false);
                } else {
                    host.selectTab(27);
                }
                return Unit.INSTANCE;
            case 8:
                // Kind 8 always selects tab 153, whatever tabSelected holds.
                host.selectTab(153);
                return Unit.INSTANCE;
            case 9:
                host.loadCurrentTab(false);
                return Unit.INSTANCE;
            default:
                if (host.tabSelected) {
                    host.loadCurrentTab(false);
                } else {
                    host.selectTab(31);
                }
                return Unit.INSTANCE;
        }
    }
}
