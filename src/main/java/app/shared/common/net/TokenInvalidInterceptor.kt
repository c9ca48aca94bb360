package app.shared.common.net

import com.jaldetra.common.base.ComConst
import com.jaldetra.common.bean.MsgBean
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * Broadcasts a refused session: a 401 answer to a request that carried the app's token (one the
 * server no longer knows) posts MsgBean(MSG_TOKEN_INVALID), which BaseAppActivity answers by
 * logging out. A guest's request (no token) is refused without it, as a guest has no session to
 * end: the home tab stays open. The answer itself goes on to the caller unchanged.
 */
class TokenInvalidInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401 && response.request.header("Authorization") != null) {
            EventBus.getDefault().post(MsgBean(ComConst.MSG_TOKEN_INVALID))
        }
        return response
    }
}
