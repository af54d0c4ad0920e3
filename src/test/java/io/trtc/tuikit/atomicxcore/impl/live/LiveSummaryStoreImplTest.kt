/*
 * Checks that a successful statistics reply arriving after didLeaveRoom for the same live id
 * starts no polling. It reads the store's private polling job through reflection and requires it
 * to be absent or inactive. The app's test server runs for the class.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import kotlinx.coroutines.Job
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A statistics reply that arrives after the room is left starts no polling. */
@RunWith(RobolectricTestRunner::class)
class LiveSummaryStoreImplTest {

    @Test
    fun aReplyAfterLeavingStartsNoPolling() {
        val store = LiveSummaryStoreImpl("live1")
        store.didLeaveRoom("live1")
        LiveStatisticsCallbackImpl(store).onSuccess(TUILiveListManager.LiveStatisticsData())
        // The job stays null if polling never began. Because of `job?.isActive == true`, a null
        // job and a finished job both pass, and only a running one fails.
        val job = LiveSummaryStoreImpl::class.java.getDeclaredField("summaryJob").apply { isAccessible = true }.get(store) as Job?
        assertFalse(job?.isActive == true)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
