/*
 * Supplies TUI extension info for any extension ID or parameters: it returns a one-item list whose
 * entry sends its clicks to ExtensionClickListener.
 */
package app.callbacks;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class ChatExtensionProvider implements ITUIExtension {
    @Override
    public List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param) {
        TUIExtensionInfo extension = new TUIExtensionInfo();
        extension.setExtensionListener(new ExtensionClickListener());
        return CollectionsKt.listOf(extension);
    }
}
