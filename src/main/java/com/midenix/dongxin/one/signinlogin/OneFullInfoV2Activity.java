/*
 * Collects the nickname, birthday, home area and sex during sign-up and submits them through
 * FullInfoV2Presneter. Fields start out filled from the step-0 response in the launching intent,
 * and the address and birthday dialogs write their picks both here and into the app-wide user
 * object. The presenter answers through FullInfoV2View callbacks. On success the app moves on to
 * avatar upload. If the device already has an account, a list of known accounts is shown, taken
 * from the local store or fetched by device id. Picking one either logs in through LogInPresenter,
 * which reads the chosen account back through getPhone and getPwd, or opens a login screen.
 */
package com.midenix.dongxin.one.signinlogin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.bean.UserInfo;
import com.flyup.utils.AuthUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.basemvp.MvpBaseActivity;
import com.midenix.dongxin.config.data.SettingManager;
import com.midenix.dongxin.dao.OnePeanutContract;
import com.midenix.dongxin.event.FinishRegistActivityEvent;
import com.midenix.dongxin.model.IdNamePair;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.one.myspace.OneSpaceTwoBtnDialog;
import com.midenix.dongxin.one.myspace.noti.OneMySpaceNotiManager;
import com.midenix.dongxin.presenter.LogInPresenter;
import com.midenix.dongxin.registlogin.presenter.FullInfoV2Presneter;
import com.midenix.dongxin.registlogin.view.FullInfoV2View;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.util.KeyBoardUtil;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.util.TimeUtil;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.util.UmsUitl;
import com.midenix.dongxin.view.ILogInView;
import com.midenix.dongxin.view.activityimpl.LogInActivity;
import com.midenix.dongxin.view.custome.ResidentialAddressDialog;
import com.midenix.dongxin.view.custome.UserInfoBirthdayDialog;
import com.midenix.dongxin.view.custome.UserInfoDialogListener;
import com.midenix.dongxin.view.custome.UserListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneFullInfoV2Activity extends MvpBaseActivity<FullInfoV2Presneter> implements View.OnClickListener,
        FullInfoV2View, ILogInView, UserInfoDialogListener {

    /**
     * Built with this activity as its ILogInView; it is only used once an account with a saved
     * password is picked from the user list.
     */
    private LogInPresenter logInPresenter;
    /**
     * 用户的手机号码
     */
    private String phoneNum;
    /**
     * 性别 男或女
     */
    private int sex = 0;

    private RadioGroup sexSelector;

    /**
     * 添加昵称
     */
    private EditText nickNameEdit;

    /**
     * 添加生日
     */
    private TextView birthText;

    /**
     * 添加所在地区
     */
    private TextView areaText;

    /**
     * 男， 女 imageview
     */
    private ImageView maleImage, femaleImage;


    /**
     * Both dialogs are created once in onCreate with this activity as listener, so their picks
     * come back through selectAddress and selectBirthday.
     */
    private ResidentialAddressDialog addressDialog;
    private UserInfoBirthdayDialog birthdayDialog;


    /**
     * Filled either from the step-0 response in refreshUI or from the address dialog, then sent
     * with registSCV2.
     */
    private int provinceId;
    private int cityId;

    int purposeId;


    private View emptyView;

    /**
     * 生日
     */
    private String birthday;
    private Button nextButton;
    /**
     * Read from the "KEY_STEP0" intent extra; when it is null, refreshUI leaves every field blank.
     */
    private Step0Reponse step0Response;

    /**
     * The account picked in the user list dialog; getPhone and getPwd return null until it is set.
     */
    private User user;

    @Override
    protected FullInfoV2Presneter createPresenter() {
        return new FullInfoV2Presneter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_full_info_v2_activity);
        logInPresenter = new LogInPresenter(this);
        this.step0Response = getIntent().getParcelableExtra("KEY_STEP0");
        this.phoneNum = getIntent().getStringExtra("KEY_PHONE_NUM");
        // A missing extra gives 0, which setSex treats as male; 1 is female.
        this.sex = getIntent().getIntExtra("KEY_SEX", 0);//此处默认设置为男
        nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
        birthText = (TextView) findViewById(R.id.tv_birth);
        areaText = (TextView) findViewById(R.id.tv_area);
        maleImage = (ImageView) findViewById(R.id.iv_male);
        femaleImage = (ImageView) findViewById(R.id.iv_female);
        nextButton = (Button) findViewById(R.id.btn_next);
        findViewById(R.id.change_birth).setOnClickListener(this);
        findViewById(R.id.change_area).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.change_sex).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.user_private_protocol).setOnClickListener(this);
        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        emptyView = findViewById(R.id.complete_user_info_empty_view);
        addressDialog = new ResidentialAddressDialog(this);
        addressDialog.setListener(this);
        birthdayDialog = new UserInfoBirthdayDialog(this);
        birthdayDialog.setListener(this);
        sexSelector = (RadioGroup) this.findViewById(R.id.full_info_sex_selector);

        // Every edit of the nickname, including the programmatic one in refreshUI, re-runs
        // checkRequiredFields.
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkRequiredFields();
            }
        });
        // Taps on this view feed the five-tap time window kept in clickTimes.
        findViewById(R.id.regist_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckHiddenBtnClick();
            }
        });
        /**
         * 设置性别
         */
        sexSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.full_info_sex_male:
                        setSex(0);
                        break;
                    case R.id.full_info_sex_female:
                        setSex(1);
                        break;
                }
                checkRequiredFields();
            }
        });

        // A long press on the title copies the device's unique id to the clipboard; returning
        // false leaves the long press unconsumed.
        findViewById(R.id.full_info_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                clipboardManager.setText(AuthUtils.getUniqueId(UIUtils.getContext()));
                UIUtils.showToast("复制成功");
                return false;
            }
        });
        // Runs after the dialogs exist, because refreshUI needs addressDialog to turn the step-0
        // province and city ids into display text.
        refreshUI(step0Response);
    }

    /**
     * 3秒内连续点击5次时弹出手动地域测试的确认框
     */
    private void onCheckHiddenBtnClick() {
        // Slides the five-slot window one step left, dropping the oldest tap and recording the
        // newest in the last slot. clickTimes[0] is then the tap four taps back. Example: taps at
        // 0, 500, 1000, 1500 and 2000 ms leave clickTimes[0] = 0, which is at least 2000 − 3000,
        // so the dialog opens. Unfilled slots hold 0, so fewer than five taps normally fail the
        // check. The window is not cleared afterwards, so a sixth quick tap opens the dialog
        // again.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 3000L) {
            OneSpaceTwoBtnDialog dialog = OneSpaceTwoBtnDialog.getInstance("使用手动地域测试？",
                    "取消", "确定");
            dialog.setListener(new OneSpaceTwoBtnDialog.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                }
            });
            dialog.show(getSupportFragmentManager(), "tag");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next://下一步
                // Only a non-empty nickname is checked here; birthday and area are sent as they
                // are, even when unset.
                String nickName = nickNameEdit.getText().toString();
                if (!StringUtils.isEmpty(nickName)) {
                    // The submitting flag blocks repeat submissions while a request is in flight;
                    // only registSCFailure clears it.
                    if (!submitting) {
                        submitting = true;
                        // This progress dialog is closed by whichever callback answers:
                        // registSCSuccess, registSCFailure or registedSecond.
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        mBasePresenter.registSCV2(nickName, birthday, sex, phoneNum, provinceId, cityId, purposeId);
                        UmsUitl.onClick("info_next");
                    }
                } else {
                    UIUtils.showToast("昵称不能为空");
                }
                break;
            case R.id.change_birth:
                // The keyboard is closed and focus cleared so the soft keyboard does not stay over
                // the dialog anchored on emptyView.
                if (birthdayDialog != null) {
                    birthdayDialog.show(emptyView);
                }
                KeyBoardUtil.closeKeybord(nickNameEdit, this);
                nickNameEdit.clearFocus();
                break;
            case R.id.change_area:
                if (addressDialog != null) {
                    KeyBoardUtil.closeKeybord(nickNameEdit, this);
                    nickNameEdit.clearFocus();
                    addressDialog.show(emptyView);
                }
                break;
            case R.id.iv_male:
                setSex(0);
                break;
            case R.id.iv_female:
                setSex(1);
                break;
            case R.id.user_protocol:
                Intent intent = new Intent(this, OneRegistProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.user_private_protocol:
                Intent intent1 = new Intent(this, OneRegistProtocolActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Called from both the image clicks and the RadioGroup, so each way of picking a sex re-runs
     * the required-field check.
     */
    final void setSex(int sex) {
        this.sex = sex;
        checkRequiredFields();
    }

    @Override
    public void selectAddress(IdNamePair province, IdNamePair city) {
        // The ids arrive as strings and go through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException. When either pick is null, nothing is stored, but the fields are
        // still rechecked.
        if (province != null && city != null) {
            LogUtil.i(TAG, province.getId() + "==" + city.getId());
            provinceId = Integer.parseInt(province.getId());
            cityId = Integer.parseInt(city.getId());
            areaText.setText(province.getName() + "-" + city.getName());
            MyApplication.getInstance().getUser_2().setProvinceId(Integer.parseInt(province.getId()));
            MyApplication.getInstance().getUser_2().setCityId(Integer.parseInt(city.getId()));
        }
        checkRequiredFields();
    }

    /**
     * Also called from refreshUI to set the default birthday, so the app-wide user gets that
     * default too.
     */
    @Override
    public void selectBirthday(String date) {
        birthday = date;
        birthText.setText(birthday);
        MyApplication.getInstance().getUser_2().setBirthday(date);
        checkRequiredFields();
    }

    @Override
    public void selectDegree(int id, String name) {
    }

    @Override
    public void selectPurpose(int id, String name) {
    }

    final void checkRequiredFields() {
        String nickname = nickNameEdit.getText()
                .toString();
        String addressStr = areaText.getText()
                .toString();
        if (!StringUtils.isEmpty(
                nickname) && !StringUtils.isEmpty(birthday) && !StringUtils.isEmpty(addressStr)) {
        } else {
        }
    }

    @Override
    public void refreshUI(Step0Reponse step0) {
        if (step0 != null) {
            if (addressDialog != null) {
                provinceId = step0.getProvinceId();
                cityId = step0.getCityId();
                // getStringById maps the step-0 province and city ids to the text shown in
                // areaText.
                String province = addressDialog.getStringById(step0.getProvinceId(), step0.getCityId());
                LogUtil.i(TAG, province);
                areaText.setText(province);
            }
            // Builds a default birthday 24 years before the rough current date. The year is the
            // text before the first '-', so the date text must contain a '-'. String.replace swaps
            // every occurrence of that year text for the year minus 24.
            String date = TimeUtil.getRoughDate();
            String year = date.substring(0, date.indexOf("-"));
            if (!StringUtil.isEmpty(year)) {
                selectBirthday(date.replace(year, "" + (Integer.parseInt(year) - 24)));
            }
            // Reads the step0Response field rather than the step0 parameter. Setting the text
            // fires the nickname TextWatcher.
            nickNameEdit.setText(step0Response.getNickName() + "");

        }
    }

    /**
     * True from the Next click until registSCFailure; it is never cleared on success because the
     * activity finishes.
     */
    private boolean submitting = false;

    /**
     * Hands the chosen sex and nickname to OneUploadAvatarActivity and finishes. It then posts
     * FinishRegistActivityEvent on the default EventBus for any registration screens subscribed to
     * it.
     */
    @Override
    public void registSCSuccess() {
        DialogUtils.closeProgressFragment();
        Intent intent = new Intent(this, OneUploadAvatarActivity.class);
        intent.putExtra("KEY_SPACE_SEX", sex);
        intent.putExtra("nickName", nickNameEdit.getText().toString());
        startActivity(intent);
        finish();
        EventBus.getDefault().post(new FinishRegistActivityEvent());
        OneMySpaceNotiManager.insertRegistMsg();
        SettingManager.getInstance().loadPaySetting();
    }

    /**
     * Clearing the flag lets the Next button submit again.
     */
    @Override
    public void registSCFailure() {
        DialogUtils.closeProgressFragment();
        submitting = false;
    }

    /**
     * Prefers accounts already in the local user table. Only when that table is empty does it ask
     * the server by device id, and the answer arrives in getUserByDeviceId.
     */
    @Override
    public void registedSecond() {
        DialogUtils.closeProgressFragment();
        List<User> userList = OnePeanutContract.UserEntry.getUserAll();
        if (userList != null && userList.size() > 0) {
            showUserList(userList);
        } else {
            mBasePresenter.getUserByDeviceId();
        }
    }

    @Override
    public void getUserByDeviceId(GetUserByDeviceIdResponse data) {
        // A null response still opens the account dialog, with null data.
        if (data == null) {
            showUserList(null);
        } else {
            // Each UserInfo becomes a User, and the numeric userId is stored as text in the
            // mobileNo field. That value is what getPhone and the LogInActivity extra later use.
            final List<User> userList = new ArrayList<>();
            for (UserInfo userInfo : data.getList()) {
                User user = new User();
                user.setSex(userInfo.getSex());
                user.setNickname(userInfo.getNickName());
                user.setPurposeId(userInfo.getPurposeId());
                user.setMobileNo(userInfo.getUserId() + "");
                userList.add(user);
            }
            // The local user table is cleared and refilled on the ThreadManager pool. The dialog
            // is shown at once, without waiting for the write.
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    OnePeanutContract.UserEntry.clean();
                    OnePeanutContract.UserEntry.add(userList);
                    return null;
                }
            };
            asyncTask.executeOnExecutor(ThreadManager.getMsgPoll()
                    .getPool());
            showUserList(userList);
        }
    }

    /**
     * The dialog callback has three outcomes. A picked user leads to a login. No user and a cancel
     * shows a hint toast. No user without a cancel opens OneSimpleLoginActivity.
     */
    private void showUserList(List<User> userList) {
        UserListDialog userListDialog = new UserListDialog();
        userListDialog.setData(userList);
        userListDialog.setListener(new UserListDialog.GetUserClickListener() {
            @Override
            public void getUserClick(User user, DialogFragment dialog, boolean isCancel) {
                if (user != null) {
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The purpose id is used directly as an index into the new_purpose array, so
                    // it must lie within the array's bounds.
                    final String[] array = getResources().getStringArray(R.array.new_purpose);
                    int purpose = user.getPurposeId();
                    MyApplication.getInstance()
                            .getUser_2()
                            .setSex(user.getSex());
                    MyApplication.getInstance()
                            .getUserView()
                            .setPurpose(array[purpose]);
                    MyApplication.getInstance()
                            .getUser_2()
                            .setNickname(user.getNickname());
                    MyApplication.getInstance()
                            .getUser_2()
                            .setPurposeId(purpose);
                    // Stored before login() runs, because LogInPresenter was given this activity
                    // and its credential getters read this field.
                    OneFullInfoV2Activity.this.user = user;
                    // With a saved password the login happens in place. Without one, LogInActivity
                    // opens with the account's mobileNo prefilled.
                    if (!StringUtils.isEmpty(user.getPassword())) {
                        logInPresenter.login();
                    } else {
                        Intent intent = new Intent(OneFullInfoV2Activity.this, LogInActivity.class);
                        intent.putExtra("KEY_PHONE_NUM", user.getMobileNo());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isCancel) {
                        ToolsUtil.showLongToast("请选择账号登录");
                    } else {
                        Intent intent = new Intent(OneFullInfoV2Activity.this, OneSimpleLoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                        // OneSimpleLoginActivity in the task, if there is one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("KEY_FLAG", 8467);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        userListDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public String getPhone() {
        // Returns null before an account is picked from the user list.
        return user == null ? null : user.getMobileNo();
    }

    @Override
    public String getPwd() {
        return user == null ? null : user.getPassword();
    }

    @Override
    public String getThirdPartyId() {
        return null;
    }

    @Override
    public void startLogin() {

    }

    @Override
    public void startHome() {

    }

    @Override
    public void thirdPartyLogin() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void moveToNext(Class<? extends Activity> next) {
        // The next argument is ignored and OneHomeActivity always opens. IS_EXIT is saved as false
        // before the finish event is posted and this screen closes.
        DialogUtils.closeProgressFragment();
        EventBus.getDefault()
                .post(new FinishRegistActivityEvent());
        SharePreferenceUtil.saveBoolean("IS_EXIT", false);
        startActivity(new Intent(this, OneHomeActivity.class));
        finish();
    }

    /**
     * Uptime timestamps of the last five hidden-button taps, oldest first, used by
     * onCheckHiddenBtnClick.
     */
    long clickTimes[] = new long[5];
}
