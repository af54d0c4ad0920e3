// Stand-in for the face verification SDK's device security module (a device service, not rebuilt
// here). FaceDataFrameInfo: the token
// sent along with captured face frames.
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache;
}
