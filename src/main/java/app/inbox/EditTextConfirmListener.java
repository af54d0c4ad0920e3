/*
 * Handles a dialog button press by trimming the edit text's contents and starting a
 * SaveGreetingTask in the activity's lifecycle scope, passing it that text, the target id and the
 * application.
 */
package app.inbox;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import app.util5.StringUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import com.brinobex.voice.VoiceApplication;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EditTextConfirmListener implements DialogInterface.OnClickListener {
	public final FragmentActivity activity;
	public final VoiceApplication app;
	public final EditText input;
	public final Long targetId;

	public EditTextConfirmListener(EditText editText, FragmentActivity fragmentActivity, Long targetId, VoiceApplication voiceApplication) {
		this.input = editText;
		this.activity = fragmentActivity;
		this.targetId = targetId;
		this.app = voiceApplication;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
		Long targetId = this.targetId;
		VoiceApplication voiceApplication = this.app;
		Editable text = this.input.getText();
		String trimmed = null;
		// Missing text becomes the empty string, so the task always receives a non-null value; the
		// listener does not check which button was pressed.
		String raw = text != null ? text.toString() : null;
		if (raw != null) {
			trimmed = StringUtils.trim(raw).toString();
		}
		if (trimmed == null) {
			trimmed = "";
		}
		// The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
		// activity is destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveGreetingTask(targetId, voiceApplication, trimmed, null));
	}
}
