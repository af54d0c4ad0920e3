/*
 * Builds a vertical panel in code, with the back label on top and the room line below it; bindRoom
 * records the room id and writes it into that line, and setOnBackButtonClickListener wraps an
 * OnClickCallback as the back label's click listener.
 */
package settingspanel

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.OnClickCallback

/**
 * The anchor's room settings page inside the settings popover: a header whose back button returns
 * to the settings list, and the room it is bound to.
 */
class RoomSettingsPanel(context: Context) : LinearLayout(context) {
    private val backButton = TextView(context)
    private val roomLine = TextView(context)
    /**
     * Null until bindRoom is called; only this class can set it.
     */
    var roomId: String? = null
        private set

    init {
        orientation = VERTICAL
        // 16dp of padding on every side, converted to pixels by the display density; at density
        // 2.0 that is 32px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        backButton.text = "返回"
        backButton.textSize = 16f
        backButton.setTextColor(Color.BLACK)
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        roomLine.textSize = 14f
        roomLine.setTextColor(Color.DKGRAY)
        roomLine.gravity = Gravity.START
        addView(roomLine, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bindRoom(roomId: String) {
        this.roomId = roomId
        roomLine.text = "房间ID：$roomId"
    }

    fun setOnBackButtonClickListener(listener: OnClickCallback?) {
        // A null callback removes the click listener rather than installing one that does nothing.
        backButton.setOnClickListener(if (listener == null) null else OnClickListener { listener.onClick() })
    }
}
