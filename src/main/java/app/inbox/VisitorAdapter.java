/*
 * Feeds the visitors list. setItems cleans the incoming ProfileVisitorDto rows, and
 * onBindViewHolder turns one row into the text, icons, badge and avatar of a VisitorItemView built
 * in code. Binding maps null, blank, non-positive or unrecognised values to a fallback or to a
 * hidden view. Each bind attaches a ClickListener that carries this adapter and the row.
 */
package app.inbox;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickListener;
import app.media.OssUrlUtils;
import app.report.StatUtils;
import app.task.CommonUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.ProfileVisitorDto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.ArraysKt;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import coil.transform.Transformation;
import coil.transform.CircleCropTransformation;
import kotlin.text.StringsKt;

public final class VisitorAdapter extends RecyclerView.Adapter<ItemHolder> {

    /**
     * This is a raw list of ProfileVisitorDto. It must be non-null before RecyclerView asks for
     * the count, which is why VisitorListView seeds it with an empty list.
     */
    public List items;
    public Lambda listener;

    /** The row click ({@link #listener}) under the names the visitors page and the row listener use. */
    public final Lambda getOnUserClick() {
        return this.listener;
    }

    /**
     * Returns the same field as getOnUserClick, so setting the click changes what both names
     * return.
     */
    public final Lambda getOnItemClick() {
        return this.listener;
    }

    public final void setOnItemClick(Lambda onItemClick) {
        this.listener = onItemClick;
    }

    /**
     * Filters and then deduplicates in two passes, keeping input order. Rows with a blank userId
     * are dropped first, then only the first row for each userId is kept. For example, A(u1),
     * B(blank), C(u1), D(u2) becomes A, D.
     */
    public final void setItems(List list) {
        ArrayList arrayList = new ArrayList();
        for (Object element : (Iterable)list) {
            if (!StringsKt.isBlank(((ProfileVisitorDto)element).getUserId())) {
                arrayList.add(element);
            }
        }
        // HashSet.add returns false for an id already seen, and that is what skips the later
        // duplicates.
        final HashSet seen = new HashSet();
        final ArrayList collection = new ArrayList();
        for (Object element2 : (Iterable)arrayList) {
            if (seen.add(((ProfileVisitorDto)element2).getUserId())) {
                collection.add(element2);
            }
        }
        this.items = collection;
        // The new list is not diffed against the old one, so every row is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return ((List)this.items).size();
    }

