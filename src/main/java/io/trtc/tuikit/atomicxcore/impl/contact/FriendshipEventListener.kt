/*
 * Mirrors IM SDK friendship callbacks into the contact store's state flows: friends, blacklist,
 * friend applications and the unread application count. Additions are merged by userID, replacing
 * a matching entry or appending a new one, while deletions filter entries out by userID. SDK
 * objects are converted with the store's extension functions, called inside with(repository). Each
 * list callback except onFriendInfoChanged returns early on a null list.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import kotlinx.coroutines.flow.update

internal class FriendshipEventListener(
    private val repository: ContactStoreImpl,
) : V2TIMFriendshipListener() {
    override fun onFriendListAdded(infoList: MutableList<V2TIMFriendInfo>?) {
        if (infoList == null) return
        val contacts = infoList.map {
            // Every added friend is flagged isFriend, whatever the conversion set.
            with(repository) { it.toContactInfo() }.apply { isFriend = true }
        }
        // update reruns the lambda if the flow changed meanwhile, so the merge applies atomically;
        // e.g. [A, B] with incoming B' and C yields [A, B', C].
        repository.friendsFlow.update { list ->
            val result = list.toMutableList()
            contacts.forEach { contact ->
                val index = result.indexOfFirst { it.userID == contact.userID }
                if (index >= 0) result[index] = contact else result.add(contact)
            }
            result
        }
    }

    override fun onFriendListDeleted(userIDList: MutableList<String>?) {
        if (userIDList == null) return
        repository.friendsFlow.value = repository.friendsFlow.value.filter {
            it.userID !in userIDList
        }
    }

    override fun onBlackListAdd(infoList: MutableList<V2TIMFriendInfo>?) {
        if (infoList == null) return
        val contacts = infoList.map {
            // Only isInBlacklist is set here; the other fields come from the conversion.
            with(repository) { it.toContactInfo() }.apply { isInBlacklist = true }
        }
        repository.blackListFlow.update { list ->
            val result = list.toMutableList()
            contacts.forEach { contact ->
                val index = result.indexOfFirst { it.userID == contact.userID }
                if (index >= 0) result[index] = contact else result.add(contact)
            }
            result
        }
    }

    override fun onBlackListDeleted(userIDList: MutableList<String>?) {
        if (userIDList == null) return
        repository.blackListFlow.value = repository.blackListFlow.value.filter {
            it.userID !in userIDList
        }
    }

    override fun onFriendApplicationListAdded(applicationList: MutableList<V2TIMFriendApplication>?) {
        if (applicationList == null) return
        val applications = with(repository) { applicationList.toFriendApplicationInfos() }
        // The merge works on a copy and writes it back once, so collectors see one change per
        // callback.
        val current = repository.applicationsFlow.value.toMutableList()
        applications.forEach { newApp ->
            val index = current.indexOfFirst { it.userID == newApp.userID }
            if (index != -1) current[index] = newApp else current.add(newApp)
        }
        repository.applicationsFlow.value = current
        // The unread count is set to the total number of cached applications rather than
        // incremented; e.g. two cached plus one new userID gives 3.
        repository.unreadCountFlow.value = repository.applicationsFlow.value.size
    }

    override fun onFriendApplicationListDeleted(userIDList: MutableList<String>?) {
        if (userIDList == null) return
        repository.applicationsFlow.value = repository.applicationsFlow.value.filter {
            it.userID !in userIDList
        }
        // The count again follows the remaining list size after removal.
        repository.unreadCountFlow.value = repository.applicationsFlow.value.size
    }

    override fun onFriendApplicationListRead() {
        // Marking as read clears the count but keeps the applications themselves.
        repository.unreadCountFlow.value = 0
    }

    override fun onFriendInfoChanged(infoList: MutableList<V2TIMFriendInfo?>?) {
        // Entries may be null; a null list leaves updates null, so every contact is returned
        // unchanged.
        val updates = infoList?.associateBy { it?.userID }
        repository.friendsFlow.update { list ->
            list.map { contact ->
                val update = updates?.get(contact.userID) ?: return@map contact
                // copy overwrites these profile fields with the SDK values even when they are null
                // and keeps every other field.
                contact.copy(
                    nickname = update.userProfile?.nickName,
                    avatarURL = update.userProfile?.faceUrl,
                    friendRemark = update.friendRemark,
                    aboutMe = update.userProfile?.selfSignature,
                    isFriend = true,
                )
            }
        }
    }
}
