/*
 * Immutable value holding the four parts of the talent center screen: profile, application, skill
 * dictionary and growth, any of which may be null. withGrowth builds a copy that swaps in new
 * growth and keeps the other three, so an update replaces the object rather than changing it.
 * equals, hashCode and toString compare, hash and print all four fields, and two null fields count
 * as equal.
 */
package app.talent;

import com.brinobex.voice.core.network.MyProfileDto;
import com.brinobex.voice.core.network.SkillDictionaryView;
import com.brinobex.voice.core.network.TalentApplyView;
import com.brinobex.voice.core.network.TalentGrowthView;
import kotlin.jvm.internal.Intrinsics;

public final class TalentCenterState {
    public final MyProfileDto profile;
    public final TalentApplyView application;
    public final SkillDictionaryView dictionary;
    public final TalentGrowthView growth;

    public TalentCenterState(
            MyProfileDto profile,
            TalentApplyView application,
            SkillDictionaryView dictionary,
            TalentGrowthView growth
    ) {
        this.profile = profile;
        this.application = application;
        this.dictionary = dictionary;
        this.growth = growth;
    }

    /**
     * Only growth changes; the new state shares the same profile, application and dictionary
     * references as the old one.
     */
    public static TalentCenterState withGrowth(
            TalentCenterState state,
            TalentGrowthView growth
    ) {
        return new TalentCenterState(
                state.profile,
                state.application,
                state.dictionary,
                growth
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TalentCenterState)) return false;
        TalentCenterState other = (TalentCenterState) obj;
        if (!Intrinsics.areEqual(this.profile, other.profile)) return false;
        if (!Intrinsics.areEqual(application, other.application)) return false;
        if (!Intrinsics.areEqual(dictionary, other.dictionary)) return false;
        if (!Intrinsics.areEqual(growth, other.growth)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in order with factor 31, and a null field adds 0. So a state with all
        // four fields null hashes to 0, and one with only growth set hashes to growth's own hash
        // code.
        int result = profile == null ? 0 : profile.hashCode();
        result = 31 * result + (application == null ? 0 : application.hashCode());
        result = 31 * result + (dictionary == null ? 0 : dictionary.hashCode());
        result = 31 * result + (growth == null ? 0 : growth.hashCode());
        return result;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TalentCenterState(");
        sb.append("profile=").append(profile);
        sb.append(", ");
        sb.append("application=").append(application);
        sb.append(", ");
        sb.append("dictionary=").append(dictionary);
        sb.append(", ");
        sb.append("growth=").append(growth);
        sb.append(")");
        return sb.toString();
    }
}
