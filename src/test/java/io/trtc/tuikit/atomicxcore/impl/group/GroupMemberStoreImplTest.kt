package io.trtc.tuikit.atomicxcore.impl.group

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A group member store answers its caller once the members are loaded. */
@RunWith(RobolectricTestRunner::class)
class GroupMemberStoreImplTest {

    @Test
    fun loadingTheMembersAnswersTheCompletion() {
        V2TIMManager.getInstance().login("owner7", "sig", null)
        var groupID = ""
        V2TIMManager.getGroupManager().createGroup(V2TIMGroupInfo().apply { groupType = "Public"; groupName = "g7" }, null,
            object : V2TIMValueCallback<String> {
                override fun onSuccess(id: String) { groupID = id }
                override fun onError(code: Int, desc: String?) {}
            })
        waitFor { groupID.isNotEmpty() }
        val store = GroupMemberStore.create(groupID)
        var answer = ""
        store.loadMembers(listOf(GroupMemberFilterRole.ALL), object : CompletionHandler {
            override fun onSuccess() { answer = "success" }
            override fun onFailure(code: Int, desc: String) { answer = "failure $code" }
        })
        waitFor { answer.isNotEmpty() }
        assertEquals("success", answer)
        assertEquals(listOf("owner7"), store.state.memberList.value.map { it.userID })
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
