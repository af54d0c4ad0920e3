/*
 * One-argument callback that receives a RealNameStatusDto and hands it to
 * PageHelper.applyRealNameStatus. It passes along the captured views, the verified flag and the
 * fragment. Branch 0 applies the status only when it equals "approved", and any other branch
 * applies every status it receives. The fields only carry the targets of that update and are never
 * changed here.
 */
package app.realname;

import android.widget.EditText;
import android.widget.TextView;

import com.brinobex.voice.core.network.RealNameStatusDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import ui.home.DesignPageFragment;

public final class RealNameStatusCallback extends Lambda implements Function1 {
    /**
     * 0 filters for approved statuses; any other value lets every status through.
     */
    public final int branch;
    public final TextView statusView;
    /**
     * Being a Ref, any change to its element made during the update is visible to every holder of
     * this same Ref object.
     */
    public final Ref.BooleanRef verifiedFlag;
    public final TextView submitView;
    public final DesignPageFragment fragment;
    public final TextView hintView;
    public final TextView countView;
    public final EditText nameInput;
    public final EditText idInput;

    public RealNameStatusCallback(TextView statusView, Ref.BooleanRef verifiedFlag, TextView submitView, DesignPageFragment fragment, TextView hintView, TextView countView, EditText nameInput, EditText idInput, int branch) {
        super(1);
        this.branch = branch;
        this.statusView = statusView;
        this.verifiedFlag = verifiedFlag;
        this.submitView = submitView;
        this.fragment = fragment;
        this.hintView = hintView;
        this.countView = countView;
        this.nameInput = nameInput;
        this.idInput = idInput;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.branch) {
            case 0:
                {
                    RealNameStatusDto dto = (RealNameStatusDto) value;
                    // A null argument throws here, before any view is touched.
                    Intrinsics.checkNotNullParameter(dto, "dto");
                    // areEqual tolerates null, so a null or any other status leaves the page
                    // unchanged in this branch.
                    if (Intrinsics.areEqual(dto.getStatus(), "approved")) {
                        TextView statusView = this.statusView;
                        Ref.BooleanRef verifiedFlag = this.verifiedFlag;
                        DesignPageFragment fragment = this.fragment;
                        EditText nameInput = this.nameInput;
                        PageHelper.applyRealNameStatus(statusView, verifiedFlag, submitView, fragment, hintView, countView, nameInput, this.idInput, dto);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RealNameStatusDto dto = (RealNameStatusDto) value;
                    // Same null check, under the argument's other name.
                    Intrinsics.checkNotNullParameter(dto, "it");
                    TextView countView = this.countView;
                    Ref.BooleanRef verifiedFlag = this.verifiedFlag;
                    DesignPageFragment fragment = this.fragment;
                    EditText nameInput = this.nameInput;
                    // Same update as branch 0, but without the status check, so pending or
                    // rejected statuses are shown as well.
                    PageHelper.applyRealNameStatus(this.statusView, verifiedFlag, submitView, fragment, hintView, countView, nameInput, this.idInput, dto);
                    return Unit.INSTANCE;
                }
        }
    }
}
