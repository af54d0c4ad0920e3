/*
 * Builds MelreVanH5Activity twice with only create, once in the default portrait configuration and
 * once after adding the land qualifier, and checks the window setup each gets when created.
 * Portrait pads the content by the status bar height; landscape lays the window into the
 * short-edge display cutout and leaves no top padding. The app stub server runs for the whole
 * class.
 */
package com.ss.android.melrevan.activity

import android.view.WindowManager
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.bumptech.glide.getStatusBarHeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import org.robolectric.RuntimeEnvironment

/** The pay pages' window: the content clears the status bar upright, and runs into the cutout lying down. */
@RunWith(RobolectricTestRunner::class)
class BaseMelreVanActivityTest {

    @Test
    fun theWindowFollowsTheOrientationTheActivityIsCreatedIn() {
        val upright = Robolectric.buildActivity(MelreVanH5Activity::class.java).create().get()
        // Keeps the next assert from passing with both sides zero.
        assertNotEquals(0, getStatusBarHeight(upright))
        assertEquals(getStatusBarHeight(upright), upright.contentView!!.paddingTop)

        // The second activity is created after this change and so sees landscape, while the first
        // keeps what it set up in portrait.
        RuntimeEnvironment.setQualifiers("+land")
        val lying = Robolectric.buildActivity(MelreVanH5Activity::class.java).create().get()
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
            lying.window.attributes.layoutInDisplayCutoutMode)
        assertEquals(0, lying.contentView!!.paddingTop)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
