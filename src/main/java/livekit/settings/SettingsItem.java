/*
 * Value describing one settings entry: display title, drawable resource id and integer type code.
 * Equality and hash use all three fields.
 */
package livekit.settings;

import app.task.CommonUtils;
import format.StringFormatter;

public final class SettingsItem {
    public final int icon;
    public final String title;
    public final int type;

    public SettingsItem(String title, int icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsItem)) {
            return false;
        }
        SettingsItem settingsItem = (SettingsItem) obj;
        return this.title.equals(settingsItem.title) && this.icon == settingsItem.icon && this.type == settingsItem.type;
    }

    public final int hashCode() {
        // The hash chains the title hash and the icon through hashCombine with 31, then adds the
        // hash of the type.
        return Integer.hashCode(this.type) + CommonUtils.hashCombine(this.icon, this.title.hashCode() * 31, 31);
    }

    public final String toString() {
        return StringFormatter.endWithInt(new StringBuilder("SettingsItem(title=").append(this.title).append(", icon=").append(this.icon).append(", type="), this.type, ")");
    }
}
