/*
 * Downloads one numbered block of the resource at the bean's path on its own thread. It sends an
 * HTTP range request through the shared OkHttp client and writes the response body into the target
 * file at that block's offset. Instances with ids 1, 2, 3 and the same block size cover adjacent,
 * non-overlapping byte ranges of one file. Progress and completion are reported through the two
 * getters.
 */
package cao.hs.pandamovie.proxy.utils;

import cao.hs.pandamovie.proxy.M3u8Bean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;

import okhttp3.Request;
import okhttp3.Response;

public class SliptDownLoadThread extends Thread {
    private static final String TAG = "FileDownloadThread";
    /**
     * 当前线程id
     */
    private int threadId;
    /**
     * 当前线程已下载的流量
     */
    private long downloadLength;
    /**
     * 当前线程是否完成
     */
    private boolean isCompleted = false;
    /**
     * 下载目标
     */
    private File file;
    /**
     * 当前线程应下载的size
     */
    private long blockSize;
    /**
     * 服务器上对应的文件路径
     */
    private String downloadUrl;
    public M3u8Bean m3u8Bean;
    HttpURLConnection connection = null;
    BufferedInputStream bis = null;
    RandomAccessFile raf = null;
    URI uri;
    ProxyFileUtils fileUtils;
    public SliptDownLoadThread(int threadId, File file, long blockSize, M3u8Bean m3u8Bean) {
        super();
        this.threadId = threadId;
        this.file = file;
        this.blockSize = blockSize;
        this.downloadUrl = m3u8Bean.getPath();
        this.m3u8Bean = m3u8Bean;
        uri = URI.create(m3u8Bean.getPath());

        fileUtils = new ProxyFileUtils(uri);
    }

    @Override
    public void run() {
        try {
            // 当前线程的开始位置
            long startPos = blockSize * (threadId - 1);
            // 当前线程的结束位置
            long endPos = blockSize * threadId -1;

            // execute() blocks this thread until the response arrives; a failed call throws
            // IOException, which is caught below and leaves isCompleted false.
            Response response = HttpUtils.getOkhttpClient().newCall(new Request.Builder().addHeader("RANGE","bytes="+startPos+"-"+endPos).url(m3u8Bean.getPath()).get().build()).execute();
            bis = new BufferedInputStream(response.body().byteStream());
            // "rwd" mode writes each change of file content synchronously to storage; opening does
            // not truncate, so bytes written by other blocks are kept.
            raf = new RandomAccessFile(file, "rwd");
            // Seeking first makes this block land at its own offset, whatever the other threads
            // write elsewhere.
            raf.seek(startPos);

            byte[] buffer = new byte[1024];
            int length = 0;
            // 从网络上获取到的输入流中读取数据
            while ((length = bis.read(buffer, 0, buffer.length)) != -1) {
                // 向本地文件中写入数据
                raf.write(buffer, 0, length);
                // Running byte total that getDownloadLength reports.
                downloadLength += length;
            }
            // Reached only after the stream ends normally; any exception skips it.
            isCompleted = true;
            bis.close();
            raf.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closing again here covers the exception path, where the closes above were skipped.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 当前线程是否完成
     */
    public boolean isCompleted() {
        return isCompleted;
    }


    public long getDownloadLength() {
        return downloadLength;
    }
}
