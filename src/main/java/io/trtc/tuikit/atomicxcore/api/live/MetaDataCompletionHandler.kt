package io.trtc.tuikit.atomicxcore.api.live

/** The result of reading a live's meta data: the values by key. */
interface MetaDataCompletionHandler {
    fun onSuccess(metaData: HashMap<String, String>)
    fun onFailure(code: Int, desc: String)
}
