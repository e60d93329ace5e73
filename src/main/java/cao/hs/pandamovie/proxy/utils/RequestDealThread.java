/*
 * Serves one proxied HTTP request on a local socket, answering the player from the local cache
 * file where it can and from the origin server otherwise. It parses the requested Range start,
 * looks up the full size stored in CacheFileInfoDao, and either sends up to 3 MB from a complete
 * or well-filled cache, or sends a header plus cached bytes and then streams the upstream body
 * from HttpUtils. Streamed chunks that continue the cache exactly are appended to it. The
 * SharedPreferences file "MovieM3u8" holds, under key "1", the cache name of the last playlist
 * over 999 bytes; initPreLoad reads that playlist into the caller's tsList and m3u8Beans and sends
 * the handler a message for segment requests. Streaming stops once MediaPlayerProxy.downloadThread
 * is no longer the running thread, and the socket is closed on every exit from processRequest.
 */
package cao.hs.pandamovie.proxy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.proxy.M3u8Bean;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;
import cao.hs.pandamovie.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public class RequestDealThread extends Thread {
    Socket client;
    HttpUriRequest request;
    ProxyFileUtils fileUtils;
    private Handler handler;
    CacheFileInfoDao cacheDao;

    private static final String LOG_TAG = RequestDealThread.class
            .getSimpleName();

    /**
     * Offset where the upstream download begins; either the requested start or the cache's end.
     */
    private long realRangeStart;
    /**
     * Byte offset the player asked for, used as the start of every response header.
     */
    private int originRangeStart;
    String realPath = "";
    /**
     * Both lists come from the constructor's caller and initPreLoad adds to them in place.
     */
    List<M3u8Bean> m3u8Beans;
    List<String> tsList;

    public RequestDealThread(HttpUriRequest request, Socket client,
                             String realPath, List<M3u8Bean> m3u8Beans, List<String> tsList,
                             Handler handler) {
        super();
        this.realPath = realPath;
        this.handler = handler;
        this.request = request;
        this.client = client;
        this.m3u8Beans = m3u8Beans;
        this.tsList = tsList;
        this.cacheDao = CacheFileInfoDao.getInstance();
    }

    public void run() {
        try {
            fileUtils = null;
            LogUtil.e("RequestDealThreadeeeeee", request.getURI().getRawPath());
            // When the cache file cannot be opened the constructor throws and processRequest is
            // never reached.
            fileUtils = new ProxyFileUtils(request.getURI());
            this.processRequest(this.request, this.client);
        } catch (IOException e) {
            LogUtil.e("RequestDealThread run exception----", e.getMessage());
        }
    }

    /**
     * Takes the digits between "bytes=" and the first '-': "bytes=1024-" gives 1024 and no header
     * gives 0. "bytes=-500" gives an empty string, which throws NumberFormatException into
     * processRequest's general handler.
     */
    private int getRangeStart(HttpUriRequest request) {
        int start = 0;
        Header range = request.getFirstHeader("Range");
        if (range != null) {
            String value = range.getValue();
            start = Integer.valueOf(value.substring(value.indexOf("bytes=")
                    + "bytes=".length(), value.indexOf("-")));
        }
        return start;
    }

    /**
     * Writes the header from HttpUtils.genResponseHeader and then any data, without flushing or
     * closing the socket.
     */
    private void sendLocalHeaderAndCache(long originStart, long originEnd, long fileSize, byte[] data) throws IOException {
        byte[] header = HttpUtils.genResponseHeader(originStart, originEnd, fileSize).toString().getBytes();
        this.client.getOutputStream().write(header, 0, header.length);
        if (null != data && data.length > 0) {
            this.client.getOutputStream().write(data, 0, data.length);
        }
    }

    private void processRequest( HttpUriRequest request, Socket client) throws IllegalStateException, IOException {
        if (request == null) return;
        try {
            originRangeStart = getRangeStart(request);
            // The first branch is skipped when the stored size is not positive (0, -1 unknown or
            // -11 unrecorded), or when the cached file is empty.
            long fileSize = cacheDao.getFileSize(fileUtils.getFileName());
            //1.已完成：请求头+完成内容
            if ( fileUtils.isEnable() && fileUtils.getLength() >= fileSize
                    && fileSize > 0 && fileUtils.getLength() != 0) {
                // A complete playlist has its stored size reset to its real length, and one over
                // 999 bytes is recorded under key "1" for initPreLoad.
                String cachepath = fileUtils.getFileName();
                if (cachepath.endsWith(".m3u8")) {
                    cacheDao.insertOrUpdate( fileUtils.getFileName(), fileUtils.getLength());
                    if (fileUtils.getLength() > 999) {
                        SharedPreferences sp = MyApp.context.getSharedPreferences("MovieM3u8", Context.MODE_PRIVATE);
                        sp.edit().putString("1", fileUtils.getFileName()).commit();
                    }
                }
                initPreLoad();
                // Sends at most 3,145,728 bytes: a 10,000,000-byte file asked from 0 gets
                // 3,145,728 bytes while the header still names fileSize - 1 as the end.
                byte[] cache = fileUtils.read(originRangeStart, 3145728);
                sendLocalHeaderAndCache(originRangeStart, (fileSize - 1), fileSize, cache);
                return;
            }
//           2.未完成：请求头+（部分内容）+服务器请求片头+头+部分内容+视频
            initPreLoad();
            byte[] cache = null;
            // When the start lies inside the cache, cached bytes go first and upstream resumes at
            // the cache's end: cache 1,000,000, start 200,000 sends 800,000 cached bytes and asks
            // "bytes=1000000-".
            if (fileUtils.isEnable() && originRangeStart < fileUtils.getLength()) {
                cache = fileUtils.read(originRangeStart, 3145728);
                realRangeStart = fileUtils.getLength();
                request.removeHeaders("Range");
                request.addHeader("Range", "bytes=" + realRangeStart + "-");
            } else {
                // Otherwise nothing comes from the cache and upstream starts where the player
                // asked.
                realRangeStart = originRangeStart;
            }
            // a full 3 MB block is served from the local cache only
            boolean patchHeader = cache != null && cache.length == 3145728;

            // A full block is only answered locally when the total size is known, since the header
            // needs it.
            if (patchHeader && fileSize > 0 ) {
                sendLocalHeaderAndCache(originRangeStart, (fileSize - 1), fileSize, cache);
                return;

            }
            Response response = null;
            //fileSize = -1,需要获取fileSize
            if ( fileSize <= 0 ) {
                // With no usable stored size the upstream request goes first, so its length can go
                // into the header and into the DAO.
                response = HttpUtils.send( request, realRangeStart);
                if(response == null) return;
                fileSize = getContentLength(response);
            }
            // The header and cached bytes are sent before any upstream body.
            sendLocalHeaderAndCache(originRangeStart, fileSize - 1, fileSize, cache);
            // Reuses the response already fetched for the size, or sends the request now.
            if(response == null && (response = HttpUtils.send( request, realRangeStart)) == null) return;

            Headers headers = response.headers();
            String contentEncoding = "";
            // Matches the header name exactly, case included; the last match wins.
            for(int i=0;i<headers.size();i++){
                if(headers.name(i).equals("Content-Encoding")){
                    contentEncoding = headers.value(i);
                }
            }

            InputStream source;
            // A gzip body is inflated, so the cache and the player get plain bytes.
            if(contentEncoding.contains("gzip")){
                source = new GZIPInputStream(response.body().byteStream());
            }else{
                source = response.body().byteStream();
            }

            if (this.realPath.endsWith(".m3u8")) {
                // A playlist is streamed only when no full block came from the cache and the cache
                // file is empty or its size is stored as -11; otherwise nothing follows the
                // header.
                if(!patchHeader && (fileUtils.getLength() == 0 || cacheDao.getFileSize( fileUtils.getFileName()) == -11)) {
                    byte[] data = new byte[1024];
                    int len = -1;
                    boolean skipWrite = true;
                    int downLen = 0;
                    long startSeek;
                    while (true) {
                        // Checked before each read, so a reassigned
                        // MediaPlayerProxy.downloadThread ends this download after at most one
                        // more chunk.
                        if (Thread.currentThread() != MediaPlayerProxy.downloadThread) {
                            break;
                        }
                        if((len =source.read(data, 0, data.length)) == -1) {
                            break;
                        }
                        // A chunk is appended only when its start equals the cache's current end:
                        // with realRangeStart 1,000,000 and a 1,000,000-byte cache, the first
                        // 1,024-byte chunk is written, the cache reaches 1,001,024, and the next
                        // chunk starts there too.
                        startSeek = realRangeStart + downLen;
                        downLen = downLen + len;
                        skipWrite = !(fileUtils.getLength() == startSeek && !this.realPath.endsWith(".ts"));
                        if (!skipWrite) {
                            fileUtils.write(data, len);
                        }

                        if ((System.currentTimeMillis() / 1000) % 2 == 0) {
                            skipWrite = false;
                        } else {
                            skipWrite = true;
                        }

                        // Every chunk goes to the player, written to the cache or not.
                        client.getOutputStream().write(data, 0, len);
                    }
                    // After streaming, the playlist's stored size becomes whatever length reached
                    // the cache.
                    if (fileUtils.getFileName().endsWith(".m3u8")) {
                        cacheDao.insertOrUpdate(fileUtils.getFileName(), fileUtils.getLength());
                        LogUtil.e("update00-----" , fileUtils.getLength() + "");
                        if (fileUtils.getLength() > 999) {
                            SharedPreferences sp = MyApp.context.getSharedPreferences("MovieM3u8", Context.MODE_PRIVATE);
                            sp.edit().putString("1", fileUtils.getFileName()).commit();
                        }
                    }
                }
            } else {
                LogUtil.e("RequestDealThreadrealPath", this.realPath);
                // After a full cached block the upstream body is not forwarded.
                if (patchHeader) {
                    return;
                }

                byte[] data = new byte[2048];
                int len = -1;
                boolean skipWrite = true;
                long startSeek;
                int downLen = 0;

                // Same rules as the playlist loop, in 2,048-byte chunks and with no -11 check.
                while (true) {
                    if (Thread.currentThread() != MediaPlayerProxy.downloadThread) {
                        break;
                    }
                    if((len =source.read(data, 0, data.length)) == -1) {
                        break;
                    }

                    startSeek = realRangeStart + downLen;
                    downLen = downLen + len;
                    skipWrite = !(fileUtils.getLength() == startSeek && !this.realPath.endsWith(".ts"));
                    if (!skipWrite) {
                        fileUtils.write(data, len);
                    }
                    if ((System.currentTimeMillis() / 1000) % 2 == 0) {
                        skipWrite = false;
                    } else {
                        skipWrite = true;
                    }
                    client.getOutputStream().write(data, 0, len);
                }
                // A playlist reaching this branch still has its stored size and key "1" updated.
                if (fileUtils.getFileName().endsWith(".m3u8")) {
                    cacheDao.insertOrUpdate( fileUtils.getFileName(), fileUtils.getLength());
                    if (fileUtils.getLength() > 999) {
                        SharedPreferences sp = MyApp.context.getSharedPreferences("MovieM3u8", Context.MODE_PRIVATE);
                        sp.edit().putString("1", fileUtils.getFileName()).commit();
                    }

                }
            }

        } catch (SocketException e) {
            // The player dropped the connection; the socket and the cache's input stream are
            // closed.
            if (!client.isClosed())
                client.close();
            LogUtil.e(LOG_TAG, "连接被终止" + e.getMessage());
            if (fileUtils != null) {
                fileUtils.closeInputStream();
            }
            fileUtils = null;
            return;
        } catch (Exception e) {
            // On any other failure a playlist's cache file is deleted, so a partial playlist does
            // not stay cached.
            if (realPath.endsWith(".m3u8")) {
                fileUtils.delete();
            }
            if (!client.isClosed()) {
                client.close();
            }
            LogUtil.e(LOG_TAG, e.getMessage());
            if (fileUtils != null) {
                fileUtils.closeInputStream();
            }
            fileUtils = null;
            return;
        } finally {
            // Runs after every return above as well, so the socket is always closed and fileUtils
            // dropped.
            if (!client.isClosed()){
                client.close();
            }
            LogUtil.e(LOG_TAG, "代理关闭");
            if (fileUtils != null) {
                fileUtils.closeInputStream();
            }
            fileUtils = null;
        }
    }


    /**
     * OkHttp reports -1 for an unknown length. The values -1, 0 and -11 are returned but not
     * stored. A known length is that of the whole file: this response's body plus the
     * realRangeStart bytes before it, where a ranged request starts.
     */
    public long getContentLength(Response response){
        long contentLength;
        ResponseBody body = response.body();
        contentLength = body.contentLength();
        if (contentLength > 0) {
            // Adds the skipped prefix to get the whole file: realRangeStart 1,000,000 and a
            // 4,000,000-byte body give 5,000,000.
            contentLength += realRangeStart;
        }
        Headers headers = response.headers();
        for(int i=0;i<headers.size();i++){
        }

        LogUtil.e("contentLength", "contentLength :  " + contentLength);

        if (realPath.contains(".m3u8")) {
            // Playlists over 999 bytes become the one initPreLoad will read.
            if(contentLength > 999){
                SharedPreferences sp = MyApp.context.getSharedPreferences("MovieM3u8", Context.MODE_PRIVATE);
                sp.edit().putString("1", fileUtils.getFileName()).commit();
            }
        }
        if (contentLength != -1  && contentLength != 0 && contentLength != -11) {
            cacheDao.insertOrUpdate( fileUtils.getFileName(), contentLength);
        }
        return contentLength;
    }

    /**
     * The same computation and side effects as getContentLength, without the log line.
     */
    public long getContentLength2(Response response){
        long contentLength;
        ResponseBody body = response.body();
        contentLength = body.contentLength();
        if (contentLength > 0) {
            contentLength += realRangeStart;
        }
        Headers headers = response.headers();
        for(int i=0;i<headers.size();i++){
        }
        if (realPath.contains(".m3u8")) {
            if(contentLength > 999){
                SharedPreferences sp = MyApp.context.getSharedPreferences("MovieM3u8", Context.MODE_PRIVATE);
                sp.edit().putString("1", fileUtils.getFileName()).commit();
            }
        }
        if (contentLength != -1  && contentLength != 0 && contentLength != -11) {
            cacheDao.insertOrUpdate( fileUtils.getFileName(), contentLength);
        }
        return contentLength;
    }


    /**
     * Fills tsList from the saved playlist only while it is empty; then, for a segment request,
     * turns relative segment names into paths taken from realPath and tells the handler.
     */
    public void initPreLoad(){
        //m3u8，这里获取列表，放到m3u8beans
        if (tsList.size() == 0) {
            SharedPreferences sp = MyApp.context.getSharedPreferences("MovieM3u8", Context.MODE_PRIVATE);
            String m3u8PathName = sp.getString("1", "");
            if (!m3u8PathName.equals("")) {
                ProxyFileUtils fileUtils=null;
                try {
                    // Opens the cache by name; a constructor failure leaves fileUtils null.
                    fileUtils = new ProxyFileUtils(m3u8PathName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Without the saved playlist open there is no list to read.
                if (fileUtils == null || !fileUtils.isEnable()) {
                    return;
                }
                String cachepath = fileUtils.getFileName();
                LogUtil.e("uouuoiuouoxxxx888", "cahchepath-22-  " + cachepath + "size:  " + cacheDao.getFileSize( fileUtils.getFileName()) + "lenth   " + fileUtils.getLength());
                // The playlist is read only when cached to at least its stored size; a stored -1
                // or -11 lets any length through.
                if (fileUtils.getLength() >= cacheDao.getFileSize( fileUtils.getFileName())) {
                    try {
                        FileInputStream is = new FileInputStream(fileUtils.getFile());
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader br = new BufferedReader(isr);
                        String mDataRow = "";
                        while ((mDataRow = br.readLine()) != null) {
                            // Lines that are not comments, not empty and end in ".ts" are taken as
                            // segment names.
                            if (!mDataRow.startsWith("#") && mDataRow.length() > 0) {
                                if (mDataRow.endsWith(".ts")) {
                                    tsList.add(mDataRow);
                                }
                            }
                        }
                        is.close();
                        LogUtil.e("88888", tsList.size()+"------"+tsList.toString());

                    } catch (Exception e) {
                        // A read failure clears m3u8Beans but keeps any names already added to
                        // tsList.
                        m3u8Beans.clear();
                    }
                }
                fileUtils.closeInputStream();
            }

        }
        if (this.realPath.endsWith(".ts")) {
            LogUtil.e("uouuoiuouoxxxx888",tsList.size()+"ge");
            // Only a relative first entry triggers rewriting, and its depth sets the prefix for
            // every entry.
            if (tsList.size() > 0 && !tsList.get(0).startsWith("http")) {
                String hostString = this.realPath;
                String tempString = tsList.get(0);
                if (tempString.startsWith("/")) {
                    tempString = tempString.substring(1, tempString.length());
                }
                // The prefix is realPath's parts minus as many as the entry has: "/a/b/c/seg1.ts"
                // and "seg1.ts" give "/a/b/c/", while "/c/seg1.ts" gives "/a/b" and then
                // "/a/b/c/seg1.ts".
                String[] hostArray = hostString.split("\\/");
                String[] tempArray = tempString.split("\\/");

                String pathString = "";
                for (int k = 0; k < hostArray.length - tempArray.length; k++) {
                    if (tsList.get(0).startsWith("/")) {
                        if (k == hostArray.length - tempArray.length - 1) {
                            pathString = pathString + hostArray[k];
                        } else {
                            pathString = pathString + hostArray[k] + "/";
                        }
                    } else {
                        pathString = pathString + hostArray[k] + "/";
                    }

                }
                // Each entry is rewritten in place and gets a matching M3u8Bean, so both lists
                // stay in the same order.
                for (int i = 0; i < tsList.size(); i++) {
                    String tsPath = pathString + tsList.get(i);
                    tsList.set(i, tsPath);
                    m3u8Beans.add(new M3u8Bean(tsPath));
                }
            }
            // The message carries arg1 = 1 and the requested path as obj.
            if (handler != null) {
                Message message=new Message();
                message.arg1=1;
                message.obj=realPath;
                handler.sendMessage(message);
            }
        }
    }
}
