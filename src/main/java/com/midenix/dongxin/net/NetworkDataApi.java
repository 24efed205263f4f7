/*
 * Client for the app's JSON-over-HTTP API. Each public method names an endpoint path, builds the
 * body and picks the reply class, then calls post. post reports onStart on the calling thread,
 * reads the server address and the userId, token and deviceId preferences, and runs the exchange
 * on the ThreadManager pool. The worker parses the reply as CommonResponse and, on success, again
 * as the requested class. A main-looper handler then delivers onSuccess or onFailure, and
 * callbacks that serve several endpoints tell replies apart by that path.
 */
package com.midenix.dongxin.net;

import android.os.Handler;
import android.os.Looper;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.NetWorkCallBackImpl;
import com.google.gson.Gson;
import com.midenix.dongxin.R;
import com.midenix.dongxin.config.data.SettingManager;
import com.midenix.dongxin.model.request.Step0Request;
import com.midenix.dongxin.model.response.ActivateResponse;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.GetUserTermResponse;
import com.midenix.dongxin.model.response.SimpleSiginReponse;
import com.midenix.dongxin.one.city.OneTheCityResponse;
import com.midenix.dongxin.one.payment.OnePayStatusResponse;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;
import com.midenix.dongxin.registlogin.request.RegisterSCV2Request;
import com.midenix.dongxin.util.SharePreferenceUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Sends each request as JSON to the server named by R.string.server_url, off the UI thread, and
 * calls back on the UI thread with the url exactly as given. A reply whose errorCode is not 0 is
 * handed on as a CommonResponse, whatever type was asked for.
 */
public class NetworkDataApi {
    /**
     * The one shared instance; the static methods below also post through it.
     */
    private static final NetworkDataApi INSTANCE = new NetworkDataApi();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static NetworkDataApi getInstance() {
        return INSTANCE;
    }

    /**
     * The type parameter only constrains the class; the reply becomes a type instance when the
     * server reports success.
     */
    public <T extends BaseResponse> void siginStep0(Step0Request request, Class<T> type, NetWorkCallBack<? super BaseResponse> callBack) {
        post("/user/step0.dx", request, type, callBack);
    }

    public void getUserTerm(NetWorkCallBack<? super BaseResponse> callBack) {
        post("/recommend/getUserTerm.dx", null, GetUserTermResponse.class, callBack);
    }

    public void uploadActivateData(NetWorkCallBack<? super BaseResponse> callBack) {
        post("/log/activate.dx", null, ActivateResponse.class, callBack);
    }

    public void quickHandActivate(HashMap<String, String> map, NetWorkCallBackImpl callBack) {
        post("/log/quickHandActivate.dx", map, CommonResponse.class, callBack);
    }

    public void tencentActivate(HashMap<String, String> map, NetWorkCallBackImpl callBack) {
        post("/log/tencentActivate.dx", map, CommonResponse.class, callBack);
    }

    public void getCode(String phone, NetWorkCallBackImpl callBack) {
        // The body becomes {"phone": phone}.
        post("/user/getCode.dx", map("phone", phone), CommonResponse.class, callBack);
    }

    public void verifyCode(String phone, String code, NetWorkCallBackImpl callBack) {
        post("/user/verifyCode.dx", map("phone", phone, "code", code), CommonResponse.class, callBack);
    }

    public static void registSCV2(RegisterSCV2Request request, NetWorkCallBack<? super BaseResponse> callBack) {
        INSTANCE.post("/user/register.dx", request, SimpleSiginReponse.class, callBack);
    }

    public static void getUserByDeviceId(NetWorkCallBack<? super BaseResponse> callBack) {
        INSTANCE.post("/user/getUserByDeviceId.dx", null, GetUserByDeviceIdResponse.class, callBack);
    }

    public void login(String mobileNo, String password, NetWorkCallBack<? super BaseResponse> callBack) {
        post("/user/login.dx", map("mobileNo", mobileNo, "password", password), SimpleSiginReponse.class, callBack);
    }

    public void getTheCityUsers(int page, NetWorkCallBack<? super BaseResponse> callBack) {
        // page is boxed as an Integer, so the body carries a JSON number; for example, page 2
        // gives {"page":2}.
        post("/user/getTheCityUsers.dx", map("page", page), OneTheCityResponse.class, callBack);
    }

