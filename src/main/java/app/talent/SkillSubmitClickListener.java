/*
 * Checks a skill application form and, if every check passes, launches SkillSubmitTask in the
 * fragment's view lifecycle scope. The checks run in a fixed order: description, at least one
 * image, rank, voice intro, then price. The first failure shows a toast and ends the click, so
 * only one message appears at a time. Several inputs are Ref holders, so the values read here are
 * the ones current when the click happens. The clicked view is disabled before launch and is also
 * handed to the task.
 */
package app.talent;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import app.media.AudioPlayerRecorder;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import kotlin.coroutines.EmptyCoroutineContext;
import ui.home.DesignPageFragment;

import java.util.ArrayList;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class SkillSubmitClickListener implements View.OnClickListener {
    /**
     * May be null; a missing field or text gives an empty description, which then fails the blank
     * check.
     */
    public final EditText introInput;
    public final ArrayList images;
    public final ObjectRef skillNameRef;
    public final ObjectRef rankRef;
    public final AudioPlayerRecorder recorder;
    public final ObjectRef recordedVoiceRef;
    public final ObjectRef voiceUrlRef;
    public final LongRef priceRef;
    public final DesignPageFragment fragment;
    public final VoiceApplication application;
    /**
     * Passed to the task as it is; nothing here checks it.
     */
    public final String skillId;
    public final IntRef statusRef;

    public SkillSubmitClickListener(EditText introInput, ArrayList images, ObjectRef skillNameRef, ObjectRef rankRef, AudioPlayerRecorder recorder, ObjectRef recordedVoiceRef, ObjectRef voiceUrlRef, LongRef priceRef, DesignPageFragment fragment, VoiceApplication application, String skillId, IntRef statusRef) {
        this.introInput = introInput;
        this.images = images;
        this.skillNameRef = skillNameRef;
        this.rankRef = rankRef;
        this.recorder = recorder;
        this.recordedVoiceRef = recordedVoiceRef;
        this.voiceUrlRef = voiceUrlRef;
        this.priceRef = priceRef;
        this.fragment = fragment;
        this.application = application;
        this.skillId = skillId;
        this.statusRef = statusRef;
    }

    @Override
    public final void onClick(View v) {
        ArrayList images = this.images;
        ObjectRef skillNameRef = this.skillNameRef;
        ObjectRef rankRef = this.rankRef;
        AudioPlayerRecorder recorder = this.recorder;
        ObjectRef recordedVoiceRef = this.recordedVoiceRef;
        ObjectRef voiceUrlRef = this.voiceUrlRef;
        LongRef priceRef = this.priceRef;
        DesignPageFragment fragment = this.fragment;
        VoiceApplication application = this.application;
        String skillId = this.skillId;
        IntRef statusRef = this.statusRef;
        EditText editText = this.introInput;
        Editable text;
        String raw;
        String desc;
        // Each step is null-checked, so a missing EditText or Editable leaves desc null instead of
        // throwing.
        if (editText != null && (text = editText.getText()) != null && (raw = text.toString()) != null) {
            desc = StringUtils.trim(raw).toString();
        } else {
            desc = null;
        }
        // Set to "" so isBlank below never receives null.
        if (desc == null) {
            desc = "";
        }
        // Text that is only spaces trims to blank and shows the "please fill in a text
        // introduction" toast.
        if (StringUtils2.isBlank(desc)) {
            AppToast.INSTANCE.show("请填写文字介绍");
        } else if (images.isEmpty()) {
            // The skill name is joined as it is; a null element prints as "null" in the message.
            AppToast.INSTANCE.show("请上传" + skillNameRef.element + "的技能图（至少 1 张）");
        } else if (StringUtils2.isBlank((CharSequence) rankRef.element)) {
            AppToast.INSTANCE.show("请选择" + skillNameRef.element + "的段位");
        } else {
            // Any active recording is stopped before the voice check and before anything is
            // submitted.
            if (recorder.isActive()) {
                recorder.stop(true);
            }
            // A voice intro is required: either a fresh recording or an existing one
            if (recordedVoiceRef.element == null) {
                // Used only when there is no fresh recording; a null or blank URL shows a toast
                // and ends the click.
                CharSequence voiceUrl = (CharSequence) voiceUrlRef.element;
                if (voiceUrl == null || StringUtils2.isBlank(voiceUrl)) {
                    AppToast.INSTANCE.show("请录制语音介绍");
                    return;
                }
            }
            // A price of zero or less counts as not chosen.
            if (priceRef.element <= 0L) {
                AppToast.INSTANCE.show("请选择" + skillNameRef.element + "的服务价格");
            } else {
                // Disabling the view blocks more clicks while the task runs; the same view is
                // passed to the task.
                v.setEnabled(false);
                // Using the view lifecycle ties the coroutine to the fragment's view, so the
                // lifecycle scope cancels it when that view is destroyed.
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the task to start at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SkillSubmitTask(fragment, application, images, voiceUrlRef, recordedVoiceRef, skillId, rankRef, priceRef, desc, statusRef, v, null));
            }
        }
    }
}
