/*
 * A single no-argument callback that carries up to five captured objects and runs one of several
 * unrelated actions chosen by mode: removing a guild member, a login step, a page-still-valid
 * check, binding gift equip actions, finishing a profile refresh, loading greetings, or a
 * type-erasure lookup. Each typed constructor fixes the mode and stores its arguments in the five
 * Object fields, and invoke casts them back to the types that mode expects. Most modes return
 * Unit, but mode 2 returns a Boolean and the default branch returns the erased type.
 */
package app.guild;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gift2.ShopPageKt;
import app.login.LoginKt;
import app.login.LoginStepView;
import app.profile.ProfilePageHelper;
import app.talent.GreetingEditorView;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GiftItem;
import com.brinobex.voice.core.network.MessageApi;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import app.talent.greeting.GreetingLoader;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import im.session.UserSession;

import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;

import ui.home.DesignPageFragment;
import ui.home.FragmentActions;
import ui.home.SelectedGiftViewModel;

/**
 * 无参回调，按 mode 执行不同页面的动作。
 */
public final class GuildActionFunction extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke. The typed constructors set 1 to 5; mode 0 or any other value
     * can only come from the six-argument constructor.
     */
    public final int mode;
    /**
     * The five fields hold different types per mode, so a value stored by one constructor must
     * match the cast that mode's branch uses, or invoke throws ClassCastException.
     */
    public final Object fragment;
    public final Object view;
    public final Object state;
    public final Object extra;
    public final Object other;

    /**
     * Mode 1: the login step view goes to state, the checkbox to other and the text view to extra,
     * matching the casts in case 1.
     */
    public GuildActionFunction(DesignPageFragment fragment, LoginStepView state, View view, CheckBox other, TextView extra) {
        super(0);
        this.mode = 1;
        this.state = state;
        this.view = view;
        this.extra = extra;
        this.other = other;
        this.fragment = fragment;
    }

    /**
     * Mode 2 validity check; extra is the user id that the current session must match.
     */
    public GuildActionFunction(DesignPageFragment fragment, View view, LifecycleOwner state, VoiceApplication other, String extra) {
        super(0);
        this.mode = 2;
        this.fragment = fragment;
        this.view = view;
        this.state = state;
        this.other = other;
        this.extra = extra;
    }

    /**
     * Mode 3: the selected-gift view model is stored in view, and the three text views go to
     * state, extra and other in the order bindEquipActions takes them.
     */
    public GuildActionFunction(SelectedGiftViewModel view, TextView state, TextView extra, TextView other, DesignPageFragment fragment) {
        super(0);
        this.mode = 3;
        this.view = view;
        this.state = state;
        this.extra = extra;
        this.other = other;
        this.fragment = fragment;
    }

    /**
     * Mode 5: all five values are passed straight to GreetingLoader.load in case 5.
     */
    public GuildActionFunction(Ref.BooleanRef view, Ref.BooleanRef state, GreetingEditorView extra, DesignPageFragment fragment, MessageApi other) {
        super(0);
        this.mode = 5;
        this.view = view;
        this.state = state;
        this.extra = extra;
        this.fragment = fragment;
        this.other = other;
    }

    /**
     * Mode 4: the refresh layout is stored in fragment and may be null, which case 4 checks.
     */
    public GuildActionFunction(SwipeRefreshLayout fragment, Ref.BooleanRef state, Fragment extra, View view, Ref.ObjectRef other) {
        super(0);
        this.mode = 4;
        this.fragment = fragment;
        this.state = state;
        this.extra = extra;
        this.view = view;
        this.other = other;
    }

    /**
     * Generic constructor for modes without a typed constructor, such as 0 and the default branch;
     * the caller must pass objects of exactly the types that mode casts to.
     */
    public GuildActionFunction(Object fragment, Object view, Object state, Object extra, Object other, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
        this.state = state;
        this.extra = extra;
        this.other = other;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.view;
        Object obj2 = this.other;
        Object obj3 = this.state;
        Object obj4 = this.extra;
        Object obj5 = this.fragment;
        switch (this.mode) {
            // Mode 0 expects the button in view, the page in fragment, the list handed to
            // disableDuringAction in state, and the two strings for LoadGuildAction in extra and
            // other.
            case 0:
                GuildPageRenderer guildDialogs = GuildPageRenderer.instance;
                View view = (View) obj;
                Intrinsics.checkNotNullExpressionValue(view, "$btn");
                DesignPageFragment designPageFragment = (DesignPageFragment) obj5;
                GuildPageRenderer.disableDuringAction(designPageFragment, view, "已踢出成员", new FragmentActions(designPageFragment, 2), (ArrayList) obj3, new LoadGuildAction(designPageFragment, (String) obj4, (String) obj2, null));
                break;
            case 1:
                // This branch depends only on whether this fixed literal is blank, not on any
                // captured value. When it is not blank, the captured page, step view, view,
                // checkbox and text view go to the one-tap login handler.
                boolean isBlankName = StringsKt.isBlank("e9Ua+64hjbU3751m6eRzqzfNmdN5ACHLtcTi3PzAqhOVqblTWvkf5I5tftNY0LsjSQ7kEhB4+4QuEnPpbzUFSnHetPuCuADvRiHN64sXm0/e5ptN19TJg8q0EiF9PCjpPbmaDUzlokZ7F16YRx2EsXsarqGiPPtFSsV9kE7VADcLnwlAEDKvXagM6SEqHX3EiqWi7G8+nlUlhFqoClzjm8e5WiX/zwbqb5gi/Q+VU5uFD1Q03EaFsCe3T/wlJ7cRh0d8WLlYC11nsCX0fchGdKRKOYaeczVjncmc0nLATPXHNtPvRuNhJw==");
                LoginStepView loginStepView = (LoginStepView) obj3;
                if (isBlankName) {
                    loginStepView.switchLoginMode(true);
                } else {
                    LoginKt.onOneTapLoginClick((DesignPageFragment) obj5, loginStepView, (View) obj, (CheckBox) obj2, (TextView) obj4);
                }
                break;
            case 2:
                // Returns false when the fragment now shows a different root view or the lifecycle
                // owner is below STARTED. This relies on Lifecycle.State ordering, so only STARTED
                // and RESUMED pass.
                if (((DesignPageFragment) obj5).getView() != ((View) obj) || !(((LifecycleOwner) obj3).getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0)) {
                    return false;
                }
                UserSession value = ((VoiceApplication) obj2).getContainer().sessionStore.getSession();
                // A missing session yields null, so the check fails unless the expected id is also
                // null.
                if (!Intrinsics.areEqual(value != null ? value.userId : null, (String) obj4)) {
                    return false;
                }
                // Returns a boxed Boolean, unlike the Unit returned by the action modes.
                return true;
            case 3:
                // The selected gift may be null if nothing is selected; it is passed on unchanged.
                GiftItem value2 = (GiftItem) ((SelectedGiftViewModel) obj).selectedGiftLive.getValue();
                DesignPageFragment designPageFragment2 = (DesignPageFragment) obj5;
                ShopPageKt.bindEquipActions((TextView) obj3, (TextView) obj4, (TextView) obj2, designPageFragment2, value2);
                break;
            case 4:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) obj5;
                // The spinner is stopped before the check, so it stops even when no refresh
                // follows.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Ref.BooleanRef booleanRef = (Ref.BooleanRef) obj3;
                // Refreshes once: the shared flag is cleared before refreshPage, and only while
                // the fragment still shows the captured view, so a replaced view is not refreshed.
                if (booleanRef.element && ((Fragment) obj4).getView() == ((View) obj)) {
                    booleanRef.element = false;
                    ProfilePageHelper.refreshPage((SwipeRefreshLayout) obj5, (Fragment) obj4, (View) obj, (Ref.ObjectRef) obj2, booleanRef, false);
                    break;
                }
                break;
            case 5:
                GreetingLoader.load((Ref.BooleanRef) obj, (Ref.BooleanRef) obj3, (GreetingEditorView) obj4, (DesignPageFragment) obj5, (MessageApi) obj2);
                break;
            default:
                // This branch returns the eraser's result instead of Unit: kotlin-reflect's bound of a
                // raw type argument (JavaTypeResolver, obj5): the erased upper bound of the type
                // parameter (obj) under the attributes (obj3) given the constructor's (obj4) default
                // type, null when it has no descriptor, and marked raw as the Java type (obj2) is.
                // The resolver keeps its eraser private, so one is built as the resolver builds its own.
                TypeParameterUpperBoundEraser callbackDispatcher = new TypeParameterUpperBoundEraser(new RawProjectionComputer(), new TypeParameterErasureOptions(false, false));
                ClassifierDescriptor descriptor = ((TypeConstructor) obj4).getDeclarationDescriptor();
                JavaTypeAttributes copy = ((JavaTypeAttributes) obj3).withDefaultType(descriptor != null ? descriptor.getDefaultType() : null);
                return callbackDispatcher.getErasedUpperBound((TypeParameterDescriptor) obj, copy.markIsRaw(((JavaClassifierType) obj2).isRaw()));
        }
        // Reached by modes 0, 1, 3, 4 and 5; mode 2 and the default branch return earlier.
        return unit;
    }
}
