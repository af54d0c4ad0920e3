/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * stores five untyped arguments and an integer kind, and onClick switches on kind, casts the
 * arguments to the types that branch expects and acts on them. Several branches block repeat taps
 * with a shared BooleanRef that is set before any work starts, and several launch coroutine jobs
 * or open dialogs tied to a lifecycle owner. Callers must pass the arguments in the order the
 * chosen branch casts them, or the click fails with a ClassCastException. Every kind outside 0 to
 * 12 falls through to the room-name branch.
 */
package app.ui;


import com.brinobex.voice.R;
import app.bridge.MultiTypeHolder;
import app.charge.SigninAction;
import com.luck.picture.lib.config.SelectorConfig;
import app.gift2.PayChannelHandler;
import app.guide.BoolCallback;
import app.guild.GuildActionFunction;
import app.guild.GuildPageRenderer;
import app.login.LoginKt;
import app.login.LoginStep;
import app.login.LoginStepView;
import app.login.StreamConsumer;
import app.media.AudioCoverLoader;
import app.media.ThreadPools;
import app.permission.PermissionGateFragment;
import app.permission.PermissionHelper;
import app.permission.PermissionResultLambda;
import app.profile.LikeMomentJob;
import app.profile.MineTabController;
import app.profile.ProfileCardLoader;
import app.realname.ChangePasswordJob;
import app.realname.PageHelper;
import app.shared.TaggedTask;
import app.ui.common.DispatchingLambda;
import app.ui.dispatch.DispatchLambda;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import app.util5.NumericParser;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.lantaren.ui2.RoomFieldUpdateAction;
import app.wallet.withdraw.WalletPageBinder;
import gift.GiftUnitPriceFunction;
import gift.RecipientCountFunction;
import gift.SeatSelectAction;
import gift.playback.GiftCallback;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.gift.video.InsetsListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Result.Failure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.JoinCallView;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.common.VoiceLog;
import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.RechargePlanDto;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.ui.profile.MineTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.Lifecycle.State;
import kotlin.ResultKt;

