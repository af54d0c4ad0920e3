/*
 * Reacts to each flow emission in one of two ways, fixed at construction. Mode 0 ignores the
 * emitted value and asks the online chip to resync its audience state with the captured flows,
 * store and id. Mode 1 treats the value as an UpdateCheckResult and recomputes the update sheet
 * from it: both buttons, the optional version, description, size and publish-time texts under the
 * root view, the progress bar and the status line. Each emission redraws everything, so nothing
 * from an earlier result persists.
 */
package app.liveroom2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.collections.CollectionsKt;
import app.update.LanriTorManager;
import app.update.UpdateCheckResult;
import app.update.UpdateDescRules;
import app.update.UpdateStatus;
import app.util3.CommonUtils;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.VersionDto;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import app.realname.PageHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector with two roles, selected by `mode`:
 *   - Mode 0 resyncs the online audience chip on every emission.
 *   - Mode 1 renders an update check result into the app update sheet
 *     (buttons, version texts, progress bar and status line).
 */
public final class UpdateStatusCollector implements FlowCollector {
    /**
     * The six fields serve both modes. Their names fit mode 1, while mode 0 keeps the chip view in
     * progressBar, the two flows in primaryButton and secondaryButton, the store in rootView and
     * the id string in statusText; emit casts them back to match.
     */
    public final Object primaryButton;
    public final int mode;
    public final View progressBar;
    public final Object statusText;
    public final Object secondaryButton;
    public final Object rootView;

    public UpdateStatusCollector(LantaRenOnlineChipView lantaRenOnlineChipView, StateFlow flow2, LiveAudienceStore liveAudienceStore, String str, StateFlow flow22) {
        this.mode = 0;
        this.progressBar = lantaRenOnlineChipView;
        this.primaryButton = flow2;
        this.rootView = liveAudienceStore;
        this.statusText = str;
        this.secondaryButton = flow22;
    }