    @Override
    public final void onBindViewHolder(final ItemHolder viewHolder, final int n) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // ItemHolder wraps the VisitorItemView made in onCreateViewHolder, and all binding writes
        // to that view's fields.
        final ProfileVisitorDto profileVisitorDto = (ProfileVisitorDto)((List)this.items).get(n);
        final VisitorItemView item = viewHolder.item;
        item.getClass();
        Intrinsics.checkNotNullParameter(profileVisitorDto, "row");
        final TextView name = item.name;
        String nickname2;
        final String nickname = nickname2 = profileVisitorDto.getNickname();
        if (nickname != null) {
            nickname2 = StringsKt.trim(nickname).toString();
        }
        String nickname3 = nickname2;
        // Null and whitespace-only nicknames both end up blank after trimming, and then the fixed
        // fallback name is shown.
        if (nickname2 == null) {
            nickname3 = "";
        }
        name.setText(StringsKt.isBlank((CharSequence)nickname3) ? "用户" : nickname3);
        final TextView count = item.count;
        final Number visitCount = profileVisitorDto.getVisitCount();
        String formatWithAffixes = null;
        // Only a positive visit count is formatted with the two affix literals; a null, zero or
        // negative count shows the fallback phrase instead.
        if (visitCount != null) {
            final Number positiveCount;
            if (visitCount.longValue() > 0L) {
                positiveCount = visitCount;
            }
            else {
                positiveCount = null;
            }
            if (positiveCount != null) {
                formatWithAffixes = androidx.security.crypto.a_2.j(positiveCount.longValue(), "访问", "次");
            }
        }
        String s = formatWithAffixes;
        if (formatWithAffixes == null) {
            s = "访问过你";
        }
        count.setText((CharSequence)s);
        final TextView date = item.date;
        final String createdAt = profileVisitorDto.getCreatedAt();
        String substring = null;
        if (createdAt != null) {
            final String validDate;
            // Only a value that starts with a four-two-two digit date is cut. Characters 5 to 9 of
            // a yyyy-MM-dd prefix are the MM-dd part, so any time suffix is dropped. Any other
            // value, or null, leaves the date empty.
            if (CommonUtils.regexMatches("\\d{4}-\\d{2}-\\d{2}.*", "compile(...)", createdAt)) {
                validDate = createdAt;
            }
            else {
                validDate = null;
            }
            if (validDate != null) {
                substring = validDate.substring(5, 10);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            }
        }
        String s3 = substring;
        if (substring == null) {
            s3 = "";
        }
        date.setText((CharSequence)s3);
        final String gender = profileVisitorDto.getGender();
        String upperCase;
        if (gender != null) {
            // Uppercasing with Locale.ROOT makes the Latin codes match whatever the device
            // language, so "female" becomes FEMALE.
            upperCase = gender.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        }
        else {
            upperCase = null;
        }
        Integer genderIcon = null;
        if (upperCase != null) {
            switch (upperCase) {
                case "MALE":
                case "M":
                case "男": {
                    genderIcon = R.drawable.mine_male;
                    break;
                }
                case "FEMALE":
                case "F":
                case "女": {
                    genderIcon = R.drawable.mine_female;
                    break;
                }
            }
        }
        final ImageView gender2 = item.gender;
        int intValue;
        // A missing or unrecognised gender hides the icon (GONE) and clears any drawable left over
        // from a recycled row.
        if (genderIcon == null) {
            intValue = 8;
        }
        else {
            intValue = 0;
        }
        gender2.setVisibility(intValue);
        if (genderIcon != null) {
            gender2.setImageResource(genderIcon.intValue());
        }
        else {
            gender2.setImageDrawable(null);
        }
        final Integer wealthLevel = profileVisitorDto.getWealthLevel();
        Integer value;
        // A zero, negative or null level becomes null, which WealthLevelView draws as blank; the
        // visibility is then read back from the view.
        if (wealthLevel != null && wealthLevel > 0) {
            value = wealthLevel;
        }
        else {
            value = null;
        }
        final WealthLevelView level = item.level;
        level.setValue(value);
        int visibility;
        if (level.getValue() != null) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        level.setVisibility(visibility);
        int n2;
        // The default avatar is the female one only when the female icon was chosen; an unknown
        // gender falls back to the male default.
        if (genderIcon != null && genderIcon.intValue() == R.drawable.mine_female) {
            n2 = R.drawable.ic_default_avatar_female;
        }
        else {
            n2 = R.drawable.ic_default_avatar_male;
        }
        final String avatarUrl = profileVisitorDto.getAvatarUrl();
        String n3;
        if ((n3 = OssUrlUtils.normalizeUrl(avatarUrl)) == null) {
            n3 = profileVisitorDto.getAvatarUrl();
        }
        final ShapeableImageView avatar = item.avatar;
        final ImageLoader from = Coil.imageLoader(avatar.getContext());
        final Builder imageRequestBuilder = new Builder(avatar.getContext());
        imageRequestBuilder.data(n3);
        imageRequestBuilder.target(avatar);
        // The circle crop is applied as a Coil transformation, and the same default drawable
        // covers loading, failure and null data.
        imageRequestBuilder.transformations(StatUtils.toUnmodifiableList(ArraysKt.toList(new Transformation[] { new CircleCropTransformation() })));
        imageRequestBuilder.placeholder(n2);
        imageRequestBuilder.error(n2);
        imageRequestBuilder.fallback(n2);
        from.enqueue(imageRequestBuilder.build());
        final CharSequence text = name.getText();
        final CharSequence text2 = count.getText();
        final CharSequence text3 = date.getText();
        // Built from the texts just set, so screen readers announce the name, visit count and date
        // joined by full-width commas.
        item.setContentDescription((Object)text + "，" + text2 + "，" + text3);
        // A new listener is made on each bind and captures the current row, so a recycled view
        // never reports the row it showed before.
        item.setOnClickListener(new ClickListener(27, this, profileVisitorDto));
    }

    @Override
    public final ItemHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The view type argument is ignored; every row is the same VisitorItemView built in code.
        return new ItemHolder(new VisitorItemView(context));
    }
}
