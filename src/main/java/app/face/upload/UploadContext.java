package app.face.upload;

import android.content.Context;

import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.network.model.OCRInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What one face validation sends: the capture's files and their upload names, the face's
 * rectangle and scores, the OCR result, the protocol it runs under, and the signed content. The
 * controller fills it before the upload; the verify request and the upload retry read it. Fields
 * filled from the capture engine's own records (verifyData, backImage, auxData, auxInfo,
 * bizErrorCode, bizParam, chameleonInfo) are kept as the engine gives them.
 */
public final class UploadContext {
    public Context context;
    public String certifyId;
    public int retryCount;
    public String configJson;
    public ProtocolContent protocolContent;
    public OCRInfo ocrInfo;

    public String faceFileName;
    public String videoFileName;
    public String videoMd5;
    public String firstPhotinusPath;
    public String secondPhotinusPath;
    /** (file key, OSS URL) pairs of the pictures the request refers to. */
    public ArrayList referencedFiles;
    /** The files still to upload. */
    public ArrayList uploadItems;

    /** The face's rectangle on the picture (left, top, right, bottom). */
    public Map<String, Integer> faceRect;
    public float confidence;
    public float quality;
    public String faceContent;
    public String runtimeHash;
    public String extJson;
    public String extraInfoJson;

    /** The signed request content and its signature. */
    public byte[] contentBytes;
    public byte[] signatureBytes;
    /** Per-capture data collected for the verify content. */
    public List collectedData;

    public Object verifyData;
    public Object backImage;
    public Object auxData;
    public Object auxInfo;
    public Object bizErrorCode;
    public Object bizParam;
    public Object chameleonInfo;

    // The verify step's request: the zim id it goes under, the device token's key, the meta info
    // and the capture video's path sent beside it, the certificate image, and the content built
    // (DispatchTask kind 25).
    public String zimId;
    public String tokenKey;
    public Object metaInfo;
    public String videoPath;
    public byte[] certImage;
    public String resultData;
}