    public void getRecommendUsers(int page, NetWorkCallBack<? super BaseResponse> callBack) {
        post("/recommend/getRecommendUsers.dx", map("page", page), OneTheCityResponse.class, callBack);
    }

    public void getAdvList(NetWorkCallBack<? super BaseResponse> callBack) {
        post("/adv/getAdvList.dx", null, OneAdvertiseResponse.class, callBack);
    }

    public void saveComment(float score, List<Integer> labels, String userId, String fromId, int type,
                            NetWorkCallBack<? super BaseResponse> callBack) {
        // labels is serialized as a JSON array of numbers, and score as a float; for example,
        // score 4 gives 4.0.
        post("/comment/saveComment.dx", map("score", score, "labels", labels, "userId", userId, "fromId", fromId,
                "type", type), CommonResponse.class, callBack);
    }

    public void report(int type, String userId, String nickName, NetWorkCallBack<? super BaseResponse> callBack) {
        post("/user/report.dx", map("type", type, "userId", userId, "nickName", nickName), CommonResponse.class, callBack);
    }

    public void getPopUpStatus(NetWorkCallBack<? super BaseResponse> callBack) {
        post("/pay/getPopUpStatus.dx", null, OnePayStatusResponse.class, callBack);
    }

    public void getPaySetting(NetWorkCallBack<? super BaseResponse> callBack) {
        // The reply is parsed into SettingManager.PaySetting, which SettingManager stores.
        post("/pay/getPaySetting.dx", null, SettingManager.PaySetting.class, callBack);
    }

    /**
     * Builds a map from alternating key and value arguments: map("a", 1, "b", 2) gives {a=1, b=2}.
     * Keys must be Strings and the argument count must be even. A repeated key overwrites the
     * earlier value. HashMap keeps no order, so the JSON field order can differ from the argument
     * order.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private void post(final String url, final Object request, final Class<? extends BaseResponse> type,
                      final NetWorkCallBack<? super BaseResponse> callBack) {
        // onStart runs synchronously on the caller's thread, before any network work is queued.
        callBack.onStart(url);
        final String server = UIUtils.getString(R.string.server_url);
        // Header values are read now, on the calling thread, so the request carries what is stored
        // at call time even if it changes before the task runs. A missing value is sent as an
        // empty string.
        final String userId = SharePreferenceUtil.getString("userId", "");
        final String token = SharePreferenceUtil.getString("token", "");
        final String deviceId = SharePreferenceUtil.getString("deviceId", "");
        // Everything below runs on a pool thread. Any exception, including the IOException
        // getInputStream throws for an error HTTP status, becomes an HttpException.
        ThreadManager.getMsgPoll().getPool().execute(() -> {
            BaseResponse response = null;
            HttpException error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty("userId", userId);
                connection.setRequestProperty("token", token);
                connection.setRequestProperty("deviceId", deviceId);
                try (OutputStream out = connection.getOutputStream()) {
                    // A null request is sent as the empty JSON object {}.
                    out.write(gson.toJson(request == null ? new HashMap<>() : request).getBytes("UTF-8"));
                }
                // The \A delimiter makes next() return the whole body at once. An empty body
                // throws, and the request is reported as a failure.
                String json = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                // This first parse only reads the base fields, to learn whether the server
                // accepted the call.
                response = gson.fromJson(json, CommonResponse.class);
                if (response.isSuccessful()) {
                    // Only a successful reply is parsed again into the requested type. Otherwise
                    // the CommonResponse still goes to onSuccess, so callbacks receive error
                    // replies as successes of a different class.
                    response = gson.fromJson(json, type);
                }
            } catch (Exception e) {
                error = new HttpException(e);
            }
            // Copied into final locals so that the main-thread lambda can capture them.
            final BaseResponse result = response;
            final HttpException failure = error;
            handler.post(() -> {
                // Exactly one of onSuccess and onFailure runs per request, always after onStart.
                if (failure == null) {
                    callBack.onSuccess(url, result);
                } else {
                    callBack.onFailure(url, failure);
                }
            });
        });
    }
}
