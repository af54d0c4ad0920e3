package facemodel;

import com.veldavan.face.log.RecordService;

/** Records which stage of the face check has been reached (1: the environment check begins). */
public final class StageRecorder {
    private StageRecorder() {
    }

    public static void record(int stage) {
        RecordService.getInstance().recordEvent(2, "faceStage", "stage", String.valueOf(stage));
    }
}
