/*
 * Handles the send button of a comment bottom sheet. Its state is shared with other listeners
 * through Ref boxes: the sending flag, the recorder, the chosen media path, type and duration, the
 * reply target and the send job. Values read at click time therefore reflect whatever the rest of
 * the sheet last wrote. A click is ignored while a send is running or when the dialog is no longer
 * current. It is refused while recording and needs text or media. It then locks the UI and
 * launches a CommentSendJob in the owner's lifecycle scope, keeping the Job in sendJobRef.
 */
package app.moment;

import com.brinobex.voice.core.common.AppToast;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.text.StringsKt;

public final class PublishClickListener implements android.view.View.OnClickListener {
    /**
     * Set true here before launching; the Ref, the button and the input are all handed to
     * CommentSendJob.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef sending;
    /**
     * Must hold an AudioPlayerRecorder by the time of a click, or onClick throws
     * UninitializedPropertyAccessException.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef recorderRef;
    public final android.widget.EditText input;
    public final kotlin.jvm.internal.Ref.ObjectRef mediaPathRef;
    public final kotlin.jvm.internal.Ref.BooleanRef mediaFlagRef;
    public final kotlin.jvm.internal.Ref.ObjectRef mediaDurationRef;
    public final android.widget.TextView sendButton;
    /**
     * Receives the Job returned by launch, so code sharing this Ref can reach the running send.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef sendJobRef;
    public final LifecycleOwner owner;
    public final BottomSheetDialog dialog;
    public final com.brinobex.voice.VoiceApplication application;
    public final java.lang.String account;
    public final kotlin.jvm.internal.Ref.ObjectRef mediaTypeRef;
    public final kotlin.jvm.internal.Ref.ObjectRef uploadUrlRef;
    public final FragmentActivity activity;
    public final java.lang.String source;
    public final kotlin.jvm.internal.Ref.ObjectRef replyIdRef;
    public final kotlin.jvm.internal.Ref.ObjectRef replyNameRef;
    public final java.lang.String momentId;
    /**
     * Stored as a Lambda and cast back to Function1 when passed to CommentSendJob.
     */
    public final kotlin.jvm.internal.Lambda onSent;

