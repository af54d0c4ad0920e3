/*
 * A no-argument Kotlin function that reloads the companion list with the selection holders it
 * captured. It always passes true as the last argument of TalentViews.loadCompanions, where the
 * filter click listeners pass false. It stores the ObjectRef holders rather than their values, so
 * each call uses the selections as they stand at that moment.
 */
package app.talent;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.brinobex.voice.VoiceApplication;
import kotlin.jvm.functions.Function0;
import ui.home.DesignPageFragment;
import kotlin.Unit;

public final class RefreshCallback extends Lambda implements Function0 {
    public final ObjectRef firstSelection;
    public final DesignPageFragment fragment;
    public final VoiceApplication application;
    public final ObjectRef skillSelection;
    public final ObjectRef sexSelection;
    public final ObjectRef sortSelection;
    public final ObjectRef lastSelection;
    public final LinearLayout listHost;
    /**
     * Passed unchanged to loadCompanions on every call.
     */
    public final float scale;

    public RefreshCallback(ObjectRef firstSelection, DesignPageFragment fragment, VoiceApplication application, ObjectRef skillSelection, ObjectRef sexSelection, ObjectRef sortSelection, ObjectRef lastSelection, LinearLayout listHost, float scale) {
        // Arity 0 tells Kotlin's Lambda base class that this function takes no arguments, matching
        // Function0.
        super(0);
        this.firstSelection = firstSelection;
        this.fragment = fragment;
        this.application = application;
        this.skillSelection = skillSelection;
        this.sexSelection = sexSelection;
        this.sortSelection = sortSelection;
        this.lastSelection = lastSelection;
        this.listHost = listHost;
        this.scale = scale;
    }

    @Override // Function0
    public final Object invoke() {
        // The argument order matches the other loadCompanions calls: the first holder, then the
        // fragment and application, then the skill, sex, sort and last holders.
        TalentViews.loadCompanions(this.firstSelection, this.fragment, this.application, this.skillSelection, this.sexSelection, this.sortSelection, this.lastSelection, this.listHost, this.scale, true);
        // A Function0 that yields nothing must still return the Unit singleton to Kotlin callers.
        return Unit.INSTANCE;
    }
}
