/*
 * Handles dialog button presses for DesignPageFragment in one of two ways, set by kind, and
 * ignores which button was pressed. Kind 0 tells the main activity that the dialog was confirmed.
 * Any other kind launches an OpenSignPage coroutine tied to the fragment's view lifecycle owner.
 */
package app.realname;

import android.content.DialogInterface;

import app.task.CommonUtils;

import app.wallet.withdraw.OpenSignPage;

import ui.home.DesignPageFragment;

import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DesignPageFragment fragment;

    public DialogClickListener(DesignPageFragment designPageFragment, int kind) {
        this.kind = kind;
        this.fragment = designPageFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DesignPageFragment designPageFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Set pageSerialSet = PageHelper.pageSerialSet;
                PageHelper.requireMainActivity(designPageFragment).onDialogConfirmed(true);
                return;
            default:
                // The coroutine starts at once with an empty context, so it runs on the dispatcher
                // of the scope obtained from the view lifecycle.
                BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenSignPage(designPageFragment));
                return;
        }
    }
}
