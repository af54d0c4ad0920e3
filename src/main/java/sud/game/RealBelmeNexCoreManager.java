/*
 * Copies a native library and a dex jar into a target directory, and keeps a record of the
 * installed core as JSON in shared preferences under the key sudrt_game_core_info. installCore
 * copies libsud.so from an ABI-specific subfolder and sud-dex.jar from the shared dynamic_load
 * folder under sourceRoot. newInfo starts a record with a version and name hash, saveInfo fills in
 * sizes measured on disk and stores it, and loadRequest reads the stored record back to build a
 * LoadRequest for the same two file names. currentPayInfo is separate and reads payment info from
 * the global game session.
 */
package sud.game;

import app.gift.video.SessionSlot;
import files.CopyResult;
import app.loader.LoadRequest;
import app.loader.LoadType;
import app.pay.PayHolder;
import pay.PayInfoBean;
import app.game.GameRuntime;
import app.storage.PrefsStore;
import app.belmenex.CoreManagerBase;

import com.bumptech.glide.c_2;

import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import tech.sud.logger.LogUtils;

public final class RealBelmeNexCoreManager extends CoreManagerBase {
    public RealBelmeNexCoreManager(PrefsStore appSettings) {
        super(appSettings);
    }

    @Override
    public final CopyResult installCore() {
        // The value returned by c_2.c() names the subfolder under dynamic_load that libsud.so is
        // taken from.
        String sudAbi = c_2.c();
        String sudAssetsRoot = this.sourceRoot + "/dynamic_load" + File.separator;
        String sudExtractRoot = this.targetDir + File.separator;
        String sudSoPath = sudExtractRoot + "libsud.so";
        // The library is copied first; a nonzero retCode returns soResult at once and the jar is
        // never copied.
        CopyResult soResult = c_2.b(sudAssetsRoot + sudAbi + "/libsud.so", sudSoPath);
        if (soResult.retCode == 0) {
            // Once the library copy succeeds, the method returns the jar's result, so this code
            // only reaches the log line.
            soResult.retCode = c_2.a(new File(sudSoPath));
            LogUtils.file("SUDRealBelmeNexCoreManager", "setReadOnlyResult:" + soResult.retCode + " path:" + sudSoPath);
            String sudDexPath = sudExtractRoot + "sud-dex.jar";
            CopyResult dexResult = c_2.b(sudAssetsRoot + "sud-dex.jar", sudDexPath);
            if (dexResult.retCode == 0) {
                dexResult.retCode = c_2.a(new File(sudDexPath));
                LogUtils.file("SUDRealBelmeNexCoreManager", "setReadOnlyResult:" + dexResult.retCode + " path:" + sudDexPath);
            }
            // Returned whether or not the jar copy worked; on success its retCode has already been
            // replaced by c_2.a's result on the jar.
            return dexResult;

        }
        return soResult;
    }

    @Override
    public final LoadRequest loadRequest(String str) {
        // A missing or empty entry, bad JSON, or any absent or non-numeric field other than url
        // gives null, so no request is built.
        String string = this.store.prefs.getString("sudrt_game_core_info", "");
        // Only version, dexJarSize and soSize reach the request, but nameMd5 and the three sizes
        // must still parse for a request to be built.
        CampaignSection info;
        if (string != null && !string.isEmpty()) {
            try {
                JSONObject object = new JSONObject(string);
                info = new CampaignSection();
                info.version = object.getString("version");
                // Unlike the other fields, url may be absent, and it then stays null.
                info.url = object.optString("url", null);
                info.nameMd5 = object.getString("fNameMd5");
                info.totalSize = object.getInt("fTotalSize");
                info.dexJarSize = object.getInt("fTotalSizeSudDexJar");
                info.soSize = object.getInt("fTotalSizeLibSudSo");
            } catch (JSONException e) {
                info = null;
            }
        } else {
            info = null;
        }
        if (info == null) {
            return null;
        }
        // The key comes from the caller and the directory is targetDir; the file names match the
        // ones installCore writes.
        LoadRequest request = new LoadRequest();
        request.type = LoadType.LoadMGPackageCore;
        request.key = str;
        request.version = info.version;
        request.directory = this.targetDir;
        request.dexName = "sud-dex.jar";
        request.dexSize = info.dexJarSize;
        request.soName = "libsud.so";
        request.soSize = info.soSize;
        return request;
    }

    @Override
    public final Object newInfo(String str, String str2) {
        // Sizes and url keep their defaults here; saveInfo fills in the sizes later.
        CampaignSection info = new CampaignSection();
        info.version = str;
        info.nameMd5 = str2;
        return info;
    }

    @Override
    public final void saveInfo(long size, Object obj) {
        // obj must be a CampaignSection, as made by newInfo (isInfo checks this); any other type
        // throws ClassCastException.
        CampaignSection info = (CampaignSection) obj;
        info.totalSize = size;
        File file = new File(this.targetDir + "/sud-dex.jar");
        File file2 = new File(this.targetDir + "/libsud.so");
        // File.length gives 0 for a missing file, so an absent jar or library is stored with size
        // 0.
        long length = file.length();
        long fileLength = file2.length();
        info.dexJarSize = length;
        info.soSize = fileLength;
        PrefsStore settings = this.store;
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("version", info.version);
            // A null url makes org.json drop the key, so loadRequest's optString later reads it
            // back as null.
            object.put("url", info.url);
            object.put("fNameMd5", info.nameMd5);
            object.put("fTotalSize", info.totalSize);
            object.put("fTotalSizeSudDexJar", info.dexJarSize);
            object.put("fTotalSizeLibSudSo", info.soSize);
            json = object.toString();
        } catch (JSONException e) {
        }
        SharedPreferences.Editor editor = settings.prefs.edit();
        // If building the JSON threw, json is still null and the stored record is removed, so
        // loadRequest returns null afterwards.
        if (json != null && !json.isEmpty()) {
            editor.putString("sudrt_game_core_info", json);
        } else {
            editor.remove("sudrt_game_core_info");
        }
        // apply writes to disk asynchronously; the in-memory preferences change straight away.
        editor.apply();

    }

    @Override
    public final boolean isInfo(Object obj) {
        return obj instanceof CampaignSection;
    }

    @Override
    public final PayInfoBean currentPayInfo() {
        PayHolder holder;
        SessionSlot slot = GameRuntime.session;
        // Returns null when there is no session or its payload is null; a payload of any other
        // type throws ClassCastException.
        if (slot == null || (holder = (PayHolder) slot.payload) == null) {
            return null;
        }
        return holder.info;
    }
}
