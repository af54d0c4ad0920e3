/*
 * Continuation used when GuildRepository.findUserGuild suspends; resuming saves the result, flags
 * the label and calls findUserGuild again with itself.
 */
package app.lantaren.continuations;

import com.brinobex.voice.core.network.GuildDetailDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GuildDetailContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    /**
     * These are not written in this class; they sit on this object, so they last from suspension
     * to resumption.
     */
    public GuildDetailDto guildDetailDto;
    public Object spilledValue;

    public GuildDetailContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.findUserGuild(null, this);
    }
}
