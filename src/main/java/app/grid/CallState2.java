package app.grid;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A bag of values its callers fill and read, chosen by kind: 3 is a signed upload request (the
 * request fields, the OSS target, the presigned URL and the bytes PUT to it), 4 is the anchor's
 * prepare state (the login user and the six state flows the stream state is built from). The
 * startup screens collect its startupEffects and openVipActivity events.
 */
public final class CallState2 {
    public final int kind;

    public String apiName;
    public String apiVersion;
    public String appId;
    public String bizId;
    public String certifyId;
    public String signature;
    public String encryptKey;
    public String content;
    public byte[] payload;

    public byte[] fileBytes;
    public String endPoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public String fileName;
    public String type;
    public String presignedUrl;
    public String url;
    public byte[] data;

    public String userId;
    public String nickname;
    public MutableStateFlow infoState;
    public MutableStateFlow modeState;
    public MutableStateFlow mediaState;
    public MutableStateFlow viewState;
    public MutableStateFlow layoutState;
    public MutableStateFlow configState;
    /**
     * Kind 4: the video source picked for the live (a dispatch.StreamSource; null until one is
     * picked), the video quality value (600 with the camera, 200 for the screen) and whether the
     * front camera is used.
     */
    public MutableStateFlow streamSource;
    public MutableStateFlow videoQuality;
    public MutableStateFlow frontCamera;

    /** Kind 4: the room name typed on the prepare screen (RoomNameEditor, TextChangeListener kind 3); "" until one is typed. */
    public final MutableStateFlow roomName = StateFlowKt.MutableStateFlow("");

    /** Kind 4: the cover image URL picked in the prepare screen's image preview (gallery.PopoverClickListener kind 0); "" until one is picked. */
    public final MutableStateFlow coverUrl = StateFlowKt.MutableStateFlow("");

    /**
     * Kind 4: the seat layout template picked for the live and the one picked for co-hosting
     * (ids as TemplatePickItem gives them; 600, the dynamic grid, until one is picked).
     */
    public final MutableStateFlow primaryTemplateId = StateFlowKt.MutableStateFlow(600);
    public final MutableStateFlow secondaryTemplateId = StateFlowKt.MutableStateFlow(600);

    public final MutableSharedFlow startupEffects = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.SUSPEND);
    public final MutableSharedFlow openVipActivity = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.SUSPEND);

    public CallState2(int kind) {
        this.kind = kind;
        if (kind == 4) {
            infoState = StateFlowKt.MutableStateFlow(null);
            modeState = StateFlowKt.MutableStateFlow(null);
            mediaState = StateFlowKt.MutableStateFlow(null);
            viewState = StateFlowKt.MutableStateFlow(null);
            layoutState = StateFlowKt.MutableStateFlow(null);
            configState = StateFlowKt.MutableStateFlow(null);
            streamSource = StateFlowKt.MutableStateFlow(null);
            videoQuality = StateFlowKt.MutableStateFlow(600);
            frontCamera = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        }
    }
}
