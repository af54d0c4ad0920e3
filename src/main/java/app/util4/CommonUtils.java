/*
 * Mixes standalone static helpers with one instance type that answers many unrelated callback and
 * factory interfaces at once. The statics decode Base64 and hex into ByteString values, encode
 * text as UTF-8, turn protocol lists into names or length-prefixed bytes, map ids and phrases to
 * enum values or strings, and load classpath resources. Most interface methods do nothing or act
 * immediately, such as creating a new bitmap per request and recycling returned ones, and kind
 * alone decides how onError reacts. The only state shared between instances is the lazily created
 * ActionRegistry singleton, which register and unregister update under its own lock.
 */
package app.util4;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import okio.Buffer;
import bytes.BufferSources;
import okio.ByteString;

import com.bumptech.glide.util.pool.FactoryPools;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.callanex.uikit.livekit.R;
import com.brinobex.voice.core.common.AppToast;

import kotlin.text.Charsets;
import app.util5.StringUtils;

import app.template.TemplatePickItem;

import app.liveroom.actions.ActionRegistry;
import app.liveroom.actions.FullScreenTarget;

import app.lantaren.action.RelationType;

import app.misc.NetworkInfoFilter;

import cache.DigestHolder;

import kotlin.enums.EnumEntries;

import hex.HexUtils;

import okhttp3.Protocol;

import kotlin.ranges.RangesKt;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import types.OrderedType;

import com.google.crypto.tink.subtle.EngineWrapper;
import media.DataSourceSetter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import app.misc.RomHelper;

