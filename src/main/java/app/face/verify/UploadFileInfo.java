/*
 * Mutable holder for one upload file: name, bytes, path, config, type, id and required flag.
 */
package app.face.verify;

import com.veldavan.face.config.OSSConfig;

public final class UploadFileInfo {
    public String name;
    public byte[] data;
    public String path;
    public OSSConfig ossConfig;
    public int type;
    public String fileId = null;
    public boolean required = false;
}
