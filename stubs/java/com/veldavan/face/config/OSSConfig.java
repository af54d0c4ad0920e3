// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). OSSConfig: written from the app's callers.
package com.veldavan.face.config;

/**
 * Where a face check uploads its files: the OSS endpoint, bucket and temporary credentials the
 * server hands out, a backup endpoint and bucket, and the fixed IPs to try when names fail.
 * ossDomain says which of them the next upload uses.
 */
public class OSSConfig {
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public String FileNamePrefix;
    public String chameleonFileNamePrefix;
    public String ossIpAddress;
    public String backupOssEndPoint;
    public String backupBucketName;
    public String backupOssIpAddress;
    public boolean useOSSAsPossible;
    public OssDomain ossDomain;
}
