package cao.hs.pandamovie.proxy.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cao.hs.pandamovie.proxy.M3u8Bean;
import cao.hs.pandamovie.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.methods.HttpGet;

/**
 * Local HTTP server the player reads through. getProxyURL swaps the scheme and host of a remote
 * url for this server's loopback address, so relative playlist entries come back here too. Each
 * request is handed to a RequestDealThread with the remote url as realPath; the newest one is
 * downloadThread. A ".ts" request (handler arg1 1) prefetches the next segments with
 * PreLoadRunner.
 */
public class MediaPlayerProxy {
    private static final int PRELOAD_COUNT = 3;

    public static MediaPlayerProxy proxy;
    public static Thread downloadThread;
    public List<M3u8Bean> m3u8Beans = new CopyOnWriteArrayList<>();
    public List<String> tsList = new CopyOnWriteArrayList<>();

    private ServerSocket serverSocket;
    private Thread acceptThread;
    private Handler handler;
    private ExecutorService preLoadPool;
    private volatile String remoteOrigin;

    public static synchronized MediaPlayerProxy getInstance() {
        if (proxy == null) {
            proxy = new MediaPlayerProxy();
        }
        return proxy;
    }

    /**
     * Opens the server socket on a free loopback port once; later calls keep it.
     */
    public synchronized void init() {
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("proxy-preload");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.arg1 == 1) {
                        preLoad((String) msg.obj);
                    }
                }
            };
        }
        if (preLoadPool == null) {
            preLoadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "proxy-preload-runner");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        if (serverSocket != null && !serverSocket.isClosed()) return;
        try {
            serverSocket = new ServerSocket(0, 50, InetAddress.getByName(null));
        } catch (IOException e) {
            LogUtil.e("MediaPlayerProxy", "init failed " + e.getMessage());
            serverSocket = null;
        }
    }

    public synchronized void start() {
        if (serverSocket == null || (acceptThread != null && acceptThread.isAlive())) return;
        final ServerSocket server = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        dispatch(server.accept());
                    } catch (IOException e) {
                        LogUtil.e("MediaPlayerProxy", "accept " + e.getMessage());
                    }
                }
            }
        }, "MediaPlayerProxy");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * A url without host (a local file) or a proxy not running gives the url back unchanged.
     */
    public String getProxyURL(String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return url;
        }
        if (serverSocket == null || uri.getRawAuthority() == null) return url;
        remoteOrigin = uri.getScheme() + "://" + uri.getRawAuthority();
        String host = serverSocket.getInetAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + serverSocket.getLocalPort()
                + url.substring(remoteOrigin.length());
    }

    /**
     * Reads the request line and headers; the request goes upstream as a GET of the same path on
     * the remote host, with the player's headers.
     */
    private void dispatch(Socket client) {
        try {
            client.setSoTimeout(30000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
            String line = reader.readLine();
            String[] parts = line == null ? new String[0] : line.split(" ");
            if (parts.length < 2 || remoteOrigin == null || !parts[1].startsWith("/")) {
                client.close();
                return;
            }
            HttpGet request = new HttpGet(remoteOrigin + parts[1]);
            while ((line = reader.readLine()) != null && line.length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    request.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            String realPath = remoteOrigin + request.getURI().getRawPath();
            RequestDealThread thread = new RequestDealThread(request, client, realPath, m3u8Beans, tsList, handler);
            downloadThread = thread;
            thread.start();
        } catch (Exception e) {
            LogUtil.e("MediaPlayerProxy", "request " + e.getMessage());
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Locks and queues the PRELOAD_COUNT segments after the one just asked for.
     */
    private void preLoad(String path) {
        int index = -1;
        for (int i = 0; i < m3u8Beans.size(); i++) {
            if (m3u8Beans.get(i).getPath().equals(path)) {
                index = i;
                break;
            }
        }
        if (index == -1) return;
        for (int i = index + 1; i < m3u8Beans.size() && i <= index + PRELOAD_COUNT; i++) {
            M3u8Bean bean = m3u8Beans.get(i);
            if (!bean.isLocak()) {
                bean.setLocak(true);
                preLoadPool.execute(new PreLoadRunner(bean, m3u8Beans));
            }
        }
    }
}