    public PublishClickListener(kotlin.jvm.internal.Ref.BooleanRef sending, kotlin.jvm.internal.Ref.ObjectRef recorderRef, android.widget.EditText input, kotlin.jvm.internal.Ref.ObjectRef mediaPathRef, kotlin.jvm.internal.Ref.BooleanRef mediaFlagRef, kotlin.jvm.internal.Ref.ObjectRef mediaDurationRef, android.widget.TextView sendButton, kotlin.jvm.internal.Ref.ObjectRef sendJobRef, LifecycleOwner owner, BottomSheetDialog dialog, com.brinobex.voice.VoiceApplication application, java.lang.String account, kotlin.jvm.internal.Ref.ObjectRef mediaTypeRef, kotlin.jvm.internal.Ref.ObjectRef uploadUrlRef, FragmentActivity activity, java.lang.String source, kotlin.jvm.internal.Ref.ObjectRef replyIdRef, kotlin.jvm.internal.Ref.ObjectRef replyNameRef, java.lang.String momentId, Function1 callback) {
        this.sending = sending;
        this.recorderRef = recorderRef;
        this.input = input;
        this.mediaPathRef = mediaPathRef;
        this.mediaFlagRef = mediaFlagRef;
        this.mediaDurationRef = mediaDurationRef;
        this.sendButton = sendButton;
        this.sendJobRef = sendJobRef;
        this.owner = owner;
        this.dialog = dialog;
        this.application = application;
        this.account = account;
        this.mediaTypeRef = mediaTypeRef;
        this.uploadUrlRef = uploadUrlRef;
        this.activity = activity;
        this.source = source;
        this.replyIdRef = replyIdRef;
        this.replyNameRef = replyNameRef;
        this.momentId = momentId;
        this.onSent = (kotlin.jvm.internal.Lambda) callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        kotlin.jvm.internal.Ref.BooleanRef sending = this.sending;
        kotlin.jvm.internal.Ref.ObjectRef recorderRef = this.recorderRef;
        android.widget.EditText input = this.input;
        kotlin.jvm.internal.Ref.ObjectRef mediaPathRef = this.mediaPathRef;
        kotlin.jvm.internal.Ref.BooleanRef mediaFlagRef = this.mediaFlagRef;
        kotlin.jvm.internal.Ref.ObjectRef mediaDurationRef = this.mediaDurationRef;
        android.widget.TextView sendButton = this.sendButton;
        kotlin.jvm.internal.Ref.ObjectRef sendJobRef = this.sendJobRef;
        LifecycleOwner owner = this.owner;
        BottomSheetDialog dialog = this.dialog;
        com.brinobex.voice.VoiceApplication application = this.application;
        java.lang.String account = this.account;
        // These checks throw if the captured account or momentId is null, before any state is
        // touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(account, "$account");
        kotlin.jvm.internal.Ref.ObjectRef mediaTypeRef = this.mediaTypeRef;
        kotlin.jvm.internal.Ref.ObjectRef uploadUrlRef = this.uploadUrlRef;
        FragmentActivity activity = this.activity;
        kotlin.jvm.internal.Ref.ObjectRef replyIdRef = this.replyIdRef;
        kotlin.jvm.internal.Ref.ObjectRef replyNameRef = this.replyNameRef;
        java.lang.String momentId = this.momentId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(momentId, "$momentId");
        kotlin.jvm.internal.Lambda onSent = this.onSent;
        // A click during an in-flight send, or one that MomentUtils.isDialogCurrent rejects, does
        // nothing at all.
        if (!sending.element && app.moment.comment.MomentUtils.isDialogCurrent(dialog, application, account, owner)) {
            java.lang.Object recorder = recorderRef.element;
            if (recorder == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recorder");
                throw null;
            }
            // Sending is refused while a recording is in progress, and the user is asked to finish
            // recording first.
            if (((app.media.AudioPlayerRecorder) recorder).isRecording()) {
                AppToast.INSTANCE.show("请先结束录音并试听");
            } else {
                // The text is trimmed, so whitespace-only input counts as empty.
                java.lang.String text = StringsKt.trim(input.getText().toString()).toString();
                java.lang.String mediaPath = (java.lang.String) mediaPathRef.element;
                boolean mediaFlag = mediaFlagRef.element;
                java.lang.Integer mediaDuration = (java.lang.Integer) mediaDurationRef.element;
                // A send needs either non-empty text or a media path; mediaFlag and duration alone
                // do not count. For example, "   " with no media shows the prompt toast and
                // nothing is sent.
                if (text.length() == 0 && mediaPath == null) {
                    AppToast.INSTANCE.show("请输入评论或选择媒体");
                } else {
                    // The flag is set and the controls are disabled before launching, so a second
                    // tap hits the guard at the top instead of starting a duplicate send.
                    sending.element = true;
                    sendButton.setEnabled(false);
                    input.setEnabled(false);
                    sendButton.setText("发送中…");
                    java.lang.Object currentRecorder = recorderRef.element;
                    if (currentRecorder == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recorder");
                        throw null;
                    }
                    ((app.media.AudioPlayerRecorder) currentRecorder).stopPlayback();
                    // mediaPath, mediaFlag, text and duration are passed as values captured at
                    // click time, while the type, upload-URL and reply Refs are passed as boxes
                    // the job reads itself. The coroutine runs in the owner's lifecycleScope, so
                    // it is cancelled when that lifecycle is destroyed.
                    sendJobRef.element = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.moment.CommentSendJob(mediaPath, mediaTypeRef, uploadUrlRef, activity, application, mediaFlag, text, this.source, mediaDuration, replyIdRef, replyNameRef, momentId, account, (Function1) onSent, dialog, sending, sendButton, input, owner));
                }
            }
        }
    }
}
