/*
 * Handles a tap on the publish button. With a skill chosen, it locks the whole form and reads
 * gender, rank and remark from their holders. It then sends a publish request through
 * CompanionHallManager. A CheckedChangeListener receives the outcome and either closes the sheet
 * or calls the form function in formRef. A tap with no skill chosen does nothing.
 */
package app.auction.queue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.SkillMeta;

import app.startup.SheetHost;
import app.lantaren.pk.AuctionRequestJob;
import app.lantaren.pk.BooleanCallback;
import app.lantaren.pk.CompanionHallManager;
import app.lantaren.pk.UserIdFunction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PublishClickListener implements View.OnClickListener {
    public final ObjectRef skillRef;
    public final TextView publishButton;
    public final TextView secondaryButton;
    public final LinearLayout optionContainer;
    public final SheetHost sheetHost;
    public final UserIdFunction userIdFunction;
    public final ObjectRef genderRef;
    public final ObjectRef rankRef;
    public final ObjectRef remarkRef;
    public final BottomSheetDialog sheet;
    public final ObjectRef formRef;
    public final boolean previewMode;

    public PublishClickListener(ObjectRef skillRef, TextView publishButton, TextView secondaryButton, LinearLayout optionContainer, SheetHost sheetHost, UserIdFunction userIdFunction, ObjectRef genderRef, ObjectRef rankRef, ObjectRef remarkRef, BottomSheetDialog sheet, ObjectRef formRef, boolean previewMode) {
        this.skillRef = skillRef;
        this.publishButton = publishButton;
        this.secondaryButton = secondaryButton;
        this.optionContainer = optionContainer;
        this.sheetHost = sheetHost;
        this.userIdFunction = userIdFunction;
        this.genderRef = genderRef;
        this.rankRef = rankRef;
        this.remarkRef = remarkRef;
        this.sheet = sheet;
        this.formRef = formRef;
        this.previewMode = previewMode;
    }

    @Override 
    public final void onClick(View view) {
        SkillMeta skillMeta = (SkillMeta) this.skillRef.element;
        if (skillMeta != null) {
            // Every control is disabled before the request so that a second tap cannot send a
            // duplicate. Only a later call through the form holder rebuilds the rows and sets the
            // buttons' enabled state again.
            this.publishButton.setEnabled(false);
            this.secondaryButton.setEnabled(false);
            int childCount = this.optionContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                this.optionContainer.getChildAt(i).setEnabled(false);
            }
            this.sheetHost.setEnabled(false);
            this.publishButton.setText("发布中\u2026");
            String skillId = skillMeta.getSkillId();
            Object gender = this.genderRef.element;
            Object rank = this.rankRef.element;
            Object remark = this.remarkRef.element;
            CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this.sheet, this.formRef, this.previewMode);
            UserIdFunction userIdFunction = this.userIdFunction;
            // Throws right away if userIdFunction is null.
            userIdFunction.getClass();
            // Each holder must hold a non-null String at this point; a null value stops the click
            // with an exception from the checks below.
            String str = (String) gender;
            String str2 = (String) rank;
            String str3 = (String) remark;
            Intrinsics.checkNotNullParameter(skillId, "skillId");
            Intrinsics.checkNotNullParameter(str, "gender");
            Intrinsics.checkNotNullParameter(str2, "rank");
            Intrinsics.checkNotNullParameter(str3, "remark");
            // If the room is no longer in talk mode, no request is sent. Passing true closes the
            // sheet instead of restoring the form.
            if (!CompanionHallManager.isTalkMode(userIdFunction.userId)) {
                AppToast.INSTANCE.show("房间状态已变化，请重新打开操作面板");
                ((Function1) checkedChangeListener).invoke(Boolean.TRUE);
                return;
            }
            // Both callbacks wrap the same listener and differ only in kind, 0 or 1. publishDemand
            // decides when each one is invoked.
            BooleanCallback booleanCallback = new BooleanCallback(0, (Function1) checkedChangeListener);
            BooleanCallback booleanCallback2 = new BooleanCallback(1, (Function1) checkedChangeListener);
            CompanionHallManager companionHallManager = CompanionHallManager.INSTANCE;
            CompanionHallManager.publishDemand(booleanCallback, booleanCallback2, new CompanionDemandRequestJob(skillId, str, str2, str3, null));
        }
    }
}
