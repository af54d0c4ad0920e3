/*
 * Routes clicks from several unrelated screens through one listener: the mode picks a branch in
 * onClick, and six untyped slots carry that branch's views, Ref holders, fragment or dialog. Each
 * constructor fills the slots in its own order, and each onClick branch casts them back to the
 * types that branch expects. Branches validate input, several disable the tapped view while work
 * is in progress, and then either update the UI directly or launch a coroutine job. No constructor
 * sets modes 0, 2 or 4 by itself; they come through one that takes the mode as an argument.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.FriendDto;
import com.brinobex.voice.core.network.RoomBackgroundItem;
import com.brinobex.voice.core.network.WithdrawPlanDto;
import com.brinobex.voice.ui.wallet.WalletDesignPage;
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity;

import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.util.AppUtils;
import app.face.state.SendMessageFunction;
import app.face.state.LantaRenHelper;
import app.inbox.ViewPairRunnable;
import app.profile.ProfilePageHelper;
import app.profile.ViewFinder;
import app.profile.ViewLayerEntry;
import app.realname.PageHelper;
import app.realname.ReportSubmitter;
import app.norrelor.NorreLorDialog;
import app.room.ui.PageBinder;
import app.task.CommonUtils;
import androidx.activity.OnBackPressedCallback;
import ui.home.DesignPageFragment;
import app.lantaren.ui2.NoticeBanner;
import app.lantaren.ui2.SelectRoomBackgroundJob;
import app.lantaren.ui2.SwitchButtonTask;
import app.wallet.withdraw.WalletPageBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.collections.CollectionsKt;

public final class ProfileClickListener implements View.OnClickListener {
    // Selects which screen's click handling runs in onClick.
    public final int mode;

    /**
     * What each slot holds depends on the mode and is set by the constructors below; a slot
     * holding the wrong type for its mode fails only at click time, with a ClassCastException from
     * the cast in onClick.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Sets up mode 1: first is the flag that blocks a second open, second and third are the two
     * animated views (either being null makes the click a no-op), fourth is the host fragment,
     * fifth the back callback enabled on open and sixth the root view whose scrim is moved. The
     * parameters named second, third and sixth shadow the fields, so the assignments need this.
     */
    public ProfileClickListener(BooleanRef booleanRef, View second, View third, DesignPageFragment fragment, OnBackPressedCallback actionGroup, View sixth) {
        mode = 1;
        this.first = booleanRef;
        this.second = second;
        this.third = third;
        this.fourth = fragment;
        this.fifth = actionGroup;
        this.sixth = sixth;
    }

    /**
     * Used with mode 6 or 7. Mode 6 expects owner to be a LantaRenShareFriendsActivity and mode 7
     * a NorreLorDialog. In both, button is the view that gets disabled while the message sends.
     */
    public ProfileClickListener(Object owner, FriendDto friend, String room, String roomName, String cover, View button, int mode) {
        // Slot layout shared by modes 6 and 7: fourth owner, first friend, third room, fifth room
        // name, sixth cover and second button, which is how both branches cast them back.
        this.mode = mode;
        this.fourth = owner;
        this.first = friend;
        this.third = room;
        this.fifth = roomName;
        this.sixth = cover;
        this.second = button;
    }

    /**
     * Mode 3 layout: first is the ref that receives code on click, fifth a second ref, second the
     * root view, fourth the fragment and sixth the list, all handed to
     * PageBinder.updateCategoryTab.
     */
    public ProfileClickListener(ObjectRef objectRef, String code, ObjectRef objectRef1, View view, DesignPageFragment fragment, List items) {
        mode = 3;
        first = objectRef;
        third = code;
        fifth = objectRef1;
        second = view;
        fourth = fragment;
        sixth = items;
    }

    /**
     * General layout that takes the mode; the branches for modes 0, 2 and 4 read their slots in
     * this arrangement, for example mode 0 expects Ref.BooleanRef values in first and third, which
     * fit the Serializable parameters.
     */
    public ProfileClickListener(View view, Object value, Serializable serializable, Serializable serializable1, Object extra, View view1, int mode) {
        this.mode = mode;
        second = view;
        fourth = value;
        first = serializable;
        third = serializable1;
        fifth = extra;
        sixth = view1;
    }

    /**
     * Mode 5 layout: first holds a ref to the plan list and fifth the selected index into it, so
     * both can change after construction and the click reads their current values; third is the
     * draft whose owner value goes into the quote request, and sixth the input whose trimmed text
     * is sent too.
     */
    public ProfileClickListener(WalletDesignPage page, DesignPageFragment fragment, ObjectRef plans, IntRef selectedIndex, LantaRenHelper draft, EditText input) {
        mode = 5;
        second = page;
        fourth = fragment;
        first = plans;
        fifth = selectedIndex;
        third = draft;
        sixth = input;
    }

    /**
     * Mode 9 layout: second is the label that doubles as the busy flag, fourth the track, third
     * the thumb, fifth the error text, first the current checked state and sixth the banner whose
     * scope runs the task.
     */
    public ProfileClickListener(TextView labelView, LinearLayout track, LinearLayout thumb, TextView error, BooleanRef checked, NoticeBanner banner) {
        mode = 9;
        second = labelView;
        fourth = track;
        third = thumb;
        fifth = error;
        first = checked;
        sixth = banner;
    }

    /**
     * onApplied must also be an Lambda, or this cast throws before the listener exists.
     */
    public ProfileClickListener(ArrayList items, ViewPager2 pager, String roomId, Function1 onApplied, Dialog dialog, FragmentActivity owner) {
        // Mode 8 layout: second holds the background items in pager order, fourth the pager, first
        // the room id (null or blank means apply without a job), fifth the picker dialog and sixth
        // the activity whose lifecycle scope runs the job.
        mode = 8;
        second = items;
        fourth = pager;
        first = roomId;
        third = (Lambda) onApplied;
        fifth = dialog;
        sixth = owner;
    }

    @Override
    public final void onClick(View view) {
        // Default for values that may come back null: fallbackDesc in mode 0 and the report text
        // in mode 4 fall back to it, and both then count as empty.
        String str = "";
        Object sixth = this.sixth;
        Object first = this.first;
        Object fifth = this.fifth;
        Object third = this.third;
        Object fourth = this.fourth;
        Object second = this.second;
        switch (mode) {
            case 0:
                View view2 = (View) second;
                Intrinsics.checkNotNullParameter(view2, "$view");
                DesignPageFragment fragment = (DesignPageFragment) fourth;
                BooleanRef booleanRef = (BooleanRef) first;
                BooleanRef booleanRef2 = (BooleanRef) third;
                IntRef intRef = (IntRef) fifth;
                // A missing agree checkbox counts as agreed; only a box that is present and
                // unchecked stops the submit.
                CompoundButton checkBox = (CheckBox) view2.findViewById(R.id.cb_agree);
                Set set = LoginKt.errorCodes;
                if (checkBox != null && !checkBox.isChecked()) {
                    LoginKt.showToast(R.string.ui_agree_first);
                    return;
                }
                // The nickname is trimmed before the empty check, so "  " becomes "" and is
                // rejected; a missing text view also ends up as "" through the null fallback.
                TextView textView = (TextView) view2.findViewById(R.id.tv_nickname);
                String str2 = null;
                CharSequence nickname;
                if (textView != null && (nickname = textView.getText()) != null) {
                    String obj = nickname.toString();
                    str2 = StringsKt.trim((CharSequence) obj).toString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                if (str2.length() == 0) {
                    LoginKt.showToast(R.string.ui_nickname_empty);
                    return;
                } else if (booleanRef.element || booleanRef2.element) {
                    LoginKt.showToast(R.string.media_avatar_uploading);
                    return;
                } else {
                    RadioGroup radioGroup = (RadioGroup) view2.findViewById(R.id.rg_gender);
                    // getCheckedRadioButtonId returns -1 when nothing is selected; a missing group
                    // skips this check, and the gender then defaults to MALE unless the female
                    // button is checked.
                    if (radioGroup != null && radioGroup.getCheckedRadioButtonId() == -1) {
                        LoginKt.showToastMessage("请选择性别");
                        return;
                    } else {
                        CompoundButton femaleButton = (RadioButton) view2.findViewById(R.id.rb_female);
                        String str3 = femaleButton != null && femaleButton.isChecked() ? "FEMALE" : "MALE";
                        String str4 = AppUtils.fallbackDesc;
                        if (str4 != null) {
                            str = str4;
                        }
                        // A blank fallbackDesc, including null mapped to "", does not submit:
                        // fetchBackground is started again with the busy flags, index ref and
                        // image view, and a toast is shown instead.
                        if (StringsKt.isBlank(str)) {
                            LoginKt.fetchBackground(booleanRef, intRef, booleanRef2, fragment, (ImageView) sixth);
                            LoginKt.showToastMessage("正在重新获取默认头像，也可自定义上传");
                            return;
                        } else {
                            // The tapped view is disabled and the step view marked as submitting
                            // before launch, so a second tap cannot start another
                            // ProfileSubmitJob; the job gets both views plus the trimmed nickname,
                            // gender and fallbackDesc.
                            view.setEnabled(false);
                            LoginStepView loginStepView = view2 instanceof LoginStepView ? (LoginStepView) view2 : null;
                            if (loginStepView != null) {
                                loginStepView.setProfileSubmitting(true);
                            }
                            BuildersKt.launch(CommonUtils.requireViewLifecycle(fragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileSubmitJob(fragment, view2, str2, str3, str, view));
                            return;
                        }
                    }
                }
            case 1:
                BooleanRef booleanRef3 = (BooleanRef) first;
                DesignPageFragment designPageFragment = (DesignPageFragment) fourth;
                OnBackPressedCallback actionGroup = (OnBackPressedCallback) fifth;
                View rootView = (View) sixth;
                Intrinsics.checkNotNullParameter(rootView, "$view");
                // While the flag is set, further clicks return at once; it is set only after both
                // views are confirmed non-null, so a click with a missing view leaves it unset.
                if (booleanRef3.element) {
                    return;
                }
                View childAt = (View) second;
                if (childAt == null) {
                    return;
                }
                View childAt2 = (View) third;
                if (childAt2 == null) {
                    return;
                }
                booleanRef3.element = true;
                // The fragment is recorded in ProfilePageHelper.dismissedFlags as TRUE and, if it
                // is still attached to an activity, its window is asked for light status bars.
                ProfilePageHelper.dismissedFlags.put(designPageFragment, Boolean.TRUE);
                Activity activity = designPageFragment.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    View decorView = activity.getWindow().getDecorView();
                    androidx.core.view.SoftwareKeyboardControllerCompat keyboardController = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                    int sdkInt = Build.VERSION.SDK_INT;
                    WindowInsetsControllerCompat insetsController;
                    if (sdkInt >= 30) {
                        WindowInsetsController platformController = window.getInsetsController();
                        WindowInsetsControllerCompat controller30 = new WindowInsetsControllerCompat(window, decorView);
                        insetsController = controller30;
                    } else {
                        insetsController = sdkInt >= 26 ? new WindowInsetsControllerCompat(window, decorView) : new WindowInsetsControllerCompat(window, decorView);
                    }
                    insetsController.setAppearanceLightStatusBars(true);
                }
                // Enabling the back callback lets it receive back presses while the drawer is
                // open.
                actionGroup.setEnabled(true);
                WeakHashMap weakHashMap = ViewFinder.pendingViews;
                Activity requireActivity = designPageFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                WeakHashMap weakHashMap2 = ViewFinder.pendingViews;
                // pendingViews is keyed by root view, so the scrim is moved only once per root
                // while an entry exists; the entry records the scrim's original parent, index and
                // layout params and the root's accessibility importance, and as a WeakHashMap it
                // drops the entry once the root is no longer strongly held.
                if (!weakHashMap2.containsKey(rootView)) {
                    // Moves the drawer scrim into the activity's content view so it covers the whole screen.
                    View findViewById = rootView.findViewById(R.id.mine_drawer_scrim);
                    if (findViewById != null) {
                        ViewParent parent = findViewById.getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            ViewGroup viewGroup2 = (ViewGroup) requireActivity.findViewById(android.R.id.content);
                            // The index is read before removeView, since afterwards the scrim is
                            // no longer a child and indexOfChild would return -1.
                            int indexOfChild = viewGroup.indexOfChild(findViewById);
                            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                            Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
                            weakHashMap2.put(rootView, new ViewLayerEntry(findViewById, viewGroup, indexOfChild, layoutParams, rootView.getImportantForAccessibility()));
                            viewGroup.removeView(findViewById);
                            viewGroup2.addView(findViewById, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides
                            // the root and all its children from accessibility services while the
                            // scrim sits outside it.
                            rootView.setImportantForAccessibility(4);
                        }
                    }
                }
                // Running animations on both views are cancelled before the new state is set, so
                // an earlier animation cannot overwrite it; second starts visible but fully
                // transparent, and the ViewPairRunnable posted on third takes over from there.
                childAt2.animate().cancel();
                childAt.animate().cancel();
                childAt.setVisibility(View.VISIBLE);
                childAt.setAlpha(0.0f);
                childAt2.post(new ViewPairRunnable(2, childAt2, childAt));
                return;
            case 2:
                int i = RoomQuickPhrasesView.e;
                EditText phraseInput = (EditText) second;
                ArrayList phrases = (ArrayList) first;
                ObjectRef paintRowsRef = (ObjectRef) third;
                Dialog phraseDialog = (Dialog) fifth;
                RoomQuickPhrasesView phrasesView = (RoomQuickPhrasesView) sixth;
                Intrinsics.checkNotNullParameter(phrasesView, "this$0");
                // Mode 2 saves a quick phrase: the trimmed text is checked for blank, and a blank
                // entry puts an error on the input and keeps the dialog open.
                String obj2 = StringsKt.trim((CharSequence) phraseInput.getText().toString()).toString();
                if (StringsKt.isBlank(obj2)) {
                    phraseInput.setError("请输入快捷语句");
                    return;
                }
                // fourth is the phrase being edited, or null when adding; an edited phrase no
                // longer in the list is appended like a new one. Example: editing bye to hello in
                // [hi, bye] gives [hi, hello]; adding hi gives [hi, bye, hi].
                String editing = (String) fourth;
                int i2;
                if (editing != null) {
                    i2 = phrases.indexOf(editing);
                } else {
                    i2 = -1;
                }
                if (i2 >= 0) {
                    phrases.set(i2, obj2);
                } else {
                    phrases.add(obj2);
                }
                // Duplicates are removed keeping first occurrences, so [hi, bye, hi] becomes [hi,
                // bye]; the same ArrayList is cleared and refilled rather than replaced, so every
                // reference to it sees the result.
                List updated = CollectionsKt.distinct(phrases);
                phrases.clear();
                phrases.addAll((Collection) updated);
                RoomQuickPhrasesView.d(phrasesView, phrases);
                // paintRows must be in the ref before any click; if it is still null the branch
                // throws UninitializedPropertyAccessException after the list has already changed,
                // and the dialog is not dismissed.
                Object paintRows = paintRowsRef.element;
                if (paintRows != null) {
                    ((Function0) paintRows).invoke();
                    phraseDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("paintRows");
                    throw null;
                }
            case 3:
                ObjectRef objectRef = (ObjectRef) first;
                String str5 = (String) third;
                Intrinsics.checkNotNullParameter(str5, "$code");
                ObjectRef objectRef2 = (ObjectRef) fifth;
                View view3 = (View) second;
                Intrinsics.checkNotNullParameter(view3, "$view");
                DesignPageFragment designPageFragment2 = (DesignPageFragment) fourth;
                List list = (List) sixth;
                // The new code is written into the ref before updateCategoryTab, which gets the
                // same ref as its last argument and so sees the new selection.
                objectRef.element = str5;
                PageBinder.updateCategoryTab(objectRef2, view3, designPageFragment2, list, objectRef);
                return;
            case 4:
                View view4 = (View) second;
                Intrinsics.checkNotNullParameter(view4, "$view");
                DesignPageFragment designPageFragment3 = (DesignPageFragment) fourth;
                ArrayList arrayList = (ArrayList) first;
                // Mode 4 submits a report: the text from et_content is trimmed, and missing or
                // empty content shows a toast and stops.
                EditText contentInput = (EditText) view4.findViewById(R.id.et_content);
                Editable text;
                String str6 = null;
                if (contentInput != null && (text = contentInput.getText()) != null) {
                    String obj3 = text.toString();
                    str6 = StringsKt.trim((CharSequence) obj3).toString();
                }
                if (str6 != null) {
                    str = str6;
                }
                if (str.length() == 0) {
                    Set set3 = PageHelper.pageSerialSet;
                    PageHelper.showToast("请输入举报内容");
                    return;
                }
                // toList copies the selected items, so later changes to the shared list do not
                // affect the report being sent; the tapped view is disabled against repeat
                // submits, and the job runs in the view lifecycle scope, which cancels it when the
                // fragment's view is destroyed.
                List selected = CollectionsKt.toList(arrayList);
                view.setEnabled(false);
                LifecycleOwner viewLifecycleOwner = designPageFragment3.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
                String reportFifth = (String) fifth;
                RadioGroup reasonGroup = (RadioGroup) sixth;
                String reportThird = (String) third;
                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportSubmitter(designPageFragment3, selected, reportThird, reportFifth, reasonGroup, str, view, null));
                return;
            case 5:
                WalletDesignPage page = (WalletDesignPage) second;
                DesignPageFragment designPageFragment4 = (DesignPageFragment) fourth;
                ObjectRef objectRef3 = (ObjectRef) first;
                IntRef intRef2 = (IntRef) fifth;
                LantaRenHelper draft = (LantaRenHelper) third;
                Intrinsics.checkNotNullParameter(draft, "$draft");
                // Mode 5 does nothing until the agreement box is checked.
                if (page.getAgreement().isChecked()) {
                    Set set2 = WalletPageBinder.walletSerials;
                    // A stored quote takes precedence and is submitted; the selected plan is then
                    // ignored. Without one, a quote is requested for the plan's points.
                    if (WalletPageBinder.getPendingWithdrawQuote(designPageFragment4) != null) {
                        WalletPageBinder.submitPendingWithdrawal(designPageFragment4);
                    } else {
                        List plans = (List) objectRef3.element;
                        // getOrNull returns null for an index outside the list, so with three
                        // plans an index of -1 or 3 makes the click a no-op; otherwise the request
                        // sends the plan's getPointsMinor value, draft.owner as a String and the
                        // trimmed input text.
                        WithdrawPlanDto plan = (WithdrawPlanDto) CollectionsKt.getOrNull(plans, intRef2.element);
                        if (plan != null) {
                            WalletPageBinder.requestWithdrawQuote(designPageFragment4, plan.getPointsMinor(), (String) draft.owner, StringsKt.trim((CharSequence) ((EditText) sixth).getText().toString()).toString());
                        }
                    }
                }
                return;
            case 6:
                int i3 = LantaRenShareFriendsActivity.DEFAULT_FLAGS;
                LantaRenShareFriendsActivity shareActivity = (LantaRenShareFriendsActivity) fourth;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                FriendDto friendDto = (FriendDto) first;
                String str7 = (String) third;
                String roomName = (String) fifth;
                Intrinsics.checkNotNullParameter(roomName, "$roomName");
                String cover = (String) sixth;
                Intrinsics.checkNotNullParameter(cover, "$cover");
                View shareButton = (View) second;
                Intrinsics.checkNotNull(shareButton);
                // Mode 6 shares the room with one friend. The click is ignored unless the current
                // user is in the room and the friend is not already shared, and
                // pendingFriendIds.add returning false means a send to this friend is under way,
                // so double taps send once.
                if (!shareActivity.isCurrentUserInRoom() || shareActivity.getSharedFriendIds().contains(friendDto.getUserId())) {
                    return;
                }
                Set invitedFriends = shareActivity.getPendingFriendIds();
                if (!invitedFriends.add(friendDto.getUserId())) {
                    return;
                }
                // A blank conversationId removes the friend from the pending set again so a later
                // tap can retry, and shows the share-failure toast.
                String conversationId = com.bumptech.glide.c_2.INSTANCE.B(friendDto.getUserId());
                if (StringsKt.isBlank(conversationId)) {
                    invitedFriends.remove(friendDto.getUserId());
                    AppToast.INSTANCE.show(R.string.ui_room_share_friend_fail);
                    return;
                }
                // The button is disabled and relabelled before the send; SendMessageFunction
                // receives the button and conversation id as the send's callback.
                shareButton.setEnabled(false);
                TextView textView2 = shareButton instanceof TextView ? (TextView) shareButton : null;
                if (textView2 != null) {
                    textView2.setText("发送中…");
                }
                if (StringsKt.isBlank(roomName)) {
                    roomName = shareActivity.getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(roomName, "getString(...)");
                }
                com.bumptech.glide.c_2.INSTANCE.A(conversationId, roomName, str7, cover, shareActivity.shareText, new SendMessageFunction(1, shareActivity, friendDto, shareButton, conversationId));
                return;
            case 7:
                NorreLorDialog norreLorDialog = (NorreLorDialog) fourth;
                Intrinsics.checkNotNullParameter(norreLorDialog, "this$0");
                FriendDto friendDto2 = (FriendDto) first;
                String str8 = (String) third;
                Intrinsics.checkNotNullParameter(str8, "$room");
                String dialogRoomName = (String) fifth;
                Intrinsics.checkNotNullParameter(dialogRoomName, "$roomName");
                String dialogCover = (String) sixth;
                Intrinsics.checkNotNullParameter(dialogCover, "$cover");
                View sendButton = (View) second;
                Intrinsics.checkNotNull(sendButton);
                // Mode 7 repeats mode 6 against a NorreLorDialog: a logged-in check, selected ids
                // in place of shared ids, sentIds as the in-flight set, the host for the app-name
                // string, shareImageUrl in place of shareText and SendMessageFunction kind 2.
                if (!norreLorDialog.isCurrentUserLoggedIn() || norreLorDialog.getSelectedIds().contains(friendDto2.getUserId())) {
                    return;
                }
                Set sentIds = norreLorDialog.getSentIds();
                if (!sentIds.add(friendDto2.getUserId())) {
                    return;
                }
                String conversationId2 = com.bumptech.glide.c_2.INSTANCE.B(friendDto2.getUserId());
                if (StringsKt.isBlank(conversationId2)) {
                    sentIds.remove(friendDto2.getUserId());
                    AppToast.INSTANCE.show(R.string.ui_room_share_friend_fail);
                    return;
                }
                sendButton.setEnabled(false);
                TextView textView3 = sendButton instanceof TextView ? (TextView) sendButton : null;
                if (textView3 != null) {
                    textView3.setText("发送中…");
                }
                if (StringsKt.isBlank(dialogRoomName)) {
                    dialogRoomName = norreLorDialog.host.getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(dialogRoomName, "getString(...)");
                }
                com.bumptech.glide.c_2.INSTANCE.A(conversationId2, dialogRoomName, str8, dialogCover, norreLorDialog.shareImageUrl, new SendMessageFunction(2, norreLorDialog, friendDto2, sendButton, conversationId2));
                return;
            case 8:
                ArrayList items = (ArrayList) second;
                Lambda onApplied = (Lambda) third;
                Dialog dialog = (Dialog) fifth;
                FragmentActivity owner = (FragmentActivity) sixth;
                ViewPager2 viewPager = (ViewPager2) fourth;
                // Mode 8 applies the background on the pager's current page; getOrNull makes a
                // page index past the end of the list a no-op.
                RoomBackgroundItem item = (RoomBackgroundItem) CollectionsKt.getOrNull(items, viewPager.getCurrentItem());
                if (item != null) {
                    // An item that is not selectable only shows a toast, with a separate message
                    // when reviewStatus equals "pending"; a selectable item without an image key
                    // does nothing.
                    if (!item.getSelectable()) {
                        String reviewStatus = item.getReviewStatus();
                        AppToast.INSTANCE.show(Intrinsics.areEqual(reviewStatus, "pending") ? "审核中" : "这张背景还不能使用");
                        return;
                    }
                    String imageKey = item.getImageKey();
                    if (imageKey != null) {
                        String str9 = (String) first;
                        // Without a room id the key goes straight to onApplied and the dialog
                        // closes; with one, SelectRoomBackgroundJob runs in the activity's
                        // lifecycle scope and gets the dialog, callback, key and item.
                        if (str9 == null || StringsKt.isBlank(str9)) {
                            ((Function1) onApplied).invoke(imageKey);
                            dialog.dismiss();
                            return;
                        } else {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectRoomBackgroundJob(owner, str9, dialog, (Function1) onApplied, imageKey, item, null));
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                TextView labelView = (TextView) second;
                LinearLayout track = (LinearLayout) fourth;
                LinearLayout thumb = (LinearLayout) third;
                TextView error = (TextView) fifth;
                BooleanRef checked = (BooleanRef) first;
                NoticeBanner banner = (NoticeBanner) sixth;
                // Mode 9 toggles a switch, and the label's enabled state is the busy flag: the
                // label, track and thumb are disabled and the error hidden before launch, so taps
                // during a switch are ignored.
                if (labelView.isEnabled()) {
                    labelView.setEnabled(false);
                    labelView.setText("切换中…");
                    track.setEnabled(false);
                    thumb.setEnabled(false);
                    error.setVisibility(View.GONE);
                    // checked.element is read here, so the task gets the state as of the tap; it
                    // runs in banner.scope.
                    SwitchButtonTask task = new SwitchButtonTask(banner, checked.element, error, labelView, track, thumb, null);
                    BuildersKt.launch(banner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                    return;
                }
                return;
        }
    }
}
