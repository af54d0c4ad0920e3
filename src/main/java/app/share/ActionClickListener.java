/*
 * Handles clicks for three different buttons, chosen by classId, which each constructor overload
 * fixes at 0, 1 or 2. The generic fields hold different objects in each mode and are cast back in
 * onClick, so each constructor's assignments must match the casts in its branch. Mode 0 opens an
 * input dialog unless the InviteMeDto in its ref is bound. Mode 1 checks the inputs, disables the
 * button and launches PublishVideoCoroutine. Mode 2 calls requestPermissionsFromActivity with a
 * RoomPanelActions built from its stored objects.
 */
package app.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.brinobex.voice.R;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.InviteMeDto;

import app.home.RoomPanelActions;
import app.moment.PageBinder;
import app.moment.PublishVideoCoroutine;
import app.ui.DialogHelper;
import ui.home.DesignPageFragment;
import ui.home.LedgerAndBackgroundAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.util5.StringUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor used. 0 and 1 have their own branches, and 2 falls to default.
     */
    public final int classId;
    /**
     * Generic slots reused across modes. For example, in mode 0 state is the invite ref and store
     * the SharedPreferences, while in mode 1 state is the video ref and store the cover ref.
     */
    public final Object state;
    public final Object host;
    public final String key;
    public final Object store;
    public final TextView textView;
    public final Object extra;
    public final Object spare;
    public final Object anchor;
    public final View control;

    /**
     * Mode 0 constructor. The three extra TextViews are kept in extra, spare and control and
     * passed on to RoomPanelActions. key may be null.
     */
    public ActionClickListener(DesignPageFragment fragment, ObjectRef inviteRef, SharedPreferences preferences, View view, TextView textView, TextView secondView, TextView thirdView, TextView fourthView, String key) {
        this.classId = 0;
        this.state = inviteRef;
        this.host = fragment;
        this.key = key;
        this.store = preferences;
        this.textView = textView;
        this.extra = secondView;
        this.spare = thirdView;
        this.anchor = view;
        this.control = fourthView;
    }

    /**
     * Mode 1 constructor. The EditText is kept in textView as its TextView supertype. The Switch
     * in control may be null, and onClick treats null as unchecked.
     */
    public ActionClickListener(ObjectRef videoRef, ObjectRef coverRef, DesignPageFragment fragment, EditText editText, ObjectRef tagsRef, VoiceApplication application, View view, Switch toggle, String key) {
        this.classId = 1;
        this.state = videoRef;
        this.store = coverRef;
        this.host = fragment;
        this.textView = editText;
        this.extra = tagsRef;
        this.spare = application;
        this.anchor = view;
        this.control = toggle;
        this.key = key;
    }

    /**
     * classId 2: state holds the activity, host the item list, store the adapter, anchor a BooleanRef,
     * control the ViewPager2.
     */
    public ActionClickListener(FragmentActivity activity, String key, ArrayList items, LedgerAndBackgroundAdapter adapter, ViewPager2 pager, TextView textView, BooleanRef flag, TextView secondView, TextView thirdView) {
        this.classId = 2;
        this.state = activity;
        this.key = key;
        this.host = items;
        this.store = adapter;
        this.control = pager;
        this.textView = textView;
        this.anchor = flag;
        this.extra = secondView;
        this.spare = thirdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0: {
                ObjectRef inviteRef = (ObjectRef) this.state;
                DesignPageFragment fragment = (DesignPageFragment) this.host;
                View anchorView = (View) this.anchor;
                // Throws if the mode 0 constructor was given a null view.
                Intrinsics.checkNotNullParameter(anchorView, "$view");
                InviteMeDto invite = (InviteMeDto) inviteRef.element;
                // Only an absent or unbound invite opens the dialog; a bound one makes the click
                // do nothing.
                if (invite == null || !invite.getBound()) {
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    SharedPreferences preferences = (SharedPreferences) this.store;
                    String saved = null;
                    // With a null key the preferences lookup is skipped. A missing stored value
                    // yields the empty default, so initialText is never null.
                    if (this.key != null) {
                        saved = preferences.getString(this.key, "");
                    }
                    String initialText = saved == null ? "" : saved;
                    TextView fourthView = (TextView) this.control;
                    TextView secondView = (TextView) this.extra;
                    TextView thirdView = (TextView) this.spare;
                    // The dialog receives three fixed strings, the saved text as its initial
                    // value, a RoomPanelActions carrying the same fragment, ref, preferences,
                    // views and key, and 32 as its last argument.
                    DialogHelper.showInputDialog(context, "\u7ed1\u5b9a\u9080\u8bf7\u7801",
                            "\u8bf7\u8f93\u5165\u597d\u53cb\u7684\u9080\u8bf7\u7801", initialText, "\u7ed1\u5b9a",
                            new RoomPanelActions(fragment, inviteRef, preferences, anchorView, this.textView, secondView, thirdView, fourthView, this.key), 32);
                }
                return;
            }
            case 1: {
                ObjectRef videoRef = (ObjectRef) this.state;
                ObjectRef coverRef = (ObjectRef) this.store;
                DesignPageFragment fragment = (DesignPageFragment) this.host;
                EditText editText = (EditText) this.textView;
                ObjectRef tagsRef = (ObjectRef) this.extra;
                VoiceApplication application = (VoiceApplication) this.spare;
                View button = (View) this.anchor;
                String video = (String) videoRef.element;
                // The click fails only when both the video and the cover are null or blank, which
                // shows the toast and stops. For example, a null video with a non-blank cover
                // still proceeds.
                if (video == null || StringUtils2.isBlank(video)) {
                    CharSequence coverText = (CharSequence) coverRef.element;
                    if (coverText == null || StringUtils2.isBlank(coverText)) {
                        PageBinder.showToastRes(R.string.publish_video_required);
                        return;
                    }
                }
                Editable text = editText.getText();
                String raw;
                String trimmed;
                // A null Editable gives null, which then becomes the empty string, so description
                // is either the trimmed text or empty.
                if (text != null && (raw = text.toString()) != null) {
                    trimmed = StringsKt.trim(raw).toString();
                } else {
                    trimmed = null;
                }
                String description = trimmed == null ? "" : trimmed;
                Object tags = tagsRef.element;
                // An empty tag list is sent as null. tagsRef.element must hold a List, because a null
                // here throws.
                List list = (List) (((Collection) (List) tags).isEmpty() ? null : tags);
                // cover may still be null here when only the video was given, and the video may be
                // null when only the cover was.
                String cover = (String) coverRef.element;
                CompoundButton toggle = (Switch) this.control;
                boolean checked = toggle != null && toggle.isChecked();
                // The button is disabled before the launch, so a repeated tap on it cannot start a
                // second publish. The coroutine receives the button along with the inputs.
                button.setEnabled(false);
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // The view lifecycle scope cancels the coroutine when the fragment's view is
                // destroyed.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishVideoCoroutine(video, fragment, application, cover, description, list, checked, this.key, button, null));
                return;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.state;
                ArrayList items = (ArrayList) this.host;
                LedgerAndBackgroundAdapter adapter = (LedgerAndBackgroundAdapter) this.store;
                BooleanRef flag = (BooleanRef) this.anchor;
                ViewPager2 pager = (ViewPager2) this.control;
                TextView thirdView = (TextView) this.spare;
                TextView secondView = (TextView) this.extra;
                // The click itself does nothing else. Everything after the permission request is
                // left to the RoomPanelActions, which is built with 4 as its last argument.
                app.util3.CommonUtils.requestPermissionsFromActivity(activity, new RoomPanelActions(activity, this.key, items, adapter, pager, this.textView, flag, secondView, thirdView, 4));
                return;
            }
        }
    }
}
