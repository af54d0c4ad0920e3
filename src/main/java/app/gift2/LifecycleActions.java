/*
 * Lifecycle observer that runs one of two actions each time the observed owner reaches onResume,
 * picked by the constructor used. Kind 0 calls CommonUtils.launchPurchase again with the same
 * in-flight and done flags, lifecycle owner, fragment, views and ref that ImagePickHandler kind 0
 * passes. Kind 1 calls WalletPageBinder.refreshExchangeBalance with the fragment, a LongRef,
 * SharedPreferences, the input and label views, the wallet page and a string. The fields are
 * shared between the kinds and hold different types depending on kind.
 */
package app.gift2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.CommonUtils;
import app.wallet.withdraw.WalletPageBinder;
import ui.home.DesignPageFragment;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class LifecycleActions implements DefaultLifecycleObserver {
    public final int kind;
    public final DesignPageFragment fragment;
    public final TextView textView;
    /**
     * BooleanRef in-flight flag for kind 0, LongRef for kind 1.
     */
    public final Serializable first;
    /**
     * BooleanRef done flag for kind 0, WalletDesignPage for kind 1.
     */
    public final Object second;
    /**
     * LifecycleOwner for kind 0, EditText for kind 1.
     */
    public final Object third;
    public final View view;
    public final View view2;
    /**
     * VoiceApplication for kind 0, SharedPreferences for kind 1.
     */
    public final Object context;
    /**
     * ObjectRef for kind 0, String for kind 1.
     */
    public final Serializable extra;

    public LifecycleActions(BooleanRef inFlight, BooleanRef done, LifecycleOwner lifecycleOwner, DesignPageFragment designPageFragment, View view, VoiceApplication voiceApplication, ObjectRef objectRef, TextView textView, View view2) {
        this.kind = 0;
        this.first = inFlight;
        this.second = done;
        this.third = lifecycleOwner;
        this.fragment = designPageFragment;
        this.view = view;
        this.context = voiceApplication;
        this.extra = objectRef;
        this.textView = textView;
        this.view2 = view2;
    }

    public LifecycleActions(DesignPageFragment designPageFragment, LongRef longRef, WalletDesignPage walletDesignPage, EditText editText, TextView textView, TextView textView2, TextView textView3, SharedPreferences sharedPreferences, String str) {
        this.kind = 1;
        this.fragment = designPageFragment;
        this.first = longRef;
        this.second = walletDesignPage;
        this.third = editText;
        this.textView = textView;
        this.view = textView2;
        this.view2 = textView3;
        this.context = sharedPreferences;
        this.extra = str;
    }

    @Override // DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleOwner) {
        switch (this.kind) {
            case 0:
                // The owner argument is only null-checked. The purchase uses the owner captured at
                // construction, which need not be the one resuming.
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                CommonUtils.launchPurchase((BooleanRef) this.first, (BooleanRef) this.second, (LifecycleOwner) this.third, this.fragment, this.view, (VoiceApplication) this.context, (ObjectRef) this.extra, this.textView, this.view2);
                return;
            default:
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                // Kind 1 refreshes the exchange page's balance on every call. The stored fields go
                // to the refresh in a different order than they were stored, so the casts here
                // must follow the kind-1 constructor.
                WalletPageBinder.refreshExchangeBalance(this.fragment, (LongRef) this.first, (SharedPreferences) this.context, (EditText) this.third, this.textView, (TextView) this.view, (TextView) this.view2, (WalletDesignPage) this.second, (String) this.extra);
                return;
        }
    }
}
