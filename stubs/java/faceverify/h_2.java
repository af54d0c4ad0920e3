// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). h_2: one file the capture produced (a picture, video or metadata file).
package faceverify;

import java.util.Map;

public class h_2 {
    /** The file's name, which the upload keys by (e.g. "photinusVideoFileId"). */
    public String c;
    /** The file id the service gave it, or empty. */
    public String d;
    /** Its path on the device. */
    public String e;
    /** True when the file was written completely. */
    public boolean f;
    /** Its bytes, for files held in memory. */
    public byte[] g;
    /** True when the file is the evidence picture. */
    public boolean i;
    /** Extra attributes such as "uuid". */
    public Map<String, String> j;
}
