/*
 * Sends the registration request for the full-info step and the lookup of an existing user by
 * device id, then routes the network replies to the attached FullInfoV2View. Both requests pass
 * this presenter as the callback, so onSuccess and onFailure choose the handling by URL path. When
 * no view is attached, the reply goes only to the base class, with no toast, view call or account
 * update. Any sign-in reply stores its socket server URL on the application before the user id and
 * token are checked.
 */
package com.midenix.dongxin.registlogin.presenter;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.SimpleSiginReponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.registlogin.request.RegisterSCV2Request;
import com.midenix.dongxin.registlogin.view.FullInfoV2View;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.ReportUtils;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.util.ToolsUtil;

public class FullInfoV2Presneter extends MvpBasePresenter<FullInfoV2View> {


    public void registSCV2(String Nickname, String birthday, int sex,String mobileNo,int provinceId, int cityId,int isLocationStrategy){
        // An empty mobile number sends skip 1 with no number, and a given number sends skip 0 with
        // it; both send no third-party id and isInfinite 0. Example: "" gives skip 1, a filled
        // number gives skip 0.
        if (StringUtils.isEmpty(mobileNo)){
            registSCV2(Nickname, birthday, sex,null,0,1,null,provinceId,cityId,isLocationStrategy);
        }else {
            registSCV2(Nickname, birthday, sex,null,0,0,mobileNo,provinceId,cityId,isLocationStrategy);
        }
    }

    public void registSCV2(String Nickname, String birthday, int sex,String thirdPartyId,
                           int isInfinite, int skip,String mobileNo,int provinceId, int cityId,int isLocationStrategy) {
        RegisterSCV2Request mSCRequest = new RegisterSCV2Request();
        mSCRequest.isLocationStrategy = isLocationStrategy;
        // Province and city names come from the shared Constants fields, not from the parameters,
        // which supply only the numeric ids.
        mSCRequest.province = Constants.province;
        mSCRequest.city = Constants.city;
        // deviceId and did fall back to empty strings when nothing is saved under those preference
        // keys.
        mSCRequest.deviceId = SharePreferenceUtil.getString("deviceId","");
        mSCRequest.setNickName(Nickname);
        mSCRequest.setBirthday(birthday);
        mSCRequest.setSex(sex);
        mSCRequest.setThirdPartyId(thirdPartyId);
        mSCRequest.setIsInfinite(isInfinite);
        mSCRequest.setSkip(skip);
        mSCRequest.setMobileNo(mobileNo);
        mSCRequest.setProvinceId(provinceId);
        mSCRequest.setCityId(cityId);
        mSCRequest.setDid(SharePreferenceUtil.getString("did",""));
        // The reply comes back to onSuccess or onFailure under /user/register.dx.
        NetworkDataApi.registSCV2(mSCRequest, this);
    }

    public void getUserByDeviceId(){
        NetworkDataApi.getUserByDeviceId(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        if(isViewAttached()) {
            if ("/user/register.dx".equals(url)) {
                // Only a SimpleSiginReponse is treated as a sign-in result; null or any other type
                // falls to the error branch below.
                if (baseResponse != null && baseResponse instanceof SimpleSiginReponse) {
                    SimpleSiginReponse siginReponse = (SimpleSiginReponse) baseResponse;
                    MyApplication.getInstance().setSocketServerUrl(siginReponse.getSocketServer());
                    // A reply missing either the user id or the token counts as a failure even
                    // though it arrived through onSuccess, and its error message is toasted.
                    if (StringUtil.isEmpty(siginReponse.getUserId()) ||
                            StringUtil.isEmpty(siginReponse.getToken())) {
                        UIUtils.showToastSafe(baseResponse.getErrorMsg());
                        getView().registSCFailure();
                    } else {
                        // Each step has its own try block, so an exception while saving the
                        // sign-in does not stop the view from hearing of success, and the reverse.
                        try {
                            ToolsUtil.registSuccess(siginReponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            getView().registSCSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A null reply is shown as a plain registration failure.
                    if (baseResponse != null && baseResponse.getErrorCode() != 0) {
                        // Error -4001 tells the view the account is already registered, and any
                        // code other than -4001 or -4002 toasts the server message or a default.
                        if (baseResponse.getErrorCode() == -4001 && isViewAttached()) {
                            getView().registedSecond();
                        } else if (baseResponse.getErrorCode() == -4002) {
                            //显示封禁弹窗
                            ReportUtils.showForbiddenDialog(baseResponse.getErrorMsg());
                        } else {
                            if (!StringUtil.isEmpty(baseResponse.getErrorMsg())) {
                                UIUtils.showToastSafe(baseResponse.getErrorMsg());
                            } else {
                                //errorMsg是空，显示注册失败
                                UIUtils.showToastSafe("注册失败");
                            }
                        }
                    } else {
                        //errorCode是0，显示注册失败
                        UIUtils.showToastSafe("注册失败");
                    }
                    // Every reply in this branch ends in registSCFailure, whatever toast or dialog
                    // came first, including for -4001 and -4002.
                    if(isViewAttached()) {
                        getView().registSCFailure();
                    }
                }
            }else if ("/user/getUserByDeviceId.dx".equals(url)){
                if(isViewAttached()) {
                    // The view receives null for an unsuccessful reply or one of another type, so
                    // it must accept null as "no result".
                    if (baseResponse != null && baseResponse.isSuccessful() &&
                            baseResponse instanceof GetUserByDeviceIdResponse){
                        getView().getUserByDeviceId((GetUserByDeviceIdResponse)baseResponse);
                    }else {
                        getView().getUserByDeviceId(null);
                    }

                }
            }
        }
        // The base class is called for every URL, matched or not, and its return value is passed
        // back.
        return super.onSuccess(url, baseResponse);
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        if(isViewAttached()) {
            // A network failure on registration gets the same default toast and failure callback
            // as an unrecognised reply, while the device-id lookup reports null.
            if (url.equals("/user/register.dx")){
                UIUtils.showToastSafe("注册失败");
                getView().registSCFailure();
            }else if ("/user/getUserByDeviceId.dx".equals(url)){
                getView().getUserByDeviceId(null);
            }
        }
        return super.onFailure(url, error);
    }
}
