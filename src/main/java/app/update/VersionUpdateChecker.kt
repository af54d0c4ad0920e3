/*
 * After a delay, checks for an update and shows a dialog only if every guard passes. The activity
 * must be resumed with its state unsaved, versionRepo must not be started, the version must exceed
 * a threshold, the current page must allow it, and the status must be available or ready.
 * LanriTorManager keeps the shown dialog and its version so duplicates are skipped.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ui.DialogHelper
import app.wallet.withdraw.DialogClickListener
import com.brinobex.voice.R
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import ui.home.DesignPageFragment

class VersionUpdateChecker(private val activity: AppCompatActivity, private val versionRepo: UpdateManager) {

    suspend fun check() {
        // 延迟 1.5 秒后再检查
        delay(1500)
        // The delay can outlast the foreground, so the state is checked afterwards. With
        // Lifecycle.State ordering, any state below RESUMED returns.
        if (activity.lifecycle.currentState < Lifecycle.State.RESUMED) return
        if (versionRepo.started) return
        // A null result from checkUpdate ends the check silently.
        val params = versionRepo.checkUpdate() ?: return
        if (params.hasUpdate && params.latestVersionCode > 245) {
            // 再次确认 Activity 仍处于前台
            if (activity.lifecycle.currentState < Lifecycle.State.RESUMED) return
            // isStateSaved is true after onSaveInstanceState, so no dialog is shown while the
            // activity is being stopped or recreated after the suspending check.
            if (activity.supportFragmentManager.isStateSaved) return

            // serial 为 139 的页面不弹版本更新提示
            val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.container)
            if (currentFragment is DesignPageFragment &&
                currentFragment.designPage?.serial == 139) return

            // 只有更新可用或已就绪时才弹窗
            val currentUpdateStatus = versionRepo.stateHolder.value.status
            if (currentUpdateStatus !in listOf(UpdateStatus.AVAILABLE, UpdateStatus.READY)) {
                return
            }

            // 防重复：检查是否已有同版本弹窗，如果有则不重复显示
            val existingDialog = LanriTorManager.updateDialog?.get()
            // A same-version dialog that is still showing ends the check here. A hidden dialog or
            // a different version falls through, and the old dialog is dismissed.
            if (existingDialog != null && existingDialog.isShowing &&
                LanriTorManager.updateDialogVersion == params.latestVersionCode) return

            // 关闭旧弹窗（如果有）
            existingDialog?.dismiss()

            val builder = DialogHelper.createDialogContext(activity, false)
                .setTitle("发现新版本 ${params.latestVersion ?: ""}")
                .setMessage(params.updateDesc?.takeIf { it.isNotBlank() } ?: "新版本已准备好，是否现在更新？")
                .setNegativeButton("稍后再说", null)
                .setPositiveButton("查看更新", DialogClickListener(1, activity))
            val dialog = builder.show()
            // 记录当前弹窗并标记版本号
            LanriTorManager.updateDialog = WeakReference(dialog)
            LanriTorManager.updateDialogVersion = params.latestVersionCode

            // 绑定生命周期，Activity 销毁时自动关闭弹窗
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    dialog.dismiss()
                }
            })
        }
    }
}
