/*
 * Stand-in for the WeChat app (package com.tencent.mm), which can't be had here. The served WeChat
 * SDK (wechat-sdk-android) hands the app's requests to WeChat by starting WeChat's entry activity,
 * and WeChat answers by starting the app's <package>.wxapi.WXEntryActivity with its response. Under
 * Robolectric this class is that other side: install() puts the package on the device, with the
 * signing certificate that the SDK recognises WeChat by, and approve()/refuse() answer the app's
 * sign-in request as the user's WeChat would, the approval with a fresh authorization code that the
 * app then exchanges at the backend stand-in (wechat/access-token, wechat/user-info). The reply goes
 * through the SDK's own MMessageActV2 envelope (content, version, package, checksum), as WeChat's does.
 * A share (SendMessageToWX) is a chat message: sharedMessage() reads it out of the request as the chat
 * would show it (title, description, the page it links to).
 * WeChat Pay is a billing service: pay() answers a PayReq at the app's wxapi.WXPayEntryActivity (the
 * class WeChat answers payments at) unpaid, the user leaving the cashier, unless the test's own call
 * has it paid. A mini-program is opened through WeChat's provider (the SDK's query of
 * content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram): openedMiniProgram() reads it.
 */
package standin.wechat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.UUID;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";
    /** The entry activity the SDK addresses its requests to. */
    public static final String ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
    /** WeChat marks its replies with this token (the SDK checks it in handleIntent). */
    private static final String TOKEN = "com.tencent.mm.openapi.token";
    /** WeChat's signing certificate, as the SDK compares it (WXApiImplComm.validateAppSignature). */
    private static final String CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The WeChat account signed in on this phone; its sign-in codes name it, so the backend stand-in
     * (WeChat's API: wechat/access-token) gives the same openid/unionid for every code it issues. */
    public static String account = "wechat-user";

    /** The last mini-program the app asked WeChat to open (appId, userName, path, type, extData). */
    private static String[] miniProgram;

    private WeChatApp() {
    }

    /** Installs WeChat on the (Robolectric) device the context belongs to. */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] {new Signature(CERTIFICATE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        // the SDK addresses pay requests to the entry WeChat names here
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        miniProgram = null;
        Robolectric.setupContentProvider(Provider.class, "com.tencent.mm.sdk.comm.provider");
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The next request the app has sent to WeChat, taken off the started activities (others that
     * come before it are dropped), or null when there is none.
     */
    public static Intent nextRequest() {
        ShadowApplication device = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next; (next = device.getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && PACKAGE.equals(next.getComponent().getPackageName())) return next;
        }
        return null;
    }

    /** The message the app asked WeChat to send to a chat, as WeChat reads it from the request. */
    public static SendMessageToWX.Req sharedMessage(Intent request) {
        return new SendMessageToWX.Req(request.getExtras());
    }

    /** The mini-program WeChat was asked to open, or null. */
    public static WXLaunchMiniProgram.Req openedMiniProgram() {
        if (miniProgram == null) return null;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgram[1];
        req.path = miniProgram[2];
        req.miniprogramType = Integer.parseInt(miniProgram[3]);
        req.extData = miniProgram[4];
        return req;
    }

    /** WeChat Pay's answer to a PayReq: unpaid, the user leaves the cashier. */
    public static Intent pay(Context context, Intent request) {
        return pay(context, request, false);
    }

    /** WeChat Pay's answer, paid only when the test's own call says so. */
    public static Intent pay(Context context, Intent request, boolean paid) {
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        PayResp resp = new PayResp();
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.transaction = req.transaction;
        return answer(context, request, resp, ".wxapi.WXPayEntryActivity");
    }

    /** The user signs in: WeChat answers the request with an authorization code. */
    public static Intent approve(Context context, Intent request) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = UUID.randomUUID().toString().replace("-", "") + "@" + account;
        resp.state = req.state;
        resp.transaction = req.transaction;
        resp.lang = "zh_CN";
        resp.country = "CN";
        return answer(context, request, resp, null);
    }

    /** The user refuses the sign-in in WeChat. */
    public static Intent refuse(Context context, Intent request) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        resp.state = req.state;
        resp.transaction = req.transaction;
        return answer(context, request, resp, null);
    }

    /**
     * Starts the requesting app's WXEntryActivity (or the wxapi [entry] given) with the response, as
     * WeChat does, and returns the intent it started.
     */
    private static Intent answer(Context context, Intent request, BaseResp resp, String entry) {
        String appPackage = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        String content = request.getStringExtra(ConstantsAPI.CONTENT);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent[] sent = new Intent[1];
        // WeChat's side of the channel: the SDK's envelope, sent from the WeChat package
        Context weChat = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.targetClassName = entry == null ? null : appPackage + entry;
        args.content = content == null ? null : content.replace("sendreq", "sendresp");
        args.bundle = bundle;
        args.launchMode = 0; // a plain startActivity
        if (!MMessageActV2.send(weChat, args) || sent[0] == null) {
            throw new IllegalStateException("WeChat could not answer " + appPackage);
        }
        sent[0].putExtra("wx_token_key", TOKEN);
        context.startActivity(sent[0]);
        return sent[0];
    }

    /** WeChat's provider: it opens the mini-program the SDK's query names. */
    public static final class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if ("launchWXMiniprogram".equals(uri.getLastPathSegment())) miniProgram = args;
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
