package net.jalvavan.easttv.thirdplatform.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class FileNameUtils {

    /**
     * 名字的 MD5（32 位十六进制），用作缓存文件名
     */
    public static String hashName(String name) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(name).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(name).hashCode());
        }
    }

    /**
     * 路径或链接最后一个 "/" 之后的部分，如 "http://a/b/c.png" 得 "c.png"
     */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
