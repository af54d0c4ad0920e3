/*
 * Routes clicks from many unrelated screens through one listener, with an integer action choosing
 * the branch in onClick and four untyped slots carrying that branch's inputs. The secondary
 * constructors fix the action for some screens or reorder their arguments into the slots each
 * branch reads. onClick casts the slots back to concrete types at click time. Several branches
 * read Ref holders instead of plain values, so they see whatever the owning screen last stored in
 * them. Longer work is handed to coroutines, callbacks or dialogs, often after controls are
 * disabled so repeat taps are ignored.
 */
package app.guild

import ui.home.DesignPageFragment
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeListAdapter
import app.auction.ui.PkDurationSelectAction
import app.callback.MultiActionCallback
import app.callback.MultiResultCallback
import app.callback.RefViewCallback
import app.ui.action.CallbackAction
import app.dialog.FieldResultCallback
import app.gift2.GiftCrafter
import ui.home.SelectedGiftViewModel
import app.gift2.bindPurchase
import app.inbox.QuickPhraseSheets
import app.media.AudioPlayerRecorder
import app.media.OssUrlUtils
import app.comment.CommentHost
import app.moment.PostCommentTask
import app.profile2.PageState
import app.profile2.ProfileViewBinder
import app.report.AppUtils
import app.norrelor.ShareDialog
import app.ui.DialogHelper
import app.util.PathUtils
import app.voice.util.AppUtils as VoiceAppUtils
import app.lantaren.pk.PkInviteBinder
import app.lantaren.ui2.RoomFieldUpdateAction
import app.lantaren.ui2.RoomSettingsSheet
import app.lantaren.ui2.ShareRowsTask
import app.lantaren.ui2.UiFactory
import app.wallet.DraftCallback
import app.face.state.LantaRenHelper as WalletDraft
import app.wallet.withdraw.WalletDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CraftPreviewDto
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.GreetingCatalog
import com.brinobex.voice.core.network.PkDurationOpt
import com.brinobex.voice.core.network.RoomSettingsPatch
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.ui.wallet.WalletDesignPage
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [action] selects the behaviour and
 * [first]..[fourth] hold the values that behaviour works on.
 */
