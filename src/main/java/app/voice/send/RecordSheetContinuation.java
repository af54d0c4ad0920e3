/*
 * Saved state for resuming VoiceSendPanel.sendMessage. panel, filePath, message and roomId keep
 * locals across a suspension, and result receives the resumed value. invokeSuspend sets label's
 * top bit to mark a resumption and then re-enters sendMessage with this object.
 */
package app.voice.send;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordSheetContinuation extends ContinuationImpl {
    public VoiceSendPanel panel;
    public String filePath;
    public String message;
    public String roomId;
    public Object result;
    public int label;
    public final VoiceSendPanel sheet;

    public RecordSheetContinuation(VoiceSendPanel voiceSendPanel, ContinuationImpl continuation) {
        super(continuation);
        this.sheet = voiceSendPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sheet.sendMessage(this);
    }
}
