/*
 * Immutable pair of a title and content text. Equality, hash code and string form are all based on
 * both fields.
 */
package app.campaign;

import java.util.Objects;

public final class CampaignSection {
    public final String title;
    public final String content;

    public CampaignSection(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampaignSection)) {
            return false;
        }
        CampaignSection section = (CampaignSection) other;
        if (!Objects.equals(title, section.title)) {
            return false;
        }
        if (!Objects.equals(content, section.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * title hash + content hash. Unlike equals, it calls hashCode on the fields
        // directly, so both fields must be non-null here.
        int result = title.hashCode() * 31;
        return content.hashCode() + result;
    }

    @Override
    public final String toString() {
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("CampaignSection(title=").append(title)
                .append(", content="), content, ")");
    }
}
