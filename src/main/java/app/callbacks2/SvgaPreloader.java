/*
 * Preloads one remote SVGA animation once per process. init marks itself done, prepares the shared
 * SVGAParser with the application context, and starts a load through SvgaUrlLoader with an
 * SvgaPreloadListener callback. The flag is cleared again only when starting the load throws, so a
 * later init can retry.
 */
package app.callbacks2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;

public final class SvgaPreloader {
   public static volatile com.opensource.svgaplayer.SVGAVideoEntity svgaLoader;
   public static boolean initialized;
   public static final SvgaPreloader INSTANCE = new SvgaPreloader();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final LinkedHashSet listeners = new LinkedHashSet<>();

   public final void init(Context context) {
      // Repeat calls return at once once a preload has been started.
      if (SvgaPreloader.initialized) {
         return;
      }
      SvgaPreloader.initialized = true;
      com.opensource.svgaplayer.SVGAParser parser = com.opensource.svgaplayer.SVGAParser.shareParser();
      // Only the application context reaches the shared parser, so passing an Activity here does
      // not hand that Activity to it.
      Context applicationContext = context.getApplicationContext();
      parser.init(applicationContext.getApplicationContext());
      SvgaUrlLoader loader = SvgaUrlLoader.INSTANCE;
      // Holds Unit on success, or a Result.Failure wrapping the thrown error, which the check
      // below unwraps.
      Object result;
      try {
         HexByteFormatter callback = new HexByteFormatter(1, 1);
         loader.load("https://oss.media.example/admin/svga/6d3598ba85854b0da72a98c3c0b3d9db.svga", new SvgaPreloadListener(callback));
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         // Only exceptions thrown synchronously by load land here. Failures reported later through
         // the callback leave initialized set.
         result = ResultKt.createFailure(e);
      }
      // Allow another attempt when starting the load failed.
      if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
         SvgaPreloader.initialized = false;
      }
   }
}
