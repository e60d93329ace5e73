package cao.hs.pandamovie.proxy;

import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;
import cao.hs.pandamovie.proxy.utils.HttpUtils;
import cao.hs.pandamovie.proxy.utils.ProxyFileUtils;
import cao.hs.pandamovie.proxy.utils.RequestDealThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import okhttp3.Response;

import org.apache.http.client.methods.HttpGet;

public class PreLoad extends Thread {
    private final String LOG_TAG = RequestDealThread.class.getSimpleName();

    URI uri;
    ProxyFileUtils fileUtils;

    public PreLoad(String url) {
        uri = URI.create(url);
        fileUtils = new ProxyFileUtils(uri);
    }

    /**
     * True once at least minLength bytes are cached or the cached length equals the recorded size;
     * false if the cache is disabled, no response comes, or an IOException occurs.
     */
    public boolean download(int minLength) {
        try {
            if (!fileUtils.isEnable()) return false;
            if (fileUtils.getLength() >= minLength) {
                return true;
            }
            System.out.println(fileUtils.getLength() + " " + CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName()));
            if (fileUtils.getLength() ==  CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName())) {
                return true;
            }
            // Resumes after the bytes already cached, so the body continues the file.
            Response response = HttpUtils.send(new HttpGet(uri), fileUtils.getLength());
            if (response == null) return false;
            // OkHttp gives -1 when the length is not sent (chunked); the size then stays unknown.
            long fileLength = response.body().contentLength();
            if (fileLength != -1) {
                CacheFileInfoDao.getInstance().insertOrUpdate(fileUtils.getFileName(), fileUtils.getLength() + fileLength);
            }
            InputStream inputStream = response.body().byteStream();
            byte[] bytes = new byte[20 * 2048];
            int count = 0;
            int length = 0;
            while (fileUtils.isEnable() && (length = inputStream.read(bytes, 0, bytes.length)) != -1) {
                fileUtils.write(bytes, length);
                count += length;
                // count covers only bytes written in this call, not earlier cached bytes.
                if (count >= minLength)
                    break;
            }
            // Disabling the cache mid-download returns false even after bytes were written.
            if (fileUtils.isEnable()) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
    }
}
