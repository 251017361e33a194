package ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

import ad.core.PrefKeys;
import ad.core.TaskTracker;

/** Shares from the task page to WeChat (texts, web pages, pictures) and opens mini programs, through the WeChat SDK. */
public final class ShareUtils {
    private ShareUtils() {
    }

    private static IWXAPI api(Context context, String appId) {
        String id = TextUtils.isEmpty(appId) ? PrefStore.getInstance(context).getString(PrefKeys.wechatAppIdKey) : appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), id, true);
        api.registerApp(id);
        return api;
    }

    private static boolean send(Context context, String appId, WXMediaMessage msg, boolean moments) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "mdsdk" + System.currentTimeMillis();
        req.message = msg;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return sendReq(context, appId, req);
    }

    private static boolean sendReq(Context context, String appId, BaseReq req) {
        try {
            return api(context, appId).sendReq(req);
        } catch (Exception e) {
            Logger.error("ShareUtils", "share failed: " + e.getMessage());
            return false;
        }
    }

    /** A mini program named in an "mdtec://openMiniProgram?userName=..&path=..&appId=.." link. */
    public static void openMiniProgram(String url, Context context) {
        Uri uri = Uri.parse(url);
        openMiniProgram(uri.getQueryParameter("path"), uri.getQueryParameter("appId"), uri.getQueryParameter("userName"),
                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE, context);
    }

    public static void openMiniProgram(String pagePath, String weChatId, String originalId, int type, Context context) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = pagePath;
        req.miniprogramType = type;
        sendReq(context, weChatId, req);
    }

    public static void shareText(Context context, String appId, String text, boolean moments) {
        WXTextObject obj = new WXTextObject();
        obj.text = text;
        WXMediaMessage msg = new WXMediaMessage(obj);
        msg.description = text;
        send(context, appId, msg, moments);
    }

    public static void shareArticle(Context context, String appId, String imageUrl, String shareTarget, String title, String url, String content) {
        webPage(context, appId, imageUrl, title, url, content, "moments".equals(shareTarget) || "1".equals(shareTarget));
    }

    /** A web page with the app id kept from the init answer; shareTarget only names where the page shares to. */
    public static void shareWebPage(Context context, String shareTarget, String imageUrl, String title, String url,
                                    String content, boolean moments) {
        webPage(context, null, imageUrl, title, url, content, moments);
    }

    private static void webPage(final Context context, final String appId, final String imageUrl, final String title, final String url,
                                final String content, final boolean moments) {
        TaskTracker.execute(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject page = new WXWebpageObject();
                page.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(page);
                msg.title = title;
                msg.description = content;
                Bitmap thumb = loadBitmap(imageUrl);
                if (thumb != null) {
                    msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
                }
                send(context, appId, msg, moments);
            }
        });
    }

    public static void shareBitmap(final Context context, final String shareTarget, final String bitmapUrl, final boolean moments) {
        TaskTracker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(bitmapUrl);
                if (bitmap == null) {
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
                send(context, null, msg, moments);
            }
        });
    }

    private static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
