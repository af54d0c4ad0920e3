/*
 * Packs several unrelated callbacks into one class with two untyped fields, first and second. Each
 * constructor fills these fields for one role, and each method casts them to the types its role
 * needs. The roles are a window-insets listener, a FrameLayout size setter, an AppCompat
 * action-mode callback, a Glide bitmap-drawable encoder, an annotation-loader key builder and an
 * IM unfollow callback. Most methods cast straight away, so one used on an instance built for
 * another role can throw ClassCastException.
 */
package app.picture.preview;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;

import com.bumptech.glide.load.engine.Resource;

import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.ActionModeFades;

import com.google.android.material.internal.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import android.view.Menu;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader;
import kotlin.reflect.jvm.internal.impl.name.Name;
import roomevent.AudienceFollowStore;
import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;
import app.ui.support.HiddenMembers;

public final class CallbackBridge implements ActionMode.Callback, OnApplyWindowInsetsListener, ResourceEncoder, V2TIMValueCallback {
    public final Object first;
    public final Object second;

    /**
     * Used for roles whose fields come straight from the caller; each method's casts show the pair
     * it expects, such as a BitmapPool and BitmapEncoder for encode, or a follow store and user ID
     * for onSuccess.
     */
    public CallbackBridge(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public CallbackBridge(FrameLayout layout) {
        this.second = layout;
        // The cast throws unless the layout's params are margin params; when they are LinearLayout
        // params their gravity is also set to START.
        this.first = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        if (this.first instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) this.first).gravity = Gravity.START;
        }
    }

    public CallbackBridge(AbstractBinaryClassAnnotationAndConstantLoader f, HashMap m, HashMap s) {
        this.first = f;
        this.second = m;
    }

    public CallbackBridge(androidx.appcompat.app.AppCompatDelegate f, androidx.appcompat.view.ActionMode.Callback s) {
        // The wrapped callback goes into first and the delegate into second, the reverse of the
        // parameter order.
        this.first = s;
        this.second = f;
    }



    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        ViewUtils.RelativePadding initialPadding = new ViewUtils.RelativePadding(0, 0, 0, 0);
        ViewUtils.RelativePadding bounds = (ViewUtils.RelativePadding) this.second;
        // The stored padding is copied into a fresh object on every pass, so whatever the wrapped
        // listener does to the object it receives never changes the values the next pass starts
        // from.
        initialPadding.start = bounds.start;
        initialPadding.top = bounds.top;
        initialPadding.end = bounds.end;
        initialPadding.bottom = bounds.bottom;
        return ((ViewUtils.OnApplyWindowInsetsListener) this.first).onApplyWindowInsets(v, windowInsets, initialPadding);
    }

    public void applyHeight(float f) {
        // Math.round goes to the nearest whole pixel with halves rounding up, so 120.5 becomes 121
        // and 120.4 becomes 120.
        int round = Math.round(f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.first;
        // The same params object is changed and then set again on the layout, because changing its
        // fields alone does not request a new layout.
        marginLayoutParams.height = round;
        ((FrameLayout) this.second).setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        ((ActionMode.Callback) this.first).onDestroyActionMode(actionMode);
        AppCompatDelegate instance = (AppCompatDelegate) this.second;
        // A pending runnable that would show the action-mode popup is removed from the decor view
        // so it cannot run after the mode ends.
        if (ActionModeFades.actionModePopup(instance) != null) {
            ActionModeFades.window(instance).getDecorView().removeCallbacks(ActionModeFades.showActionModePopup(instance));
        }
        if (ActionModeFades.actionModeView(instance) != null) {
            // Any fade already running is cancelled before a new fade to alpha 0 is started and
            // stored, so the new fade is not overridden by the old one.
            ViewPropertyAnimatorCompat compactViewAnimation =
                    ActionModeFades.fadeAnim(instance);
            if (compactViewAnimation != null) {
                compactViewAnimation.cancel();
            }
            ViewPropertyAnimatorCompat alpha =
                    ViewCompat.animate(ActionModeFades.actionModeView(instance));
            alpha.alpha(0.0f);
            ActionModeFades.setFadeAnim(instance, alpha);
            alpha.setListener(ActionModeFades.fadeOutListener(instance));
        }
        // The app callback is given the current action mode before the field is cleared, so it
        // receives the mode rather than null.
        ActionModeFades.appCompatCallback(instance).onSupportActionModeFinished(ActionModeFades.actionMode(instance));
        ActionModeFades.setActionMode(instance, null);
        ViewGroup viewGroup = ActionModeFades.subDecor(instance);
        WeakHashMap weakHashMap =
                (WeakHashMap) HiddenMembers.read(null, ViewCompat.class, "sViewPropertyAnimatorMap");
        ViewCompat.requestApplyInsets(viewGroup);
        ActionModeFades.updateBackInvokedCallbackState(instance);
    }


    @Override
    public boolean encode(Object resource, File file, Options options) {
        // The resource must hold a BitmapDrawable; its bitmap is wrapped with the pool from first
        // so the BitmapEncoder from second can write it to the file, and that encoder's result is
        // returned as is.
        Bitmap bitmap = ((BitmapDrawable) ((Resource) resource).get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) this.first;
        BitmapResource bitmapResource = new BitmapResource(bitmap, bitmapPool);
        return ((BitmapEncoder) this.second).encode(bitmapResource, file, options);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Returns TRANSFORMED whatever the options are.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Insets are requested on the sub-decor before the wrapped callback prepares the mode.
        ViewGroup viewGroup = ActionModeFades.subDecor((AppCompatDelegate) this.second);
        WeakHashMap weakHashMap =
                (WeakHashMap) HiddenMembers.read(null, ViewCompat.class, "sViewPropertyAnimatorMap");
        ViewCompat.requestApplyInsets(viewGroup);
        return ((ActionMode.Callback) this.first).onPrepareActionMode(actionMode, menu);
    }

    public void applyWidth(float f) {
        int round = Math.round(f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.first;
        marginLayoutParams.width = round;
        ((FrameLayout) this.second).setLayoutParams(marginLayoutParams);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return ((ActionMode.Callback) this.first).onCreateActionMode(actionMode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.first).onActionItemClicked(actionMode, menuItem);
    }

    public KotlinJvmBinaryClass.MethodAnnotationVisitor buildKey(Name name, String suffix) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The name's string form and the descriptor suffix together give the method signature, for
        // example name foo with suffix (I)V, and first and second are passed on with it.
        final String value = name.asString();
        Intrinsics.checkNotNullExpressionValue(value, "asString(...)");
        final String sb = value.concat(suffix);
        final MemberSignature protoSource = MemberSignature.Companion.fromMethodNameAndDesc(value, suffix);
        return MemberAnnotationVisitors.forMethod(this.first, this.second, protoSource);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public void onError(final int errorCode, final String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // desc is appended to the log message, and errorCode goes to ErrorReporter.report.
        AudienceFollowStore.logger.error("unfollowUser failed:errorCode:message:".concat(desc));
        Set errorCodes = ErrorCodeConstants.SILENT_CODES;
        ErrorReporter.report(errorCode);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public void onSuccess(Object t) {
        List results = (List) t;
        Intrinsics.checkNotNullParameter(results, "v2TIMFollowOperationResults");
        // The operation results are checked for null but not read; the user ID in second is marked
        // as not followed in the store held by first.
        AudienceFollowStore.setFollowState((AudienceFollowStore) this.first, (String) this.second, false);
    }
}
