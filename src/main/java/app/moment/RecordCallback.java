/*
 * Two-argument callback that receives a recorded file path and its length in seconds, with one of
 * two behaviours fixed by the constructor used. The same fields hold different types per variant:
 * startTimeOrRef, filesOrDurationRef and recordedFlagOrHint are cast differently in each branch of
 * invoke. Variant 0 deletes recordings under one second; otherwise it records the file and updates
 * the shared refs and the label. Variant 1 stores the path and seconds, nulls two other refs and
 * passes the refs and views to a_2.t.
 */
package app.moment;

import android.view.View;
import com.brinobex.voice.core.common.AppToast;

public final class RecordCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.internal.Ref.ObjectRef pathRef;
    public final kotlin.jvm.internal.Ref.ObjectRef durationRef;
    /**
     * Holds a LongRef start time in variant 0 and an ObjectRef in variant 1; reading it with the
     * other variant's cast throws ClassCastException.
     */
    public final java.io.Serializable startTimeOrRef;
    /**
     * Holds the LinkedHashSet of kept files in variant 0 and an IntRef of seconds in variant 1.
     */
    public final java.io.Serializable filesOrDurationRef;
    public final android.widget.TextView label;
    public final android.widget.ImageView icon;
    /**
     * Holds a BooleanRef flag in variant 0 and a hint TextView in variant 1.
     */
    public final java.lang.Object recordedFlagOrHint;

    /**
     * Builds variant 0; the start time must be written to startTimeRef when recording begins,
     * because invoke measures elapsed time against it.
     */
    public RecordCallback(kotlin.jvm.internal.Ref.LongRef startTimeRef, java.util.LinkedHashSet recordedFiles, kotlin.jvm.internal.Ref.ObjectRef pathRef, kotlin.jvm.internal.Ref.BooleanRef recordedFlag, kotlin.jvm.internal.Ref.ObjectRef durationRef, android.widget.ImageView imageView, android.widget.TextView textView) {
        super(2);
        this.variant = 0;
        this.startTimeOrRef = startTimeRef;
        this.filesOrDurationRef = recordedFiles;
        this.pathRef = pathRef;
        this.recordedFlagOrHint = recordedFlag;
        this.durationRef = durationRef;
        this.icon = imageView;
        this.label = textView;
    }

    /**
     * Builds variant 1.
     */
    public RecordCallback(kotlin.jvm.internal.Ref.IntRef secondsRef, kotlin.jvm.internal.Ref.ObjectRef pathRef, kotlin.jvm.internal.Ref.ObjectRef durationRef, kotlin.jvm.internal.Ref.ObjectRef clearedRef, android.widget.ImageView imageView, android.widget.TextView textView, android.widget.TextView hintView) {
        super(2);
        this.variant = 1;
        this.filesOrDurationRef = secondsRef;
        this.pathRef = pathRef;
        this.durationRef = durationRef;
        this.startTimeOrRef = clearedRef;
        this.icon = imageView;
        this.label = textView;
        this.recordedFlagOrHint = hintView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                java.lang.String file = (java.lang.String) obj;
                int intValue = ((java.lang.Number) obj2).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
                // recordings shorter than one second are discarded
                if (android.os.SystemClock.elapsedRealtime() - ((kotlin.jvm.internal.Ref.LongRef) this.startTimeOrRef).element < 1000L) {
                    // Worked example: start at 10,000 ms and callback at 10,800 ms gives 800 <
                    // 1000, so the file is deleted and no Ref changes, leaving any earlier
                    // recording selected.
                    new java.io.File(file).delete();
                    AppToast.INSTANCE.show("录音太短，请重新录制");
                } else {
                    ((java.util.LinkedHashSet) this.filesOrDurationRef).add(file);
                    this.pathRef.element = file;
                    ((kotlin.jvm.internal.Ref.BooleanRef) this.recordedFlagOrHint).element = true;
                    this.durationRef.element = java.lang.Integer.valueOf(intValue);
                    this.icon.setVisibility(View.GONE);
                    this.label.setText("语音 " + intValue + "秒 · 点击试听");
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                java.lang.String path = (java.lang.String) obj;
                int intValue = ((java.lang.Number) obj2).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
                kotlin.jvm.internal.Ref.ObjectRef pathRef = this.pathRef;
                pathRef.element = path;
                kotlin.jvm.internal.Ref.ObjectRef durationRef = this.durationRef;
                // Nulls durationRef and the cleared Ref so values from an earlier selection do not
                // carry over.
                durationRef.element = null;
                kotlin.jvm.internal.Ref.ObjectRef clearedRef = (kotlin.jvm.internal.Ref.ObjectRef) this.startTimeOrRef;
                clearedRef.element = null;
                kotlin.jvm.internal.Ref.IntRef secondsRef = (kotlin.jvm.internal.Ref.IntRef) this.filesOrDurationRef;
                secondsRef.element = intValue;
                // Runs after all four Refs are updated, so it receives the new path and seconds.
                com.ss.android.melrevan.miniapplog.a_2.t(secondsRef, pathRef, clearedRef, durationRef, this.icon, this.label, (android.widget.TextView) this.recordedFlagOrHint);
                AppToast.INSTANCE.show("已录制 " + intValue + "″");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