class MultiActionClickListener(
    @JvmField val action: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : View.OnClickListener {

    /**
     * Fixes action 9 and stores recorder, fallbackRef, keyRef and primaryRef in slots one to four,
     * which is the order branch 9 casts them back from.
     */
    constructor(
        recorder: AudioPlayerRecorder,
        primaryRef: Ref.ObjectRef<String?>,
        fallbackRef: Ref.ObjectRef<String?>,
        keyRef: Ref.ObjectRef<String?>
    ) : this(9, recorder, fallbackRef, keyRef, primaryRef)

    /**
     * Puts the fragment in the third slot, where the fragment-based branches such as 0, 1 and 10
     * read it, with the action passed last.
     */
    constructor(fragment: DesignPageFragment, first: Any?, second: Any?, fourth: Any?, action: Int) : this(
        action,
        first,
        second,
        fragment,
        fourth
    )

    /**
     * Fixes action 6 and stores key, target, fragment and ref in slots one to four, matching the
     * casts in branch 6.
     */
    constructor(fragment: DesignPageFragment, key: String?, ref: Ref.ObjectRef<Any?>, target: View) : this(
        6,
        key,
        target,
        fragment,
        ref
    )

    /**
     * Stores the Ref holder in the fourth slot, which branches 7, 14 and 16 cast to a Ref type.
     */
    constructor(ref: Ref.ObjectRef<*>, first: Any?, second: Any?, third: Any?, action: Int) : this(
        action,
        first,
        second,
        third,
        ref
    )

    /**
     * Fixes action 13, and branch 13 reads the group, options, onSelect and formRef back in that
     * order.
     */
    constructor(group: RadioGroup, options: List<*>, onSelect: (Int) -> Unit, formRef: Ref.ObjectRef<*>) : this(
        13,
        group,
        options,
        onSelect,
        formRef
    )

    /**
     * Uses the same slot layout as the earlier fragment constructor, but the parameter order
     * differs so both can exist side by side.
     */
    constructor(first: Any?, fragment: DesignPageFragment, second: Any?, fourth: Any?, action: Int) : this(
        action,
        first,
        second,
        fragment,
        fourth
    )

    /**
     * Moves the EditText into the first slot, where the input-reading branches expect it, and
     * shifts the other value into the second slot.
     */
    constructor(second: Any?, input: EditText, third: Any?, fourth: Any?, action: Int) : this(
        action,
        input,
        second,
        third,
        fourth
    )

    /**
     * Fixes action 5; the phrases view goes to the third slot and the repaint Ref to the fourth.
     */
    constructor(phrases: ArrayList<String>, value: String, paintRowsRef: Ref.ObjectRef<*>, phrasesView: RoomQuickPhrasesView) : this(
        5,
        phrases,
        value,
        phrasesView,
        paintRowsRef
    )

    /**
     * Each cast is unchecked, so a slot holding the wrong type for the chosen action fails with a
     * ClassCastException at click time, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = third as DesignPageFragment
                val guildRef = fourth as Ref.ObjectRef<String?>
                // A null field or blank text both trim to an empty name, which shows the
                // required-name toast.
                val nameInput = first as EditText?
                val name = nameInput?.text?.toString()?.trim() ?: ""
                if (name.isEmpty()) {
                    AppToast.show(R.string.guild_name_required)
                } else {
                    // A blank intro becomes null rather than an empty string.
                    val introInput = second as EditText?
                    val intro = introInput?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                    // The button is disabled before the coroutine starts so further taps do
                    // nothing while it runs; this branch never enables it again.
                    view.isEnabled = false
                    // Running in viewLifecycleOwner's scope cancels the work if the fragment's
                    // view is destroyed first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = { CreateGuildAction(fragment, guildRef, name, intro, view).invoke() }
                    )
                }
            }

            1 -> {
                val viewModel = first as SelectedGiftViewModel
                val fragment = third as DesignPageFragment
                // The gift is read from the LiveData's current value at click time, so a tap
                // before anything is selected gets the toast.
                val item = viewModel.selectedGiftLive.value as GiftItem?
                if (item == null) {
                    AppToast.show("请先选择装扮")
                } else {
                    // The two TextViews and the fragment go to a MultiActionCallback with action
                    // 5, together with the chosen item.
                    bindPurchase(
                        fragment,
                        item,
                        false,
                        MultiActionCallback(5, item, second as TextView, fourth as TextView, fragment)
                    )
                }
            }

            2 -> {
                val preview = first as CraftPreviewDto
                // An infeasible preview is rejected before any coroutine is launched.
                if (!preview.feasible) {
                    AppToast.show("材料总价值必须大于目标礼物")
                } else {
                    val fragment = third as DesignPageFragment
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = { GiftCrafter(fragment, second as VoiceApplication, fourth as String, preview)() }
                    )
                }
            }

            3 -> {
                (first as BottomSheetDialog).dismiss()
                val phrase = third as String
                val sender = fourth as LantaRenStatusProvider.ChatActions.QuickPhraseSender
                QuickPhraseSheets.send(second as Context, phrase, sender)
            }

            4 -> {
                (first as BottomSheetDialog).dismiss()
                val mine = (fourth as GreetingCatalog).mine
                // Rows keep the order of mine, so a list index below mine.size maps straight back
                // to its entry. With two saved messages the dialog shows three items, and index 2
                // is the appended row.
                val rows = mine.map { it.content }
                // The last entry adds a new quick message
                val options = (rows + "新增一条").toTypedArray()
                val activity = second as FragmentActivity
                val builder = DialogHelper.createDialogContext(activity, false)
                builder.setTitle("我的快捷消息")
                // DialogChoiceListener gets the same mine list so it can turn the tapped index
                // back into an entry.
                builder.setItems(options, DialogChoiceListener(mine, activity, third as VoiceApplication, 1))
                builder.show()
            }

            5 -> {
                val phrases = first as ArrayList<String>
                val value = second as String
                val paintRowsRef = fourth as Ref.ObjectRef<() -> Unit>
                val phrasesView = third as RoomQuickPhrasesView
                // ArrayList.remove(Object) drops only the first entry equal to value, so if the
                // list holds duplicates, one copy survives.
                phrases.remove(value)
                RoomQuickPhrasesView.d(phrasesView, phrases)
                // The Ref's element must be set before the first click, because this invokes it
                // without a null check.
                paintRowsRef.element.invoke()
            }

            6 -> {
                val fragment = third as DesignPageFragment
                val ref = fourth as Ref.ObjectRef<Any?>
                val target = second as View
                val activity = fragment.activity
                // If the fragment is detached, activity is null and the tap is silently ignored.
                if (activity != null) {
                    AppUtils.showBackgroundPicker(activity, first as String?, RefViewCallback(ref, target, 4))
                }
            }

            7 -> {
                val pathRef = fourth as Ref.ObjectRef<String?>
                val hasRecording = first as Ref.BooleanRef
                val isRecording = second as Ref.BooleanRef
                val recorderRef = third as Ref.ObjectRef<AudioPlayerRecorder>
                val path = pathRef.element
                // Playback is offered only when a recording exists, its path is known and no
                // recording is in progress. Otherwise the tap does nothing, and no toast is shown.
                if (hasRecording.element && path != null && !isRecording.element) {
                    // The same tap toggles playback: it stops audio that is playing and otherwise
                    // starts the stored path. Any exception from either call becomes a toast.
                    val failure = runCatching {
                        val player = recorderRef.element.player
                        if (player != null && player.isPlaying) {
                            recorderRef.element.stopPlayback()
                        } else {
                            recorderRef.element.play(path)
                        }
                    }.exceptionOrNull()
                    if (failure != null) {
                        AppToast.show("试听失败")
                    }
                }
            }

            8 -> {
                val host = second as CommentHost
                val input = first as EditText
                val content = input.text?.toString()?.trim() ?: ""
                if (content.isEmpty()) {
                    host.showError(R.string.ui_comment_empty_content)
                } else if (content.length > 500) {
                    host.showError(R.string.ui_comment_too_long)
                } else {
                    val sendButton = third as TextView
                    // The send button is disabled before PostCommentTask launches, so a second tap
                    // cannot post the same text twice.
                    sendButton.isEnabled = false
                    host.scope.launch(block = PostCommentTask(host, content, input, fourth as View, sendButton, null))
                }
            }

            9 -> {
                val recorder = first as AudioPlayerRecorder
                val primaryRef = fourth as Ref.ObjectRef<String?>
                val fallbackRef = second as Ref.ObjectRef<String?>
                val keyRef = third as Ref.ObjectRef<String?>
                // Prefer the usable primary path, then a non-blank fallback, then the URL built from the key
                val source = primaryRef.element?.takeIf { PathUtils.isUsable(it) }
                    ?: fallbackRef.element?.takeIf { !it.isBlank() }
                    ?: OssUrlUtils.resolve(keyRef.element)
                // Example: an unusable primary path and a fallback of "  " fall through to the
                // key; if resolving the key also yields null or blank, the "no voice" toast is
                // shown.
                if (source != null && !source.isBlank()) {
                    val player = recorder.player
                    // A tap while audio is playing stops it instead of restarting from the chosen
                    // source.
                    if (player != null && player.isPlaying) {
                        recorder.stopPlayback()
                    } else {
                        val failure = runCatching { recorder.play(source) }.exceptionOrNull()
                        if (failure != null) {
                            AppToast.show("播放失败")
                        }
                    }
                } else {
                    AppToast.show("还没有语音")
                }
            }

            10 -> {
                val state = fourth as PageState
                // When the state reports an error the tap is ignored.
                if (!state.isError) {
                    val fragment = third as DesignPageFragment
                    val target = first as View
                    val userId = second as String
                    // When isLoading is true, a confirm dialog built from the unfollow strings is
                    // shown and the follow request is left to MultiActionCallback action 12.
                    // Otherwise requestFollow runs immediately with true.
                    if (state.isLoading) {
                        DialogHelper.showConfirmDialogByRes(
                            fragment.requireContext(),
                            R.string.ui_unfollow_confirm,
                            R.string.ui_unfollow_confirm_ok,
                            R.color.voice_danger,
                            MultiActionCallback(12, fragment, target, userId, state), 0
                        )
                    } else {
                        ProfileViewBinder.requestFollow(fragment, target, userId, state, true)
                    }
                }
            }

            11 -> {
                val fragment = third as DesignPageFragment
                val draft = first as WalletDraft
                val page = second as WalletDesignPage
                val target = fourth as View
                // The account dialog receives a DraftCallback with action 15 that carries the
                // page, the draft and the target view.
                WalletDialogs.showAccountDialog(fragment, true, draft, DraftCallback(page, draft, target, 15))
            }

            12 -> {
                val giftIds = second as ArrayList<String>
                val dialog = third as AppCompatDialog
                val onConfirm = fourth as CallbackAction
                // Blank ids are dropped and repeats are collapsed, keeping first-seen order. For
                // example, ["a","a","b",""] becomes ["a","b"], whose size 2 triggers the toast.
                val picked = giftIds.filter { !it.isBlank() }.distinct()
                if (picked.size != 3) {
                    AppToast.show("请选定 3 个不同的快捷礼物")
                } else {
                    val input = first as EditText
                    val prize = input.text.toString().trim()
                    // The prize is checked only after the gift check passes, and its error is
                    // shown on the field itself.
                    if (prize.isBlank()) {
                        input.error = "请输入奖品内容"
                    } else {
                        // The dialog is dismissed before onConfirm runs, and onConfirm receives
                        // the filtered list rather than the raw giftIds.
                        dialog.dismiss()
                        onConfirm.invoke(picked, prize)
                    }
                }
            }

            13 -> {
                val group = first as RadioGroup
                val options = second as List<*>
                val onSelect = third as (Int) -> Unit
                val formRef = fourth as Ref.ObjectRef<(Boolean) -> Unit>
                // With nothing checked, checkedRadioButtonId is View.NO_ID, findViewById returns
                // null and indexOfChild gives -1. The range check then skips the selection, and it
                // also guards against the group having more children than there are options.
                val index = group.indexOfChild(group.findViewById<View>(group.checkedRadioButtonId))
                if (index >= 0 && index < options.size) {
                    onSelect(index)
                    // The form callback runs only after a valid selection has been applied.
                    formRef.element.invoke(false)
                }
            }

            14 -> {
                val noteRef = fourth as Ref.ObjectRef<String>
                val input = first as EditText
                val context = second as Context
                val formRef = third as Ref.ObjectRef<(Boolean) -> Unit>
                // The note is stored trimmed before the keyboard is hidden and the form callback
                // runs.
                noteRef.element = input.text.toString().trim()
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The input's own window token is used, so the keyboard is hidden for the window
                // that holds this field.
                inputManager.hideSoftInputFromWindow(input.windowToken, 0)
                formRef.element.invoke(false)
            }

            15 -> {
                val buttons = first as ArrayList<TextView>
                for (button in buttons) {
                    // Every option button is disabled and dimmed to 0.45 alpha before the invite
                    // starts. PkInviteBinder receives the same list.
                    button.isEnabled = false
                    button.alpha = 0.45f
                }
                val sendButton = second as TextView
                sendButton.text = "发送中"
                val activity = third as LantaRenPkActivity
                // The activity's lifecycleScope ties the invite coroutine to the PK activity's
                // lifetime.
                activity.lifecycleScope.launch(
                    block = PkInviteBinder(sendButton, buttons, activity, fourth as RoomView)
                )
            }

            16 -> {
                val selectedRef = fourth as Ref.ObjectRef<Any?>
                val option = first as PkDurationOpt
                val adapter = second as MultiTypeListAdapter
                val dialog = third as Dialog
                // The id is stored before notifyDataSetChanged so the rebinding rows see the new
                // selection.
                selectedRef.element = option.id
                adapter.notifyDataSetChanged()
                // The chosen option is also passed to the shared PkDurationSelectAction instance
                // before the dialog closes.
                PkDurationSelectAction.INSTANCE.invoke(option)
                dialog.dismiss()
            }

            17 -> {
                val busy = second as Ref.BooleanRef
                val input = first as EditText
                val update = third as RoomFieldUpdateAction
                val dialog = fourth as AlertDialog
                // The busy flag makes taps during an update do nothing.
                if (!busy.element) {
                    input.error = null
                    // Editing controls are switched through the shared helper using the same busy
                    // Ref before the update runs.
                    VoiceAppUtils.setEditingEnabled(busy, input, dialog, true)
                    // The update is called with an empty string, and its outcome goes to a
                    // FieldResultCallback action 15 that holds the dialog, busy flag and input.
                    update.invoke("", FieldResultCallback(dialog, busy, input, 15))
                }
            }

            18 -> {
                val shareDialog = first as ShareDialog
                val title = second as TextView
                val rows = third as LinearLayout
                val factory = fourth as UiFactory
                // The share rows are built in the ShareDialog's own scope.
                shareDialog.scope.launch(block = ShareRowsTask(title, rows, factory, shareDialog, null))
            }

            else -> {
                val input = first as EditText
                val dialog = third as AlertDialog
                val sheet = fourth as RoomSettingsSheet
                val saveButton = second as Button
                // The save button's enabled state works as an in-flight flag. The first tap
                // disables save, the input and cancel and makes the dialog non-cancelable, so
                // later taps fall through.
                if (saveButton.isEnabled) {
                    saveButton.isEnabled = false
                    input.isEnabled = false
                    val cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    cancelButton.isEnabled = false
                    dialog.setCancelable(false)
                    // The patch carries only the name, taken from the input untrimmed.
                    // MultiResultCallback action 7 receives the disabled controls and the dialog.
                    sheet.updateSettings(
                        RoomSettingsPatch(name = input.text.toString()),
                        MultiResultCallback(7, dialog, saveButton, input, cancelButton)
                    )
                }
            }
        }
    }
}
