package app.profile

import android.view.View
import com.brinobex.voice.core.network.ProfileUpdateRequest
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/** Saves the birthday (yyyy-MM-dd) and age the date picker gives, then shows the saved profile. */
class BirthdaySaver(
    private val fragment: DesignPageFragment,
    private val view: View,
    private val state: Ref.ObjectRef<Any?>,
) : (String, Int) -> Unit {
    override fun invoke(birthday: String, age: Int) {
        ProfilePageHelper.saveProfile(fragment, ProfileUpdateRequest(birthday = birthday, age = age)) { saved ->
            ProfileFieldSaver.showSaved(state, view, saved)
        }
    }
}
