// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). m: the extra info of a capture that goes with the verify request.
package faceverify;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class m {
    /** The chameleon files and (q) their names, paired by index. */
    public final List<byte[]> o = new ArrayList<>();
    /** The business parameters. */
    public final Map<String, Object> p = new HashMap<>();
    public final List<String> q = new ArrayList<>();
    /** The extra info JSON, created when first needed. */
    public JSONObject r;
}
