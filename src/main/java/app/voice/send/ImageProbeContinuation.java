/*
 * Saved state for resuming ImageSendPanel.sendMessage. panel and options keep locals across a
 * suspension, and result receives the resumed value. invokeSuspend sets label's top bit, the
 * Kotlin flag for a resumption, and then re-enters sendMessage with this object.
 */
package app.voice.send;

import android.graphics.BitmapFactory;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImageProbeContinuation extends ContinuationImpl {
    public ImageSendPanel panel;
    public BitmapFactory.Options options;
    public Object result;
    public int label;
    public final ImageSendPanel owner;

    public ImageProbeContinuation(ImageSendPanel imageSendPanel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imageSendPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendMessage(this);
    }
}
