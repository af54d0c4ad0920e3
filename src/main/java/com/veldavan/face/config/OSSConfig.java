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
