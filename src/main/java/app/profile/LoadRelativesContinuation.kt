/*
 * Fetches relatives for the given profile user and returns the response without checking it.
 */
package app.profile

internal suspend fun loadRelativesContinuation(
    controller: MineTabController,
    profileUserId: String
) = controller.appContainer.userApi.relatives(profileUserId)
