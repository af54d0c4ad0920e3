package face.verify.handler;

/** An event of the face capture (FaceMessageHandler kind 0 delivers or queues it): its code and data. */
public class FaceEvent {
    public final int code;
    public final Object data;

    public FaceEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
