/*
 * Action for a member row, keyed by index: 0 opens a management menu for a member, 1 approves a
 * pending person via reviewPending with true, and any other index calls it with false. The menu
 * appears only when the current user can manage, the target is someone else, the target is not the
 * leader, and no action is pending. Its options are label and role-string pairs, built in a fixed
 * order: executive, vice, admin, then kick. The list of pairs goes to DialogChoiceListener index
 * 0, so the tapped position maps back to the role it carries.
 */
package app.guild;

import app.ui.DialogHelper;
import com.brinobex.voice.core.network.GuildMemberDto;
import com.brinobex.voice.core.network.GuildPersonDto;
import com.brinobex.voice.ui.guild.GuildPeopleActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class GuildMemberMenuAction extends Lambda implements Function0 {
    public final int index;
    public final GuildPeopleActivity activity;
    public final GuildPersonDto person;

    public GuildMemberMenuAction(GuildPeopleActivity guildPeopleActivity, GuildPersonDto guildPersonDto, int i) {
        super(0);
        this.index = i;
        this.activity = guildPeopleActivity;
        this.person = guildPersonDto;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        GuildPeopleActivity activity = this.activity;
        GuildPersonDto person = this.person;
        switch (this.index) {
            case 0: {
                int tab = GuildPeopleActivity.defaultTab;
                final GuildMemberDto target = person.getMember();
                // If any check fails the method returns without showing anything; for example,
                // tapping your own row or the leader's row does nothing.
                if (activity.canManage() && !Intrinsics.areEqual(target.getUserId(), activity.getCurrentUserId())
                        && !Intrinsics.areEqual(target.getRole(), "leader") && !activity.actionPending) {
                    final ArrayList<Pair> options = new ArrayList<>();
                    // An executive is offered demotion to member, and anyone else is offered
                    // promotion only while the executive count is below 1, so a second executive
                    // cannot be appointed here.
                    if (Intrinsics.areEqual(target.getRole(), "executive")) {
                        options.add(new Pair("\u64a4\u9500\u6267\u884c\u4f1a\u957f", "member"));
                    } else if (activity.page.getExecutiveCount() < 1L) {
                        options.add(new Pair("\u4efb\u547d\u6267\u884c\u4f1a\u957f", "executive"));
                    }
                    // Same pattern with a cap of 2: when viceCount is 2, a non-vice member gets no
                    // vice option, while a current vice can still be demoted.
                    if (Intrinsics.areEqual(target.getRole(), "vice")) {
                        options.add(new Pair("\u64a4\u9500\u526f\u4f1a\u957f", "member"));
                    } else if (activity.page.getViceCount() < 2L) {
                        options.add(new Pair("\u4efb\u547d\u526f\u4f1a\u957f", "vice"));
                    }
                    // Admin has no cap, so either the demote or the promote entry is always added.
                    if (Intrinsics.areEqual(target.getRole(), "admin")) {
                        options.add(new Pair("\u64a4\u9500\u7ba1\u7406\u5458", "member"));
                    } else {
                        options.add(new Pair("\u4efb\u547d\u7ba1\u7406\u5458", "admin"));
                    }
                    // The kick entry is always added last, so the list ends up with 2 to 4
                    // options.
                    options.add(new Pair("\u8e22\u51fa\u516c\u4f1a", "kick"));
                    com.google.android.material.dialog.MaterialAlertDialogBuilder create = DialogHelper.createDialogContext(activity, false);
                    String nickname = target.getNickname();
                    // The title shows each count against its cap, for example "1/1" and "0/2".
                    long executiveCount = activity.page.getExecutiveCount();
                    long viceCount = activity.page.getViceCount();
                    StringBuilder sb = new StringBuilder();
                    sb.append("\u7ba1\u7406 ");
                    sb.append(nickname);
                    sb.append("\n\u6267\u884c\u4f1a\u957f ");
                    sb.append(executiveCount);
                    sb.append("/1 \u00b7 \u526f\u4f1a\u957f ");
                    sb.append(viceCount);
                    sb.append("/2");
                    String str = sb.toString();
                    create.setTitle(str);
                    // Labels are copied in list order, which keeps each item position aligned with
                    // the pair that DialogChoiceListener looks up by position.
                    ArrayList<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                    for (Pair option : options) {
                        titles.add((String) option.getFirst());
                    }
                    create.setItems((CharSequence[]) titles.toArray(new String[0]),
                            new DialogChoiceListener(options, activity, target, 0));
                    // With a null listener, the negative button only dismisses the dialog.
                    create.setNegativeButton("\u53d6\u6d88", null);
                    create.show();
                }
                return unit;
            }
            case 1:
                GuildPeopleActivity.reviewPending(activity, person, true);
                return unit;
            default:
                GuildPeopleActivity.reviewPending(activity, person, false);
                return unit;
        }
    }
}
