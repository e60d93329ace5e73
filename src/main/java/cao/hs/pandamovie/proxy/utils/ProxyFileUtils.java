/*
 * Wraps one cache file under Constants.DOWNLOAD_PATH whose name is an MD5 of a URL path. Appends
 * go through a FileOutputStream and positional reads through a RandomAccessFile on the same file.
 * isEnable gates getLength, both read methods and write: a disabled instance reports length -1,
 * returns null from reads and drops writes. deleteFile and isFinishCache work from a URL alone,
 * matching the file against its size record in CacheFileInfoDao. closeInputStream releases both
 * handles and clears the file, so the instance cannot be used after it.
 */
package cao.hs.pandamovie.proxy.utils;

import cao.hs.pandamovie.proxy.Constants;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;
import cao.hs.pandamovie.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProxyFileUtils {

    private final String LOG_TAG = "ProxyFileUtils";
    private File file;
    private RandomAccessFile randomAccessFile;
    private FileOutputStream outputStream;
    /**
     * Set false when the name is empty, the storage check fails or opening fails.
     */
    private boolean isEnable = true;
    public String name;

    public ProxyFileUtils() {

    }

    public ProxyFileUtils(String fileName) throws IOException {
        this.name = fileName;
        if (fileName == null || !(fileName.length() > 0)) {
            isEnable = false;
            return;
        }
        // Only this constructor checks storage; the URI constructor opens the file without it.
        if (!isSdAvaliable()) {
            isEnable = false;
            return;
        }
        try {
            file = new File(Constants.DOWNLOAD_PATH + fileName);
            //如果文件不存在的话，创建一个
            if (!file.exists()) {
                new File(Constants.DOWNLOAD_PATH).mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes each content change to storage synchronously; the append-mode
            // stream opened next always adds bytes at the end, so reads and writes use separate
            // handles on one file.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            outputStream = new FileOutputStream(file, true);
            isEnable = true;
        } catch (IOException e) {
            if (outputStream != null) {
                outputStream.close();
            }
            file = null;
            isEnable = false;
        }
    }

    public ProxyFileUtils(URI mUri) {
        this.name = getValidFileName(mUri);
        if (name == null || !(name.length() > 0)) {
            isEnable = false;
            return;
        }

        try {
            file = new File(Constants.DOWNLOAD_PATH + name);
            //如果文件不存在的话，创建一个
            if (!file.exists()) {
                new File(Constants.DOWNLOAD_PATH).mkdirs();
                file.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(file, "rwd");
            outputStream = new FileOutputStream(file, true);
            isEnable = true;
        } catch (IOException e) {
            isEnable = false;
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                file = null;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            LogUtil.e(LOG_TAG + "文件操作失败，无SD？", e.getMessage());
        }
    }

    /**
     * Builds a new instance from the URI alone; neither this instance nor isM3u8 affects the
     * result.
     */
    public ProxyFileUtils getInstance(URI mUri, boolean isM3u8) {
        getValidFileName(mUri);
        ProxyFileUtils proxyFileUtils = new ProxyFileUtils(mUri);
        return proxyFileUtils;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    private boolean isSdAvaliable() {
        File sd = new File(Constants.DOWNLOAD_PATH);
        if (!sd.exists()) {
            sd.mkdirs();
            if (!sd.exists())
                return false;
        }

        ProxyUtils.asynRemoveBufferFile(10);

        // Requires more than 10485760 bytes (10 MiB) free under the download path.
        return ProxyUtils.getAvailaleSize(Constants.DOWNLOAD_PATH) > 10485760L;
    }

    /**
     * Throws when file is null, as after a failed open or closeInputStream.
     */
    public String getFileName() {
        return file.getName();
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnableFalse() {
        isEnable = false;
    }

    /**
     * Returns -1 when disabled; PreLoadRunner compares this value with chunk offsets to decide
     * whether to append.
     */
    public long getLength() {
        if (isEnable) {
            return (int) file.length();
        } else {
            return -1;
        }
    }

    public boolean delete() {
        return file.delete();
    }

    public byte[] read(int pos) {
        if (isEnable) {
            // Reads from pos to the end: with a length of 3000 and pos 1000 the buffer holds 2000
            // bytes.
            byte[] buf = new byte[(int) (getLength() - pos)];
            try {
                randomAccessFile.seek(pos);
                randomAccessFile.read(buf);
                return buf;
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public byte[] read(int pos, int maxCount) {
        if (isEnable) {
            int count = (int) (getLength() - pos);
            // Caps the read at maxCount: length 3000, pos 1000 and maxCount 512 give 512 bytes.
            count = count > maxCount ? maxCount : count;
            byte[] buf = new byte[count];
            try {
                randomAccessFile.seek(pos);
                randomAccessFile.read(buf);
                return buf;
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public void write(byte[] buffer, int len) {
        if (isEnable) {
            try {
                // IO errors here are logged and not thrown, so the caller gets no signal and the
                // file length stays where it was.
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            } catch (IOException e) {
                LogUtil.e(LOG_TAG, "缓存写入失败" + e.getMessage());
            }
        }
    }

    public void deleteFile(String url) {
        String fileName = getValidFileName(URI.create(url));
        File file = new File(Constants.DOWNLOAD_PATH + fileName);
        // The size record is removed only when the file itself was deleted.
        if (file.delete()) {
            CacheFileInfoDao.getInstance().delete(fileName);
        }
    }

    public boolean isFinishCache(String url) {
        String fileName = getValidFileName(URI.create(url));
        File f = new File(Constants.DOWNLOAD_PATH + fileName);
        if (f.exists()) {
            long size = CacheFileInfoDao.getInstance().getFileSize(fileName);
            // The size record is removed whether or not the lengths match; when the file is
            // missing, false is returned and the record is kept.
            CacheFileInfoDao.getInstance().delete(fileName);
            return f.length() == size ? true : false;
        }
        return false;
    }

    /**
     * The name is the MD5 hex of the raw path plus the text from the last dot of its last segment,
     * with ".ts" dropped. "/a/b.m3u8" gives 32 hex digits plus ".m3u8", and "/a/s1.ts" and
     * "/a.b/c" give the 32 digits alone.
     */
    public String getValidFileName(URI mUri) {
        String urlPath = mUri.getRawPath();
        // The raw path keeps percent-escapes and leaves out host and query, so the same path on
        // two hosts maps to one file name.
        String fileName = stringToMD5(urlPath);
        LogUtil.e("ddddddcccccccc", "getValidFileName: " + urlPath + "---- " + fileName);
        if (urlPath.lastIndexOf(".") > urlPath.lastIndexOf("/")) {
            String end = urlPath.substring(urlPath.lastIndexOf("."));
            if (end.equals(".ts")) {
                end = "";
            }
            LogUtil.e("ddddddcccccccc3333333", "getValidFileName: " + fileName + "---- " + end);
            fileName = fileName + end;
        }
        return fileName;
    }

    public static String stringToMD5(String str) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF turns the signed byte into 0 to 255 (-1 becomes ff), and values below 0x10
            // get a leading zero because toHexString drops it (0x0a becomes "0a"), so 16 bytes
            // always give 32 digits.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    public void closeInputStream() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            // randomAccessFile stays assigned after closing; since file is cleared, getFileName
            // and delete throw from here on.
            file = null;
            outputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
            outputStream = null;
        }
    }
}
