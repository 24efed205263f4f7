/*
 * Drives the welcome screen's startup requests: the step0 sign-in, fetching the user term, a
 * one-time app activation and two channel activations keyed by IMEI. Step0 and getUserTerm pass
 * this presenter as the callback, so their replies meet in onSuccess, which tells them apart by
 * URL path. Step0 results go to the view, and the user term is stored on the application.
 * Activation uses its own anonymous callbacks and records its outcome in preferences, which
 * activate reads to decide whether to upload again.
 */
package com.midenix.dongxin.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.model.impl.WelecomModelimpl;
import com.midenix.dongxin.model.request.Step0Request;
import com.midenix.dongxin.model.response.ActivateResponse;
import com.midenix.dongxin.model.response.GetUserTermResponse;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.PreferenceUtil;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.UmsUitl;
import com.midenix.dongxin.view.IWelecomView;

import java.util.HashMap;

public class WelecomPrestener extends Presenter {

    private IWelecomView view;
    private WelecomModelimpl model;
    
    public WelecomPrestener(IWelecomView view) {
        model = new WelecomModelimpl();
        this.view = view;
    }
    
    public void step0() {

        Step0Request request = new Step0Request();
        // The reply arrives in this presenter's onSuccess under the /user/step0.dx path.
        NetworkDataApi.getInstance().siginStep0(request, Step0Reponse.class, this);
    }
    
    public void getUserTerm() {
        // The model sends the request with this presenter as the callback, and onSuccess matches
        // the reply by the /recommend/getUserTerm.dx path.
        model.getUserTerm(this);
    }
    
    public void activate() {
        // The stored flag becomes true only after a reply with status 1, so a failed or rejected
        // upload is tried again the next time activate is called.
        if (PreferenceUtil.getInstance().getUpLoadActivateTAG()) {
            LogUtil.i(TAG, "activate already...");
        } else {
            UmsUitl.onClick("activate");
            LogUtil.i(TAG, "naver activate ... ");
            uploadActivateData();
        }
    }
    
    public void uploadActivateData() {
        // A separate anonymous Presenter handles the reply, so activation results never reach this
        // presenter's onSuccess and the view is not told of them.
        model.uploadActivateData(new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse baseResponse) {
                if (url.equals("/log/activate.dx")) {
                    if (baseResponse instanceof ActivateResponse) {
                        ActivateResponse activate = (ActivateResponse) baseResponse;
                        // Only status 1 counts as success; any other status clears the flag so
                        // that activate uploads again.
                        if (activate.getStatus() == 1) {
                            LogUtil.i(TAG, "app activate success...");
                            PreferenceUtil.getInstance().setUpLoadActivateData(true);
                        } else {
                            LogUtil.i(TAG, "app activate failure...");
                            PreferenceUtil.getInstance().setUpLoadActivateData(false);
                        }
                    }
                }

                // Returns true whatever the outcome; a reply for any URL other than
                // /log/activate.dx changes nothing.
                return true;
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                LogUtil.i(TAG, "app activate failure ...");
                PreferenceUtil.getInstance().setUpLoadActivateData(false);
                return true;
            }
        });
    }
    
    @Override
    public boolean onStart(String url) {
        return super.onStart(url);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        // When the base Presenter reports the reply as handled, the URL checks below are skipped.
        if (super.onSuccess(url, baseResponse)) {
            return true;
        } else if (url == "/recommend/getUserTerm.dx") {
            if (baseResponse instanceof GetUserTermResponse) {
                GetUserTermResponse userTermResponse = (GetUserTermResponse) baseResponse;
                // A reply without a user term leaves the application's stored term unchanged.
                if (userTermResponse.getUserTerm() != null) {
                    LogUtil.i(TAG,"get userTerm success");
                    MyApplication.getInstance().setmUserTerm(userTermResponse.getUserTerm());
                }
            }
        } else if ("/user/step0.dx".equals(url)) {
            // The reply for this path is cast straight to the Step0Reponse class that step0 asked
            // for.
            view.step0Result((Step0Reponse) baseResponse);
        }
        // Returns true for every path, including paths that none of the branches above match.
        return true;
    }
    
    /**
    * 快点渠道激活
    */
    public void uploadQHIMEI(String imei) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("imei", imei);
        // The IMEI is the only request parameter, and the saved quick_hand_activate flag ends up
        // true only after a successful reply; an unsuccessful reply or a network failure writes
        // false.
        NetworkDataApi.getInstance().quickHandActivate(map, new NetWorkCallBackImpl() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (((BaseResponse) response).isSuccessful()) {
                    SharePreferenceUtil.saveBoolean("quick_hand_activate", true);
                } else {
                    SharePreferenceUtil.saveBoolean("quick_hand_activate", false);
                }
                return super.onSuccess(url, response);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                SharePreferenceUtil.saveBoolean("quick_hand_activate", false);
                return super.onFailure(url, e);
            }

        });
    }
    /**
     * 腾讯渠道激活
     */
    public void uploadTencentIMEI(String imei) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("imei", imei);
        // Same flow as uploadQHIMEI, but the outcome is saved under the tencent_activate key.
        NetworkDataApi.getInstance().tencentActivate(map, new NetWorkCallBackImpl() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (((BaseResponse) response).isSuccessful()) {
                    SharePreferenceUtil.saveBoolean("tencent_activate", true);
                } else {
                    SharePreferenceUtil.saveBoolean("tencent_activate", false);
                }
                return super.onSuccess(url, response);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                SharePreferenceUtil.saveBoolean("tencent_activate", false);
                return super.onFailure(url, e);
            }

        });
    }


}
