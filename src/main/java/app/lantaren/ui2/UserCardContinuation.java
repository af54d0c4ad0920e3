/*
 * Resumes LantaRenUserCardActivity.moderate: invokeSuspend stores the result, sets the sign bit of
 * label and re-enters moderate with two null arguments and itself.
 */
package app.lantaren.ui2;

import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for LantaRenUserCardActivity.applyModeration. Its fields hold locals across
 * suspension points.
 */
public final class UserCardContinuation extends ContinuationImpl {
    public LantaRenUserCardActivity activity;
    public Object result;
    public int label;
    /**
     * data and activity keep values of moderate between suspensions, unlike userCard, which is
     * fixed at construction.
     */
    public String data;
    public final LantaRenUserCardActivity userCard;

    public UserCardContinuation(LantaRenUserCardActivity lantaRenUserCardActivity, ContinuationImpl continuation) {
        super(continuation);
        this.userCard = lantaRenUserCardActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.userCard.moderate(null, null, this);
    }
}
