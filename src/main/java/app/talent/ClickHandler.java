/*
 * Routes clicks from many screens through one listener: the int mode picks a branch of onClick,
 * and that branch casts the three stored objects (target, callback, argument) to the types it
 * needs. Each branch finishes the click on its own, for example by opening an image preview, a
 * search or date dialog, a chat, a wallet page or the PK end dialog, or by updating an
 * audio-effect selection. The pairing of mode and object types is set by whoever builds the
 * listener, so a wrong combination fails with a ClassCastException when the view is clicked.
 * Checked exceptions thrown inside a branch are rethrown unchanged through sneakyThrow.
 */
package app.talent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto;
import com.brinobex.voice.core.network.PkCauseOpt;
import com.brinobex.voice.core.network.PkConfigView;
import com.brinobex.voice.core.network.PkSnapshot;
import com.brinobex.voice.core.network.PublicTalentSkill;
import com.brinobex.voice.core.network.RedPacketTierDto;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import io.trtc.tuikit.atomicx.callview.public_.controls.AudioAndVideoCalleeWaitingView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import app.actions.FallbackClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.media.OssUrlUtils;
import kotlin.text.Regex;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.ui.DialogHelper;
import ui.home.DesignPageFragment;
import app.guild.DialogChoiceListener;
import app.profile.DialogClickListener;
import app.profile.RoundedImageView;
import app.inbox.ChatLauncher;
import app.inbox.MenuActions;
import app.profile2.PageState;
import app.profile2.ProfileTabsView;
import app.profile2.ProfileViewBinder;
import app.profile2.PublicProfilePresenter;
import app.profile2.PublicProfileView;
import app.wallet.withdraw.WalletPageBinder;
import app.auction.queue.DateSetHandler;
import app.auction.queue.LedgerPanel;
import app.livekit.audioeffect.AudioChangerItem;
import app.livekit.audioeffect.AudioEffectAdapter;
import app.livekit.audioeffect.ChangerViewHolder;
import app.livekit.audioeffect.ReverbItem;
import app.livekit.audioeffect.ReverbViewHolder;
import app.lantaren.content.RoomMediaContent;
import app.lantaren.content.FontRegistry;
import app.live.sync.SeatActionHandler;
import app.lantaren.pk.DismissListener;
import app.lantaren.pk.PkEndClickListener;
import app.lantaren.pk.LedgerFetch;
import app.lantaren.pk.PkManager;
import app.redpacket.RedPacketAmount;
import app.live.barrage.BarrageMessageAdapter;
import app.live.barrage.BarrageViewHolder;
import app.callbacks2.SwitchLambda;
import app.game.room.RoomManagePanel;
import app.clicks.ListItemSelectAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Shared click listener; mode selects which action runs.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch of onClick; values 0 to 18 have their own cases, and any other value runs
     * the default branch.
     */
    public final int mode;
    /**
     * Usually the object that owns the action (a fragment, dialog, holder or panel); its type is
     * fixed per mode.
     */
    public final Object target;
    /**
     * Second payload, often the enclosing adapter or presenter, or a function to call; its meaning
     * varies by mode.
     */
    public final Object callback;
    /**
     * Third payload, such as the list, view or item the branch acts on.
     */
    public final Object argument;

    /**
     * Only this constructor fixes mode 11. The callback must be both a Lambda and a
     * Function1, because it is cast to each of them.
     */
    public ClickHandler(BottomSheetDialog dialog, Function1 onEdit, EditText targetInput) {
        this.mode = 11;
        this.target = dialog;
        this.callback = (Lambda) onEdit;
        this.argument = targetInput;
    }

    @Override
    public final void onClick(View view) {
        // Copies the fields to locals once so every branch reads the same three objects.
        try {
            Object obj4 = this.argument;
            Object obj2 = this.callback;
            Object obj3 = this.target;
            switch (this.mode) {
                case 0: {
                    Fragment fragment = (Fragment) obj3;
                    Intrinsics.checkNotNullParameter(fragment, "$fragment");
                    List proofs = (List) obj4;
                    Intrinsics.checkNotNullParameter(proofs, "$proofs");
                    ArrayList arrayList = new ArrayList();
                    // Each proof yields one image string. A remote value is first resolved through
                    // OssUrlUtils, and any result that is null is dropped.
                    for (Proof proof : (Iterable<Proof>) proofs) {
                        String str2 = proof.value;
                        if (proof.remote) {
                            Regex charset2 = OssUrlUtils.HTTP_PATTERN;
                            str2 = OssUrlUtils.resolve(str2);
                        }
                        if (str2 != null) {
                            arrayList.add(str2);
                        }
                    }
                    // The preview opens only when at least one image is left, so a list with
                    // nothing usable does nothing on click.
                    if (!arrayList.isEmpty()) {
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        // obj2 is passed as the view the preview is tied to; 0 is the preview's
                        // starting index.
                        DialogHelper.showImagePreview(0, context, (View) obj2, arrayList);
                    }
                    return;
                }
                case 1: {
                    DesignPageFragment pageFragment = (DesignPageFragment) obj2;
                    FallbackClickListener fallbackListener = (FallbackClickListener) obj4;
                    String str2 = (String) obj3;
                    // A non-null target string navigates with route code 41; without one, the
                    // click is handed to the fallback listener with the same view.
                    if (str2 != null) {
                        DialogHelper.navigateToDesignTarget(41, pageFragment, str2);
                    } else {
                        fallbackListener.onClick(view);
                    }
                    return;
                }
                case 2: {
                    DesignPageFragment pageFragment = (DesignPageFragment) obj3;
                    ObjectRef objectRef = (ObjectRef) obj2;
                    ObjectRef objectRef2 = (ObjectRef) obj4;
                    Context requireContext = pageFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    // Builds a search dialog around a single-line input that is prefilled from the
                    // keyword held in objectRef, or left empty.
                    MaterialAlertDialogBuilder e = DialogHelper.createDialogContext(requireContext, false);
                    EditText input = DialogHelper.createInputField(e.getContext(), false);
                    input.setHint("\u6635\u79f0\u6216\u7528\u6237ID");
                    input.setSingleLine();
                    String keyword = (String) objectRef.element;
                    input.setText(keyword != null ? keyword : "");
                    e.setTitle("\u641c\u7d22\u8fbe\u4eba");
                    e.setView(DialogHelper.createInputContainer(input, null));
                    e.setNegativeButton("\u53d6\u6d88", null);
                    // The clear and search buttons both get the two shared ObjectRefs, so whatever
                    // they write is what the page reads later.
                    DialogClickListener clearListener = new DialogClickListener(4, objectRef, objectRef2);
                    e.setNeutralButton("\u6e05\u9664", clearListener);
                    // The search listener also gets the input field, so it can read the text typed
                    // when the button is pressed.
                    e.setPositiveButton("\u641c\u7d22", new DialogChoiceListener(objectRef, input, objectRef2, 3));
                    e.show();
                    return;
                }
                case 3: {
                    LinearLayout layout = (LinearLayout) obj4;
                    AudioAndVideoCalleeWaitingView.b((ImageFilterView) obj3, (AudioAndVideoCalleeWaitingView) obj2, layout, view);
                    return;
                }
                case 4: {
                    BottomSheetDialog dialog = (BottomSheetDialog) obj3;
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    PublicProfilePresenter presenter = (PublicProfilePresenter) obj2;
                    Intrinsics.checkNotNullParameter(presenter, "this$0");
                    PublicTalentSkill skill = (PublicTalentSkill) obj4;
                    Intrinsics.checkNotNullParameter(skill, "$skill");
                    // Dismisses the sheet before the skill action runs, so the sheet is gone
                    // before anything that action shows.
                    dialog.dismiss();
                    new app.profile2.TalentSkillSheetAction(dialog, presenter, 1).invoke(skill);
                    return;
                }
                case 5: {
                    ProfileTabsView profileTabsView = (ProfileTabsView) obj3;
                    Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
                    RoundedImageView roundedImageView = (RoundedImageView) obj4;
                    Intrinsics.checkNotNullParameter(roundedImageView, "$this_apply");
                    // Hands the image URL and the tapped view to the tabs view's onImage callback;
                    // case 6 does the same for the public profile view.
                    profileTabsView.onImage.invoke((String) obj2, roundedImageView);
                    return;
                }
                case 6: {
                    PublicProfileView publicProfileView = (PublicProfileView) obj3;
                    Intrinsics.checkNotNullParameter(publicProfileView, "this$0");
                    String imageUrl = (String) obj2;
                    Intrinsics.checkNotNullParameter(imageUrl, "$url");
                    ShapeableImageView imageView = (ShapeableImageView) obj4;
                    Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                    publicProfileView.onImage.invoke(imageUrl, imageView);
                    return;
                }
                case 7: {
                    View view2 = (View) obj2;
                    Intrinsics.checkNotNullParameter(view2, "$view");
                    n1_2 owner = (n1_2) obj4;
                    String str3 = (String) obj3;
                    // A chat opens only for a non-blank user id. If the id is null or blank, a
                    // pending-action toast is shown instead.
                    if (str3 != null && !StringUtils2.isBlank(str3)) {
                        TextView nicknameView = (TextView) view2.findViewById(R.id.tv_nickname);
                        CharSequence text;
                        String nickname;
                        // The nickname comes from the tv_nickname view if it exists and has text;
                        // otherwise an empty string is used.
                        if (nicknameView != null && (text = nicknameView.getText()) != null) {
                            nickname = text.toString();
                        } else {
                            nickname = null;
                        }
                        String obj = nickname != null ? nickname : "";
                        // Field b of the owner is cast to Context and used to launch the chat; the
                        // last argument is always empty here.
                        ChatLauncher.INSTANCE.openChatSimple((android.content.Context) owner.b, str3, obj, "");
                    } else {
                        AppToast.INSTANCE.show(R.string.ui_action_pending);
                    }
                    return;
                }
                case 8: {
                    PageState tab = (PageState) obj3;
                    View view3 = (View) obj2;
                    Intrinsics.checkNotNullParameter(view3, "$view");
                    DesignPageFragment pageFragment = (DesignPageFragment) obj4;
                    Set set = ProfileViewBinder.supportedSerials;
                    // Refreshes the tab bar before rendering the feed for the chosen tab, both on
                    // the same root view.
                    ProfileViewBinder.updateTabs(view3);
                    ProfileViewBinder.renderFeed(pageFragment, view3, tab);
                    return;
                }
                case 9: {
                    WalletDesignPage page = (WalletDesignPage) obj3;
                    BooleanRef booleanRef = (BooleanRef) obj2;
                    DesignPageFragment layoutColumn = (DesignPageFragment) obj4;
                    // Opens wallet page 110 only while the page is not submitting and the shared
                    // flag is false; otherwise the click is ignored.
                    if (!page.getSubmitting() && !booleanRef.element) {
                        Set set2 = WalletPageBinder.walletSerials;
                        WalletPageBinder.openWalletPage(layoutColumn, 110, false);
                    }
                    return;
                }
                case 10: {
                    LedgerPanel ledgerPanel = (LedgerPanel) obj3;
                    LedgerFetch ledgerFetch = (LedgerFetch) obj4;
                    DateFormat dateFormat = ledgerPanel.dateFormat;
                    // Uses the format's own time zone so the picker starts on the same day the
                    // title shows.
                    Calendar instance = Calendar.getInstance(dateFormat.getTimeZone());
                    // The picker starts on the date shown in the panel title. parse throws
                    // ParseException on text it cannot read, and that exception escapes through
                    // sneakyThrow; a null result falls back to the current time.
                    Date parse = dateFormat.parse(ledgerPanel.title.getText().toString());
                    instance.setTime(parse == null ? instance.getTime() : parse);
                    String onDateSelected = (String) obj2;
                    DateSetHandler dateSetHandler = new DateSetHandler(ledgerPanel, onDateSelected, ledgerFetch);
                    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (counted from 0) and
                    // DAY_OF_MONTH, the form DatePickerDialog expects.
                    int i2 = instance.get(1);
                    int i3 = instance.get(2);
                    int i4 = instance.get(5);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ledgerPanel.activity, dateSetHandler, i2, i3, i4);
                    // Caps the picker at the current moment so no future day can be chosen.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                    // Keeps the dialog on the panel, so the panel holds the picker that is
                    // currently open.
                    ledgerPanel.datePickerDialog = datePickerDialog;
                    return;
                }
                case 11: {
                    String trimmed = null;
                    BottomSheetDialog dialog3 = (BottomSheetDialog) obj3;
                    Lambda onEdit = (Lambda) obj2;
                    // Dismisses the sheet first, then passes the trimmed input to the callback.
                    // Null text becomes an empty string, so the callback never gets null.
                    dialog3.dismiss();
                    Editable text2 = ((EditText) obj4).getText();
                    if (text2 != null) {
                        String inputText = text2.toString();
                        if (inputText != null) {
                            trimmed = StringUtils.trim(inputText).toString();
                        }
                    }
                    ((Function1) onEdit).invoke(trimmed != null ? trimmed : "");
                    return;
                }
                case 12: {
                    ChangerViewHolder holder = (ChangerViewHolder) obj3;
                    Intrinsics.checkNotNullParameter(holder, "$holder");
                    AudioEffectAdapter audioEffectAdapter = (AudioEffectAdapter) obj2;
                    Intrinsics.checkNotNullParameter(audioEffectAdapter, "this$0");
                    AudioChangerItem audioChanger = (AudioChangerItem) obj4;
                    Intrinsics.checkNotNullParameter(audioChanger, "$changeVoiceItem");
                    // Position -1 means the holder is no longer bound to a row, and the click is
                    // then dropped. Otherwise the store gets the chosen changer type, and both the
                    // clicked row and the row at selectedPosition are redrawn. Case 13 does the
                    // same for reverb.
                    int bindingAdapterPosition = holder.getBindingAdapterPosition();
                    if (bindingAdapterPosition != -1) {
                        audioEffectAdapter.audioEffectStore.setAudioChangerType(audioChanger.type);
                        audioEffectAdapter.notifyItemChanged(bindingAdapterPosition);
                        audioEffectAdapter.notifyItemChanged(audioEffectAdapter.selectedPosition);
                    }
                    return;
                }
                case 13: {
                    ReverbViewHolder holder2 = (ReverbViewHolder) obj3;
                    Intrinsics.checkNotNullParameter(holder2, "$holder");
                    AudioEffectAdapter audioEffectAdapter2 = (AudioEffectAdapter) obj2;
                    Intrinsics.checkNotNullParameter(audioEffectAdapter2, "this$0");
                    ReverbItem reverb = (ReverbItem) obj4;
                    Intrinsics.checkNotNullParameter(reverb, "$reverbItem");
                    int bindingAdapterPosition2 = holder2.getBindingAdapterPosition();
                    if (bindingAdapterPosition2 != -1) {
                        audioEffectAdapter2.audioEffectStore.setAudioReverbType(reverb.type);
                        audioEffectAdapter2.notifyItemChanged(bindingAdapterPosition2);
                        audioEffectAdapter2.notifyItemChanged(audioEffectAdapter2.selectedPosition);
                    }
                    return;
                }
                case 14: {
                    String str4 = (String) obj3;
                    Intrinsics.checkNotNullParameter(str4, "$round");
                    Dialog dialog4 = (Dialog) obj2;
                    Activity activity = (Activity) obj4;
                    PkSnapshot pkSnapshot = PkManager.snapshot;
                    // The end dialog opens only when the current PK snapshot has this dialog's
                    // round id, seat0 is true and the status is "fighting". In every other case
                    // the prompt is just dismissed.
                    if (Intrinsics.areEqual(pkSnapshot != null ? pkSnapshot.getRoundId() : null, str4)) {
                        PkSnapshot pkSnapshot2 = PkManager.snapshot;
                        if (pkSnapshot2 != null && pkSnapshot2.getSeat0()) {
                            PkSnapshot pkSnapshot3 = PkManager.snapshot;
                            if (Intrinsics.areEqual(pkSnapshot3 != null ? pkSnapshot3.getStatus() : null, "fighting")) {
                                dialog4.dismiss();
                                PkManager pkManager = PkManager.INSTANCE;
                                // Returns with nothing more shown when no host activity can be
                                // found from the given one; the prompt has already been dismissed.
                                Activity hostActivity = PkManager.findActivity(activity);
                                if (hostActivity == null) {
                                    return;
                                }
                                PkSnapshot pkSnapshot4 = PkManager.snapshot;
                                if (pkSnapshot4 != null) {
                                    String roundId = pkSnapshot4.getRoundId();
                                    if (roundId == null) {
                                        return;
                                    }
                                    PkConfigView pkConfigView = PkManager.config;
                                    List causes;
                                    // A missing config or missing cause list counts as empty. Only
                                    // causes marked enabled are offered; if none are enabled, a
                                    // toast is shown and no dialog opens.
                                    if (pkConfigView == null || (causes = pkConfigView.getCauses()) == null) {
                                        causes = EmptyList.INSTANCE;
                                    }
                                    Iterable iterable = (Iterable) causes;
                                    ArrayList enabledCauses = new ArrayList();
                                    for (Object cause : iterable) {
                                        if (((PkCauseOpt) cause).getEnabled()) {
                                            enabledCauses.add(cause);
                                        }
                                    }
                                    if (enabledCauses.isEmpty()) {
                                        AppToast.INSTANCE.show(R.string.ui_pk_cause_unset);
                                        return;
                                    }
                                    Dialog endDialog = PkManager.createDialog(R.layout.dialog_pk_end, hostActivity);
                                    // Stores the new dialog as the manager's current manage
                                    // dialog, and its dismiss listener (mode 1) is attached right
                                    // away.
                                    PkManager.manageDialog = endDialog;
                                    endDialog.setOnDismissListener(new DismissListener(endDialog, 1));
                                    RecyclerView rv = (RecyclerView) endDialog.findViewById(R.id.rv_causes);
                                    PkManager.setupDialog(endDialog);
                                    // A single ObjectRef is shared by the cause adapter and both
                                    // buttons, so the cause picked in the list is the one either
                                    // button sends. Finish uses mode 0 and again uses mode 1.
                                    ObjectRef objectRef3 = new ObjectRef();
                                    rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
                                    rv.setAdapter(new ListItemSelectAdapter(10, enabledCauses, objectRef3));
                                    endDialog.findViewById(R.id.btn_finish)
                                            .setOnClickListener(new PkEndClickListener(roundId, endDialog, objectRef3, 0));
                                    endDialog.findViewById(R.id.btn_again)
                                            .setOnClickListener(new PkEndClickListener(roundId, endDialog, objectRef3, 1));
                                    endDialog.show();
                                }
                                return;
                            }
                        }
                    }
                    dialog4.dismiss();
                    return;
                }
                case 15: {
                    ObjectRef objectRef4 = (ObjectRef) obj3;
                    Intrinsics.checkNotNullParameter(objectRef4, "$picked");
                    PkCauseOpt pkCauseOpt2 = (PkCauseOpt) obj2;
                    Intrinsics.checkNotNullParameter(pkCauseOpt2, "$row");
                    ListItemSelectAdapter selectAdapter = (ListItemSelectAdapter) obj4;
                    Intrinsics.checkNotNullParameter(selectAdapter, "this$0");
                    // Records the tapped cause, then redraws the whole list so the old selection
                    // clears along with drawing the new one.
                    objectRef4.element = pkCauseOpt2;
                    selectAdapter.notifyDataSetChanged();
                    return;
                }
                case 16: {
                    Dialog dialog5 = (Dialog) obj3;
                    SeatActionHandler handler2 = (SeatActionHandler) obj2;
                    LuckyWheelDrawResultDto result = (LuckyWheelDrawResultDto) obj4;
                    // Closes the dialog before handing the draw result to the handler.
                    dialog5.dismiss();
                    handler2.invoke(result);
                    return;
                }
                case 17: {
                    RedPacketTierDto tier = (RedPacketTierDto) obj3;
                    BottomSheetDialog sheet = (BottomSheetDialog) obj2;
                    SwitchLambda onPicked = (SwitchLambda) obj4;
                    // The amount carries the tier's coin value in minor units together with the
                    // tier id. The sheet closes before the callback receives it.
                    long coinMinor = tier.getCoinMinor();
                    String tierId = tier.getId();
                    RedPacketAmount amount = new RedPacketAmount(coinMinor, tierId);
                    sheet.dismiss();
                    onPicked.invoke(amount);
                    return;
                }
                case 18: {
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj3;
                    Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                    BarrageMessageAdapter barrageMessageAdapter = (BarrageMessageAdapter) obj2;
                    Intrinsics.checkNotNullParameter(barrageMessageAdapter, "this$0");
                    RoomMediaContent content = (RoomMediaContent) obj4;
                    // The holder is cast to BarrageViewHolder, so this mode only works with that
                    // holder type.
                    BarrageViewHolder holder3 = (BarrageViewHolder) viewHolder;
                    ImageView iconView = holder3.icon;
                    Drawable drawable = iconView.getDrawable();
                    String iconUrl = content.url;
                    // An icon with no drawable yet is loaded through the adapter. If it already
                    // shows one, the URL goes to the shared fontLoader, and nothing happens when
                    // no loader is registered.
                    if (drawable == null) {
                        BarrageMessageAdapter.loadImage(holder3, iconUrl);
                    } else {
                        MenuActions menuActions = FontRegistry.fontLoader;
                        if (menuActions != null) {
                            menuActions.invoke(iconView.getContext(), iconUrl, iconView);
                        }
                    }
                    return;
                }
                default: {
                    TextView attentionButton = (TextView) obj3;
                    RoomManagePanel roomManagePanel = (RoomManagePanel) obj2;
                    TextView textView = (TextView) obj4;
                    // The click is ignored while the button is disabled, as it is while a request
                    // runs: the panel's confirm turns both buttons off, follows the owner and then
                    // leaves, and gives them back only when the follow fails.
                    if (attentionButton.isEnabled()) {
                        roomManagePanel.confirm(attentionButton, textView);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // onClick cannot declare checked exceptions, so they are rethrown unchanged instead of
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General form used for every mode except the one fixed above. Note that mode comes last,
     * after target, callback and argument.
     */
    public ClickHandler(Object target, Object callback, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.argument = argument;
    }

    // Rethrows checked exceptions (e.g. from DateFormat.parse) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
