/*
 * Callback for getContactInfo that reports the contact list on success, or an error code and
 * description on failure.
 */
package io.trtc.tuikit.atomicxcore.api.contact

interface GetContactInfoCompletionHandler {
    fun onSuccess(contactInfoList: List<ContactInfo>)

    fun onFailure(code: Int, desc: String)
}
