/*
 * Runs the card's moderate call for the given user with an empty second argument.
 */
package app.lantaren.ui2

import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity

class UserCardLoadJob(

  private val activity: LantaRenUserCardActivity,

  private val userId: String,

) {

  suspend operator fun invoke() {

    activity.moderate(userId, "")

  }

}
