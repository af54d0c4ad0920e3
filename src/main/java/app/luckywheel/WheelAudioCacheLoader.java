/*
 * Coroutine body that copies the raw resource of every SoundId, plus wheel_spin, into a fixed
 * subdirectory of the app cache. It returns a map from resource id to cached file. A file that
 * already exists with nonzero length is reused. A missing file is written to a temp file and then
 * renamed into place. Any failure, including a directory that cannot be created, is rethrown
 * unchanged to the coroutine.
 */
package app.luckywheel;

import android.content.Context;

import app.report.ConfigUtils;
import app.report.ReportUtils;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import com.brinobex.voice.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import kotlin.ResultKt;

public final class WheelAudioCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoomAudioPlayer owner;

    public WheelAudioCacheLoader(RoomAudioPlayer roomAudioPlayer, Continuation continuation) {
        super(2, continuation);
        this.owner = roomAudioPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WheelAudioCacheLoader(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it at once. The body
        // never suspends, so the map is returned directly.
        return ((WheelAudioCacheLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A resumption carrying a failure rethrows it before any work starts.
            ResultKt.throwOnFailure(obj);
            RoomAudioPlayer roomAudioPlayer = this.owner;
            // Acts only as a null check on owner.
            roomAudioPlayer.getClass();
            Context context = roomAudioPlayer.appContext;
            File file = new File(context.getCacheDir(), "wheel-audio/245");
            // The second isDirectory covers the case where mkdirs returns false because the
            // directory appeared after the first check.
            if (file.isDirectory() || file.mkdirs() || file.isDirectory()) {
                SoundId[] values = SoundId.values();
                ArrayList arrayList = new ArrayList(values.length);
                for (SoundId soundId : values) {
                    arrayList.add(Integer.valueOf(soundId.resId));
                }
                // Appends wheel_spin to the cue ids; for example, five SoundId values give six
                // ids.
                Iterable<Number> plus = CollectionsKt.plus((Collection) arrayList, (Object) Integer.valueOf(R.raw.wheel_spin));
                // Example: six ids give mapCapacity 9, which is raised to the floor of 16. The
                // value 10 is used only when the size is unknown.
                int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(plus, 10));
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
                for (Number number : plus) {
                    int intValue = number.intValue();
                    String resourceEntryName = context.getResources().getResourceEntryName(intValue);
                    // Names the cached file after the resource entry name. wheel_spin gets .wav
                    // and every other id gets .ogg.
                    File file2 = new File(file, com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(resourceEntryName, intValue == R.raw.wheel_spin ? ".wav" : ".ogg"));
                    // Copy the raw resource into the cache only once, through a temp file that is renamed when complete
                    if (file2.length() <= 0) {
                        // Creates the temp file in the target directory, so renameTo only moves it
                        // within that directory.
                        File createTempFile = File.createTempFile(resourceEntryName, ".tmp", file);
                        try {
                            InputStream openRawResource = context.getResources().openRawResource(intValue);
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                                try {
                                    Intrinsics.checkNotNull(openRawResource);
                                    ConfigUtils.copy(openRawResource, fileOutputStream);
                                } catch (Throwable e) {
                                    // Each stream is closed on both the failure path and the
                                    // success path before the rename is attempted.
                                    ReportUtils.closeFinally(fileOutputStream, e);
                                    throw e;
                                }
                                ReportUtils.closeFinally(fileOutputStream, null);
                            } catch (Throwable e2) {
                                ReportUtils.closeFinally(openRawResource, e2);
                                throw e2;
                            }
                            ReportUtils.closeFinally(openRawResource, null);
                            // A failed rename aborts the whole load with an IOException, after the
                            // catch below deletes the temp file.
                            if (!createTempFile.renameTo(file2)) {
                                throw new IOException("Cannot prepare ".concat(resourceEntryName));
                            }
                        } catch (Throwable th) {
                            createTempFile.delete();
                            throw th;
                        }
                        // After a successful rename, the temp path is normally already gone, so
                        // this delete only clears leftovers.
                        createTempFile.delete();
                    }
                    // Reused files and newly written files alike are keyed by the boxed resource
                    // id.
                    linkedHashMap.put(number, file2);
                }
                return linkedHashMap;
            }
            throw new IOException("Cannot create wheel audio directory");
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the outer throw is never reached. It only lets this
            // branch end in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
