/*
 * Builds an SVGA animation model from either a JSON description or a parsed MovieEntity. Each
 * source fills the view box, frame rate, frame count, a bitmap cache and a sprite list. Both
 * constructors catch exceptions and OutOfMemoryError around image decoding, so a bad image yields
 * fewer bitmaps instead of no movie. loadAudio later pulls audio out of the entity's images map,
 * writes it to cached .mp3 files, and loads it into a SoundPool or hands it to a callback. release
 * frees the pool and empties the audio, sprite and image state.
 */
package svga.player;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.shared.AudioItem;
import app.shared.SpriteItem;
import app.ranges.ClosedIntRange;
import app.task.CommonUtils;
import app.util5.StringUtils2;
import config.ContextHolder;
import okio.ByteString;
import bitmap.BitmapDecoders;
import lambdas.DispatchLambda;
import kotlin.io.CloseableKt;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.proto.AudioEntity;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.MovieParams;
import com.opensource.svgaplayer.proto.SpriteEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SvgaMovie extends SVGAVideoEntity {

    /**
     * Directory every candidate image path in resolveImagePath is built under.
     */
    public final File dir;
    /**
     * Stays 0 when the source has no settings or no frames value.
     */
    public int frames;
    public com.opensource.svgaplayer.utils.SVGARect viewBox = new com.opensource.svgaplayer.utils.SVGARect(0.0, 0.0);
    /**
     * Bitmap size passed to both decoders; 0 for movies built from JSON.
     */
    public final int width;
    /**
     * Decoded bitmaps keyed by image key, filled during construction and cleared by release.
     */
    public final HashMap imageCache = new HashMap();

    public final int height;
    /**
     * Stays null if SoundPool creation fails, and then no sound ids are assigned.
     */
    public SoundPool soundPool;
    public boolean enabled = true;

    /**
     * When non-null, loadAudio hands the extracted files to it instead of loading them into the
     * pool.
     */
    public PlayCallback loadCallback;

    public Lambda playbackCallback;

    /**
     * 15 holds only when no settings are read. With settings present but no fps, either
     * constructor uses 20.
     */
    public int fps = 15;

    public List sprites;

    /**
     * Starts as the empty list; becomes a list of AudioItem once loadAudio extracts files.
     */
    public Object audios;

    public SvgaMovie(JSONObject jSONObject, File file) throws JSONException {
        super(null, file);
        this.sprites = EmptyList.INSTANCE;
        this.audios = EmptyList.INSTANCE;
        this.width = 0;
        this.height = 0;
        this.dir = file;

        JSONObject optJSONObject = jSONObject.optJSONObject("movie");
        // Without a "movie" object, no images or sprites are decoded, because both steps sit
        // inside this branch.
        if (optJSONObject != null) {
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("viewBox");
            if (optJSONObject2 != null) {
                this.viewBox = new com.opensource.svgaplayer.utils.SVGARect(optJSONObject2.optDouble("width", 0.0d), optJSONObject2.optDouble("height", 0.0d));
            }
            // Example: {"movie":{"fps":30}} gives fps 30 and frames 0; a movie object without fps
            // gives 20.
            this.fps = optJSONObject.optInt("fps", 20);
            this.frames = optJSONObject.optInt("frames", 0);

            // Image failures are printed and dropped so that sprites are still parsed.
            try {
                decodeJsonImages(jSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }

            ArrayList arrayList = new ArrayList();

            JSONArray optJSONArray = jSONObject.optJSONArray("sprites");
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject3 = optJSONArray.optJSONObject(i);
                    // Array slots that are not objects are skipped, so the sprite count can be
                    // lower than the array length.
                    if (optJSONObject3 != null) {
                        arrayList.add(new SpriteItem(optJSONObject3));
                    }
                }
            }
            this.sprites = CollectionsKt.toList(arrayList);
        }
    }

    public final void release() {

        SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            soundPool.release();
        }
        // Nulling the field keeps a second release from releasing the same pool again.
        this.soundPool = null;

        this.audios = EmptyList.INSTANCE;
        this.sprites = EmptyList.INSTANCE;
        this.imageCache.clear();
    }

    /**
     * Returns the first existing path among dir/imageName, the .png candidate built from it, and
     * dir/imageKey.png, or an empty string if none exists. Example: name "a", key "k" checks
     * dir/a, then the .png form, then dir/k.png.
     */
    public final String resolveImagePath(String imageName, String imageKey) {
        String absolutePath = this.dir.getAbsolutePath();

        String str = absolutePath + "/" + imageName;
        String pngStr = LogMessageBuilder.concat(str, ".png");
        String keyPngStr = absolutePath + "/" + imageKey + ".png";

        if (!CommonUtils.fileExists(str)) {
            if (CommonUtils.fileExists(pngStr)) {
                return pngStr;
            }
            if (CommonUtils.fileExists(keyPngStr)) {
                return keyPngStr;
            }
            return "";
        }
        return str;
    }

    /**
     * The bytes are tried as encoded image data first. If that fails, the same bytes read as UTF-8
     * give a name that resolveImagePath turns into a file to decode instead.
     */
    public final void decodeImages(MovieEntity movieEntity) {
        Map<String, ByteString> images = movieEntity.images;
        if (images != null) {
            Iterable iterable = images.entrySet();
            if (iterable != null) {
                for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                    byte[] bytes = ((ByteString) entry.getValue()).toByteArray();
                    // Entries shorter than four bytes cannot hold the header checked below.
                    if (bytes.length < 4) {
                        continue;
                    }
                    List header = ArraysKt.slice(bytes, new ClosedIntRange(0, 3, 1));
                    // an ID3 tag marks audio data, not an image
                    if (((Number) header.get(0)).byteValue() == 73 && ((Number) header.get(1)).byteValue() == 68
                            && ((Number) header.get(2)).byteValue() == 51) {
                        continue;
                    }
                    String imageName = ((ByteString) entry.getValue()).utf8();
                    Object key = entry.getKey();
                    Intrinsics.checkExpressionValueIsNotNull(key, "entry.key");
                    String path = resolveImagePath(imageName, (String) key);
                    Bitmap bitmap = BitmapDecoders.byteArrayDecoder.decode(bytes, this.width, this.height);
                    if (bitmap == null) {
                        bitmap = BitmapDecoders.fileDecoder.decode(path, this.width, this.height);
                    }
                    // An image neither decoder reads is left out of the cache rather than stored
                    // as null.
                    if (bitmap != null) {
                        Object imageKey = entry.getKey();
                        Intrinsics.checkExpressionValueIsNotNull(imageKey, "entry.key");
                        // Stored under the raw entry key, with none of the .matte handling
                        // decodeJsonImages does.
                        this.imageCache.put(imageKey, bitmap);
                    }
                }
            }
        }
    }

    /**
     * Each value's string form names a file resolved against dir. Keys with no existing file are
     * skipped, and only the file decoder is used.
     */
    public final void decodeJsonImages(JSONObject jSONObject) throws JSONException {
        JSONObject imgJson = jSONObject.optJSONObject("images");
        if (imgJson != null) {
            Iterator<String> iterator = imgJson.keys();
            Intrinsics.checkExpressionValueIsNotNull(iterator, "imgJson.keys()");
            while (iterator.hasNext()) {
                String imgKey = iterator.next();
                String imageName = imgJson.get(imgKey).toString();
                Intrinsics.checkExpressionValueIsNotNull(imgKey, "imgKey");
                String path = resolveImagePath(imageName, imgKey);
                if (path.length() == 0) {
                    continue;
                }
                // The cache key passes through StringUtils2.replace with ".matte", while the path
                // was resolved with the unmodified key.
                String cacheKey = StringUtils2.replace(imgKey, ".matte", "");
                Bitmap bitmap = BitmapDecoders.fileDecoder.decode(path, this.width, this.height);
                if (bitmap != null) {
                    this.imageCache.put(cacheKey, bitmap);
                }
            }
        }
    }

    /**
     * Without an entity, callback runs at once. Without audio entries, or without any extracted
     * file, finishAction runs instead. Otherwise, image entries holding audio become .mp3 files,
     * and each AudioEntity becomes one AudioItem.
     */
    public final void loadAudio(Function0 callback, PlayCallback playCallback) {
        try {
            this.playbackCallback = (Lambda) callback;
            this.loadCallback = playCallback;
            MovieEntity movieEntity = this.entity;
            if (movieEntity == null) {
                callback.invoke();
            } else {
                // Shared by every branch that finishes without loading sounds, and also given to
                // the pool's load listener.
                DispatchLambda finishAction = new DispatchLambda(6, this);
                List<AudioEntity> audioEntities = movieEntity.audios;
                if (audioEntities != null && !audioEntities.isEmpty()) {
                    Ref.IntRef loadedCount = new Ref.IntRef();
                    loadedCount.element = 0;
                    SoundPool pool = null;
                    try {
                        // Usage 1 is AudioAttributes.USAGE_MEDIA.
                        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).build();
                        SoundPool.Builder builder = new SoundPool.Builder().setAudioAttributes(attributes);
                        List<AudioEntity> entityAudios = movieEntity.audios;
                        Intrinsics.checkExpressionValueIsNotNull(entityAudios, "entity.audios");
                        int size = ((Collection) entityAudios).size();
                        // Streams are capped at 12: 3 audio entries give 3 streams, and 20 give
                        // 12.
                        pool = builder.setMaxStreams(12 <= size ? 12 : size).build();
                    } catch (Exception e) {}
                    // If building the pool threw, pool is null here, so no load listener is set
                    // and no sound ids are assigned.
                    this.soundPool = pool;
                    if (pool != null) {
                        pool.setOnLoadCompleteListener(new SoundLoadListener(loadedCount, movieEntity, finishAction));
                    }
                    HashMap audioData = new HashMap();
                    // Audio data lives in the images map, so it is picked out by its first bytes;
                    // entries matching neither header are ignored.
                    Map<String, ByteString> images = movieEntity.images;
                    if (images != null) {
                        Iterable iterable = images.entrySet();
                        if (iterable != null) {
                            for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                                String key = (String) entry.getKey();
                                byte[] bytes = ((ByteString) entry.getValue()).toByteArray();
                                if (bytes.length < 4) {
                                    continue;
                                }
                                List header = ArraysKt.slice(bytes, new ClosedIntRange(0, 3, 1));
                                // an ID3 tag or an MPEG frame header marks audio data
                                if (((Number) header.get(0)).byteValue() == 73 && ((Number) header.get(1)).byteValue() == 68
                                        && ((Number) header.get(2)).byteValue() == 51) {
                                    Intrinsics.checkExpressionValueIsNotNull(key, "imageKey");
                                    audioData.put(key, bytes);
                                    continue;
                                }
                                if (((Number) header.get(0)).byteValue() == -1 && ((Number) header.get(1)).byteValue() == -5
                                        && ((Number) header.get(2)).byteValue() == -108) {
                                    Intrinsics.checkExpressionValueIsNotNull(key, "imageKey");
                                    audioData.put(key, bytes);
                                }
                            }
                        }
                    }
                    HashMap audioFiles = new HashMap();
                    if (audioData.size() > 0) {
                        for (Map.Entry entry : (Set<Map.Entry>) audioData.entrySet()) {
                            String key = (String) entry.getKey();
                            Intrinsics.checkParameterIsNotNull(key, "audio");
                            // the key becomes a file name inside the cache directory
                            if (key.indexOf('/') >= 0 || key.indexOf(File.separatorChar) >= 0) {
                                continue;
                            }
                            StringBuilder builder = new StringBuilder();
                            // The cache directory is created if missing, unless it is the root
                            // path.
                            if (!Intrinsics.areEqual(ContextHolder.cacheDir, "/")) {
                                File file = new File(ContextHolder.cacheDir);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                            }
                            String path = LogMessageBuilder.appendAll(builder, ContextHolder.cacheDir, key, ".mp3");
                            File file = new File(path);
                            Object audioKey = entry.getKey();
                            File existing;
                            // An existing file of that name is reused as is; bytes are written
                            // only when none exists.
                            if (file.exists()) {
                                existing = file;
                            } else {
                                existing = null;
                            }
                            if (existing != null) {
                                file = existing;
                            } else {
                                byte[] value = (byte[]) entry.getValue();
                                file.createNewFile();
                                // The stream is closed even if the write fails, and the
                                // IOException leaves loadAudio through sneakyThrow.
                                try (FileOutputStream output = new FileOutputStream(file)) {
                                    output.write(value);
                                }
                            }
                            audioFiles.put(audioKey, file);
                        }
                    }
                    if (audioFiles.size() == 0) {
                        finishAction.invoke();
                    } else {
                        Iterable<AudioEntity> entityAudios = (Iterable) movieEntity.audios;
                        int capacity = CollectionsKt.collectionSizeOrDefault(entityAudios, 10);
                        ArrayList list = new ArrayList(capacity);
                        for (AudioEntity audio : entityAudios) {
                            Intrinsics.checkExpressionValueIsNotNull(audio, "audio");
                            AudioItem audioItem = new AudioItem(audio);
                            Integer startTime = audio.startTime;
                            // A missing start time or total time counts as 0.
                            double start = startTime != null ? startTime.intValue() : 0;
                            Integer totalTime = audio.totalTime;
                            double total = totalTime != null ? totalTime.intValue() : 0;
                            // With a total of 0 the offset ratio below is undefined, so such audio
                            // gets an AudioItem with no sound id.
                            if ((int) total != 0) {
                                // Runs once for each audio entry with a non-zero total, each time
                                // handing over every extracted file and running playbackCallback.
                                if (this.loadCallback != null) {
                                    ArrayList fileList = new ArrayList();
                                    for (Map.Entry entry : (Set<Map.Entry>) audioFiles.entrySet()) {
                                        fileList.add(entry.getValue());
                                    }
                                    this.loadCallback.onPlay(fileList);
                                    Lambda finishCallback = this.playbackCallback;
                                    if (finishCallback == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                                        throw null;
                                    }
                                    ((Function0) finishCallback).invoke();
                                } else {
                                    // Looked up by audioKey; an entry whose key produced no file
                                    // gets no sound id.
                                    File file = (File) audioFiles.get(audio.audioKey);
                                    if (file != null) {
                                        FileInputStream stream = new FileInputStream(file);
                                        try {
                                            double available = stream.available();
                                            // Example: start 500, total 2000 and 4000 available
                                            // bytes give offset 1000 and length 4000, at priority
                                            // 1.
                                            SoundPool soundPool = this.soundPool;
                                            // load the part of the file that starts at the audio's start time
                                            audioItem.soundId = soundPool != null
                                                    ? Integer.valueOf(soundPool.load(stream.getFD(), (long) (start / total * available),
                                                    (long) available, 1)) : null;
                                        } catch (Throwable e) {
                                            // On failure the stream is closed with the error
                                            // attached, and the error is rethrown.
                                            try {
                                                throw e;
                                            } finally {
                                                CloseableKt.closeFinally(stream, e);
                                            }
                                        }
                                        CloseableKt.closeFinally(stream, null);
                                    }
                                }
                            }
                            // Every AudioEntity yields an item, so audios keeps the entity order.
                            list.add(audioItem);
                        }
                        this.audios = list;
                    }
                } else {
                    finishAction.invoke();
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from file work leave here unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps movieEntity as entity, so loadAudio can read its audio later.
     */
    public SvgaMovie(MovieEntity movieEntity, File file, int width, int height) {
        super(movieEntity, file, width, height);
        List spriteList = EmptyList.INSTANCE;
        this.sprites = spriteList;
        this.audios = spriteList;
        this.width = width;
        this.height = height;
        this.dir = file;
        this.entity = movieEntity;
        MovieParams params = movieEntity.params;
        // Without params, fps stays 15, frames 0 and the view box 0 by 0. With params, each
        // missing value falls back to 20 fps, 0 frames or 0 size.
        if (params != null) {
            Float viewBoxWidth = params.viewBoxWidth;
            double boxWidth = viewBoxWidth != null ? viewBoxWidth.floatValue() : 0.0F;
            Float viewBoxHeight = params.viewBoxHeight;
            float boxHeight = viewBoxHeight != null ? viewBoxHeight.floatValue() : 0.0F;
            this.viewBox = new com.opensource.svgaplayer.utils.SVGARect(boxWidth, boxHeight);
            Integer paramsFps = params.fps;
            this.fps = paramsFps != null ? paramsFps.intValue() : 20;
            Integer paramsFrames = params.frames;
            this.frames = paramsFrames != null ? paramsFrames.intValue() : 0;
        }
        try {
            // Runs after width and height are set, since both decoders receive them.
            decodeImages(movieEntity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        List<SpriteEntity> spriteEntities = movieEntity.sprites;
        // A null sprite list leaves sprites as the shared empty list.
        if (spriteEntities != null) {
            Iterable<SpriteEntity> iterable = (Iterable) spriteEntities;
            int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
            ArrayList list = new ArrayList(capacity);
            spriteList = list;
            for (SpriteEntity spriteEntity : iterable) {
                Intrinsics.checkExpressionValueIsNotNull(spriteEntity, "it");
                list.add(new SpriteItem(spriteEntity));
            }
        }
        this.sprites = spriteList;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast passes any
        // throwable through. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
