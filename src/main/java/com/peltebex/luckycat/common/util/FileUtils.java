/*
 * Static helpers that read and write text files, unpack a zip file into a directory, delete files
 * or whole trees, total the size of directories and format byte counts as B/K/M/G/T text. readFile
 * opens the file and passes the stream to readStream, which reads it as lines.
 * getTotalCacheSizeText looks for the "image_manager_disk_cache" folder under the app cache
 * directory, sums it with getDirectorySize and formats the total with formatFileSize.
 * getTotalCacheSize instead adds the whole internal cache and, when external storage is mounted,
 * the external cache.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    /**
     * 读文件
     */
    public static String readFile(final File file) throws IOException {
        FileInputStream fis=null;
        try {
            fis = new FileInputStream(file);
            // readStream already closes the reader and with it fis, so the finally below closes
            // fis a second time; FileInputStream.close tolerates this.
            return readStream(fis);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    public static String readStream(InputStream stream) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader br=null;
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            br =new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = br.readLine()) != null) {
                // Every line, including the last, gets "\r\n" whatever its original ending, so
                // "a\nb" becomes "a\r\nb\r\n"; an empty stream gives "".
                sb.append(line).append("\r\n");
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return sb.toString();
    }

    /**
     * 写文件
     */
    public static void writeFile(final File file,String content) throws IOException {
        DataOutputStream dos = null;
        try {
            // FileOutputStream truncates an existing file, so the content replaces it rather than
            // being appended.
            dos = new DataOutputStream(new FileOutputStream(file));
            // getBytes() encodes with the platform default charset.
            dos.write(content.getBytes());
        } finally {
            if (dos != null) {
                dos.close();
            }
        }
    }

    /**
     * @param assertFileName 压缩包的名字
     * @param dirPath 直接解压到文件夹的路径
     * @throws IOException
     */
    public static void unzip(String assertFileName,String dirPath) throws IOException {
        File outFileDir=new File(dirPath);
        if (!outFileDir.exists())
        {
            outFileDir.mkdirs();
        }
        // assertFileName is opened as a filesystem path, not as an asset name.
        ZipInputStream in =new ZipInputStream(new FileInputStream(assertFileName));
        try {
        ZipEntry zipEntry;
        String szName;
        FileOutputStream out;
        File outFile;
        while ((zipEntry = ( in.getNextEntry())) != null)
        {
            // The entry name is joined to dirPath, and the check below keeps it only if its
            // canonical path lies strictly inside outFileDir; "../x" resolves outside and is
            // skipped, and so is a name that resolves to outFileDir itself.
            szName = zipEntry.getName();

            // 跳过指向解压目录之外的条目
            if (!new File(dirPath + File.separator + szName).getCanonicalPath()
                    .startsWith(outFileDir.getCanonicalPath() + File.separator))
            {
                continue;
            }

            if (zipEntry.isDirectory())
            {
                new File(dirPath + File.separator + szName).mkdirs();
            }
            else
            {
                //  获取文件的名字
                outFile = new File(dirPath + File.separator + szName);
                // Parent folders are created here because a file entry can come before its
                // directory entry, or the archive may have no directory entry at all.
                if (outFile != null && !outFile.getParentFile().exists())
                {
                    outFile.getParentFile().mkdirs();
                }
                // If the file already exists this returns false, and the FileOutputStream below
                // then truncates it, so old content is overwritten.
                outFile.createNewFile();
                out = new FileOutputStream(outFile);
                try {
                byte[] buffer = new byte[1024];
                int len;
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies exactly one entry before getNextEntry moves on.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            in.close();
        }
    }

    /**
     * 删除文件
     * @param file
     */
    public static void deleteFile(File file)
    {
        // keepCurrent is false, so a directory is emptied and then removed itself.
        deleteFiles(file,false);
    }

    /**
     * 删除文件或者文件目录
     * @param file
     */
    public static void deleteFiles(File file,boolean keepCurrent)
    {
        if (file!=null&&file.exists())
        {
            if (file.isDirectory())
            {
                File[] listFiles=file.listFiles();
                for (File temp:listFiles)
                {
                    // Children are always fully removed; only the top-level directory can be kept.
                    deleteFiles(temp,false);
                }
            }

            // With keepCurrent true, a directory's contents are removed but the directory stays; a
            // plain file is left untouched.
            if (!keepCurrent)
            file.delete();
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位byte
     * @throws Exception
     */
    public static long getDirectorySize(File file) throws Exception {
        // Recursively adds up the lengths of files. Any exception is caught and the partial sum so
        // far is returned. A plain file or a null argument makes listFiles or the call fail,
        // giving 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getDirectorySize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取图片disk缓存大小 单位byte
     */
    public static long getImageCacheSize(File cacheFile){
        long size = 0;
        try {
            File[] fileList = cacheFile.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Only a direct child with exactly this name is measured; if there is none, the
                // size stays 0.
                if (fileList[i].getName().equals("image_manager_disk_cache")) {
                    size = getDirectorySize(fileList[i]);
                    break;
                } else {
                    size = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取App缓存大小
     * @return App缓存大小
     * @throws Exception
     */
    public static long getTotalCacheSize(Context context) throws Exception {
        // Sub-sums that fail inside getDirectorySize come back as 0 or partial totals rather than
        // throwing.
        long cacheSize = getDirectorySize(context.getCacheDir().getAbsoluteFile());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null; getDirectorySize then catches the failure and
            // adds 0.
            cacheSize += getDirectorySize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    public static String getTotalCacheSizeText(Context context) throws Exception{
        long size=0;
        // This measures only the image cache subfolder, not the total from getTotalCacheSize.
        size=getImageCacheSize(context.getCacheDir().getAbsoluteFile());
        return formatFileSize(size);
    }

    /**
     * 格式化单位
     */
    public static String formatFileSize(double size) {
        // Each unit step divides by 1024. Below 1024 bytes the raw double is printed, so 512 gives
        // "512.0B".
        double kiloByte = (double) size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the decimal as printed. For example, 1536 bytes
            // gives 1.5, so "1.5K", while 1048575 bytes gives 1023.999..., which rounds half-up to
            // "1024.0K".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }
        double teraBytes = (double) gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
        }
        // Here the BigDecimal is built straight from the double; 2^40 bytes gives teraBytes 1.0,
        // so "1.0T".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "T";
    }
}
