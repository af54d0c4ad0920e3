package faceverify;

import com.alibaba.fastjson.annotation.JSONField;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.Meta;

/**
 * The validate content as the capture stored it (its JSON holds "blob" and "meta"), parsed back
 * so the upload step can add to the meta's collected info before it sends the content again.
 */
public final class ParsedValidateContent {
    @JSONField(name = "meta")
    public Meta meta;

    @JSONField(name = "blob")
    public Blob blob;
}