/**
 * Shared click listener; {@code kind} selects which click site is handled and how the
 * five captured arguments are interpreted.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; 0 to 12 have their own branches and any other value runs
     * the default room-name branch.
     */
    public final int kind;
    /**
     * Positional argument whose type depends on kind: for example a BooleanRef in kinds 0, 1, 5
     * and the default, an EditText in kinds 2 and 9, and a fragment in kinds 3, 8, 10 and 12.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * kind comes last here, but it is stored first so that onClick can dispatch on it; the five
     * objects are kept as given, with no checks or copies.
     */
    public ActionClickListener(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void onClick(View view) {
        // Minimum lifecycle state that kinds 0 and 1 need before they run their follow-up action;
        // owners below STARTED, such as a stopped screen, get only the dismiss.
        State requiredState = State.STARTED;
        // Copies the fields into locals once so each branch casts from the same snapshot.
        Object third = this.third;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                {
                    BooleanRef booleanRef = (BooleanRef) first;
                    Dialog dialog = (Dialog) second;
                    LifecycleOwner owner = (LifecycleOwner) third;
                    GuildActionFunction condition = (GuildActionFunction) fourth;
                    SigninAction onConfirm = (SigninAction) fifth;
                    // The flag is only ever set here, never cleared, so once the dialog has been
                    // confirmed, later taps on the same listener do nothing.
                    if (!booleanRef.element) {
                        if (dialog.isShowing()) {
                            // The flag is set before dismiss() so a second tap that arrives while
                            // the dialog is closing is ignored and onConfirm runs at most once.
                            booleanRef.element = true;
                            boolean proceed = true;
                            // The condition function is evaluated only when the lifecycle check
                            // passes, because of short-circuit evaluation; either failure still
                            // dismisses the dialog but skips onConfirm.
                            if (owner.getLifecycle().getCurrentState().compareTo(requiredState) < 0 || !((Boolean) condition.invoke()).booleanValue()) {
                                proceed = false;
                            }
                            // The dismiss happens whether or not proceed is true, so the user
                            // always sees the dialog close.
                            dialog.dismiss();
                            if (proceed) onConfirm.invoke();
                        }
                    }
                    return;
                }
            case 1:
                {
                    BooleanRef booleanRef = (BooleanRef) first;
                    Dialog dialog = (Dialog) second;
                    LifecycleOwner owner = (LifecycleOwner) third;
                    PayChannelHandler handler = (PayChannelHandler) fourth;
                    DefaultImageHandler imageHandler = (DefaultImageHandler) fifth;
                    if (!booleanRef.element) {
                        if (dialog.isShowing()) {
                            booleanRef.element = true;
                            // Same guard as kind 0 but with no extra condition: only the lifecycle
                            // state decides whether the handler gets the payload.
                            boolean proceed = owner.getLifecycle().getCurrentState().compareTo(requiredState) >= 0;
                            dialog.dismiss();
                            if (proceed) handler.invoke(imageHandler.payload);
                        }
                    }
                    return;
                }
            case 2:
                {
                    EditText editText = (EditText) first;
                    GiftUnitPriceFunction unitPriceFunction = (GiftUnitPriceFunction) second;
                    RecipientCountFunction recipientCountFunction = (RecipientCountFunction) third;
                    SeatSelectAction seatSelectAction = (SeatSelectAction) fourth;
                    androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) fifth;
                    // Reads the text before invoking the price and count functions, so all three
                    // values come from the same click.
                    String raw = editText.getText().toString();
                    long unitPrice = ((Number) unitPriceFunction.invoke()).longValue();
                    int recipientCount = ((Number) recipientCountFunction.invoke()).intValue();
                    Intrinsics.checkNotNullParameter(raw, "text");
                    // The input is trimmed before parsing, so " 5 " is accepted; text that does
                    // not parse yields null and leads to the error message.
                    Integer parsed = NumericParser.parseIntOrNull(StringUtils.trim(raw).toString());
                    Object result = parsed;
                    Integer quantity;
                    if (result != null) {
                        // Zero and negative quantities are treated like unparsable text, so "0"
                        // and "-3" both end up showing the field error.
                        if (parsed.intValue() <= 0) {
                            parsed = null;
                            result = null;
                        }
                        if (result != null) {
                            int count = parsed;
                            // A negative unit price or recipient count rejects any quantity, even
                            // one that parsed correctly.
                            if (unitPrice >= 0L && recipientCount >= 0) {
                                // Reject quantities whose total would overflow
                                try {
                                    // Both products are computed only to detect overflow and their
                                    // values are thrown away. Example: count 5, 3 recipients,
                                    // price 100 gives 15 and 1500, so the quantity stays 5. Count
                                    // 2000000000 with 2 recipients overflows int, the
                                    // ArithmeticException is caught, and result becomes a Result
                                    // failure.
                                    Math.multiplyExact(count, recipientCount);
                                    Math.multiplyExact(Math.multiplyExact(unitPrice, (long) count), (long) recipientCount);
                                } catch (Throwable e1) {
                                    result = ResultKt.createFailure(e1);
                                }
                                // On success result still holds the parsed Integer; a Failure
                                // marker becomes null, which the check below turns into the field
                                // error.
                                quantity = (Integer) (result instanceof Failure ? null : result);
                            } else {
                                quantity = null;
                            }
                        } else {
                            quantity = null;
                        }
                    } else {
                        quantity = null;
                    }
                    // A valid quantity is handed to the seat action before the dialog closes; an
                    // invalid one keeps the dialog open and shows the error on the field.
                    if (quantity == null) {
                        editText.setError("请输入有效的正整数数量");
                    } else {
                        seatSelectAction.invoke(quantity);
                        alertDialog.dismiss();
                    }
                    return;
                }
            case 3:
                {
                    GuildPageRenderer renderer = GuildPageRenderer.instance;
                    String name = (String) second;
                    // A blank display name is replaced by the fallback string in the confirmation
                    // message; the fallback is also passed to the confirm action below.
                    boolean blank = StringUtils2.isBlank(name);
                    String fallback = (String) third;
                    String message = "确定踢出「" + (blank ? fallback : name) + "」？";
                    DesignPageFragment fragment = (DesignPageFragment) first;
                    ArrayList list = (ArrayList) fourth;
                    String extra = (String) fifth;
                    // Only the confirmation dialog is shown here; the captured fragment, clicked
                    // view, list, extra string and fallback go to the action that runs if the user
                    // confirms.
                    GuildPageRenderer.showLeaveConfirm(fragment, message, new GuildActionFunction(fragment, view, list, extra, fallback, 0));
                    return;
                }
            case 4:
                {
                    LoginStepView loginStepView = (LoginStepView) first;
                    Intrinsics.checkNotNullParameter(loginStepView, "$view");
                    DesignPageFragment fragment = (DesignPageFragment) fifth;
                    // On the landing step the click only switches the login mode; on any other
                    // step it starts one-tap login with the captured view, checkbox and text view.
                    if (loginStepView.getStep$app_release() == LoginStep.LANDING) {
                        loginStepView.switchLoginMode(true);
                    } else {
                        TextView textView = (TextView) third;
                        CheckBox checkBox = (CheckBox) fourth;
                        LoginKt.onOneTapLoginClick(fragment, loginStepView, (View) second, checkBox, textView);
                    }
                    return;
                }
            case 5:
                {
                    BooleanRef booleanRef = (BooleanRef) first;
                    MineTabController controller = (MineTabController) second;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    MineTextView mineTextView = (MineTextView) third;
                    ImageView imageView = (ImageView) fourth;
                    MomentDto moment = (MomentDto) fifth;
                    // The flag is set before the coroutine launches, so repeated taps while the
                    // like request is running start no extra jobs; the same ref is passed into the
                    // job.
                    if (!booleanRef.element) {
                        booleanRef.element = true;
                        // The job runs in the controller's lifecycle owner scope, so it is
                        // cancelled together with that owner.
                        BuildersKt.launch(controller.getLifecycleOwner(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, JobBodies.body(new LikeMomentJob(controller, mineTextView, imageView, booleanRef, moment)));
                    }
                    return;
                }
            case 6:
                {
                    TextView textView = (TextView) first;
                    DesignPageFragment fragment = (DesignPageFragment) second;
                    FragmentActivity activity = (FragmentActivity) third;
                    RelativeDto row = (RelativeDto) fifth;
                    Intrinsics.checkNotNullParameter(row, "$row");
                    // The text view is disabled before the job starts, to block repeat taps; the
                    // job receives the same view.
                    textView.setEnabled(false);
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // Uses the fragment's view lifecycle rather than the fragment itself, so the
                    // job ends when the view is destroyed even if the fragment instance lives on.
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
                    View rowView = (View) fourth;
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, JobBodies.body(new ProfileCardLoader(activity, fragment, rowView, row, textView)));
                    return;
                }
            case 7:
                {
                    JoinCallView joinCallView = (JoinCallView) second;
                    TUICommonDefine.RoomId roomId = (TUICommonDefine.RoomId) third;
                    JoinCallView.b((String) first, joinCallView, roomId, (String) fourth, (TUICallDefine.MediaType) fifth, view);
                    return;
                }
            case 8:
                {
                    DesignPageFragment fragment = (DesignPageFragment) first;
                    GiftCallback giftCallback = (GiftCallback) third;
                    View secondView = (View) second;
                    View fourthView = (View) fourth;
                    ImageView imageView = (ImageView) fifth;
                    // Request code 1 is passed along with a StreamConsumer that captures the two
                    // views, the callback and the image; that consumer receives the permission
                    // result.
                    CommonUtils.requestPermissionsFromFragment(fragment, 1, new StreamConsumer(secondView, fragment, giftCallback, fourthView, imageView));
                    return;
                }
            case 9:
                {
                    DesignPageFragment fragment = (DesignPageFragment) fifth;
                    EditText phoneInput = (EditText) first;
                    Editable phoneText;
                    String phoneRaw;
                    String phone;
                    // Each missing input, missing Editable or null string collapses to an empty
                    // string, so the checks below never see null.
                    if (phoneInput != null && (phoneText = phoneInput.getText()) != null && (phoneRaw = phoneText.toString()) != null) {
                        phone = StringUtils.trim(phoneRaw).toString();
                    } else {
                        phone = null;
                    }
                    String confirm = "";
                    if (phone == null) {
                        phone = "";
                    }
                    EditText codeInput = (EditText) second;
                    Editable codeText;
                    String codeRaw;
                    String code;
                    // Phone and code are trimmed, but the password and confirmation are not, so
                    // leading or trailing spaces count toward password length and equality.
                    if (codeInput != null && (codeText = codeInput.getText()) != null && (codeRaw = codeText.toString()) != null) {
                        code = StringUtils.trim(codeRaw).toString();
                    } else {
                        code = null;
                    }
                    if (code == null) {
                        code = "";
                    }
                    EditText passwordInput = (EditText) third;
                    Editable passwordText;
                    String password;
                    if (passwordInput != null && (passwordText = passwordInput.getText()) != null) {
                        password = passwordText.toString();
                    } else {
                        password = null;
                    }
                    if (password == null) {
                        password = "";
                    }
                    EditText confirmInput = (EditText) fourth;
                    Editable confirmText;
                    String confirmRaw;
                    if (confirmInput != null && (confirmText = confirmInput.getText()) != null) {
                        confirmRaw = confirmText.toString();
                    } else {
                        confirmRaw = null;
                    }
                    if (confirmRaw != null) {
                        confirm = confirmRaw;
                    }
                    // Checks run in a fixed order and only the first failure is toasted: phone,
                    // then code, then password length 6 to 32, then match. Example: a 5-character
                    // password shows the length toast even when the confirmation matches it.
                    int length = phone.length();
                    if (length == 0) {
                        PageHelper.showToast("请输入手机号");
                    } else if (code.length() == 0) {
                        PageHelper.showToast("请输入验证码");
                    } else if (password.length() >= 6 && password.length() <= 32) {
                        if (!password.equals(confirm)) {
                            PageHelper.showToast("两次输入的密码不一致");
                        } else {
                            // The change-password job starts only after all four checks pass; it
                            // gets the trimmed phone and code and the raw password.
                            PageHelper.launchInLifecycle(fragment, view, JobBodies.body(new ChangePasswordJob(phone, code, password, fragment)));
                        }
                    } else {
                        PageHelper.showToast("密码长度需为 6-32 位");
                    }
                    return;
                }
            case 10:
                {
                    DesignPageFragment fragment = (DesignPageFragment) first;
                    ObjectRef objectRef = (ObjectRef) second;
                    ImageView fourthImage = (ImageView) fourth;
                    ImageView fifthImage = (ImageView) fifth;
                    TextView textView = (TextView) third;
                    // This consumer receives the picked media and captures the ObjectRef, text
                    // view and both image views it will update.
                    StreamConsumer streamConsumer = new StreamConsumer(objectRef, textView, fragment, fourthImage, fifthImage);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                        Fragment found = supportFragmentManager.findFragmentByTag("yd_permission_gate");
                        // Attach the permission gate fragment once
                        if ((found instanceof PermissionGateFragment ? (PermissionGateFragment) found : null) == null) {
                            PermissionGateFragment gate = new PermissionGateFragment();
                            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            transaction.add(gate, "yd_permission_gate");
                            transaction.commit();
                        }
                    }
                    FragmentActivity hostActivity = fragment.getActivity();
                    // Builds a picker request for the host activity and fragment, then adjusts its
                    // SelectorConfig payload directly.
                    MultiTypeHolder holder = new MultiTypeHolder(hostActivity, fragment);
                    TaggedTask taggedTask = new TaggedTask(holder, 2);
                    SelectorConfig pickerState = (SelectorConfig) taggedTask.payload;
                    pickerState.requestedOrientation = 1;
                    pickerState.onPermissionsEventListener = PermissionHelper.instance;
                    pickerState.viewLifecycle = new InsetsListener(5);
                    pickerState.imageEngine = AudioCoverLoader.INSTANCE;
                    ThreadPools threadPools = ThreadPools.INSTANCE;
                    taggedTask.applyEnabledState();
                    // isDirectReturnSingle is computed after setLimit(1), so it reads whatever
                    // maxSelectNum that call left in the config.
                    taggedTask.setLimit(1);
                    pickerState.isDisplayCamera = false;
                    pickerState.isEnablePreviewImage = true;
                    pickerState.isOriginalControl = true;
                    pickerState.isDirectReturnSingle = pickerState.maxSelectNum == 1;
                    DispatchLambda dispatchLambda = new DispatchLambda(6, streamConsumer);
                    // The selection result is routed through DispatchLambda kind 6 to the
                    // StreamConsumer built above.
                    taggedTask.openPictureSelector(new TaggedTask(fragment, dispatchLambda));
                    return;
                }
            case 11:
                {
                    ObjectRef optionsRef = (ObjectRef) first;
                    ObjectRef selectedRef = (ObjectRef) second;
                    View rowView = (View) fourth;
                    Intrinsics.checkNotNullParameter(rowView, "$view");
                    DesignPageFragment fragment = (DesignPageFragment) fifth;
                    List options = (List) optionsRef.element;
                    Object selectedValue = selectedRef.element;
                    // A blank stored selection becomes null, so no row is highlighted.
                    String selected = (String) (StringUtils2.isBlank((String) selectedValue) ? null : selectedValue);
                    TextView valueView = (TextView) third;
                    // This callback is what the chosen option goes to; it captures the selection
                    // ref, the value text view and the row view.
                    BoolCallback boolCallback = new BoolCallback(selectedRef, valueView, rowView, 10);
                    // An empty option list only shows a toast; no sheet is built.
                    if (options.isEmpty()) {
                        AppToast.INSTANCE.show("暂无可选项");
                    } else {
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        DispatchingLambda dispatchingLambda = new DispatchingLambda(28, boolCallback, options);
                        if (!options.isEmpty()) {
                            Activity activity;
                            // Unwrap the context chain until an Activity is found
                            while (true) {
                                // Walks the ContextWrapper chain and stops at the first Activity.
                                // If it reaches a context that is neither a wrapper nor an
                                // Activity, activity is null, and the branch below logs a warning
                                // and returns without showing anything.
                                if (!(context instanceof ContextWrapper)) {
                                    if (context instanceof Activity) {
                                        activity = (Activity) context;
                                    } else {
                                        activity = null;
                                    }
                                    break;
                                }
                                if (context instanceof Activity) {
                                    activity = (Activity) context;
                                    break;
                                }
                                context = ((ContextWrapper) context).getBaseContext();
                            }
                            if (activity == null) {
                                VoiceLog.INSTANCE.w("ListPickSheet 拿不到 Activity，跳过：选择段位",
                                        "ListPickSheet");
                                return;
                            }
                            // The sheet uses the Activity found above, not the fragment context,
                            // because the dialog needs an Activity window.
                            BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.ThemeOverlay_Voice_BottomSheetDialog);
                            View content = LayoutInflater.from(sheet.getContext())
                                    .inflate(R.layout.dialog_list_pick_sheet, null, false);
                            sheet.setContentView(content);
                            sheet.setCancelable(true);
                            sheet.setCanceledOnTouchOutside(true);
                            ((TextView) content.findViewById(R.id.tv_sheet_title)).setText("选择段位");
                            // The close button just dismisses the sheet; picking a row is handled
                            // by each row's own listener.
                            content.findViewById(R.id.btn_sheet_close).setOnClickListener(new DismissClickListener(sheet, 0));
                            ViewGroup itemList = (LinearLayout) content.findViewById(R.id.list_sheet_items);
                            View scrollView = content.findViewById(R.id.scroll_sheet);
                            int index = 0;
                            for (Object item : options) {
                                int nextIndex = index + 1;
                                // This negative-index check follows the indexed-loop pattern and
                                // only matters if the counter overflows int.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                CharSequence label = (CharSequence) item;
                                // A divider goes before every row except the first, so n options
                                // produce n-1 dividers.
                                if (index > 0) {
                                    View divider = new View(activity);
                                    divider.setBackgroundColor(activity.getColor(R.color.voice_divider));
                                    // Converts 1dp to pixels and rounds by adding 0.5 before
                                    // truncating. Example: density 2.75 gives 2.75 + 0.5 = 3.25,
                                    // so 3 px.
                                    int dividerHeight = (int) (1 * activity.getResources().getDisplayMetrics().density + 0.5F);
                                    divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
                                    itemList.addView(divider);
                                }
                                // Rows are compared to the selection by string value; the matching
                                // row gets the primary colour, every other row the normal text
                                // colour.
                                int isSelected = selected != null && Intrinsics.areEqual(label.toString(), selected.toString()) ? 1 : 0;
                                TextView rowText = new TextView(activity);
                                rowText.setText(label);
                                rowText.setGravity(Gravity.CENTER);
                                rowText.setTextSize(16.0F);
                                // 48dp minimum row height, rounded the same way: at density 2.75,
                                // 132 + 0.5 truncates to 132 px.
                                rowText.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density
                                        + 0.5F));
                                rowText.setTextColor(activity.getColor(isSelected != 0 ? R.color.voice_primary
                                        : R.color.voice_text_primary));
                                // Each row listener captures the sheet, the dispatching lambda and
                                // the row's index, so a tap reports the position in options rather
                                // than the label.
                                rowText.setOnClickListener(new MultiModeClickListener(sheet, dispatchingLambda, index, 1));
                                itemList.addView(rowText);
                                index = nextIndex;
                            }
                            Intrinsics.checkNotNull(scrollView);
                            // The sheet, activity, content and scroll view go to a show listener
                            // that runs once the sheet is displayed.
                            sheet.setOnShowListener(new SheetShowListener(sheet, activity, content, scrollView, 0));
                            sheet.show();
                            return;
                        }
                        VoiceLog.INSTANCE.w("ListPickSheet 选项为空：选择段位",
                                "ListPickSheet");
                    }
                    return;
                }
            case 12:
                {
                    DesignPageFragment fragment = (DesignPageFragment) first;
                    ObjectRef channelRef = (ObjectRef) second;
                    ObjectRef plansRef = (ObjectRef) third;
                    IntRef selectedIndex = (IntRef) fourth;
                    // A typed amount greater than zero wins over any selected plan; it is
                    // multiplied by 100 and sent with no plan id. Example: 25 becomes 2500.
                    long amount = WalletPageBinder.parseAmountOrZero((EditText) fifth);
                    if (amount > 0L) {
                        WalletPageBinder.startRecharge(fragment, (String) channelRef.element, null, amount * 100);
                    } else {
                        List plans = (List) plansRef.element;
                        // Without a custom amount the selected plan is used. getOrNull returns
                        // null for an index that is negative or past the end, which shows the
                        // pick-an-amount toast instead of throwing.
                        RechargePlanDto plan = (RechargePlanDto) CollectionsKt.getOrNull(plans, selectedIndex.element);
                        if (plan == null) {
                            AppToast.INSTANCE.show("请选择充值金额");
                        } else {
                            // Plan recharges pass the plan id and an amount of 0, so only one of
                            // the two is ever set.
                            WalletPageBinder.startRecharge(fragment, (String) channelRef.element, plan.getId(), 0L);
                        }
                    }
                    return;
                }
            default:
                {
                    BooleanRef booleanRef = (BooleanRef) first;
                    EditText nameInput = (EditText) second;
                    androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) fourth;
                    RoomFieldUpdateAction updateAction = (RoomFieldUpdateAction) fifth;
                    // The flag blocks further submits while an update is in flight; this branch
                    // never clears it, but the same ref goes to the result lambda below.
                    if (!booleanRef.element) {
                        String raw = nameInput.getText().toString();
                        Intrinsics.checkNotNullParameter(raw, "raw");
                        String trimmed = StringUtils.trim(raw).toString();
                        // After trimming, the name must be 1 to 32 characters. Example: a name of
                        // only spaces trims to length 0 and gets the error; 33 characters is
                        // rejected too.
                        if (trimmed.length() <= 0 || trimmed.length() > 32) {
                            trimmed = null;
                        }
                        if (trimmed == null) {
                            nameInput.setError("房间名称需为1\u201432字");
                        } else {
                            // A previous error is cleared before submitting, so a corrected name
                            // no longer shows the old message.
                            nameInput.setError(null);
                            booleanRef.element = true;
                            View confirmButton = (Button) third;
                            confirmButton.setEnabled(false);
                            nameInput.setEnabled(false);
                            // Button index -2 is DialogInterface.BUTTON_NEGATIVE. The confirm
                            // button, input field, negative button and back-cancel are all
                            // disabled, so the dialog cannot change or close while the update
                            // runs.
                            alertDialog.getButton(-2).setEnabled(false);
                            alertDialog.setCancelable(false);
                            // The trimmed name goes to the update action, along with a lambda that
                            // captures the dialog, the flag, the confirm button and the input
                            // field that were just locked.
                            updateAction.invoke(trimmed, new PermissionResultLambda(5, alertDialog, booleanRef, confirmButton, nameInput));
                        }
                    }
                    return;
                }
        }
    }
}
