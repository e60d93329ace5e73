/*
 * Downloads one media segment into its local cache file and resumes from however many bytes are
 * already cached. The constructor finds the bean's position in the given list and opens a
 * ProxyFileUtils for the bean's path. run checks the network and the MyApp.OnOffThread flag, then
 * records the remote size in CacheFileInfoDao if it is still -11. It then requests from
 * realRangeStart and appends each chunk that continues the file. Early exits and errors release
 * the lock on the bean at that index in MediaPlayerProxy.proxy.m3u8Beans, and finally closes the
 * file and clears the fields.
 */
package cao.hs.pandamovie.proxy.utils;

import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.proxy.M3u8Bean;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.client.methods.HttpGet;

public class PreLoadRunner implements Runnable {

    List<M3u8Bean> m3u8Beans = new ArrayList<>();
    public int index = -1;
    public M3u8Bean m3u8Bean;
    URI uri;
    ProxyFileUtils fileUtils;

    public PreLoadRunner(M3u8Bean m3u8Bean, List<M3u8Bean> m3u8Beans) {
        this.m3u8Bean = m3u8Bean;
        this.m3u8Beans = m3u8Beans;
        // indexOf gives -1 when the bean is absent; the index is later used on
        // MediaPlayerProxy.proxy.m3u8Beans, so that list must hold the beans at the same
        // positions.
        index = m3u8Beans.indexOf(m3u8Bean);
        uri = URI.create(m3u8Bean.getPath());
        fileUtils = new ProxyFileUtils(uri);
    }

    Request sizeRequest;
    Response response;
    Headers headers;
    /**
     * Offset sent with the ranged request: 0 while the stored size is -11, otherwise the current
     * cache length.
     */
    private long realRangeStart;

    @Override
    public void run() {
        if (!MyUtil.isNetWorkAvailable(MyApp.context) || !MyApp.OnOffThread) {
            if (index != -1) {
                MediaPlayerProxy.proxy.m3u8Beans.get(index).setLocak(false);
            }
            LogUtil.e("PreLoadRunner---", "false return");
            LogUtil.e("PreLoadRunner_OnOff", "false return" + !MyApp.OnOffThread + "isnetwork" + !MyUtil.isNetWorkAvailable(MyApp.context));

            return;
        }

        try {
            // If the constructor could not open the file, file is null and getFileName throws,
            // which lands in the catch below and releases the lock there instead.
            if (fileUtils.getFileName() == null) {
                if (index != -1) {
                    MediaPlayerProxy.proxy.m3u8Beans.get(index).setLocak(false);
                }
                return;
            }
            // This first request is a full GET used only to read the body length; OkHttp reports
            // -1 when none is sent, and neither -1 nor 0 is stored, so the size stays -11.
            if (CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName()) == -11) {
                long storedSize = CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName());
                if (storedSize == -11 || storedSize == 0) {
                    sizeRequest = new Request.Builder()
                            .url(m3u8Bean.getPath())
                            .get().build();
                    response = HttpUtils.getOkhttpClient().newCall(sizeRequest).execute();
                    long contentLength = response.body().contentLength();
                    headers = response.headers();
                    if (contentLength != -1 && contentLength != 0) {
                        CacheFileInfoDao.getInstance().insertOrUpdate(fileUtils.getFileName(), contentLength);
                    }
                }
            }
            // The cached file already holds the stored size, so there is nothing left to fetch. A
            // size still -11 is unknown, so the segment is fetched from the start.
            if (CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName()) != -11
                    && fileUtils.getLength() >= CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName())) {
                return;
            }

            // Only two cases get past the check above: an unknown size restarts at 0, and a
            // partial file of 5000 bytes out of 20000 resumes at 5000.
            if (CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName()) == -11) {
                realRangeStart = 0;
            } else if (fileUtils.getLength() < CacheFileInfoDao.getInstance().getFileSize(fileUtils.getFileName())) {
                realRangeStart = fileUtils.getLength();
            }

            boolean isSeekFailBlock = false;
            HttpGet request = new HttpGet(uri);
            response = HttpUtils.send(request, realRangeStart);
            if (response == null) {
                if (index != -1) {
                    MediaPlayerProxy.proxy.m3u8Beans.get(index).setLocak(false);
                }
                return;
            }
            InputStream inputStream = response.body().byteStream();
            int len = 0;
            int total = 0;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                // Offset this chunk belongs at: resuming at 5000, the second 1024-byte chunk has
                // position 6024; a disabled file reports -1, so nothing is written then.
                long position = total + realRangeStart;
                total += len;

                // only append when this chunk continues the cached file
                if (fileUtils.getLength() == position) {

                    fileUtils.write(buffer, len);


                    isSeekFailBlock = false;
                }
                if (!isSeekFailBlock) {
                    long seconds = System.currentTimeMillis() / 1000;
                    if (seconds % 2 == 0) {

                        isSeekFailBlock = false;
                    }
                }
            }
            inputStream.close();
        } catch (Exception e) {
            if (index != -1) {
                MediaPlayerProxy.proxy.m3u8Beans.get(index).setLocak(false);
            }
            fileUtils.closeInputStream();
            fileUtils = null;
            response = null;
            sizeRequest = null;
            headers = null;
            LogUtil.e("ddddd9000", "缓存异常--------->>>" + e.getMessage() + "url : " + m3u8Bean.getPath());
        } finally {
            LogUtil.e("ddddd9000", "缓存结束" + m3u8Beans.indexOf(m3u8Bean));
            // The catch already sets fileUtils to null, so this close runs only after a normal
            // finish or an early return.
            if (fileUtils != null) {
                fileUtils.closeInputStream();
            }
            fileUtils = null;
            response = null;
            sizeRequest = null;
            headers = null;
        }
    }

    public static void cancelCall() {
    }
}
