/*
 * Shares the share page from MyUtil.getShareConfigData (url, title, text, icon) to WeChat chat,
 * WeChat Moments, QQ and QZone, and can send a bitmap to a WeChat chat. One instance is reused,
 * and the static WeChat and Tencent clients are created once, with the application context, when
 * that instance is built. The WeChat page shares first load the icon through Glide and send from
 * its callback, so the request goes out after the method returns, with or without a thumbnail. The
 * QQ and QZone shares hand the stored context, cast to Activity, to the Tencent SDK. Lombok's
 * @Data supplies accessors such as getContext.
 */
package cao.hs.pandamovie.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import lombok.Data;

@Data
public class WXFactory {
    /**
     * Public and static, so other code reaches the same QQ client; it is created only once, in the
     * constructor.
     */
    public static Tencent mTencent;
    private static final String qq_appid="YOUR_QQ_APP_ID";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET ="YOUR_WECHAT_APP_SECRET";
    private Context context;
    static WXFactory wxFactory;
    /**
     * Static WeChat client, registered under APP_ID once in the constructor and used by every
     * WeChat send.
     */
    private static IWXAPI api;
    private ShareLister shareLister;

    /**
     * Each caller's context replaces the one kept before, so a share runs on the caller's screen.
     * qqShare and qZoneShare cast it to Activity, so it must be an Activity for QQ sharing.
     */
    public static WXFactory getInstance(Context context){
        if(wxFactory == null){
            wxFactory = new WXFactory(context);
        }
        wxFactory.context = context;
        return wxFactory;
    }
    private WXFactory(){}

    /**
     * Runs once, from the first getInstance call; the null checks keep each client from being
     * created twice. Both are given the application context, so they do not hold on to the context
     * passed in.
     */
    private WXFactory(Context context){
        this.context = context;
        if(api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID,true);
            api.registerApp(APP_ID);

        }
        if(mTencent==null){
            mTencent = Tencent.createInstance(qq_appid,context.getApplicationContext());
        }
    }

    /**
     * Sends the configured page as a web-page card to a WeChat chat; id becomes the request's
     * transaction value, which WeChat's response can carry back.
     */
    public void shareWechat(String id){
        ShareConfigResp shareConfigResp = MyUtil.getShareConfigData();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareConfigResp.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareConfigResp.getTitle();
        msg.description = shareConfigResp.getContent();

        // The request is sent from onResourceReady, so it waits until the share icon has loaded;
        // if the icon fails to load, onLoadFailed sends it without one.
        Glide.with(MyApp.context).load(shareConfigResp.getIcon()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Sends without a thumbnail: passing null skips the thumbnail step in
                // onResourceReady, so a failed icon load still shares.
                onResourceReady(null, null);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if(bitmap != null) {
                    // Thumbnail is fixed at 120x120; bmpToByteArray is told to recycle the scaled
                    // copy after compressing it, unless it is the loaded bitmap itself.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    msg.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bitmap);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.transaction = id;
                // A false return from sendReq is the only case reported to the user, through the
                // toast below.
                boolean sent = api.sendReq(req);
                LogUtil.e("share----",sent+"eee");
                if(!sent){
                    MyUtil.showToastCenter(context,"未安装微信无法使用分享");
                }
            }
        });

    }

    /**
     * Same steps as shareWechat, including the icon load and 120x120 thumbnail, but aimed at
     * WeChat Moments.
     */
    public void shareWechatQuan(String id){
        ShareConfigResp shareConfigResp = MyUtil.getShareConfigData();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareConfigResp.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareConfigResp.getTitle();
        msg.description = shareConfigResp.getContent();

        Glide.with(MyApp.context).load(shareConfigResp.getIcon()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                onResourceReady(null, null);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if(bitmap != null) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    msg.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bitmap);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Timeline is the Moments feed, where shareWechat uses a one-to-one chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.transaction = id;
                boolean sent = api.sendReq(req);
                LogUtil.e("share----",sent+"eee");
                if(!sent){
                    MyUtil.showToastCenter(context,"未安装微信无法使用分享");
                }
            }
        });
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes. When needRecycle is true
     * the bitmap is recycled after compress has written it, so it must not be drawn or used again
     * by the caller.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle)
            bmp.recycle();
        // toByteArray copies the buffer, so the returned array stays valid after close.
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("WXFactory-----",e.getMessage());
        }
        return bytes;
    }

    /**
     * Shares the configured page to QQ as a default image-and-text link, using the icon URL as its
     * image. It runs on the calling thread and passes no listener, so no result comes back from
     * the SDK.
     */
    public void qqShare(){
        ShareConfigResp shareConfigResp = MyUtil.getShareConfigData();
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareConfigResp.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareConfigResp.getContent());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareConfigResp.getUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareConfigResp.getIcon());
        // getContext is the Lombok accessor for the context last passed to getInstance.
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getContext().getString(R.string.app_name));
        mTencent.shareToQQ((Activity) context,params, null);
    }

    public void qZoneShare(){

        // The share is posted to the handler from ThreadManager.getMainHandler, so it runs later
        // on that handler's thread rather than inside this call; it is skipped if the QQ client
        // was never created.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mTencent != null) {
                    ShareConfigResp shareConfigResp = MyUtil.getShareConfigData();
                    LogUtil.e("WXFactory---","shareConfigResp" + shareConfigResp.toString());
                    final Bundle params = new Bundle();
                    params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareConfigResp.getTitle());
                    params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareConfigResp.getContent());
                    params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareConfigResp.getUrl());
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    // The QZone images come from this fixed list, not from the share config; it
                    // holds the same URL at index 0 and index 1.
                    imageUrls.add(0,"https://ykimg.alicdn.com/develop/image/2019-02-25/04bcbb4eb17a8403cb9af085029a8893.jpg");
                    imageUrls.add(1,"https://ykimg.alicdn.com/develop/image/2019-02-25/04bcbb4eb17a8403cb9af085029a8893.jpg");


                    params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                    params.putInt("req_type", 0);

                    mTencent.shareToQzone((Activity) context,params,null);
                }
            }
        });

    }

    /**
     * Sends the full bitmap as an image message to a WeChat chat, with no thumbnail. Unlike the
     * page shares, it does not check the sendReq result or show a toast.
     */
    public void sharePicture(Bitmap bitmap){
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = "1";
        api.sendReq(req);
    }

    public interface ShareLister{
        void onComplete();
        void onError();
        void onCancel();
    }
}
