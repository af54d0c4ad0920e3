package app.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ixnoza.ui.IxnoZaView;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Coroutine state for IxnoZaView.loadIxnoZa. The L$ fields carry locals across suspension, and
 * label records the resume point.
 */
public final class ResumeContinuation extends ContinuationImpl {
    public IxnoZaView L$0;
    public TextView L$1;
    public LinearLayout L$2;
    public View L$3;
    public Object result;
    public int label;
    public final IxnoZaView resumeContent;

    public ResumeContinuation(IxnoZaView ixnoZaView, ContinuationImpl continuation) {
        super(continuation);
        this.resumeContent = ixnoZaView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadIxnoZa with this same object so execution continues from the saved
        // state.
        return IxnoZaView.loadIxnoZa(this.resumeContent, this);
    }
}
