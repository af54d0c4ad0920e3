// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). NavigatePage: the guide page shown before capture.
package com.veldavan.face.config;

public class NavigatePage {
    public boolean enable;
    public boolean needRareCharUi;
    public String url;

    public boolean isEnable() {
        return enable;
    }

    public boolean isNeedRareCharUi() {
        return needRareCharUi;
    }

    public String getUrl() {
        return url;
    }
}
