/*
 * Lets the user type an 11-digit phone number, request a verification code for it, and submit a
 * 4-digit code for checking. A successful check opens the next info screen and passes along the
 * Step0Reponse that arrived in the launching intent. Two text watchers decide when the code button
 * and the submit button can be used. A code that the server accepts starts a 60-second countdown
 * that locks the code button. The shared timer is cancelled in onDestroy.
 */
package com.midenix.dongxin.view.activityimpl;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.util.IntentUtils;
import com.midenix.dongxin.util.StringUtil;

/**
 * 登录
 *
 */
public class PhoneRegistActvity extends OneBaseActivity implements View.OnClickListener {

    EditText phoneInput;

    TextView codeButton;

    Button loginButton;

    EditText passwordInput;

    /**
     * Read once from the intent extra "KEY_STEP0" and handed unchanged to toFullInfoV2 after a
     * successful check; it is null when the extra is absent.
     */
    Step0Reponse step0Response;

    // 倒计时
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_code_activity);
        step0Response = getIntent().getParcelableExtra("KEY_STEP0");
        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.log_in_et_phone);
        codeButton = (TextView) findViewById(R.id.code_btn);
        loginButton = (Button) findViewById(R.id.log_in);
        passwordInput = (EditText) findViewById(R.id.log_in_et_pwd);
        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        loginButton.setClickable(true);
        // The code button stays unclickable until the phone watcher sees exactly 11 characters.
        codeButton.setClickable(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trimming, so " 12345678901 " (13 chars raw) counts as 11
                // and unlocks the button.
                String phone = phoneInput.getText().toString().trim();
                if (phone != null && phone.length() == 11) {
                    codeButton.setClickable(true);
                    codeButton.setTextColor(getResources().getColor(R.color.black));
                } else {
                    codeButton.setClickable(false);
                    codeButton.setTextColor(getResources().getColor(R.color.color_929292));
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone number is checked again here because edits to the phone field never
                // run this watcher, so the submit button's enabled state only changes when the
                // code text changes.
                String phone = phoneInput.getText().toString().trim();
                String code = passwordInput.getText().toString().trim();
                // Both limits must hold: 4 trimmed code characters and 11 trimmed phone
                // characters; three code characters disable the button again.
                if (code != null && code.length() == 4 && phone != null && phone.length() == 11) {
                    loginButton.setEnabled(true);
                    loginButton.setClickable(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        findViewById(R.id.login_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.log_in:// 登录
                // The raw text is sent without trimming, and this check only rejects empty fields;
                // the length rules come from the watchers' enabled state.
                String phone = phoneInput.getText().toString();
                String code = passwordInput.getText().toString();
                if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(code)) {
                    // The progress dialog opened here is closed in both the success and the
                    // failure callback, so every request outcome takes it away.
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    NetworkDataApi.getInstance().verifyCode(phone, code, new NetWorkCallBackImpl() {

                        @Override
                        public boolean onSuccess(String url, Object response) {
                            DialogUtils.closeProgressFragment();
                            // The check counts as passed only when errorCode is 0 and isSucceed is
                            // also 0; any other pair shows the same failure toast.
                            if (((BaseResponse) response).getErrorCode() == 0) {
                                if (((BaseResponse) response).getIsSucceed() == 0) {//成功
                                    IntentUtils.toFullInfoV2(PhoneRegistActvity.this, null, step0Response);
                                    // This screen is closed after forwarding, so going back skips
                                    // it.
                                    finish();
                                } else {
                                    UIUtils.showToast("手机号验证失败");
                                }
                            } else {
                                UIUtils.showToast("手机号验证失败");
                            }
                            return super.onSuccess(url, response);
                        }

                        @Override
                        public boolean onFailure(String url, HttpException error) {
                            DialogUtils.closeProgressFragment();
                            UIUtils.showToast("手机号验证失败");
                            return super.onFailure(url, error);
                        }
                    });
                }
                break;
            case R.id.code_btn:
                // The catch only covers exceptions thrown while the request is being started;
                // errors reported later arrive in onFailure instead.
                try {
                    final String phone1 = phoneInput.getText().toString();
                    NetworkDataApi.getInstance().getCode(phone1, new NetWorkCallBackImpl() {
                        @Override
                        public boolean onSuccess(String url, Object response) {
                            BaseResponse data = (BaseResponse) response;
                            // The countdown starts only after the server accepts the request;
                            // otherwise the server's own message is shown.
                            if (data.getErrorCode() == 0) {
                                startCountTime();
                            } else {
                                UIUtils.showToast(data.getErrorMsg());
                            }
                            return super.onSuccess(url, response);
                        }

                        @Override
                        public boolean onFailure(String url, HttpException error) {
                            UIUtils.showToast("获得验证码失败");
                            return super.onFailure(url, error);
                        }
                    });
                } catch (Exception e) {
                    UIUtils.showToast("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * Runs a 60-second countdown in 1-second ticks on the code button. Repeated calls reuse the
     * same timer, and start() begins it again from the full 60 seconds. Each tick shows the whole
     * seconds left, e.g. 59400 ms / 1000 = 59.
     */
    public void startCountTime() {

        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Clickable is cleared on every tick because the phone watcher can unlock the
                    // button mid-countdown when the text reaches 11 characters.
                    codeButton.setClickable(false);
                    codeButton.setText((millisUntilFinished / 1000) + "s后重发");
                    codeButton.setTextColor(getResources().getColor(R.color.color_929292));
                }

                @Override
                public void onFinish() {
                    String phone = phoneInput.getText().toString();
                    // After the countdown the button is unlocked under the same 11-character rule
                    // as the watcher, here tested on the untrimmed text.
                    if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
                        codeButton.setClickable(true);
                        codeButton.setText("获取验证码");
                        codeButton.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        codeButton.setClickable(false);
                        codeButton.setText("获取验证码");
                        codeButton.setTextColor(getResources().getColor(R.color.color_929292));
                    }
                }
            };
        }

        countDownTimer.start();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelling stops further ticks and onFinish from touching this screen's views after it
        // is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
