package app.lantaren.pk

import android.content.Context
import com.brinobex.voice.core.network.RoomApi

/** 取得 RoomApi 后以房间号调用 block */
class RoomApiInvoker(
    private val block: suspend (RoomApi, String) -> Any?,
    private val context: Context,
    private val roomId: String
) { suspend operator fun invoke(): Any? = block(CompanionHallManager.getRoomApi(context), roomId) }
