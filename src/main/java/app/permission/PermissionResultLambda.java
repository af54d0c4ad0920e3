/*
 * One-argument callback whose caseIndex selects one of several unrelated handlers, with four
 * stored objects whose types depend on the case. Index 0 finishes a permission request: it records
 * each requested permission as asked, then reports true, shows a rationale dialog, or shows a
 * toast and reports false. The other indexes handle type-checker forking, a login error, gift
 * equip buttons, an SVGA error, dialog results and adding a room admin. Each case casts the stored
 * objects to its own types, so a wrong pairing of index and arguments throws ClassCastException.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.face.executor.AppHelper;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.jvm.functions.Function0;
import app.game.room.RoomManagePanel;
import app.gift2.ShopPageKt;
import app.login.LoginKt;
import app.login.LoginStepView;
import app.ui.PopTip;
import app.lantaren.ui2.AddRoomAdminAction;
import ui.home.DesignPageFragment;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GiftItem;
import com.brinobex.voice.core.network.RoomNamedUser;

import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import androidx.appcompat.app.AlertDialog;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PermissionResultLambda extends Lambda implements Function1 {
    public final int caseIndex;
    public final Object activity;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The roles of obj through obj4 are set only by how invoke casts them for index i.
     */
    public PermissionResultLambda(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        super(1);
        this.caseIndex = i;
        this.activity = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    /**
     * Fixes index 0: strArr is the set marked as asked and used for rationale and message, strArr2
     * is the set checked for grant, and the callback receives the Boolean result.
     */
    public PermissionResultLambda(Function1 oneArgFunction, FragmentActivity fragmentActivity, String[] strArr, String[] strArr2) {
        super(1);
        this.caseIndex = 0;
        this.activity = fragmentActivity;
        this.arg1 = strArr;
        this.arg2 = strArr2;
        this.arg3 = (Lambda) oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = 0;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.arg3;
        Object obj3 = this.arg2;
        Object obj4 = this.arg1;
        Object obj5 = this.activity;
        switch (this.caseIndex) {
            case 0:
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                FragmentActivity fragmentActivity = (FragmentActivity) obj5;
                // Mode 0 is Context.MODE_PRIVATE; the result map is only null-checked, since grant
                // state is read again below. For example, CAMERA gets the key
                // "asked_android.permission.CAMERA" set to true.
                SharedPreferences.Editor edit = fragmentActivity.getSharedPreferences("yd_app_permission", 0).edit();
                String[] strArr = (String[]) obj4;
                int length = strArr.length;
                while (i < length) {
                    edit.putBoolean("asked_" + strArr[i], true);
                    i++;
                }
                edit.apply();
                String[] strArr2 = (String[]) obj3;
                // Grant is checked against strArr2, while the rationale test and the toast message
                // use strArr.
                if (AppHelper.hasAllPermissions(fragmentActivity, strArr2)) {
                    ((Function1) obj2).invoke(Boolean.TRUE);
                } else if (AppHelper.shouldShowRationale(fragmentActivity, strArr)) {
                    // The dialog gets the callback and reports the answer itself, so this branch
                    // does not invoke it.
                    AppHelper.showPermissionDialog(fragmentActivity, strArr, (Function1) obj2);
                } else {
                    // Neither granted nor eligible for a rationale, the user gets a message and
                    // the callback gets false.
                    PopTip.showToast(fragmentActivity, AppHelper.buildPermissionMessage(strArr));
                    ((Function1) obj2).invoke(Boolean.FALSE);
                }
                return unit;
            case 1:
                TypeCheckerState.ForkPointContext appRepository = (TypeCheckerState.ForkPointContext) obj;
                Intrinsics.checkNotNullParameter(appRepository, "$this$runForkingPoint");
                // Adds one fork branch per marker in the list; once the context reports a result,
                // later markers are skipped. The cast to Default throws for any other
                // ForkPointContext type.
                for (RigidTypeMarker checkedChangeListener : (ArrayList<RigidTypeMarker>) obj5) {
                    RigidTypeMarker target = (RigidTypeMarker) obj2;
                    TypeCheckerState auctionUi = (TypeCheckerState) obj4;
                    TypeSystemContext forkContext = (TypeSystemContext) obj3;
                    ActionLambda forkBranchLambda = new ActionLambda(4, auctionUi, forkContext, checkedChangeListener, target);
                    if (((TypeCheckerState.ForkPointContext.Default) appRepository).getResult()) {
                        continue;
                    }
                    appRepository.fork((Function0<Boolean>) (Function0) forkBranchLambda);
                }
                return unit;
            case 2:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "msg");
                View view = ((DesignPageFragment) obj5).getView();
                LoginStepView loginStepView = (LoginStepView) obj4;
                // The message is shown only while this login step is the fragment's current view;
                // otherwise it is dropped.
                if (view == loginStepView) {
                    loginStepView.switchLoginMode(true);
                    LoginKt.showToastMessage(str);
                    LoginKt.enableViews((View) obj3, (TextView) obj2);
                }
                return unit;
            case 3:
                GiftItem giftItem = (GiftItem) obj;
                ShopPageKt.bindEquipActions((TextView) obj5, (TextView) obj4, (TextView) obj3, (DesignPageFragment) obj2, giftItem);
                return unit;
            case 4:
                Exception exc = (Exception) obj;
                Intrinsics.checkParameterIsNotNull(exc, "it");
                // Hands the error to the SVGA engine along with the listener and string; activity
                // and arg1 are unused in this case.
                svga.player.SvgaEngine.invokeErrorCallback(exc, (svga.player.ViewListener) obj3, (String) obj2);
                return unit;
            case 5:
                // Does nothing once the dialog is closed. On false the flag is cleared, inputs and
                // the negative button (-2, BUTTON_NEGATIVE) are re-enabled and the dialog becomes
                // cancelable again. On true it is dismissed.
                if (((AlertDialog) obj5).isShowing()) {
                    if (!((Boolean) obj).booleanValue()) {
                        ((Ref.BooleanRef) obj4).element = false;
                        ((Button) obj3).setEnabled(true);
                        ((EditText) obj2).setEnabled(true);
                        ((AlertDialog) obj5).getButton(-2).setEnabled(true);
                        ((AlertDialog) obj5).setCancelable(true);
                    } else {
                        ((AlertDialog) obj5).dismiss();
                    }
                }
                return unit;
            case 6:
                int intValue = ((Number) obj).intValue();
                // The number is an index into the user list, so an out-of-range value throws
                // IndexOutOfBoundsException; the admin action runs in the panel's scope.
                RoomNamedUser roomNamedUser = (RoomNamedUser) ((ArrayList) obj5).get(intValue);
                RoomManagePanel roomManagePanel = (RoomManagePanel) obj4;
                AddRoomAdminAction addRoomAdminAction = new AddRoomAdminAction((VoiceApplication) obj3, (String) obj2, roomNamedUser, roomManagePanel, null);
                BuildersKt.launch(roomManagePanel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, addRoomAdminAction);
                return unit;
            default:
                // Like index 5, but with no isShowing check and no flag: false re-enables both
                // buttons and the text field, true dismisses.
                if (!((Boolean) obj).booleanValue()) {
                    ((Button) obj4).setEnabled(true);
                    ((EditText) obj3).setEnabled(true);
                    ((Button) obj2).setEnabled(true);
                    ((AlertDialog) obj5).setCancelable(true);
                } else {
                    ((AlertDialog) obj5).dismiss();
                }
                return unit;
        }
    }
}
