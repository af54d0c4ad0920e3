/*
 * Carries one download progress report, current and total bytes, to a GameCoreManager (kind 0) or
 * a ControllerTask (any other kind) when run. For a ControllerTask of type 5 it logs the figures.
 * Unless that task's LoadPackageStage is stopped, it also writes the downloaded and total sizes
 * into the loading view's tip text and progress. Other controller types leave the report unused.
 */
package app.belmenex;

import app.load.GameLoadProxy;
import animators.LoadPackageStage;
import app.loading.LoadingView;

import sudtask.ControllerTask;
import gamecore.GameCoreManager;
import app.text.StringFormatter;

import java.util.Locale;

import tech.sud.gip.R;
import tech.sud.gip.logger.SudLogger;

public final class ProgressTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long current;
    public final long total;

    public ProgressTask(int kind, long current, long total, Object target) {
        this.kind = kind;
        this.target = target;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((GameCoreManager) this.target).onLoadProgress(current, this.total);
                return;
            default:
                {
                    ControllerTask task = (ControllerTask) this.target;
                    long current = this.current;
                    long total = this.total;
                    // The stage is cast to LoadPackageStage only for type 5, so other types never
                    // touch it.
                    switch (task.type) {
                        case 5:
                            {
                                SudLogger.v(LoadPackageStage.TAG,
                                        StringFormatter.builder(current, "PackageDownloadListener.onDownloadProgress ", "/").append(total)
                                        .toString());
                                LoadPackageStage presenter = (LoadPackageStage) task.stage;
                                if (!presenter.stopped) {
                                    LoadingView loadingView = ((GameLoadProxy) presenter.container).loadingView;
                                    // A null loadingView skips the display update; the log line
                                    // above is still written.
                                    if (loadingView != null) {
                                        Object[] formatArgs = new Object[2];
                                        Object[] sizeArgs = new Object[2];
                                        Locale locale = Locale.US;
                                        // Bytes become kilobytes as floats, printed with two
                                        // decimals in the US locale so the decimal separator is a
                                        // dot. For example, 2048 of 10240 bytes reads
                                        // 2.00KB/10.00KB.
                                        sizeArgs[0] = current * 1.0F / 1024.0F;
                                        sizeArgs[1] = total * 1.0F / 1024.0F;
                                        String sizeText = String.format(locale, "%.2fKB/%.2fKB", sizeArgs);
                                        String template = loadingView.context.getString(R.string.fsm_mgp_game_loading_view_download_update_progress);
                                        formatArgs[0] = (String) loadingView.gameName;
                                        formatArgs[1] = sizeText;
                                        // The string resource supplies the sentence: the game name
                                        // fills its first slot and the size text the second.
                                        String text = String.format(template, formatArgs);
                                        loadingView.tipView.setText(text);
                                        loadingView.updateProgress(40, 80, current, total);
                                    }
                                }
                                break;
                            }
                        default:
                            break;
                    }
                    return;
                }
        }
    }
}
