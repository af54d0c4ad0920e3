/*
 * Builds a vertical view of prize rules from one plain-text string, all within the constructor.
 * The text is split at blank lines into blocks. Each block may open with a heading, and its
 * remaining lines become either note paragraphs or a bordered table inside a horizontal scroller.
 * A block becomes a table when its first line is one of two recognised titles, or when one of its
 * lines splits into the default gift headers. Rows are then taken while each has as many cells as
 * the headers, none blank, and the last ends in a percent sign. addRow and createTextView style
 * the table cells, and addNoteView styles free text.
 */
package app.luckywheel;


import androidx.core.view.ViewCompat;
import app.ui.FontApplier;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.util5.NumericParser;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class PrizeRulesView extends LinearLayout {
    /**
     * One dp in pixels, raised to at least 1 so borders stay visible on low-density screens. It
     * sets the heading rule height, the table padding, the divider size and each cell's left
     * inset.
     */
    public final int dividerWidth;

    public PrizeRulesView(Activity activity, String str) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "context");
        int dpToPx = DialogUtils.dpToPx(1, activity);
        this.dividerWidth = dpToPx < 1 ? 1 : dpToPx;
        setOrientation(LinearLayout.VERTICAL);
        setPadding(DialogUtils.dpToPx(16, activity), DialogUtils.dpToPx(4, activity), DialogUtils.dpToPx(16, activity), DialogUtils.dpToPx(16, activity));
        // Blocks are separated by blank lines
        Iterator it = new Regex("\n[ \\t]*\n+").split(StringUtils2.replace(StringUtils.trim(str).toString(), "\r\n", "\n"), 0).iterator();
        // Before splitting, the input is trimmed and CRLF is turned into LF, so Windows line ends
        // leave no stray carriage returns. A separating gap line may hold spaces or tabs.
        while (it.hasNext()) {
            // Each block is cut into lines. The first line is the candidate title.
            List ruleBlocks = SequencesKt.toList(StringUtils.lineSequence((String) it.next()));
            String title = (String) CollectionsKt.first(ruleBlocks);
            // Two exact titles select fixed two-column headers. Any other title gives null, which
            // leaves the block to the default header search below.
            List<String> listOf = Intrinsics.areEqual(title, "\u6bcf\u6b21\u62bd\u5956\u7684\u4e2d\u5956\u7387") ? CollectionsKt.listOf(new String[]{"\u793c\u7269", "\u4e2d\u5956\u7387"}) : Intrinsics.areEqual(title, "\u6bcf\u6b21\u8d60\u9001\u673a\u4f1a\u7684\u957f\u671f\u7406\u8bba\u7efc\u5408\u83b7\u5f97\u7387\uff08\u542b\u989d\u5916\u793c\u7269\uff09") ? CollectionsKt.listOf(new String[]{"\u793c\u7269", "\u7efc\u5408\u83b7\u5f97\u7387"}) : null;
            // The first line is a heading for known tables, or when it is short and has no sentence punctuation
            boolean z2 = false;
            // A block with a single line never gets a heading, so that line stays in the body.
            if (ruleBlocks.size() > 1) {
                if (listOf != null) {
                    z2 = true;
                } else if (title.length() <= 14) {
                    z2 = true;
                    for (int j = 0; j < title.length(); j++) {
                        if (StringUtils.contains("\uff1a\u3002\uff1b\uff0c", title.charAt(j))) {
                            z2 = false;
                            break;
                        }
                    }
                }
            }
            // A long title of a known table gets a short heading and is shown as a note below it
            boolean z = listOf != null && title.length() > 14;
            // The heading row is a label followed by a thin rule that fills the rest of the width.
            if (z2) {
                String heading = z ? "\u793c\u7269\u4e0e\u83b7\u5f97\u7387" : title;
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                TextView createTextView = createTextView(16.0f, 600, -10208392, heading);
                ViewCompat.setAccessibilityHeading(createTextView, true);
                linearLayout.addView(createTextView);
                View view = new View(getContext());
                view.setBackgroundColor(-2239264);
                // A width of 0 with weight 1 lets the rule take all the space left after the
                // label. Its height is dividerWidth.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, this.dividerWidth, 1.0f);
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                layoutParams.setMarginStart(DialogUtils.dpToPx(10, context));
                linearLayout.addView(view, layoutParams);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Context context3 = getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // The first child gets a 6 dp gap. Later headings get 18 dp, which visibly
                // separates the blocks.
                layoutParams2.topMargin = DialogUtils.dpToPx(getChildCount() == 0 ? 6 : 18, context3);
                addView(linearLayout, layoutParams2);
                // The full long title still appears, as a note directly under the short heading.
                if (z) {
                    addNoteView(title);
                }
            }
            // Only the lines after a heading that was used form the body. Without a heading, the
            // whole block, first line included, is the body.
            List bodyLines = z2 ? CollectionsKt.drop(ruleBlocks, 1) : ruleBlocks;
            // Index of the line holding the default table headers, or -1
            Iterator it2 = bodyLines.iterator();
            // Example: body lines [intro, header line, row] leave i at 1. When no line matches, i
            // ends at -1.
            int i = 0;
            while (true) {
                if (it2.hasNext()) {
                    // A line is the header line only when its cells, split by SPLIT_PATTERN, equal
                    // GIFT_HEADERS as a list, in the same order and count.
                    if (DialogUtils.SPLIT_PATTERN.split((String) it2.next(), 0).equals(DialogUtils.GIFT_HEADERS)) {
                        break;
                    }
                    i++;
                } else {
                    i = -1;
                    break;
                }
            }
            // With neither a recognised title nor a header line, every body line is shown as a
            // note.
            if (listOf == null && i < 0) {
                Iterator it3 = bodyLines.iterator();
                while (it3.hasNext()) {
                    addNoteView((String) it3.next());
                }
            } else {
                List<String> headers = listOf == null ? DialogUtils.GIFT_HEADERS : listOf;
                // Recognised tables start at the first body line. The default table starts after
                // its header line, because addRow draws the headers separately.
                int start = listOf == null ? i + 1 : 0;
                List tableLines = CollectionsKt.drop(bodyLines, start);
                // Every candidate line is split into cells up front. Only the leading run of valid
                // rows is kept below.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tableLines, 10));
                Iterator it4 = tableLines.iterator();
                while (it4.hasNext()) {
                    arrayList.add(DialogUtils.SPLIT_PATTERN.split((String) it4.next(), 0));
                }
                // Table rows run until the first line that is not a complete row ending in a percentage
                ArrayList arrayList2 = new ArrayList();
                for (Object obj : arrayList) {
                    List list2 = (List) obj;
                    // Example: with two headers, cells ["A", "12%"] pass. ["A", "12"] fail the
                    // percent check and end the table, and no later line is considered even if it
                    // would match.
                    if (list2.size() != headers.size()) {
                        break;
                    }
                    boolean hasBlank = false;
                    Iterable iterable = list2;
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        Iterator it5 = iterable.iterator();
                        while (it5.hasNext()) {
                            if (StringUtils2.isBlank((String) it5.next())) {
                                hasBlank = true;
                                break;
                            }
                        }
                    }
                    if (hasBlank) {
                        break;
                    }
                    if (!StringUtils.endsWith((CharSequence) CollectionsKt.last(list2), '%')) {
                        break;
                    }
                    arrayList2.add(obj);
                }
                // If not even the first candidate is a valid row, the whole body, including any
                // header line, falls back to notes.
                if (arrayList2.isEmpty()) {
                    Iterator it6 = bodyLines.iterator();
                    while (it6.hasNext()) {
                        addNoteView((String) it6.next());
                    }
                } else {
                    // Lines before the header line are shown as notes above the table.
                    if (i >= 0) {
                        Iterator it7 = CollectionsKt.take(bodyLines, i).iterator();
                        while (it7.hasNext()) {
                            addNoteView((String) it7.next());
                        }
                    }
                    // The table, its divider drawable and every row share one colour. The
                    // dividerWidth padding therefore shows as an outer border, and the dividers
                    // show as horizontal rules.
                    TableLayout tableLayout = new TableLayout(getContext());
                    tableLayout.setStretchAllColumns(true);
                    tableLayout.setBackgroundColor(-3555378);
                    tableLayout.setPadding(this.dividerWidth, this.dividerWidth, this.dividerWidth, this.dividerWidth);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-3555378);
                    gradientDrawable.setSize(this.dividerWidth, this.dividerWidth);
                    tableLayout.setDividerDrawable(gradientDrawable);
                    tableLayout.setShowDividers(2);
                    // The header row goes first. The true flag gives it smaller, heavier text and
                    // its own cell colour.
                    addRow(this, tableLayout, headers, true);
                    // Rows of the default table are grouped by the coin amount in the second column
                    List groupLabels;
                    // Only the default headers get group labels. Any other table gets an empty
                    // list and so no group rows.
                    if (Intrinsics.areEqual(headers, DialogUtils.GIFT_HEADERS)) {
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                        groupLabels = labels;
                        for (Object obj2 : arrayList2) {
                            List list3 = (List) obj2;
                            // The second cell, with commas removed, is parsed as a whole number.
                            // Text that does not parse gives a null label.
                            Long amount = NumericParser.parseLongOrNull(StringUtils2.replace((String) list3.get(1), ",", ""));
                            String label;
                            if (amount != null) {
                                long longValue = amount.longValue();
                                // Example: 4,999 falls in the lowest band, 5,000 and 10,000 both
                                // fall in the middle band, and 10,001 falls in the top band.
                                label = longValue < 5000 ? "\u4f4e\u4e8e 5,000 \u91d1\u5e01" : longValue <= 10000 ? "5,000 \u81f3 10,000 \u91d1\u5e01" : "\u9ad8\u4e8e 10,000 \u91d1\u5e01";
                            } else {
                                label = null;
                            }
                            labels.add(label);
                        }
                    } else {
                        groupLabels = EmptyList.INSTANCE;
                    }
                    // Group headers are shown only when every row has a label and there is more than one group
                    boolean z3 = false;
                    // A single null label turns grouping off for the whole table. So does a table
                    // whose rows all fall in one band.
                    if (!groupLabels.isEmpty()) {
                        boolean hasNull = false;
                        for (Object label : groupLabels) {
                            if (label == null) {
                                hasNull = true;
                                break;
                            }
                        }
                        z3 = !hasNull && CollectionsKt.distinct(groupLabels).size() > 1;
                    }
                    int i2 = 0;
                    for (Object obj2 : arrayList2) {
                        int i3 = i2 + 1;
                        if (i2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        List list3 = (List) obj2;
                        // A group row goes before the first row and before each row whose label
                        // differs from the previous one. Rows are not sorted, so a band that
                        // recurs later gets a second group row.
                        if (z3 && (i2 == 0 || !Intrinsics.areEqual(groupLabels.get(i2), groupLabels.get(i2 - 1)))) {
                            String str2 = (String) groupLabels.get(i2);
                            if (str2 == null) {
                                str2 = "";
                            }
                            TextView createTextView2 = createTextView(12.0f, 500, -10208392, str2);
                            createTextView2.setBackgroundColor(-592905);
                            createTextView2.setPadding(DialogUtils.dpToPx(7, createTextView2.getContext()), DialogUtils.dpToPx(4, createTextView2.getContext()), DialogUtils.dpToPx(7, createTextView2.getContext()), DialogUtils.dpToPx(4, createTextView2.getContext()));
                            ViewCompat.setAccessibilityHeading(createTextView2, true);
                            // The group label is added directly to the TableLayout, not inside a
                            // TableRow, so it spans the full table width.
                            tableLayout.addView(createTextView2);
                        }
                        addRow(this, tableLayout, list3, false);
                        i2 = i3;
                    }
                    // The scroller lets a table wider than its parent scroll sideways.
                    // fillViewport stretches a narrow table to the full width, where
                    // setStretchAllColumns spreads its columns.
                    HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
                    horizontalScrollView.setFillViewport(true);
                    horizontalScrollView.addView(tableLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Context context2 = getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    layoutParams3.topMargin = DialogUtils.dpToPx(9, context2);
                    addView(horizontalScrollView, layoutParams3);
                    // Lines after the last accepted row, counted from start, become notes below
                    // the table.
                    Iterator it8 = CollectionsKt.drop(bodyLines, arrayList2.size() + start).iterator();
                    while (it8.hasNext()) {
                        addNoteView((String) it8.next());
                    }
                }
            }
        }
    }

    /**
     * Adds one body line as a full-width paragraph 6 dp below the previous child, with 3 dp of
     * extra line spacing.
     */
    public final void addNoteView(String str) {
        TextView createTextView = createTextView(14.0f, 400, -11449512, str);
        createTextView.setLineSpacing(DialogUtils.dpToPx(3, createTextView.getContext()), 1.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        layoutParams.topMargin = DialogUtils.dpToPx(6, context);
        addView(createTextView, layoutParams);
    }

    /**
     * Builds one TableRow from the cell strings in list. z marks the header row, which gets
     * smaller, heavier text and a distinct cell colour, and is flagged as an accessibility
     * heading.
     */
    public static final void addRow(PrizeRulesView prizeRulesView, TableLayout tableLayout, List list, boolean z) {
        TableRow tableRow = new TableRow(prizeRulesView.getContext());
        tableRow.setBackgroundColor(-3555378);
        int i = 0;
        for (Object obj : list) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView createTextView = prizeRulesView.createTextView(z ? 12.0f : 13.0f, z ? 600 : 400, -13950413, (String) obj);
            // The left inset lets the row background show through as a column divider
            createTextView.setBackground(new InsetDrawable(new ColorDrawable(z ? -1251856 : -1), i == 0 ? 0 : prizeRulesView.dividerWidth, 0, 0, 0));
            createTextView.setPadding(DialogUtils.dpToPx(7, createTextView.getContext()), DialogUtils.dpToPx(5, createTextView.getContext()), DialogUtils.dpToPx(7, createTextView.getContext()), DialogUtils.dpToPx(5, createTextView.getContext()));
            createTextView.setGravity((i == 0 ? 8388611 : 8388613) | 16);
            if (z) {
                ViewCompat.setAccessibilityHeading(createTextView, true);
            } else if (i > 0) {
                createTextView.setFontFeatureSettings("tnum");
            }
            tableRow.addView(createTextView, new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            i = i2;
        }
        tableLayout.addView(tableRow);
    }

    /**
     * f is the size in sp, i the font weight given to FontApplier, i2 an ARGB colour. Font padding
     * is off so text sits tight in its cell.
     */
    public final TextView createTextView(float f, int i, int i2, String str) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextSize(f);
        textView.setTypeface(FontApplier.typefaceFor(i, false));
        textView.setTextColor(i2);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return textView;
    }
}
