package app.ranges

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import org.junit.Assert.assertTrue
import org.junit.Test

/** A module class named in a manifest is created and handed back as the GlideModule it is. */
class VoiceUtilsGlideModuleTest {

    class NamedModule : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    @Test
    fun parsesAValidModuleClassName() {
        val module: Any = VoiceUtils.parseGlideModule(NamedModule::class.java.name)
        assertTrue(module is NamedModule)
    }
}
