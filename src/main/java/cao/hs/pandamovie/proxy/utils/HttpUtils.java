package cao.hs.pandamovie.proxy.utils;

import cao.hs.pandamovie.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Upstream side of the play proxy: one shared OkHttp client, the ranged GET for a proxied request
 * and the response header the proxy writes back to the player.
 */
public class HttpUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkhttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * GETs the request's (absolute) URI from rangeStart on, with the player's other headers.
     * Returns null when the server cannot be reached or does not answer with success. A 416 past
     * the cached bytes (a complete cache file whose size record is gone) gives an empty body.
     */
    public static Response send(HttpUriRequest request, long rangeStart) {
        Request.Builder builder = new Request.Builder().url(request.getURI().toString()).get();
        for (Header header : request.getAllHeaders()) {
            String name = header.getName();
            if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Range")
                    && !name.equalsIgnoreCase("Connection")) {
                builder.addHeader(name, header.getValue());
            }
        }
        if (rangeStart > 0) {
            builder.header("Range", "bytes=" + rangeStart + "-");
        }
        try {
            Response response = getOkhttpClient().newCall(builder.build()).execute();
            if (response.code() == 416 && rangeStart > 0) {
                response.close();
                return response.newBuilder().code(200).headers(Headers.of())
                        .body(ResponseBody.create(null, new byte[0])).build();
            }
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return response;
        } catch (Exception e) {
            LogUtil.e("HttpUtils", e.getMessage());
            return null;
        }
    }

    /**
     * 200 for a body from byte 0, else 206 with Content-Range. An unknown size (0 or less) leaves
     * out the lengths; the body then ends when the connection closes.
     */
    public static String genResponseHeader(long rangeStart, long rangeEnd, long fileSize) {
        StringBuilder sb = new StringBuilder();
        sb.append(rangeStart > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (fileSize > 0) {
            sb.append("Content-Length: ").append(rangeEnd - rangeStart + 1).append("\r\n");
            if (rangeStart > 0) {
                sb.append("Content-Range: bytes ").append(rangeStart).append("-").append(rangeEnd)
                        .append("/").append(fileSize).append("\r\n");
            }
        }
        sb.append("Connection: close\r\n\r\n");
        return sb.toString();
    }
}
