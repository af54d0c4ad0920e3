package uploads;

import com.veldavan.face.config.OSSConfig;

/**
 * One file of a face verification's upload list (the upload state's items): its file id, the OSS
 * bucket, the object name it is stored under, its bytes and the bucket config, plus a flag and an
 * extra value the caller passes along.
 */
public final class UploadFile {
    public int id;
    public String name;
    public String fileName;
    public byte[] content;
    public OSSConfig ossConfig;
    public boolean enabled;
    public String extra;
}
