package app.talent;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.order.OrderCreateDialog;
import app.util5.StringUtils2;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.CompanionRow;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/**
 * kind 0 opens a chat with the companion; any other kind opens the order dialog.
 */
public final class CompanionClickListener implements View.OnClickListener {
        public final int kind;
        public final CompanionRow row;
        public final Fragment fragment;

        public CompanionClickListener(CompanionRow row, Fragment fragment, int kind) {
            this.kind = kind;
            this.row = row;
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(this.fragment, "$fragment");
                    String userId = this.row.getUserId();
                    if (userId != null) {
                        // A blank user id counts as missing, and the chat click then does nothing.
                        if (!StringUtils2.isBlank(userId)) {
                        } else {
                            userId = null;
                        }

                        if (userId != null) {
                            app.ui.DialogHelper.navigateToDesignTarget(98, this.fragment, userId);
                        }
                    }
                    return;
                default:
                    CompanionRow companion = this.row;
                    Fragment host = this.fragment;
                    Intrinsics.checkNotNullParameter(host, "$fragment");
                    String targetId = companion.getUserId();
                    if (targetId != null && !StringUtils2.isBlank(targetId)) {
                        String nickname = companion.getNickname();
                        // A missing nickname is passed on as an empty string.
                        if (nickname == null) {
                            nickname = "";
                        }

                        String avatarUrl = companion.getAvatarUrl();
                        OrderCreateDialog dialog = new OrderCreateDialog();
                        Bundle arguments = new Bundle();
                        // No skill is preselected.
                        arguments.putString("initial_skill_id", (String)null);
                        arguments.putString("talent_id", targetId);
                        arguments.putString("talent_name", nickname);
                        arguments.putString("talent_avatar", avatarUrl);
                        dialog.setArguments(arguments);
                        // "order_create" tags the dialog in the parent fragment manager.
                        dialog.show(host.getParentFragmentManager(), "order_create");
                        return;
                    } else {
                        AppToast.INSTANCE.show("该达人暂不可下单");
                        return;
                    }

            }
        }
    }
