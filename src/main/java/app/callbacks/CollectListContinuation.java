/*
 * Holds the suspend state of LoginManager.fetchSkillPriceList, keeping two lists across
 * suspensions. invokeSuspend stores the resumed value, sets the sign bit of label and re-enters
 * the static fetchSkillPriceList with null arguments and this object.
 */
package app.callbacks;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CollectListContinuation extends ContinuationImpl {
    public ArrayList ids;
    public ArrayList items;
    public Object result;
    public int label;

    public CollectListContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        LoginManager loginManager = LoginManager.INSTANCE;
        return LoginManager.fetchSkillPriceList(null, null, this);
    }
}
