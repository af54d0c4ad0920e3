package io.trtc.tuikit.atomicxcore.impl.group

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A group member store loads its group's attributes by key into the group store. */
@RunWith(RobolectricTestRunner::class)
class LoadGroupAttributesContinuationTest {

    @Test
    fun theKeysLoadThoseAttributesOfTheGroup() {
        V2TIMManager.getInstance().login("attr1", "sig", null)
        val info = V2TIMGroupInfo()
        info.groupID = "attrs1"
        info.groupType = "Public"
        @Suppress("UNCHECKED_CAST")
        (V2TIMGroupInfo::class.java.getDeclaredField("attributes").apply { isAccessible = true }.get(info) as HashMap<String, String>)
            .putAll(mapOf("theme" to "dark", "topic" to "music"))
        var created = false
        V2TIMManager.getGroupManager().createGroup(info, null, object : V2TIMValueCallback<String> {
            override fun onSuccess(id: String?) { created = true }
            override fun onError(code: Int, desc: String?) {}
        })
        waitFor { created }

        var result: String? = null
        GlobalScope.launch(Dispatchers.Main) {
            GroupMemberStoreImpl("attrs1").loadGroupAttributesContinuation(listOf("theme"), object : CompletionHandler {
                override fun onSuccess() { result = "ok" }
                override fun onFailure(code: Int, desc: String) { result = "$code $desc" }
            })
        }
        waitFor { result != null }
        assertEquals("ok", result)
        assertEquals(mapOf("theme" to "dark"), GroupStore.shared.state.joinedGroupList.value.single { it.groupID == "attrs1" }.groupAttributes)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
