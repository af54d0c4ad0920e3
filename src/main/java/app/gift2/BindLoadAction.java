/*
 * Wraps a deferred load as a no-argument function object whose kind, set by the constructor, picks
 * the call that invoke makes. The first constructor takes a BooleanRef, a LinearLayout, a
 * DesignPageFragment and a VoiceApplication, and stores the kind it is given. The second takes a
 * Fragment, a RecyclerView, a TextView and a String, and always sets kind 2. invoke casts the four
 * Object fields back to the types its branch expects and returns Unit.
 */
package app.gift2;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.guild.GuildPageRenderer;

import com.brinobex.voice.VoiceApplication;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class BindLoadAction
        extends FunctionReferenceImpl
        implements Function0 {

    /**
     * Give the first constructor kind 0 or 1 only: any other value sends invoke to the guild
     * branch, whose casts fit only the second constructor's arguments.
     */
    public final int kind;
    public final Object host;
    public final ViewGroup container;
    public final Object payload;
    public final Object extra;

    public BindLoadAction(BooleanRef host, LinearLayout container, DesignPageFragment payload, VoiceApplication extra, int id2) {
        // The name and descriptor passed to super only describe the reference; invoke makes its
        // calls directly and does not read them.
        super(0, Kotlin.class, "load",
                "bindCoupon$load(Lkotlin/jvm/internal/Ref$BooleanRef;Landroid/widget/LinearLayout;Landroidx/fragment/app/Fragment;Lcom/brinobex/voice/VoiceApplication;)V",
                0);
        this.kind = id2;
        // Both branches store the same fields, so the id affects only the branch that invoke later
        // takes.
        switch (id2) {
            case 0:
                this.host = host;
                this.container = container;
                this.payload = payload;
                this.extra = extra;
                break;
            default:
                this.host = host;
                this.container = container;
                this.payload = payload;
                this.extra = extra;
                break;
        }
    }

    public BindLoadAction(Fragment host, RecyclerView container, TextView payload, String extra){
        super(0, Kotlin.class, "load",
                "bindGuildApplications$load$51(Landroidx/fragment/app/Fragment;Landroidx/recyclerview/widget/RecyclerView;Landroid/widget/TextView;Ljava/lang/String;)V",
                0);
        this.kind = 2;
        this.host = host;
        this.container = container;
        this.payload = payload;
        this.extra = extra;
    }

    // Kinds 0 and 1 load coupons; every other kind loads guild join requests.
    @Override
    public final Object invoke() {
        int id2 = this.kind;
        switch (id2) {
            case 0:
                ShopPageKt.loadCoupons((BooleanRef)host, (LinearLayout)container,
                        (DesignPageFragment)payload, (VoiceApplication)extra);
                return Unit.INSTANCE;
            case 1:
                ShopPageKt.loadCoupons((BooleanRef)host, (LinearLayout)container,
                        (DesignPageFragment)payload,(VoiceApplication) extra);
                return Unit.INSTANCE;
            default:
                // Reached with kind 2 from the second constructor, so host, container, payload and
                // extra hold the Fragment, RecyclerView, TextView and String.
                GuildPageRenderer.loadJoinRequests((Fragment)host, (RecyclerView)container, (TextView)payload, (String)extra);
                return Unit.INSTANCE;
        }
    }
}
