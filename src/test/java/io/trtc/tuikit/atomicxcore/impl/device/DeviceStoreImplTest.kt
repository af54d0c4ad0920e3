/*
 * Tests two things about the device store. Setting the output volume must change the TRTC cloud's
 * playout volume and leave its capture volume as it was. Setting the focus must leave only the
 * focused owner's TRTC listener on the shared cloud. The checks read the engine objects' private
 * fields by reflection, so they see what the store actually set. The app's test server is started
 * once before the class and stopped after it.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.trtc.TRTCCloud
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The device store's volumes reach the engine's matching side; its TRTC listener follows the focus. */
@RunWith(RobolectricTestRunner::class)
class DeviceStoreImplTest {

    @Test
    fun theOutputVolumeSetsThePlayoutVolumeAndLeavesTheMicrophoneAlone() {
        val trtc = TUIRoomEngine.sharedInstance().getTRTCCloud()
        // Reads a private field by name from the given object through reflection, because the
        // engine has no getter for these values. It throws NoSuchFieldException if that class
        // declares no such field.
        fun volume(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        // The capture volume is read before the change, so the last assertion can show that
        // setting the output volume did not touch it.
        val microphone = volume(trtc.getAudioEffectManager(), "voiceCaptureVolume")
        DeviceStore.shared().setOutputVolume(40)
        assertEquals(40, DeviceStore.shared().deviceState.outputVolume.value)
        assertEquals(40, volume(trtc, "audioPlayoutVolume"))
        assertEquals(microphone, volume(trtc.getAudioEffectManager(), "voiceCaptureVolume"))
    }

    @Test
    fun theFocusPutsTheListenerOfItsOwnEngineOnTheDevice() {
        val store = DeviceStoreImpl.shared
        val field = TRTCCloud::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        // Keeps, by identity, only the store's two listeners from everything on the shared cloud.
        // A result of exactly one element therefore shows that the other listener was removed and
        // that the focused one was not added twice.
        fun attached() = (field.get(TUIRoomEngine.sharedInstance().getTRTCCloud()) as List<*>).filter { it === store.callTrtcListener || it === store.roomTrtcListener }
        DeviceStore.shared().setFocus(DeviceFocusOwner.CALL)
        assertEquals(listOf(store.callTrtcListener), attached())
        // Moving the focus from CALL to LIVE must swap the listeners: the call listener goes and
        // the room listener comes.
        DeviceStore.shared().setFocus(DeviceFocusOwner.LIVE)
        assertEquals(listOf(store.roomTrtcListener), attached())
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