    public UpdateStatusCollector(TextView textView, TextView textView2, View view, ProgressBar progressBar, TextView textView3) {
        this.mode = 1;
        this.rootView = view;
        this.primaryButton = textView;
        this.secondaryButton = textView2;
        this.statusText = textView3;
        this.progressBar = progressBar;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String concat;
        switch (this.mode) {
            case 0:
                LiveAudienceStore store = (LiveAudienceStore) this.rootView;
                // The emitted value is unused; every emission triggers a full resync.
                LantaRenOnlineChipView.syncAudienceState((LantaRenOnlineChipView) this.progressBar, (StateFlow) this.primaryButton, store, (String) this.statusText, (StateFlow) this.secondaryButton);
                return Unit.INSTANCE;
            default:
                UpdateCheckResult state = (UpdateCheckResult) obj;
                VersionDto versionDto = state.version;
                List listOf = CollectionsKt.listOf(UpdateStatus.CHECKING, UpdateStatus.DOWNLOADING, UpdateStatus.VERIFYING);
                UpdateStatus status = state.status;
                boolean z = true;
                // The primary button is enabled only when the status is none of checking,
                // downloading, verifying or latest.
                boolean z2 = !listOf.contains(status) && status != UpdateStatus.LATEST;
                TextView textView = (TextView) this.primaryButton;
                textView.setEnabled(z2);
                // Disabled buttons are drawn at 60% opacity.
                textView.setAlpha(textView.isEnabled() ? 1.0f : 0.6f);
                // The primary label is chosen by status ordinal: 1, 3, 4, 5, 6 and 7 each have
                // their own text, and any other ordinal gets the default label. concat is reused
                // for the version heading below.
                int ordinal = status.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 3) {
                        concat = "已是最新版";
                    } else if (ordinal == 4) {
                        concat = "下载中…";
                    } else if (ordinal == 5) {
                        concat = "校验中…";
                    } else if (ordinal == 6) {
                        concat = "安装新版";
                    } else if (ordinal != 7) {
                        concat = "下载更新";
                    } else {
                        concat = "重新检查";
                    }
                } else {
                    concat = "检查中…";
                }
                textView.setText(concat);
                String str = status == UpdateStatus.DOWNLOADING ? "取消下载" : "稍后再说";
                TextView textView2 = (TextView) this.secondaryButton;
                textView2.setText(str);
                // The secondary button stays usable in every status except verifying.
                textView2.setEnabled(status != UpdateStatus.VERIFYING);
                View rootView = (View) this.rootView;
                // Each detail text is looked up by id and skipped when the layout lacks it.
                TextView textView3 = (TextView) rootView.findViewById(R.id.tv_new_version);
                if (textView3 != null) {
                    int ordinal2 = status.ordinal();
                    // Ordinals 0 and 1 share the checking heading. Any ordinal other than 0, 1, 3
                    // and 7 names the latest version, with an empty suffix when the version data
                    // or its latestVersion is null.
                    if (ordinal2 != 0 && ordinal2 != 1) {
                        if (ordinal2 != 3) {
                            if (ordinal2 == 7) {
                                concat = "更新暂未完成";
                            } else {
                                String latestVersion = versionDto != null ? versionDto.getLatestVersion() : null;
                                concat = "发现新版本：".concat(latestVersion == null ? "" : latestVersion);
                            }
                        } else {
                            concat = "当前已是最新版本";
                        }
                    } else {
                        concat = "正在检查更新…";
                    }
                    textView3.setText(concat);
                }
                TextView descView = (TextView) rootView.findViewById(R.id.tv_update_desc);
                if (descView != null) {
                    String updateDesc = versionDto != null ? versionDto.getUpdateDesc() : null;
                    if (updateDesc != null) {
                        // Trim every line, drop blank lines and join the rest again
                        Sequence trimmedLines = SequencesKt.map(StringUtils.lines(updateDesc), UpdateDescRules.TRIM);
                        String joined = SequencesKt.joinToString(new FilteringSequence(trimmedLines, true, UpdateDescRules.KEEP_NON_BLANK), "\n", "", "", -1, "...", null);
                        // A description made only of blank lines ends up blank after filtering and
                        // falls back to the same placeholder as a missing one.
                        if (StringUtils2.isBlank(joined)) {
                            joined = null;
                        }
                        updateDesc = joined != null ? joined : "暂无更新说明";
                    } else {
                        updateDesc = "暂无更新说明";
                    }
                    descView.setText(updateDesc);
                }
                TextView sizeView = (TextView) rootView.findViewById(R.id.tv_update_size);
                if (sizeView != null) {
                    String str2 = null;
                    if (versionDto != null && versionDto.getPackageBytes() != null) {
                        long packageBytes = versionDto.getPackageBytes().longValue();
                        // Non-positive sizes are clamped to 0 and then show nothing: -5 or 0 bytes
                        // leaves the size text empty, while 2048 bytes gets a formatted size line.
                        if (packageBytes <= 0) {
                            packageBytes = 0;
                        }
                        if (packageBytes != 0) {
                            str2 = "更新包大小：" + PageHelper.formatFileSize(packageBytes);
                        }
                    }
                    if (str2 == null) {
                        str2 = "";
                    }
                    sizeView.setText(str2);
                }
                TextView timeView = (TextView) rootView.findViewById(R.id.tv_update_time);
                if (timeView != null) {
                    String publishedAt = versionDto != null ? versionDto.getPublishedAt() : null;
                    // A blank publish time is treated like a missing one and clears the text.
                    String updateTime = publishedAt != null && !StringUtils2.isBlank(publishedAt) ? publishedAt : null;
                    timeView.setText(updateTime != null ? "发布时间：".concat(updateTime) : "");
                }
                ProgressBar progressBar = (ProgressBar) this.progressBar;
                // 8 and 0 are View.GONE and View.VISIBLE, so the bar shows only while downloading
                // or verifying.
                progressBar.setVisibility((status != UpdateStatus.DOWNLOADING && status != UpdateStatus.VERIFYING) ? 8 : 0);
                long j = state.totalBytes;
                // i2 holds the sign of totalBytes: 1 when positive, 0 when zero, -1 when negative.
                int i2 = (j > 0L ? 1 : (j == 0L ? 0 : -1));
                // The bar stays indeterminate unless the total size is known (positive) and the
                // status is not verifying.
                if (i2 > 0 && status != UpdateStatus.VERIFYING) {
                    z = false;
                }
                progressBar.setIndeterminate(z);
                long j2 = state.downloadedBytes;
                // Percent is downloaded*100/total, clamped to 0..100. Without a positive total it
                // is 0, so the division never sees zero. For example, 30 of 120 bytes gives
                // 3000/120 = 25.
                int percent = i2 > 0 ? (int) CommonUtils.coerceInLong((j2 * 100) / j, 0L, 100L) : 0;
                progressBar.setProgress(percent);
                String str3 = "";
                int ordinal3 = status.ordinal();
                // The status line is chosen by ordinal: 4 shows progress with sizes, 5 and 6 show
                // fixed messages, 7 shows the result's error message or a generic retry text, and
                // any other ordinal shows an empty string.
                if (ordinal3 != 4) {
                    if (ordinal3 != 5) {
                        if (ordinal3 != 6) {
                            if (ordinal3 == 7) {
                                String str4 = state.errorMessage;
                                if (str4 != null) {
                                    str3 = str4;
                                } else {
                                    str3 = "更新失败，请重试";
                                }
                            }
                        } else {
                            str3 = "下载完成，点击安装新版";
                        }
                    } else {
                        str3 = "正在校验安装包…";
                    }
                } else {
                    String strFormatSize = PageHelper.formatFileSize(j2);
                    if (i2 > 0) {
                        // With a known total this reads like "25% · <downloaded> / <total>";
                        // without one, only the downloaded amount is shown.
                        str3 = percent + "% · " + strFormatSize + " / " + PageHelper.formatFileSize(j);
                    } else {
                        str3 = "已下载 ".concat(strFormatSize);
                    }
                }
                TextView textView4 = (TextView) this.statusText;
                textView4.setText(str3);
                CharSequence text = textView4.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                // An empty status line is hidden (GONE) instead of being left as blank space.
                textView4.setVisibility(text.length() == 0 ? 8 : 0);
                return Unit.INSTANCE;
        }
    }
}