public class CommonUtils implements V2TIMCallback, NetworkInfoFilter, TokenResultListener, Lifecycle,
        V2TIMValueCallback, EngineWrapper, BitmapPool, DataSourceSetter, V2TIMSendCallback,
        FactoryPools.Factory, RomHelper {
    // 决定回调行为的类型标识
    public final int kind;

    /**
     * Each instance is fixed to one kind for its whole life, so callers create a separate object
     * per error-handling style.
     */
    public CommonUtils(int kind) {
        this.kind = kind;
    }

    // 去掉 HTTP_1_0 后取出各协议的名称
    public static ArrayList toProtocolNames(List protocols) {
        // HTTP_1_0 is dropped before names are taken, so it never appears in the result even when
        // the input lists it.
        ArrayList supported = new ArrayList<>();
        for (Object protocol : protocols) {
            if ((Protocol) protocol != Protocol.HTTP_1_0) {
                supported.add(protocol);
            }
        }
        // The list is sized up front to the filtered count.
        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supported, 10));
        for (Protocol protocol : (ArrayList<Protocol>) supported) {
            names.add(protocol.toString());
        }
        return names;
    }

    // 按位置取值，越界时取最近的一端
    public static OrderedType orderedTypeAt(int index) {
        EnumEntries entries = OrderedType.entries;
        // The index is clamped into the enum's range, so -5 yields the first entry and any index
        // past the end yields the last.
        return (OrderedType) entries.get(RangesKt.coerceIn(index, 0, CollectionsKt.getLastIndex(entries)));
    }

    public static RequestManager buildRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        return new RequestManager(glide, lifecycle, treeNode, context);
    }

    // 每个协议名前加一个字节的长度
    public static byte[] toLengthPrefixedBytes(List protocols) {
        // Each entry is one length byte followed by the UTF-8 name; for HTTP_1_1 and HTTP_2 the
        // result is 8, "http/1.1", 2, "h2".
        Buffer buffer = new Buffer();
        for (String name : (ArrayList<String>) toProtocolNames(protocols)) {
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        return buffer.readByteArray();
    }

    // 解码 Base64（兼容 URL 安全字符），非法输入返回 null
    public static ByteString decodeBase64(String s) {
        int limit;
        // Trailing padding and whitespace are trimmed so only data characters count toward the
        // output size.
        for (limit = s.length(); limit > 0; limit--) {
            char c = s.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
        }
        // Four characters carry three bytes, so limit*6/8 is the largest possible output; the long
        // math keeps the product from overflowing.
        int capacity = (int) (limit * 6L / 8L);
        byte[] out = new byte[capacity];
        int inCount = 0;
        int word = 0;
        int outCount = 0;
        for (int pos = 0; pos < limit; pos++) {
            int c = s.charAt(pos);
            int bits;
            // Letters A-Z map to 0-25, a-z to 26-51 and digits to 52-61; both '+' and '-' give 62,
            // both '/' and '_' give 63, so standard and URL-safe text decode alike.
            if (65 <= c && c < 91) {
                bits = c - 65;
            } else if (97 <= c && c < 123) {
                bits = c - 71;
            } else if (48 <= c && c < 58) {
                bits = c + 4;
            } else if (c == 43 || c == 45) {
                bits = 62;
            } else if (c == 47 || c == 95) {
                bits = 63;
            } else if (c == 10 || c == 13 || c == 32 || c == 9) {
                // Whitespace inside the text is skipped and does not count toward the
                // four-character groups.
                continue;
            } else {
                return null;
            }
            word = bits | word << 6;
            inCount++;
            // After every fourth character, word holds 24 bits that are split into three bytes.
            if (inCount % 4 == 0) {
                out[outCount] = (byte) (word >> 16);
                out[outCount + 1] = (byte) (word >> 8);
                out[outCount + 2] = (byte) word;
                outCount += 3;
            }
        }
        int remainder = inCount % 4;
        // A single leftover character holds only six bits, too few for a byte, so the input is
        // rejected.
        if (remainder == 1) {
            return null;
        }
        // Two leftover characters give 12 bits and one byte; three give 18 bits and two bytes. For
        // "TWE=", limit is 3 and capacity 2, and the three-character branch yields 77 and 97.
        if (remainder == 2) {
            out[outCount] = (byte) (word << 12 >> 16);
            outCount += 1;
        } else if (remainder == 3) {
            int shifted = word << 6;
            out[outCount] = (byte) (shifted >> 16);
            out[outCount + 1] = (byte) (shifted >> 8);
            outCount += 2;
        }
        // The array is shrunk only when skipped whitespace left it shorter than the estimate.
        if (outCount != capacity) {
            out = Arrays.copyOf(out, outCount);
        }
        return new ByteString(out);
    }

    public static ByteString decodeHex(String s) {
        // Odd-length input cannot pair every digit, so it throws rather than return a partial
        // result.
        if (s.length() % 2 != 0) {
            String message = "Unexpected hex string: ".concat(s);
            throw new IllegalArgumentException(message.toString());
        }
        int size = s.length() / 2;
        byte[] bytes = new byte[size];
        for (int index = 0; index < size; index++) {
            int offset = index * 2;
            // The first digit of each pair becomes the high four bits and the second is added as
            // the low four.
            int high = HexUtils.digitValue(s.charAt(offset)) << 4;
            bytes[index] = (byte) (HexUtils.digitValue(s.charAt(offset + 1)) + high);
        }
        return new ByteString(bytes);
    }

    public static ByteString encodeUtf8(String text) {
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        ByteString byteString = new ByteString(bytes);
        // The source text is stored on the ByteString along with its bytes.
        byteString.setUtf8$okio(text);
        return byteString;
    }

    // 按模板 id 取名称，找不到时用默认模板名
    public static String templateName(Context context, Integer templateId) {
        // templateId is unboxed for each comparison, so it must not be null; an unknown id falls
        // back to the default template name.
        for (TemplatePickItem item : TemplatePickItem.values()) {
            if (item.id == templateId.intValue()) {
                return context.getResources().getString(item.nameRes);
            }
        }
        return context.getResources().getString(R.string.common_template_dynamic_grid);
    }

    public static boolean isDalvik() {
        // Calling equals on the literal means a missing property gives false rather than throwing.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    public static InputStream openResource(String path) {
        try {
            ClassLoader classLoader = CommonUtils.class.getClassLoader();
            // A null class loader means the bootstrap loader, so the system loader is searched
            // instead.
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                return null;
            }
            URLConnection connection = resource.openConnection();
            // Caching is off so each call opens a fresh connection instead of reusing a cached
            // one.
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged, including checked exceptions the method does not
            // declare.
            throw sneakyThrow(thrown);
        }
    }

    // 将关系文字映射为关系类型
    public static RelationType parseRelation(String s) {
        RelationType relation = null;
        String trimmed;
        if (s != null) {
            // Input is trimmed before matching, so surrounding spaces do not block a match.
            trimmed = StringUtils.trim(s).toString();
        } else {
            trimmed = null;
        }
        if (trimmed != null) {
            switch (trimmed) {
                case "\u5144\u5f1f":
                    // These two cases leave the switch instead of returning, then fall to the
                    // BROTHER assignment below.
                    break;
                case "\u604b\u4eba":
                    return RelationType.LOVER;
                case "\u60c5\u4fa3":
                    return RelationType.LOVER;
                case "\u604b\u7231":
                    return RelationType.LOVER;
                case "\u631a\u53cb":
                    return RelationType.FRIEND;
                case "\u642d\u5b50":
                    return RelationType.FRIEND;
                case "\u6b7b\u515a":
                    break;
                case "\u77e5\u5df1":
                    return RelationType.CONFIDANT;
                case "\u95fa\u871c":
                    return RelationType.BESTIE;
                default:
                    // Unmatched text returns null, as does null input.
                    return relation;
            }
            relation = RelationType.BROTHER;
        }
        return relation;
    }

    public static ByteString toByteString(byte[] bs) {
        int length = bs.length;
        BufferSources.checkOffsetAndCount(bs.length, 0, length);
        // The copy keeps the ByteString from changing if the caller later writes to bs.
        return new ByteString(ArraysKt.copyOfRange(bs, 0, length));
    }

    private final void ignore(Object o) {}

    public void register(Application application, String key, FullScreenTarget target) {
        ActionRegistry registry = getRegistry();
        // Both registration methods lock the shared registry, so concurrent puts and removes do
        // not interleave.
        synchronized (registry) {
            registry.targets.put(key, target);
        }
    }

    public void unregister(Application application, String key) {
        ActionRegistry registry = getRegistry();
        synchronized (registry) {
            registry.targets.remove(key);
        }
    }

    @Override
    public Boolean accept(Object o) {
        // Null passes the filter as well as any NetworkInfo.
        return o instanceof NetworkInfo || o == null;
    }

    @Override
    public void clearMemory() {}

    @Override
    public long getMaxSize() {
        // Nothing is pooled, so the pool holds no bytes.
        return 0;
    }

    @Override
    public void setSizeMultiplier(float multiplier) {}

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // With no provider, the cipher comes from the platform's default provider lookup.
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // No pooling takes place: each request allocates a new bitmap, and getDirty below behaves
        // the same way.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Returned bitmaps are recycled at once, so the caller must not use one after handing it
        // back.
        bitmap.recycle();
    }

    // 通过努比亚设备 id 的 ContentProvider 读取 OAID
    @Override
    public String getOaid(Context context) {
        String oaid = null;
        // A null context returns null before any query is made.
        if (context == null) {
            return null;
        }
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed whether or not a row was found.
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }
        return oaid;
    }

    @Override
    public Object create() {
        try {
            // Each call builds a new holder with its own SHA-256 digest; if the algorithm is
            // missing, the checked error is wrapped unchecked.
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {}

    @Override
    public void addListener(LifecycleListener listener) {
        // The lifecycle counts as always started, so each listener is told to start as soon as it
        // is added and is never stopped.
        listener.onStart();
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object source) {
        // The source must be a ParcelFileDescriptor, or the cast throws.
        retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onError(int code, String desc) {
        // Kind 1 ignores errors, kind 21 logs the code and description, and every other kind shows
        // a toast.
        switch (kind) {
            case 1:
                return;
            case 21:
                {
                    Log.e("TUILiveKit-DataReporter", "reportFeatureUsage failed: " + code + " " + desc);
                    return;
                }
            default:
                AppToast.INSTANCE.show("\u8868\u60c5\u53d1\u9001\u5931\u8d25");
                return;
        }
    }

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onSuccess(Object o) {}

    @Override
    public void onTokenFailed(String s) {}

    @Override
    public void onTokenSuccess(String s) {}

    public ActionRegistry getRegistry() {
        ActionRegistry registry = ActionRegistry.instance;
        if (registry == null) {
            // The second check inside the lock stops a thread that waited on it from replacing the
            // instance another thread already stored.
            synchronized (ActionRegistry.class) {
                registry = ActionRegistry.instance;
                if (registry == null) {
                    registry = new ActionRegistry();
                    ActionRegistry.instance = registry;
                }
            }
        }
        return registry;
    }

    public boolean matches(CharSequence sequence) {
        // Nothing ever matches, whatever the input.
        return false;
    }

    @Override
    public void trimMemory(int level) {}

    @Override
    public void onSuccess() {}

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so no cast check runs and the throwable propagates as is;
        // the RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // treats the call as ending the method.
        throw (T) thrown;
    }
}
