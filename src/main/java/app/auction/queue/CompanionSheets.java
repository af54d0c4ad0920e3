/*
 * Builds the companion-room bottom sheets and filters incoming room-queue payloads. createSheet
 * finds the hosting Activity from any Context, inflates the shared sheet layout into a themed
 * BottomSheetDialog and bundles the parts into a ReadySheet. showInputSheet and showListSheet each
 * call createSheet first, then set the title and reveal either the input box with its action
 * buttons or the item list. They then wire the click listeners and show the dialog, and both
 * return without showing anything when no Activity is found. BundleUtils stands apart: it parses a
 * raw message body and returns its JSON only when every room-queue check passes.
 */
package app.auction.queue;


import com.brinobex.voice.R;
import app.ui.DismissClickListener;
import app.ui.SheetShowListener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.talent.ClickHandler;
import app.ui.FontApplier;
import app.ui.MultiModeClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.core.common.VoiceLog;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import kotlin.ResultKt;

public final class CompanionSheets {
    /**
     * Walks the wrapper chain through getBaseContext, so a themed or otherwise wrapped context
     * still reaches its Activity. A context that is not a ContextWrapper, or a chain that ends
     * without an Activity, logs a warning and returns null, and every caller must check for that.
     */
    public static ReadySheet createSheet(Context context) {
        Activity aciv = null;
        // Unwrap context wrappers until the hosting Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                aciv = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (aciv == null) {
            VoiceLog.INSTANCE.w("陪玩厅弹层拿不到 Activity", "CompanionSheet");
            return null;
        }
        // Two styles apply here: the Activity is wrapped in the hall theme, and the dialog adds
        // the bottom-sheet overlay on top of it.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(new ContextThemeWrapper(aciv, R.style.Theme_VoiceHall), R.style.ThemeOverlay_Voice_BottomSheetDialog);
        Context context2 = bottomSheetDialog.getContext();
        // The layout is inflated with the dialog's own context rather than the Activity, so it
        // picks up both themes.
        View inflate = LayoutInflater.from(context2).inflate(R.layout.dialog_companion_room_sheet, null, false);
        bottomSheetDialog.setContentView(inflate);
        // The back key and a tap outside the sheet both dismiss it.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Intrinsics.checkNotNull(inflate);
        // The scroll_sheet view is kept in the ReadySheet so the show listener gets it together
        // with the root.
        View findViewById = inflate.findViewById(R.id.scroll_sheet);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return new ReadySheet(aciv, bottomSheetDialog, inflate, findViewById);
    }

    // Returns the payload only if it is a companion-guest room queue message for this room.
    public static JSONObject BundleUtils(String str, String str2, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "room");
        if (!Intrinsics.areEqual(str2, str) || bArr == null) {
            return null;
        }
        Object parsed;
        // A body that is not valid JSON becomes a Result failure, which the next step turns into
        // null instead of letting the exception escape.
        try {
            parsed = new JSONObject(new String(bArr, Charsets.UTF_8));
        } catch (Throwable th) {
            parsed = ResultKt.createFailure(th);
        }
        JSONObject jSONObject = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
        // The biz field must match exactly; a missing field reads as an empty string and fails.
        if (jSONObject == null || !Intrinsics.areEqual(jSONObject.optString("biz"), "yd.room_queue.v1")) {
            return null;
        }
        String optString = jSONObject.optString("roomId");
        Intrinsics.checkNotNull(optString);
        // A blank roomId is accepted, so messages that leave it out still pass once the room names
        // above have matched.
        if ((!StringsKt.isBlank(optString)) && (!Intrinsics.areEqual(optString, str))) {
            return null;
        }

        String optString2 = jSONObject.optString("queueType");
        Intrinsics.checkNotNull(optString2);
        if (!StringsKt.isBlank(optString2) && !Intrinsics.areEqual(optString2, "companion_guest")) {
            return null;
        }
        return jSONObject;
    }

    /**
     * The confirm listener receives the dialog, the callback and the EditText, so the text is read
     * from the field at click time; the cancel listener gets only the dialog.
     */
    public static void showInputSheet(Context context, String title, String hint, Function1 block) {
        Intrinsics.checkNotNullParameter(title, "title");
        ReadySheet createSheet = createSheet(context);
        if (createSheet == null) {
            return;
        }
        View root = createSheet.root;
        ((TextView) root.findViewById(R.id.tv_sheet_title)).setText(title);
        EditText editText = (EditText) root.findViewById(R.id.et_sheet_input);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(hint);
        root.findViewById(R.id.box_sheet_actions).setVisibility(View.VISIBLE);
        BottomSheetDialog bottomSheetDialog = createSheet.dlg;
        ((TextView) root.findViewById(R.id.btn_sheet_cancel)).setOnClickListener(new DismissClickListener(bottomSheetDialog, 6));
        TextView textView = (TextView) root.findViewById(R.id.btn_sheet_confirm);
        textView.setText("确定");
        textView.setOnClickListener(new ClickHandler(bottomSheetDialog, block, editText));
        // getWindow can return null, so the soft input mode is set only when a window exists, and
        // before show is called.
        Window w = bottomSheetDialog.getWindow();
        if (w != null) {
            w.setSoftInputMode(16);
        }
        // The show listener is registered before show() so it is in place for the first display;
        // it receives the Activity, root and scroll view from the ReadySheet.
        bottomSheetDialog.setOnShowListener(new SheetShowListener(bottomSheetDialog, createSheet.activity, root, createSheet.scroll, 1));
        bottomSheetDialog.show();
    }

    /**
     * Adds one centered row per list item, in list order, under the shared title; an empty list
     * still shows the sheet, with the title and no rows. Each row's listener gets the dialog, the
     * callback and that row's zero-based position.
     */
    public static void showListSheet(Context context, String title, ArrayList arrayList, final Function1 block) {
        Intrinsics.checkNotNullParameter(title, "title");
        final ReadySheet createSheet = createSheet(context);
        if (createSheet == null) {
            return;
        }
        View root = createSheet.root;
        ((TextView) root.findViewById(R.id.tv_sheet_title)).setText(title);
        LinearLayout listLayout = (LinearLayout) root.findViewById(R.id.list_sheet_items);
        listLayout.setVisibility(View.VISIBLE);
        BottomSheetDialog dlg = createSheet.dlg;
        Activity activity = createSheet.activity;
        Iterator it = arrayList.iterator(); int index1 = 0;
        while (it.hasNext()) {
            CharSequence text = (CharSequence) it.next();
            int i = index1 + 1;
            // index1 can only go negative after the int counter wraps past its maximum, and then
            // the Kotlin helper throws instead of handing out a bad position.
            if (index1 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // A 1dp divider goes between consecutive rows.
            if (index1 > 0) {
                View line = new View(activity);
                line.setBackgroundColor(-14080450);
                // Heights convert dp to pixels and round to nearest. At density 2.75 the divider
                // is 1 × 2.75 + 0.5 = 3.25, cast to 3 px, and the 44dp row minimum is 121 + 0.5,
                // cast to 121 px.
                line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (1 * activity.getResources().getDisplayMetrics().density + 0.5f)));
                listLayout.addView(line);
            }

            TextView row = new TextView(activity);
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            row.setTypeface(FontApplier.typefaceForStyle(0));
            row.setTextColor(-1);
            row.setTextSize(15f);
            row.setIncludeFontPadding(false);
            row.setMinHeight((int) (44 * activity.getResources().getDisplayMetrics().density + 0.5f));
            row.setOnClickListener(
                    new MultiModeClickListener(dlg, block, index1)
            );

            listLayout.addView(row);

            // The counter advances only after the row is built, so the listener above captured the
            // current item's position.
            index1 = i;
        }

        BottomSheetDialog bottomSheetDialog = dlg;
        bottomSheetDialog.setOnShowListener(new SheetShowListener(bottomSheetDialog, activity, root, createSheet.scroll, 1));
        bottomSheetDialog.show();
    }
}
