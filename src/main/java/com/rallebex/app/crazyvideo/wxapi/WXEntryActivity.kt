package com.rallebex.app.crazyvideo.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ads.LoginManager
import app.coin.core.account.login.LoginPresenter
import app.coin.core.common.event.LoginEvent
import app.coin.sdk.common.event.QqExpressAd
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import core.platform.base.util.storage.KeyValueStoreProvider
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat returns its answer to the login request: the authorisation code is kept for
 * LoginPresenter and the login screens are told (LoginEvent; the forced screen by QqExpressAd).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoginManager.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) return
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            KeyValueStoreProvider.get().putString(LoginPresenter.KEY_WX_CODE, resp.code)
            EventBus.getDefault().post(QqExpressAd(LoginManager.getMemberId()))
        }
        EventBus.getDefault().post(LoginEvent(resp.errCode))
    }
}
