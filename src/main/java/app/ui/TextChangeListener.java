/*
 * One TextWatcher type serving many inputs: the kind set at construction picks the receiver type
 * to cast to and what afterTextChanged does with the new text. The work ranges from firing a
 * callback, restarting a background reload and capping a name at 100 encoded bytes, to enabling a
 * button, matching a typed amount to a preset, masking a code and refreshing screens. Any kind
 * above 7 is treated as an EditPresenter. beforeTextChanged and onTextChanged do nothing beyond a
 * null check for kind 2.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.barrage.ui2.EditPresenter;
import app.feature.AnchorPrepareManager;
import app.guild.GuildPeopleDelayedRefresh;
import app.util5.NumericParser;
import app.util5.StringUtils2;
import app.lantaren.store.LantaRenStore;
import app.wallet.withdraw.ExchangeInputView;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.callanex.uikit.livekit.lantaren.view.preview.LiveInfoEditView;
import com.brinobex.voice.ui.guild.GuildPeopleActivity;
import com.brinobex.voice.ui.youth.YouthModeActivity;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import room.session.RoomSession;
import lantaren.startup.RoomNameEditor;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TextChangeListener implements TextWatcher {
    public final int kind;
    public final Object receiver;

    /**
     * Nothing ties kind to receiver here; a mismatched pair throws ClassCastException on the first
     * text change.
     */
    public TextChangeListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.receiver = callback;
    }

    /**
     * Always kind 0, and the cast fails right here unless the function is a FunctionReferenceImpl.
     */
    public TextChangeListener(Function0 zeroArgFunction) {
        this.kind = 0;
        this.receiver = (FunctionReferenceImpl) zeroArgFunction;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                ((Function0) (FunctionReferenceImpl) this.receiver).invoke();
                break;
            case 1: {
                GuildPeopleActivity activity = (GuildPeopleActivity) this.receiver;
                // Stops any in-flight load and advances loadGeneration before replacing the
                // delayed refresh job.
                Job loadJob = activity.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                activity.loadGeneration++;
                Job delayedRefreshJob = activity.delayedRefreshJob;
                if (delayedRefreshJob != null) {
                    delayedRefreshJob.cancel(null);
                }
                // Each change cancels the previous job and launches a new one, so only the job
                // from the latest edit is left. It runs in the activity's lifecycle scope, so it
                // ends with that scope.
                activity.delayedRefreshJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, JobBodies.body(new GuildPeopleDelayedRefresh(activity)));
                break;
            }
            case 2:
                // Null or blank text is ignored, so clearing the field leaves the stored live name
                // as it was.
                if (s != null && !StringUtils2.isBlank(s)) {
                    String text = s.toString();
                    Charset charset = Charset.defaultCharset();
                    Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset(...)");
                    // The limit counts bytes in the platform default charset, not characters.
                    // Under UTF-8, 40 CJK characters take 120 bytes and exceed it, while 90 ASCII
                    // characters do not.
                    byte[] bytes = text.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    LiveInfoEditView view = (LiveInfoEditView) this.receiver;
                    if (bytes.length > 100) {
                        // Longest prefix of at most 100 bytes that does not split a surrogate pair
                        for (int length = s.length(); -1 < length; length--) {
                            // Skips any cut that would leave a high surrogate at the end. Length 0
                            // always passes with an empty prefix, so the loop always settles on
                            // one. For example, 34 three-byte characters (102 bytes) fail at 34
                            // and keep 33 (99 bytes).
                            if (length <= 0 || !Character.isHighSurrogate(s.charAt(length - 1))) {
                                String prefix = s.subSequence(0, length).toString();
                                Charset prefixCharset = Charset.defaultCharset();
                                Intrinsics.checkNotNullExpressionValue(prefixCharset, "defaultCharset(...)");
                                byte[] prefixBytes = prefix.getBytes(prefixCharset);
                                Intrinsics.checkNotNullExpressionValue(prefixBytes, "getBytes(...)");
                                if (prefixBytes.length <= 100) {
                                    text = prefix;
                                    break;
                                }
                            }
                        }
                        // setText fires this watcher again, but the trimmed text is within the
                        // limit, so that nested pass only stores the name. The caret is then moved
                        // to the end of the trimmed text.
                        view.getStreamNameEdit().setText(text);
                        view.getStreamNameEdit().setSelection(text.length());
                    }
                    // The text is stored whether or not it was trimmed; a missing manager or store
                    // just skips storing.
                    RoomSession lantaRenManager = view.getLantaRenManager();
                    if (lantaRenManager != null) {
                        LantaRenStore session = lantaRenManager.chatStore;
                        if (session != null) {
                            session.setLiveName(text);
                        }
                    }
                }
                break;
            case 3:
                if (s != null && !StringUtils2.isBlank(s)) {
                    String text = s.toString();
                    Charset charset = Charset.defaultCharset();
                    Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset(...)");
                    byte[] bytes = text.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    RoomNameEditor editor = (RoomNameEditor) this.receiver;
                    if (bytes.length > 100) {
                        // Longest prefix of at most 100 bytes that does not split a surrogate pair
                        for (int length = s.length(); -1 < length; length--) {
                            if (length <= 0 || !Character.isHighSurrogate(s.charAt(length - 1))) {
                                String prefix = s.subSequence(0, length).toString();
                                Charset prefixCharset = Charset.defaultCharset();
                                Intrinsics.checkNotNullExpressionValue(prefixCharset, "defaultCharset(...)");
                                byte[] prefixBytes = prefix.getBytes(prefixCharset);
                                Intrinsics.checkNotNullExpressionValue(prefixBytes, "getBytes(...)");
                                if (prefixBytes.length <= 100) {
                                    text = prefix;
                                    break;
                                }
                            }
                        }
                        // Same trimming and write-back as kind 2, here on the room name field,
                        // which fires this watcher again with the shorter text.
                        EditText editRoomName = editor.editRoomName;
                        editRoomName.setText(text);
                        editRoomName.setSelection(text.length());
                    }
                    AnchorPrepareManager prepareManager = editor.prepareManager;
                    if (prepareManager != null) {
                        MutableStateFlow roomName = (MutableStateFlow) prepareManager.userState.roomName;
                        // A StateFlow does not re-emit a value equal to the current one, so the
                        // nested pass's repeat store does not notify observers twice.
                        roomName.setValue(text);
                    }
                }
                break;
            case 4:
                ((Button) this.receiver).setEnabled(!(s == null || StringUtils2.isBlank(s)));
                break;
            case 5: {
                ExchangeInputView inputView = (ExchangeInputView) this.receiver;
                // While updating is true, changes are ignored completely, including the hint
                // refresh.
                if (!inputView.updating) {
                    Long amount = null;
                    if (s != null) {
                        String text = s.toString();
                        if (text != null) {
                            // Empty or non-numeric text parses to null, which matches only an item
                            // whose parseAmount also returns null.
                            amount = NumericParser.toLongOrNull(text);
                        }
                    }
                    // Finds the first preset whose parsed amount equals the typed one, with -1
                    // meaning no match. For example, typing 50 against presets parsing to 10, 50
                    // and 100 selects index 1.
                    int selected = -1;
                    int index = 0;
                    Iterator iterator = ((List) inputView.items).iterator();
                    while (iterator.hasNext()) {
                        if (Intrinsics.areEqual(ExchangeInputView.parseAmount((String) iterator.next()), amount)) {
                            selected = index;
                            break;
                        }
                        index++;
                    }
                    // The callback runs only when the index actually changes, and gets -1 when the
                    // typed amount matches no preset.
                    if (selected != inputView.selectedIndex) {
                        inputView.selectedIndex = selected;
                        Lambda onSelectionChanged = inputView.onSelected;
                        if (onSelectionChanged != null) {
                            ((Function1) onSelectionChanged).invoke(selected);
                        }
                    }
                    // The hint is refreshed on every change that is not suppressed, even when the
                    // selection stays the same.
                    inputView.refreshHint();
                }
                break;
            }
            case 6: {
                YouthModeActivity activity = (YouthModeActivity) this.receiver;
                int index = 0;
                for (Object digit : activity.digitViews) {
                    ((TextView) digit).setText(index < (s != null ? s.length() : 0) ? "\u25cf" : "");
                    index++;
                }
                // Runs after the digit views are updated, so the activity sees them already
                // matching the text.
                activity.onCodeChanged();
                break;
            }
            case 7:
                ((LantaRenFlyActivity) this.receiver).refreshUi();
                break;
            default:
                ((EditPresenter) this.receiver).updateSendState(s == null || s.length() == 0);
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                // Only kind 2 throws when s is null; no kind does other work before or during a
                // change.
                Intrinsics.checkNotNullParameter(s, "s");
                break;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                break;
            default:
                return;
        }
    }
}
