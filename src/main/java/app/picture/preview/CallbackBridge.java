package app.picture.preview;

import D1.I_2;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import Y0.Y_2;
import Y0.h0_2;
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

import q3.i;
import q3.l_2;

import s3.y_2;

import tb.o_2;

import u0.j_2;
import u0.x_2;

import v4.p_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serving several interfaces. What first and second hold depends on the constructor, and
 * each method casts them to the types its own constructor stored. Calling a method on an instance
 * built by a different constructor throws ClassCastException.
 */
public final class CallbackBridge implements y0.a_2, OnApplyWindowInsetsListener, l_2, V2TIMValueCallback {
    public final Object first;
    public final Object second;

    public CallbackBridge(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Keeps the layout's own params in first so that applyHeight and applyWidth can change them
     * and apply them again. The cast fails if the params are not MarginLayoutParams. LinearLayout
     * params are also given START gravity here.
     */
    public CallbackBridge(FrameLayout layout) {
        this.second = layout;
        this.first = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        if (this.first instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) this.first).gravity = Gravity.START;
        }
    }

    public CallbackBridge(T2.c_2 f, HashMap m, HashMap s) {
        this.first = f;
        this.second = m;
    }

    /**
     * The arguments are stored swapped: the delegate goes into first and the x_2 into second. b
     * and e depend on this order.
     */
    public CallbackBridge(androidx.appcompat.app.AppCompatDelegate f, androidx.appcompat.view.ActionMode.Callback s) {
        this.first = s;
        this.second = f;
    }



    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        // The stored bounds are copied into a fresh object, so p_2.a never receives the object
        // that is kept in second.
        u5.a_2 initialPadding = new u5.a_2();
        u5.a_2 bounds = (u5.a_2) this.second;
        initialPadding.a = bounds.a;
        initialPadding.b = bounds.b;
        initialPadding.c = bounds.c;
        initialPadding.d = bounds.d;
        return ((p_2) this.first).a(v, windowInsets, initialPadding);
    }

    public void applyHeight(float f) {
        // Math.round rounds half up: 12.5f becomes 13 and -12.5f becomes -12. setLayoutParams is
        // called again because changing the params alone does not request a new layout.
        int round = Math.round(f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.first;
        marginLayoutParams.height = round;
        ((FrameLayout) this.second).setLayoutParams(marginLayoutParams);
    }

    @Override
    public void b(y0.b_2 actionMode) {
        ((y0.a_2) this.first).b(actionMode);
        // The delegate is told first. Then a pending x runnable is removed, and any running y
        // animation is cancelled before a new fade of v to 0 takes its place. This keeps two fades
        // from running at once.
        x_2 instance = (x_2) this.second;
        if (instance.w != null) {
            instance.l.getDecorView().removeCallbacks(instance.x);
        }
        if (instance.v != null) {
            h0_2 compactViewAnimation =
                    instance.y;
            if (compactViewAnimation != null) {
                compactViewAnimation.b();
            }
            h0_2 alpha =
                    Y_2.a(instance.v);
            alpha.a(0.0f);
            instance.y = alpha;
            alpha.d(new u0.p_2(2, this));
        }
        ((j_2) instance.n).onSupportActionModeFinished(instance.u);
        // u is cleared only after it has been passed to onSupportActionModeFinished.
        instance.u = null;
        ViewGroup viewGroup = instance.A;
        WeakHashMap weakHashMap =
                Y_2.a;
        ViewCompat.requestApplyInsets(viewGroup);
        instance.J();
    }


    @Override
    public boolean c(Object resource, File file, i options) {
        // Assumes the resource wraps a BitmapDrawable. Its bitmap is wrapped together with the
        // pool in first, and the result is written by the encoder in second.
        Bitmap bitmap = ((BitmapDrawable) ((y_2) resource).get()).getBitmap();
        t3.a_2 bitmapPool = (t3.a_2) this.first;
        z3.c_2 bitmapResource = new z3.c_2(bitmapPool, bitmap);
        return ((z3.b_2) this.second).c(bitmapResource, file, options);
    }

    @Override
    public int d(i options) {
        // Returns 2 whatever the options are.
        return 2;
    }

    @Override
    public boolean e(y0.b_2 actionMode, z0.j_2 menu) {
        ViewGroup viewGroup = ((x_2) this.second).A;
        WeakHashMap weakHashMap =
                Y_2.a;
        ViewCompat.requestApplyInsets(viewGroup);
        return ((y0.a_2) this.first).e(actionMode, menu);
    }

    public void applyWidth(float f) {
        int round = Math.round(f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.first;
        marginLayoutParams.width = round;
        ((FrameLayout) this.second).setLayoutParams(marginLayoutParams);
    }

    @Override
    public boolean g(y0.b_2 actionMode, z0.j_2 menu) {
        return ((y0.a_2) this.first).g(actionMode, menu);
    }

    @Override
    public boolean h(y0.b_2 actionMode, MenuItem menuItem) {
        return ((y0.a_2) this.first).h(actionMode, menuItem);
    }

    public I_2 buildKey(Ab.f_2 name, String suffix) {
        Intrinsics.checkNotNullParameter(name, "name");
        // A name whose b() returns "foo", with suffix "Bar", gives the key source "fooBar".
        final String value = name.b();
        Intrinsics.checkNotNullExpressionValue(value, "asString(...)");
        final String sb = value.concat(suffix);
        final o_2 protoSource = new o_2(sb);
        return new I_2(this, protoSource);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public void onError(final int errorCode, final String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // The log text includes only desc. errorCode is passed separately to n6.e_2.a.
        z7.i.d.a("unfollowUser failed:errorCode:message:".concat(desc));
        Set errorCodes = n6.f_2.a;
        n6.e_2.a(errorCode);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public void onSuccess(Object t) {
        List results = (List) t;
        Intrinsics.checkNotNullParameter(results, "v2TIMFollowOperationResults");
        // The result list is not read further. Success always reports first and second to z7.i.a
        // with false.
        z7.i.a((z7.i) this.first, (String) this.second, false);
    }
}
