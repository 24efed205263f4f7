/*
 * Robolectric tests of sign-up, run against the server started before each test. They cover phone
 * verification, the profile form, register replies, choosing an existing account, the protocol
 * page and a hidden dialog. step0 launches the welcome screen and returns the intent it starts for
 * phone registration. fullInfo retargets that same intent to the profile form, so the KEY_STEP0
 * extra carries over. opens polls for the next started activity and checks its class. toast reads
 * system toasts, while longToast scans window views for the app's own toast.
 */
package com.midenix.dongxin.registration;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.utils.AuthUtils;
import com.google.gson.Gson;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestSupport;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.model.response.*;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.one.signinlogin.*;
import com.midenix.dongxin.presenter.Presenter;
import com.midenix.dongxin.registlogin.presenter.FullInfoV2Presneter;
import com.midenix.dongxin.registlogin.request.RegisterSCV2Request;
import com.midenix.dongxin.util.TimeUtil;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.view.activityimpl.*;
import com.midenix.dongxin.view.custome.UserListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each expected screen can be read
     * only once.
     */
    static Intent opens(Activity a, Class<?> screen) throws Exception {
        Intent[] i = new Intent[1];
        TestSupport.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    static Intent step0() throws Exception {
        return opens(buildActivity(WelecomActivity.class).setup().get(), PhoneRegistActvity.class);
    }

    /**
     * setClass changes the passed intent in place and returns it, so one step0 intent can launch
     * several forms.
     */
    static OneFullInfoV2Activity fullInfo(Intent step0) {
        return buildActivity(OneFullInfoV2Activity.class, step0.setClass(MyApplication.getInstance(),
                OneFullInfoV2Activity.class)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * idleFor moves the main looper's clock forward and runs each task that falls due, which
     * drives countdowns and delayed posts.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void toast(String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's own Toast is a window. */
    static String longToast() {
        String text = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(MyApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.getId() == R.id.yy_toast_id) {
                text = ((TextView) v).getText().toString();
            }
        }
        return text;
    }

    static View popup() {
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
    }

    /** Presses next and waits for the account list. */
    static AlertDialog userList(OneFullInfoV2Activity a) throws Exception {
        // The account list is a UserListDialog added under the empty tag; the wait also covers the
        // time before its dialog is created.
        click(a, R.id.btn_next);
        UserListDialog[] d = new UserListDialog[1];
        TestSupport.waitFor(() -> (d[0] = (UserListDialog) a.getSupportFragmentManager().findFragmentByTag(""))
                != null && d[0].getDialog() != null);
        return (AlertDialog) d[0].getDialog();
    }

    @Test
    public void phoneVerification() throws Exception {
        PhoneRegistActvity a = buildActivity(PhoneRegistActvity.class, step0()).setup().get();
        EditText phone = a.findViewById(R.id.log_in_et_phone);
        EditText code = a.findViewById(R.id.log_in_et_pwd);
        TextView codeButton = a.findViewById(R.id.code_btn);
        View login = a.findViewById(R.id.log_in);
        // The code button follows text length: ten digits leave it off and the eleven characters
        // of "138-0013-80" turn it on. The click then rejects the format with a toast.
        phone.setText("1380013800");
        assertFalse(codeButton.isClickable());
        phone.setText("138-0013-80");
        assertTrue(codeButton.isClickable());
        codeButton.performClick();
        toast("请输入正确的手机号");

        phone.setText("13800138000");
        // stdout is captured while the code is requested because the code is read back from the
        // console with the "is (\\d{4})" pattern; the old stream is restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            codeButton.performClick();
            TestSupport.waitFor(() -> codeButton.getText().toString().endsWith("s后重发"));
        } finally {
            System.setOut(out);
        }
        // One second after the request the countdown reads 59s and the button stays disabled.
        idle(1000);
        assertEquals("59s后重发", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());

        Matcher m = Pattern.compile("is (\\d{4})").matcher(console.toString());
        assertTrue(m.find());
        // Three digits keep login disabled. The wrong code is "1111" when the real one is "0000"
        // and "0000" otherwise, so it never matches and verification fails.
        code.setText("123");
        assertFalse(login.isEnabled());
        code.setText(m.group(1).equals("0000") ? "1111" : "0000");
        assertTrue(login.isEnabled());
        login.performClick();
        toast("手机号验证失败");
        code.setText(m.group(1));
        login.performClick();
        // The right code opens the profile form with KEY_STEP0 and finishes the phone screen.
        assertNotNull(opens(a, OneFullInfoV2Activity.class).getParcelableExtra("KEY_STEP0"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void registration() throws Exception {
        Intent step0 = step0();
        OneFullInfoV2Activity a = fullInfo(step0);
        assertEquals("广东-深圳", text(a, R.id.tv_area));
        String today = TimeUtil.getRoughDate();
        // The default birthday is the rough date with its first four characters, the year, reduced
        // by 24 and the rest kept.
        assertEquals((Integer.parseInt(today.substring(0, 4)) - 24) + today.substring(4), text(a, R.id.tv_birth));
        assertEquals(((Step0Reponse) step0.getParcelableExtra("KEY_STEP0")).getNickName(), text(a, R.id.et_nick_name));

        click(a, R.id.full_info_sex_female);
        click(a, R.id.change_birth);
        ((DatePicker) popup().findViewById(R.id.birthday_picker)).updateDate(1990, 2, 5);
        popup().findViewById(R.id.birthday_ok).performClick();
        assertEquals("1990-03-05", text(a, R.id.tv_birth));
        click(a, R.id.change_area);
        NumberPicker province = popup().findViewById(R.id.address_province);
        province.setValue(2);
        // setValue does not call the change listener, so it is called here to refill the city
        // picker for province 2.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        ((NumberPicker) popup().findViewById(R.id.address_city)).setValue(1);
        popup().findViewById(R.id.address_ok).performClick();
        assertEquals("广东-深圳", text(a, R.id.tv_area));
        // Province 2 with city 1 gives "广东-深圳" and city id 4403 on the current user.
        assertEquals(4403, MyApplication.getInstance().getUser_2().getCityId());

        EditText nick = a.findViewById(R.id.et_nick_name);
        nick.setText("");
        click(a, R.id.btn_next);
        toast("昵称不能为空");
        // An empty nickname is rejected before any progress dialog is added.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("progress"));
        nick.setText("小明");
        click(a, R.id.btn_next);
        Intent i = opens(a, OneUploadAvatarActivity.class);
        // Choosing female sends sex 1 to the avatar screen and stores the user as a woman with the
        // new nickname.
        assertEquals(1, i.getIntExtra("KEY_SPACE_SEX", 0));
        assertEquals("小明", i.getStringExtra("nickName"));
        // she is kept as a woman named 小明
        assertFalse(ToolsUtil.isMan());
        assertEquals("小明", MyApplication.getInstance().getUser_2().getNickname());
    }

    @Test
    public void registerRefusedOrFailed() throws Exception {
        // Replies are fed straight to the presenter. Error code 1 shows the server's message, and
        // a null reply or network failure shows "注册失败". Code -4002 shows its message in the app's
        // own toast.
        FullInfoV2Presneter p = new FullInfoV2Presneter();
        p.attachView(fullInfo(step0()));
        String url = "/user/register.dx";
        p.onSuccess(url, new Gson().fromJson("{errorCode:1,errorMsg:'昵称不可用'}", CommonResponse.class));
        toast("昵称不可用");
        p.onSuccess(url, null);
        toast("注册失败");
        // Without the reset, the failure check would pass on the earlier "注册失败" toast.
        ShadowToast.reset();
        p.onFailure(url, new HttpException(new IOException()));
        toast("注册失败");
        p.onSuccess(url, new Gson().fromJson("{errorCode:-4002,errorMsg:'账号已封禁'}", CommonResponse.class));
        assertEquals("账号已封禁", longToast());
    }

    @Test
    public void accountOnDeviceWithPassword() throws Exception {
        Intent step0 = step0();
        OneFullInfoV2Activity a = fullInfo(step0);
        // Registering through the first form leaves an account on this device; a second form with
        // the same step0 then lists it, and picking it goes straight home.
        click(a, R.id.btn_next);
        opens(a, OneUploadAvatarActivity.class);
        OneFullInfoV2Activity b = fullInfo(step0);
        shadowOf(userList(b)).clickOnItem(0);
        opens(b, OneHomeActivity.class);
    }

    @Test
    public void accountOnDeviceFromServer() throws Exception {
        Intent step0 = step0();
        boolean[] done = {false};
        // A bare register call adds a server-side account for the device, so the list comes from
        // the server rather than a saved password.
        NetworkDataApi.registSCV2(new RegisterSCV2Request(), new Presenter() {
            public boolean onSuccess(String url, BaseResponse r) {
                return done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
        OneFullInfoV2Activity a = fullInfo(step0);
        AlertDialog list = userList(a);
        String userId = shadowOf(list).getItems()[0].toString();
        // Cancelling the list shows "请选择账号登录"; picking the account instead opens the login screen
        // with its id as the phone number.
        list.cancel();
        TestSupport.waitFor(() -> "请选择账号登录".equals(longToast()));
        shadowOf(userList(a)).clickOnItem(0);
        assertEquals(userId, opens(a, LogInActivity.class).getStringExtra("KEY_PHONE_NUM"));

        OneFullInfoV2Activity b = fullInfo(step0);
        // The dialog's positive button leads to the simple login screen instead.
        userList(b).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens(b, OneSimpleLoginActivity.class);

        // the account's purpose comes with it
        OneFullInfoV2Activity c = fullInfo(step0);
        FullInfoV2Presneter p = new FullInfoV2Presneter();
        p.attachView(c);
        // A reply listing user 7 with purpose 2 is fed directly. After idling lets the list show,
        // picking it must copy purpose 2 onto the current user.
        p.onSuccess("/user/getUserByDeviceId.dx", new Gson().fromJson("{list:[{userId:'7',purposeId:2}]}",
                GetUserByDeviceIdResponse.class));
        idle(0);
        shadowOf((AlertDialog) ((UserListDialog) c.getSupportFragmentManager().findFragmentByTag("")).getDialog())
                .clickOnItem(0);
        assertEquals(2, MyApplication.getInstance().getUser_2().getPurposeId());
    }

    @Test
    public void protocolPage() throws Exception {
        OneFullInfoV2Activity a = fullInfo(step0());
        // The private protocol link opens the protocol screen; that intent is taken here so the
        // next opens sees the user protocol's intent.
        click(a, R.id.user_private_protocol);
        opens(a, OneRegistProtocolActivity.class);
        click(a, R.id.user_protocol);
        OneRegistProtocolActivity p = buildActivity(OneRegistProtocolActivity.class,
                opens(a, OneRegistProtocolActivity.class)).setup().get();
        View content = p.findViewById(R.id.protocol_content);
        ShadowWebView web = shadowOf((android.webkit.WebView) p.findViewById(R.id.protocol_webview));
        // Until the page finishes, a progress fragment is shown and the content stays hidden.
        assertNotNull(p.getSupportFragmentManager().findFragmentByTag("progress"));
        assertNotEquals(View.VISIBLE, content.getVisibility());
        String url = web.getLastLoadedUrl();
        // The loaded file URL is mapped back to its asset path, and the "\\A" delimiter reads the
        // whole file as one token.
        String html = new Scanner(p.getAssets().open(url.replace("file:///android_asset/", "")), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(html.contains("function modify(studio, appName)") && html.contains("class=\"studio\""));

        // Finishing the page hides the progress and shows the content. It also calls the page's
        // modify function with the studio and app names.
        web.getWebViewClient().onPageFinished(null, url);
        idle(0);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNull(p.getSupportFragmentManager().findFragmentByTag("progress"));
        assertEquals("javascript:modify('示例网络工作室','动心')", web.getLastLoadedUrl());
    }

    @Test
    public void hiddenDialogAndCopyDeviceId() throws Exception {
        OneFullInfoV2Activity a = fullInfo(step0());
        // Idling 10 s first sets a known starting time. Across nine clicks the "tag" dialog
        // appears only on the ninth, with a 3.5 s pause before the fifth.
        idle(10000);
        for (int i = 0; i < 9; i++) {
            idle(i == 4 ? 3500 : 0);
            click(a, R.id.regist_fast);
            idle(0);
            assertEquals(i == 8, a.getSupportFragmentManager().findFragmentByTag("tag") != null);
        }
        // A long press on the title copies AuthUtils.getUniqueId to the clipboard and shows
        // "复制成功".
        a.findViewById(R.id.full_info_title).performLongClick();
        toast("复制成功");
        assertEquals(AuthUtils.getUniqueId(a), ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString());
    }
}
