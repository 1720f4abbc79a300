/*
 * Checks both ways in from the login screen. The phone path covers input checks, the 60-second
 * countdown and the code check against the test backend's code. WeChat login covers accounts the
 * backend has disabled or closed. Each login call builds a fresh LoginActivity, and the tests
 * follow the started intents with next and started.
 */
package com.ly.ygtq.me;

import android.content.Intent;
import android.widget.TextView;

import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.LoginActivity;
import com.ly.ygtq.activity.LoginMobileActivity;
import com.ly.ygtq.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: phone login and WeChat login from the login screen. */
public class LoginTest extends MeBase {

    private LoginActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        return login;
    }

    @Test
    public void phoneLoginWithSmsCode() {
        LoginActivity login = login();
        click(login, R.id.btn_login_phone);
        LoginMobileActivity phone = next(login, LoginMobileActivity.class);
        TextView getCode = phone.findViewById(R.id.btn_mobile_login_get_authcode);

        // An empty number, then a 10-digit one, are rejected before any code is sent. debounce
        // separates the repeated clicks.
        click(phone, R.id.btn_mobile_login_get_authcode);
        assertEquals("请输入手机号", toast());
        type(phone, R.id.et_mobile_login_mobile, "1380013800");
        debounce();
        click(phone, R.id.btn_mobile_login_get_authcode);
        assertEquals("输入的手机号格式不正确", toast());

        type(phone, R.id.et_mobile_login_mobile, "13800138000");
        debounce();
        // A valid 11-digit number starts the countdown: the button is disabled and reads 60.
        click(phone, R.id.btn_mobile_login_get_authcode);
        assertFalse(getCode.isEnabled());
        assertEquals("60", getCode.getText().toString());
        String code = backend.smsCode("13800138000");

        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can
        // never match by chance.
        type(phone, R.id.et_mobile_login_authcode, code.equals("000000") ? "111111" : "000000");
        debounce();
        click(phone, R.id.btn_login_mobile);
        assertEquals("验证码错误", toast());
        assertEquals("", app.getToken());

        // After 60 s of app time the countdown ends, and the button is enabled with its first
        // label again.
        advance(60_000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(phone, R.id.et_mobile_login_authcode, code);
        debounce();
        click(phone, R.id.btn_login_mobile);
        started(phone, MainActivity.class);
        // Success starts the main screen and finishes both login screens. The local user has the
        // phone number and the id the backend holds for the new token.
        assertTrue(phone.isFinishing() && login.isFinishing());
        assertEquals("13800138000", app.getCurrentUser().getMobile());
        assertEquals(backend.userId(app.getToken()).longValue(), (long) app.getCurrentUser().getId());
    }

    @Test
    public void phoneLoginAgreementLinkOpensInTheApp() {
        LoginActivity login = login();
        click(login, R.id.btn_login_phone);
        LoginMobileActivity phone = next(login, LoginMobileActivity.class);
        tapLink(phone.findViewById(R.id.tv_login_agreement));
        Intent web = nextStarted(phone);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void wechatLoginAndDisabledOrCancelledAccount() {
        LoginActivity login = login();
        click(login, R.id.btn_login_wechat);
        // WeChat login goes straight to the main screen and gives a type 2 user with an open id.
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        long id = backend.userId(app.getToken());
        assertFalse(app.getCurrentUser().getOpen_id().isEmpty());
        assertEquals(2, app.getCurrentUser().getType());

        // With status 0, the same login shows the restriction popup, and confirming it starts a
        // fresh login screen. Status 1 on a closed account shows the cancelled popup instead.
        backend.setStatus(id, 0);
        LoginActivity again = login();
        click(again, R.id.btn_login_wechat);
        assertEquals("您的账号存在异常，已被限制使用，如有疑问请联系客服", popupText());
        click(dialog(), R.id.btn_confirm);
        started(again, LoginActivity.class);

        backend.setStatus(id, 1);
        backend.closeAccount(id);
        click(login(), R.id.btn_login_wechat);
        assertEquals("该账号已注销，无法继续使用", popupText());
    }
}
