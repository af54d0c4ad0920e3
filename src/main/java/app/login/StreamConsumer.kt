package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.moment.CoverImageLoader
import app.room.ui.CoverUploadContinuation
import gift.playback.GiftCallback
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * A one-argument callback whose job [kind] picks. Kind 0 takes the carrier's one-tap token
 * (first is the login fragment, second its [LoginStepView], third and fourth the views the login
 * re-enables, fifth the agreement box) and logs in with it, while the fragment still shows that
 * login form. Kind 1 takes the paths picked for the room cover and uploads the first
 * (CoverUploadContinuation) with the cover button disabled; kind 2 takes the video picked on the
 * video publish page, keeps its path in the page's media ref and shows its first frame. Kind 5
 * fills the completion block of the online chip's audience fetch.
 */
class StreamConsumer(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Unit>(1), (Any?) -> Unit { // a Lambda, as CallbackAdapter keeps the picker's callback

    /** Kind 1: the room page's cover button, the page, the uploaded-url callback, the plus icon and the cover image. */
    constructor(button: View, fragment: DesignPageFragment, onUploaded: GiftCallback, plus: View?, cover: ImageView?) :
        this(button, fragment, onUploaded, plus, cover, 1)

    /** Kind 2: the publish page's media ref, its video hint, the page, the thumbnail and the plus icon. */
    constructor(media: Ref.ObjectRef<*>, hint: TextView?, fragment: DesignPageFragment, thumb: ImageView?, plus: ImageView?) :
        this(media, hint, fragment, thumb, plus, 2)

    /**
     * Kind 3: the skill price picker's confirm (LoginClickListener's default kind, through
     * DispatchingLambda 26): the page, the price row, the price choices, the chosen price and its
     * label. The chosen price is kept for the form and shown in the label.
     */
    constructor(fragment: DesignPageFragment, anchor: View, choices: Ref.ObjectRef<*>, price: Ref.LongRef, label: TextView?) :
        this(fragment, anchor, choices, price, label, 3)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = first as DesignPageFragment
                // A token that arrives after the user left the login form is dropped.
                if (fragment.view !== second || fragment.view == null) return
                val task = OneTapLoginTask(fragment, value as String, fifth as CheckBox?, third as View, fourth as TextView)
                fragment.viewLifecycleOwner.lifecycleScope.launch { task.run() }
            }
            1 -> {
                val path = (value as List<*>).firstOrNull() as? String ?: return
                val fragment = second as DesignPageFragment
                val button = first as View
                // The upload re-enables the button when it ends, whatever its outcome.
                button.isEnabled = false
                val upload = CoverUploadContinuation(fragment, path, third as GiftCallback, fourth as View?, fifth as ImageView?, button)
                fragment.viewLifecycleOwner.lifecycleScope.launch { upload.upload() }
            }
            3 -> {
                val price = (value as Number).toLong()
                (fourth as Ref.LongRef).element = price
                (fifth as TextView?)?.text = price.toString()
            }
            5 -> {
                // The online chip's audience fetch (AudienceFetchAction mode 1; first to fifth are
                // the chip, the live info, the audience store, the live id and the seats): success
                // resyncs the chip as its posted refresh does (BackgroundTask kind 8), a failure
                // leaves it as it is.
                val holder = value as app.tornerix.LambdaHolder
                holder.action = RunTask(app.callbacks.BackgroundTask(second, third, first, fourth as String?, fifth, 8))
                holder.handler = { _: Any?, _: Any? -> }
            }
            2 -> {
                val path = value as String
                val fragment = third as DesignPageFragment
                @Suppress("UNCHECKED_CAST")
                (first as Ref.ObjectRef<Any?>).element = path
                (second as TextView?)?.visibility = View.GONE
                val loader = CoverImageLoader(fragment, fourth as ImageView?, fifth as ImageView?, path)
                fragment.viewLifecycleOwner.lifecycleScope.launch { loader.load() }
            }
        }
    }
}

/** A completion handler's success action (DispatchingCompletionHandler kind 8 runs it) that runs [task]. */
private class RunTask(private val task: Runnable) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() = task.run()
}
