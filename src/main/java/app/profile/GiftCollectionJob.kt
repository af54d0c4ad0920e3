/*
 * Requests the owner's gift collection from userApi with size 5.
 */
package app.profile

class GiftCollectionJob(private val viewModel: MineTabController) {

    suspend fun execute() = viewModel.getAppContainer().userApi.giftCollection(userId = viewModel.ownerId, size = 5)
}
