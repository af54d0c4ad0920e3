/*
 * Shows a bottom sheet for editing the profile bio. The edit box starts with bio, or empty text
 * when bio is null, and a CounterTextWatcher is attached with the count view. Cancel and close go
 * through BottomSheetDismissListener. OK passes the edit box and this dialog to
 * ActionClickListener with id 10.
 */
package app.profile

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.order.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinobex.voice.R

class ProfileBioDialog : BottomSheetDialogFragment() {

    /**
     * Must be set by the caller before the view is created, because it is read only in
     * onCreateView.
     */
    @JvmField
    var bio: String? = null
    @JvmField
    var callback: ProfileFieldSaver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dialog_profile_bio, container, false)
        val editText: EditText = view.findViewById(R.id.et_bio)
        val countView: TextView = view.findViewById(R.id.tv_bio_count)
        editText.setText(bio ?: "")
        // The filter is set after setText, so a stored bio longer than 255 characters still shows
        // in full; only later edits are capped.
        editText.filters = arrayOf(InputFilter.LengthFilter(255))
        view.findViewById<View>(R.id.btn_bio_cancel).setOnClickListener(BottomSheetDismissListener(this, 0))
        view.findViewById<ImageView>(R.id.btn_bio_close).setOnClickListener(BottomSheetDismissListener(this, 1))
        editText.addTextChangedListener(CounterTextWatcher(countView, 0))
        // Puts the cursor after the prefilled text.
        editText.setSelection(editText.text.length)
        view.findViewById<View>(R.id.btn_bio_ok).setOnClickListener(ActionClickListener(10, editText, this))
        return view
    }
}
