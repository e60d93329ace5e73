/*
 * OkHttp interceptor that stamps each outgoing request with app and device identification headers
 * and logs the request and its response. The request body is copied into a separate buffer before
 * sending. The response body is read from a clone of its buffer, so the caller can still consume
 * it.
 */
package cao.hs.pandamovie.http;

import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "app_LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Charset UTF8 = Charset.forName("UTF-8");

        Request request = chain.request();
        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (requestBody != null) {
            // Writing the body into its own buffer lets its text be read for the log without
            // altering the request; the charset comes from the content type and defaults to UTF-8.
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            MediaType contentType = requestBody.contentType();
            requestBodyString = requestBuffer.readString(contentType != null ? contentType.charset(UTF8) : UTF8);
        }


        // Headers are added, not replaced, so a name already present on the request would appear
        // twice.
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("applicationId", MyUtil.getApplicationId());
        requestBuilder.addHeader("udid", MyUtil.getImei());
        requestBuilder.addHeader("channel", MyUtil.getChanel());
        requestBuilder.addHeader("channelCode", MyUtil.getChannelCode());
        requestBuilder.addHeader("deviceBrand", MyUtil.getDeviceBrand());
        requestBuilder.addHeader("deviceModel", MyUtil.getDeviceModel());
        requestBuilder.addHeader("version", MyUtil.getVersionCode() + "");
        requestBuilder.addHeader("versionName", MyUtil.getVersionName() + "");
        requestBuilder.addHeader("androidVersion", MyUtil.getSystemVersion() + "");
        request = requestBuilder.build();

        LogUtil.e(TAG, String.format("发送请求\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s", request.method(), request.url(), request.headers(), requestBodyString));

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        String responseBodyString = null;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            MediaType contentType = responseBody.contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                // An unknown charset in the response content type is printed and the UTF-8 default
                // is kept.
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the original buffer full, so the response returned below
            // still carries its whole body.
            responseBodyString = buffer.clone().readString(charset);
        }
        LogUtil.e(TAG, String.format("收到响应\n%s %s\n请求url：%s\n请求body：%s\n响应body：%s",
                response.code(), response.message(), response.request().url(), requestBodyString, responseBodyString));
        return response;
    }
}
