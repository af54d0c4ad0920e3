/*
 * Checkbox listener serving two screens: kind picks the branch, and the generic owner, value, task
 * and view fields are cast to the types that branch needs. Kind 0 saves the runway switch in
 * SharedPreferences under "account:" plus the account id, but only when the supplier still returns
 * that id and it is not blank, and then always updates the checkbox's accessibility text. Any
 * other kind acts only on unchecking, starting an UnblockUserJob for the blocked user from the
 * fragment; checking does nothing.
 */
package gift;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.callbacks.ApplicationSupplier;
import app.core2.TaggedDispatcher;
import app.realname.PageHelper;
import app.realname.UnblockUserJob;
import com.brinobex.voice.core.network.BlockedUserDto;
import ui.home.DesignPageFragment;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the runway branch; every other value selects the unblock branch.
     */
    public final int kind;
    /**
     * The types of owner, value, task and view depend on kind; a mismatched pairing fails with
     * ClassCastException on the first change.
     */
    public final Object owner;
    public final Object value;
    public final Object task;
    public final View view;

    public ToggleListener(Object obj, Object obj2, Object obj3, View view, int i) {
        this.kind = i;
        this.owner = obj;
        this.value = obj2;
        this.task = obj3;
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        View view = this.view;
        Object obj2 = this.task;
        Object obj3 = this.value;
        Object obj4 = this.owner;
        switch (i) {
            case 0:
                // Stores the runway switch per account, only while that account is still current.
                ApplicationSupplier applicationSupplier = (ApplicationSupplier) obj4;
                String str = (String) obj3;
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) obj2;
                CheckBox checkBox = (CheckBox) view;
                // If the current account differs from the captured one, nothing is stored, but the
                // description below is still updated.
                if (Intrinsics.areEqual(applicationSupplier.invoke(), str)) {
                    String str2 = null;
                    if (str != null) {
                        // A blank id counts as missing so no key is built from whitespace; e.g.
                        // "42" gives the key "account:42", while "  " writes nothing.
                        if (StringsKt.isBlank(str)) {
                            str = null;
                        }
                        if (str != null) {
                            str2 = "account:".concat(str);
                        }
                    }
                    // apply() writes in the background, so the change callback does not wait on
                    // storage.
                    if (str2 != null) {
                        ((SharedPreferences) taggedDispatcher.target).edit().putBoolean(str2, z).apply();
                    }
                }
                // The text follows the box's current checked state, one string when checked and
                // another when unchecked.
                checkBox.setContentDescription(checkBox.isChecked() ? "跑道已关闭" : "跑道已开启");
                return;
            default:
                DesignPageFragment designPageFragment = (DesignPageFragment) obj4;
                BlockedUserDto blockedUserDto = (BlockedUserDto) obj2;
                LinearLayout linearLayout = (LinearLayout) view;
                // Only an unchecked state starts the unblock; a checked state returns at once.
                if (!z) {
                    Set set = PageHelper.pageSerialSet;
                    View anchor = (View) obj3;
                    // The unblock body is a suspend method that takes the app's container.
                    UnblockUserJob job = new UnblockUserJob(blockedUserDto, linearLayout, anchor, designPageFragment, compoundButton);
                    com.brinobex.voice.VoiceApplication application = (com.brinobex.voice.VoiceApplication) designPageFragment.requireContext().getApplicationContext();
                    // The lambda calls job.run with the application's container and the coroutine
                    // continuation when launchInLifecycle starts it, with the fragment and anchor
                    // view passed as well.
                    PageHelper.launchInLifecycle(designPageFragment, anchor, continuation -> job.run(application.appContainer(), (kotlin.coroutines.Continuation) continuation));
                    return;
                }
                return;
        }
    }
}
