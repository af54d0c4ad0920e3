package app.barrage.ui2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import app.live.CompletionHandlerAdapter
import app.ui.EditorActionListener
import app.ui.TextChangeListener
import com.callanex.uikit.livekit.R
import gift.playback.LayoutChangeDispatcher
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore

/**
 * The barrage input of a room: a bottom dialog with the text field and the send button. Sending
 * posts the text to the room's barrage, with the send time under ydBarrageTimeMs; the send
 * result clears the field (CompletionHandlerAdapter's default kind). Dismissed by the IME's send
 * key, by a tap outside, and when the keyboard goes away (the layout drops by more than a third
 * of the screen) without a rotation.
 */
class EditPresenter(context: Context, roomId: String, private val sendEnabled: Boolean) : Dialog(context) {
    /** The room the barrage goes to, handed to the session listener with each sent text. */
    @JvmField
    val source: String = roomId

    /** The orientation last seen by the layout listener; a change only updates it. */
    @JvmField
    var lastOrientation: Int = context.resources.configuration.orientation

    private val inputView: EditText
    private val sendButton: Button

    init {
        setContentView(R.layout.livekit_barrage_dialog_send)
        inputView = findViewById(R.id.et_input_message)
        sendButton = findViewById(R.id.btn_send_barrage)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.ll_outside_view)?.setOnClickListener { dismiss() }
        inputView.imeOptions = EditorInfo.IME_ACTION_SEND
        inputView.addTextChangedListener(TextChangeListener(this, KIND))
        inputView.setOnEditorActionListener(EditorActionListener(KIND, this))
        findViewById<View>(android.R.id.content)?.addOnLayoutChangeListener(LayoutChangeDispatcher(12, this))
        sendButton.setOnClickListener { send() }
        updateSendState(true)
    }

    fun getInputView(): EditText = inputView

    /** The send button works only with text and while sending is enabled. */
    fun updateSendState(empty: Boolean) {
        sendButton.isEnabled = sendEnabled && !empty
    }

    /** Shows the input, prefilled with [text] when given; [emoji] keeps the keyboard closed. */
    fun show(text: String?, emoji: Boolean) {
        if (text != null) {
            inputView.setText(text)
            inputView.setSelection(inputView.length())
        }
        show()
        inputView.requestFocus()
        if (!emoji) {
            inputView.post {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                    ?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun send() {
        val text = inputView.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() || !sendEnabled) return
        // The room's rule on barrages (a muted user, the public chat disabled) holds for typed texts as for quick phrases.
        app.tornerix.BarrageSendGuard.check?.invoke()?.takeIf { it.isNotBlank() }?.let {
            io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast.show(context, it, io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast.Style.WARNING)
            return
        }
        BarrageStore.create(source).sendTextMessage(
            text,
            mapOf("ydBarrageTimeMs" to System.currentTimeMillis().toString()),
            CompletionHandlerAdapter(KIND, this, text),
        )
        dismiss()
    }

    private companion object {
        /** The listeners' kind whose default branch serves this input. */
        const val KIND = 8
    }
}
