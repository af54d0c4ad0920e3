/*
 * Routes a choice made in a list dialog to one of five actions, chosen by the index passed to the
 * constructor, with the three untyped fields cast differently for each index. Index 0 asks for
 * confirmation of a role change or kick for a guild member. Indices 1 and 2 form a two-step
 * greeting menu, where index 1 builds an index-2 listener for the chosen greeting. Index 3 stores
 * a trimmed search keyword and fires a callback, and any other index saves and submits a
 * withdrawal quote. Each branch relies on the caller having stored objects of the right types, and
 * a mismatch throws ClassCastException at click time.
 */
package app.guild;

import app.inbox.DeleteGreetingTask;
import app.inbox.QuickPhraseSheets;
import app.ui.DialogHelper;
import app.wallet.withdraw.SubmitWithdraw;
import app.wallet.withdraw.WalletPageBinder;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GreetingItem;
import com.brinobex.voice.core.network.GuildMemberDto;
import com.brinobex.voice.core.network.YzhWithdrawQuote;
import com.brinobex.voice.ui.guild.GuildPeopleActivity;
import com.brinobex.voice.ui.wallet.WalletDesignPage;
import ui.home.DesignPageFragment;
import androidx.lifecycle.LifecycleOwnerKt;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick and so fixes what first, second and third must hold; for
     * example, index 2 expects a FragmentActivity, a VoiceApplication and a GreetingItem in that
     * order.
     */
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogChoiceListener(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.index) {
            case 0: {
                int tab = GuildPeopleActivity.defaultTab;
                ArrayList $options = (ArrayList) first;
                GuildPeopleActivity activity = (GuildPeopleActivity) second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                GuildMemberDto $member = (GuildMemberDto) third;
                // which indexes the same list whose first elements became the dialog items, so
                // list order must match item order; the pair's second element is the role string
                // passed to GuildMemberRemoval.
                Pair option = (Pair) $options.get(which);
                String title = (String) option.getFirst();
                String role = (String) option.getSecond();
                // Nothing is changed at this point, because the role change or kick is only handed
                // to GuildMemberRemoval behind the confirmation prompt.
                activity.showConfirm("\u786e\u5b9a\u5bf9\u300c" + $member.getNickname() + "\u300d" + title + "\uff1f",
                        new GuildMemberRemoval(role, activity, $member, null));
                return;
            }
            case 1: {
                List $mine = (List) first;
                Intrinsics.checkNotNullParameter($mine, "$mine");
                FragmentActivity fragment = (FragmentActivity) second;
                VoiceApplication application = (VoiceApplication) third;
                // The extra entry after the saved greetings opens the editor for a new one
                if (which == $mine.size()) {
                    // A null id with empty text opens the editor for a new greeting, whereas the
                    // edit path in index 2 passes the item's id and current content.
                    QuickPhraseSheets.showGreetingEditDialog(fragment, application, null, "");
                } else {
                    // Any other position is an index into the greetings list; with three
                    // greetings, positions 0 to 2 land here and 3 is the extra entry.
                    GreetingItem $item = (GreetingItem) $mine.get(which);
                    com.google.android.material.dialog.MaterialAlertDialogBuilder create = DialogHelper.createDialogContext(fragment, false);
                    String content = $item.getContent();
                    create.setTitle(content);
                    // A nested listener with index 2 handles the follow-up menu. Position 0
                    // reopens the editor with this item, and any other position deletes it.
                    create.setItems((CharSequence[]) new String[]{"\u4fee\u6539", "\u5220\u9664"},
                            new DialogChoiceListener(fragment, application, $item, 2));
                    create.show();
                }
                return;
            }
            case 2: {
                FragmentActivity $fragment = (FragmentActivity) first;
                VoiceApplication $application = (VoiceApplication) second;
                GreetingItem $item2 = (GreetingItem) third;
                if (which == 0) {
                    QuickPhraseSheets.showGreetingEditDialog($fragment, $application, $item2.getId(), $item2.getContent());
                } else {
                    // Deletion runs in the activity's lifecycle scope, so the coroutine is
                    // cancelled if the activity is destroyed before it finishes.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope($fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteGreetingTask($application, $item2, null));
                }
                return;
            }
            case 3: {
                ObjectRef $keyword = (ObjectRef) first;
                Intrinsics.checkNotNullParameter($keyword, "$keyword");
                EditText input = (EditText) second;
                Intrinsics.checkNotNullParameter(input, "$input");
                ObjectRef $searchChanged = (ObjectRef) third;
                Intrinsics.checkNotNullParameter($searchChanged, "$searchChanged");
                // Surrounding whitespace is dropped, so an input of "  abc " is stored as "abc".
                String trimmed = StringsKt.trim(input.getText().toString()).toString();
                // A blank keyword clears the search
                $keyword.element = !StringsKt.isBlank(trimmed) ? trimmed : null;
                ((Function0) $searchChanged.element).invoke();
                return;
            }
            default: {
                DesignPageFragment $fragment = (DesignPageFragment) first;
                // Mode 0 is Context.MODE_PRIVATE. The quote id is stored under a key derived from
                // the fragment, and commit writes synchronously, so the id is persisted before the
                // submission is launched.
                SharedPreferences.Editor editor = $fragment.requireContext()
                        .getSharedPreferences("withdraw_submission", 0).edit();
                Set keys = WalletPageBinder.walletSerials;
                String str2 = WalletPageBinder.pendingQuoteKey($fragment);
                final YzhWithdrawQuote $quote = (YzhWithdrawQuote) second;
                editor.putString(str2, $quote.getQuoteId()).commit();
                final View view = $fragment.getView();
                // The submitting flag is set only when the fragment's root view is a
                // WalletDesignPage, and any other root skips it.
                final WalletDesignPage walletDesignPage = view instanceof WalletDesignPage ? (WalletDesignPage) view : null;
                if (walletDesignPage != null) {
                    walletDesignPage.setSubmitting(true);
                }
                View button = (View) third;
                // Disabling the button before the launch stops a second tap from submitting the
                // same quote again while the request runs; SubmitWithdraw receives the button as
                // well.
                button.setEnabled(false);
                LifecycleOwner viewLifecycleOwner = $fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // Tied to the view lifecycle scope, so the submission is cancelled if the
                // fragment's view is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitWithdraw($fragment, $quote, button, null));
                return;
            }
        }
    }
}
