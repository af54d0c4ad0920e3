// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// IBelmeNexPkgPreload: preloads game packages.
package tech.sud.gip.core;

import android.content.Context;

import java.util.List;

public interface IBelmeNexPkgPreload {
    void preloadMGPkgList(Context context, List<Long> mgIdList, ISudListenerPreloadMGPkg listener);

    void pausePreloadMGPkgList(List<Long> mgIdList);

    void resumePreloadMGPkgList(List<Long> mgIdList);

    void cancelPreloadMGPkgList(List<Long> mgIdList);
}
