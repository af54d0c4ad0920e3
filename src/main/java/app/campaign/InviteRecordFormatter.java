/*
 * Turns one invite record into two lines of display text. The first line is the nickname and the
 * show id. The second is a fixed label, the accumulated reward coin count and a fixed suffix. It
 * is a Kotlin one-argument function with a shared instance, so it can be passed wherever a
 * Function1 of a record is expected.
 */
package app.campaign;

import com.brinobex.voice.core.network.InviteRecordDto;

import kotlin.text.StringsKt;

public final class InviteRecordFormatter extends kotlin.jvm.internal.Lambda<java.lang.CharSequence> implements kotlin.jvm.functions.Function1<com.brinobex.voice.core.network.InviteRecordDto, java.lang.CharSequence> {
    /**
     * Arity 1 matches the single record argument of invoke.
     */
    public static final app.campaign.InviteRecordFormatter INSTANCE = new InviteRecordFormatter(1);

    public InviteRecordFormatter(int arity) {
        super(arity);
    }

    /** One record's text, as the shared instance gives it. */
    public static java.lang.CharSequence format(InviteRecordDto it) {
        return INSTANCE.invoke(it);
    }

    @Override
    public final java.lang.CharSequence invoke(InviteRecordDto it) {
        String nickname = it.getNickname();
        // A null nickname and a blank one both fall back to the same fixed default name.
        if (nickname != null) {
            if (StringsKt.isBlank(nickname)) {
                nickname = null;
            }
            if (nickname == null) {
                nickname = "\u7528\u6237";
            }
        } else {
            nickname = "\u7528\u6237";
        }
        String showId = it.getShowId();
        // A missing show id becomes empty text, so "null" never appears in the output.
        String showIdText = showId == null ? "" : showId;
        long rewardCoin = it.getRewardCoin();
        // Two spaces separate the name from the show id, and the newline starts the reward line.
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder().append(nickname).append("  ")
                .append(showIdText).append("\n\u7d2f\u8ba1\u5df2\u5230\u8d26\uff1a"), rewardCoin, " \u91d1\u5e01");
    }
}
