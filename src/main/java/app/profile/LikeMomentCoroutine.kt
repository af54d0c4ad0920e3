/*
 * Likes the moment by its id through the container's moment API and returns the call's result.
 */
package app.profile

import com.brinobex.voice.core.network.MomentDto

internal suspend fun likeMoment(controller: MineTabController, dto: MomentDto) =
    controller.getAppContainer().momentApi.like(dto.momentId)
