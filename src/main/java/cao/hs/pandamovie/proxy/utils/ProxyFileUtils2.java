/*
 * Keeps cache files for proxied media under Constants.DOWNLOAD_PATH, each named from the MD5 of
 * the request path plus its extension. Two static slots hold the current instance for the media
 * player and for the preloader, and getInstance replaces and closes a slot's previous holder
 * before handing out a new one. Each enabled instance opens its file twice: a RandomAccessFile
 * that read seeks into, and an appending stream that write adds to. A disabled instance reports
 * length -1, returns null from reads and ignores writes. An instance is released by passing it to
 * close with the slot it came from.
 */
package cao.hs.pandamovie.proxy.utils;

import cao.hs.pandamovie.proxy.Constants;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProxyFileUtils2 {
    private static final String  LOG_TAG = ProxyFileUtils2.class.getSimpleName();
    /**
     * The instance last handed to the media player; close clears it only when given this same
     * object.
     */
    private static ProxyFileUtils2 fileUtilsByMediaPlayer = null;
    /**
     * The instance last handed to the preloader; the player may close and take over its file.
     */
    private static ProxyFileUtils2 fileUtilsByPreLoader = null;
    private boolean isEnable;
    /**
     * Opened in "rwd" mode and used here only for seeking reads.
     */
    private RandomAccessFile randomAccessFile;
    /**
     * Opened in append mode, so every write lands after the file's current end.
     */
    private FileOutputStream outputStream;
    private File file;

    /**
     * Returns a disabled instance that sits in no slot when the name is empty or the preloader
     * asks for the file the player holds; otherwise closes the caller's old slot holder and fills
     * that slot with a new instance.
     */
    public static ProxyFileUtils2 getInstance(URI requestUrl, boolean isMediaPlayer) {
        String  fileName = getValidFileName(requestUrl);
        if (null == fileName || fileName.length() <= 0) {
            ProxyFileUtils2 fileUtils = new ProxyFileUtils2(null);
            fileUtils.setEnableFalse();
            return fileUtils;
        } else {
            // The preloader is refused the player's file, so that file only gets bytes appended
            // through the player's instance.
            if (!isMediaPlayer && null != fileUtilsByMediaPlayer && fileUtilsByMediaPlayer.getFileName().equals(fileName)) {
                ProxyFileUtils2 fileUtils = new ProxyFileUtils2(null);
                fileUtils.setEnableFalse();
                return fileUtils;
            } else {

                if(isMediaPlayer) {
                    // The player takes over a file the preloader has open: the preloader's handles
                    // are closed and its slot is cleared first.
                    if(null != fileUtilsByPreLoader && fileUtilsByPreLoader.getFileName().equals(fileName)) {
                        ProxyFileUtils2.close(fileUtilsByPreLoader, false);
                    }

                    // The player's previous instance is closed whatever file it had.
                    ProxyFileUtils2.close(fileUtilsByMediaPlayer, true);
                    fileUtilsByMediaPlayer = new ProxyFileUtils2(fileName);
                    return fileUtilsByMediaPlayer;
                } else {
                    ProxyFileUtils2.close(fileUtilsByPreLoader, false);
                    fileUtilsByPreLoader = new ProxyFileUtils2(fileName);
                    return fileUtilsByPreLoader;
                }
            }

        }
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }


    private boolean isSdAvaliable() {
        File file = new File(Constants.DOWNLOAD_PATH);

        if (!file.exists()) {

            file.mkdirs();
            if (!file.exists()) {
                return false;
            }
        }
        ProxyUtils.asynRemoveBufferFile(10);

        // at least 10 MB free space is required
        if (ProxyUtils.getAvailaleSize(Constants.DOWNLOAD_PATH) > 10485760L) {
            return true;
        }
        return false;
    }


    /**
     * The argument is joined straight onto Constants.DOWNLOAD_PATH as the file name; null or empty
     * gives a disabled instance with no file.
     */
    public ProxyFileUtils2(String requestUrl){
        if(null == requestUrl || requestUrl.length() <= 0) {
            isEnable = false;
            return;
        }

        try {
            file = new File(Constants.DOWNLOAD_PATH+requestUrl);
            if(!file.exists()){
                // The directory is created first because createNewFile fails when the parent is
                // missing.
                new File(Constants.DOWNLOAD_PATH).mkdirs();
                file.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(file,"rwd");
            outputStream = new FileOutputStream(file,true);
            isEnable = true;
        } catch (IOException e) {
            // Any failure to create or open the file leaves the instance disabled, though file may
            // already be set.
            isEnable = false;
        }
    }

    public String getFileName() {
        return file.getName();
    }

    public boolean isEnable(){
        return isEnable;
    }

    public void setEnableFalse(){
        isEnable = false;
    }

    /**
     * Reads the current size from disk on every call, so it grows as write appends.
     */
    public int getLength(){
        if(isEnable) {
            return (int) file.length();
        } else {
            return -1;
        }
    }

    public boolean delete(){
        return file.delete();
    }

    /**
     * Returns everything from startOffset to the current end: a 100-byte file read at 40 gives a
     * 60-byte array.
     */
    public byte[] read(int startOffset){
        if(isEnable)
        {
            byte[] data = new byte[getLength()- startOffset];
            try {
                randomAccessFile.seek(startOffset);
                randomAccessFile.read(data);
                return data;
            } catch (IOException e) {
                data = null;
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Reads the smaller of size and the bytes left: length 5,000,000, offset 4,000,000, size
     * 3,145,728 gives 1,000,000 bytes.
     */
    public byte[] read(int startOffset,int size){
        if(isEnable)
        {
            int len = 0;
            int realLen = getLength() - startOffset;
            if (realLen > size) {
                len = size;
            } else {
                len = realLen;
            }

            byte[] data = new byte[len];
            try {
                randomAccessFile.seek(startOffset);
                randomAccessFile.read(data);
                return data;
            } catch (IOException e) {
                data = null;
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Appends the first size bytes and flushes at once; a failed write is dropped and the instance
     * stays enabled.
     */
    public void write(byte[] data,int size){
        if(isEnable)
        {
            try {
                outputStream.write(data,0,size);
                outputStream.flush();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Acts only when the given instance is the one in the named slot, which is disabled, has its
     * file handles closed and leaves the slot; any other instance, including null, is left
     * untouched.
     */
    public static void close(ProxyFileUtils2 proxyFileUtils2, boolean isMediaPlayer)
    {
        if(isMediaPlayer) {
            if(null != fileUtilsByMediaPlayer && fileUtilsByMediaPlayer == proxyFileUtils2) {
                fileUtilsByMediaPlayer.setEnableFalse();
                fileUtilsByMediaPlayer.closeFile();
                fileUtilsByMediaPlayer = null;
            }
        } else {
            if(null != fileUtilsByPreLoader && fileUtilsByPreLoader == proxyFileUtils2) {
                fileUtilsByPreLoader.setEnableFalse();
                fileUtilsByPreLoader.closeFile();
                fileUtilsByPreLoader = null;
            }
        }
    }

    /**
     * Errors on close are ignored, since the instance is already disabled by its caller.
     */
    private void closeFile() {
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Deletes by the same naming as getValidFileName, without closing any instance that has the
     * file open.
     */
    public static void deleteFile(String url){
        URI uri = URI.create(url);
        String cachepath = getValidFileName(uri);
        new File(Constants.DOWNLOAD_PATH + cachepath).delete();
    }

    /**
     * True when the cache file exists and holds the whole size recorded for it.
     */
    public static boolean isFinishCache(String url){
        URI uri = URI.create(url);
        String cachepath = getValidFileName(uri);
        File file = new File(Constants.DOWNLOAD_PATH + cachepath);
        if(!file.exists()){
            return false;
        }else{
            // Compares against the size stored under the same cache name.
            return file.length() == CacheFileInfoDao.getInstance().getFileSize(cachepath);
        }
    }

    /**
     * The name is the MD5 of the raw path plus everything from the last '.' on, so "/a/movie.mp4"
     * becomes 32 hex digits followed by ".mp4". A path whose last segment has no '.', such as
     * "/a.b/movie", gives the 32 digits alone.
     */
    public static String getValidFileName(URI realUri){
        String key = stringToMD5(realUri.getRawPath());
        int dot = realUri.getRawPath().lastIndexOf(".");
        return key + (dot > realUri.getRawPath().lastIndexOf("/") ? realUri.getRawPath().substring(dot) : "");
    }

    /**
     * Hashes the UTF-8 bytes and returns lowercase hex, or null when MD5 or UTF-8 is unavailable.
     */
    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte byteItem : secretBytes) {
            // The mask turns the signed byte into 0 to 255, so -1 becomes 255 and prints "ff".
            int digest = byteItem & 0xFF;
            // Values below 16 get a leading zero, so 0x0a prints "0a" and the result is 32
            // characters for 16 bytes.
            if (digest < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(digest));
        }
        return md5code.toString();
    }
}
