/*
 * Keeps the suspend state of LoginManager.buildSkillSlides. invokeSuspend stores the resumed
 * value, sets the sign bit of label and calls buildSkillSlides again with null arguments and
 * itself, so this object's fields carry the call across each suspension.
 */
package app.callbacks;

import com.brinobex.voice.VoiceApplication;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationContinuation extends ContinuationImpl {
    public Object result;
    public VoiceApplication application;
    public Object value;
    public int label;
    public final LoginManager owner;

    public ApplicationContinuation(LoginManager loginManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = loginManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildSkillSlides(null, null, this);
    }
}
