/*
 * Covers logout, binding a phone and WeChat, real-name checks and account cancellation. Each test
 * starts from meTab, so a fresh tourist user is on the me tab. Profile changes go through the test
 * backend (setProfile, refuseNext, smsCode), then showMe reloads them in the app. The app's
 * navigation is followed by reading the intent each screen queued with started and opening the
 * next screen with next. Toasts, alert and popup texts, field texts, the stored token and the
 * local user record are the results checked.
 */
package com.ly.ygtq.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ly.ygtq.R;
import com.ly.ygtq.activity.LoginActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.cancelAccount.CancelAccountActivity;
import com.ly.ygtq.activity.cancelAccount.CancelAccountWxVerifyActivity;
import com.ly.ygtq.activity.cancelAccount.SecurityCenterActivity;
import com.ly.ygtq.activity.my.BindMobileActivity;
import com.ly.ygtq.activity.my.RealNameCertificationActivity;
import com.ly.ygtq.activity.my.SettingsActivity;
import com.ly.ygtq.activity.my.TakeCashActivity;
import com.ly.ygtq.activity.my.UserinfoActivity;
import com.ly.ygtq.db.DBService;

import org.junit.Test;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 5 and 11: logout, binding, real name and account cancellation. */
public class AccountTest extends MeBase {

    @Test
    public void logoutAsksTouristsToBindFirst() {
        meTab();
        click(main, R.id.btn_me_select_setting);
        SettingsActivity settings = next(main, SettingsActivity.class);
        // A user without a bound phone gets the bind-first alert. Confirming it opens the user
        // info page, and no logout happens.
        click(settings, R.id.tv_logout);
        assertEquals("为保证您的收入不受到损失，请先绑定登录账户后再退出", alertMessage());
        answer(BUTTON_POSITIVE);
        started(settings, UserinfoActivity.class);

        // A phone number is set on the backend and the me tab is reloaded, so the same click now
        // only asks to confirm logout.
        backend.setProfile(uid, "13900000001", null, null);
        showMe();
        // The token is kept so the test can check afterwards that the local database holds no user
        // for it.
        String token = app.getToken();
        click(main, R.id.btn_me_select_setting);
        settings = next(main, SettingsActivity.class);
        click(settings, R.id.tv_logout);
        assertEquals("确认退出登录", alertMessage());
        answer(BUTTON_POSITIVE);
        started(settings, LoginActivity.class);
        // Logout finishes the main screen and sets the token to an empty string.
        assertTrue(main.isFinishing());
        assertEquals("", app.getToken());
        assertNull(DBService.getInstance(app).loadUserByToken(token));
    }

    @Test
    public void bindMobileAndWechatFromUserInfo() {
        meTab();
        click(main, R.id.v_user_info);
        UserinfoActivity info = next(main, UserinfoActivity.class);
        assertEquals("去绑定", text(info, R.id.tv_userinfo_mobile));

        info.findViewById(R.id.ll_userinfo_mobile).performClick();
        // The clock moves 200 ms before the started intent is read. The request intent is kept so
        // the result can be handed back.
        advance(200);
        Intent request = started(info, BindMobileActivity.class);
        BindMobileActivity bind = next(info, BindMobileActivity.class);
        type(bind, R.id.et_mobile_login_mobile, "13700137000");
        click(bind, R.id.btn_mobile_login_get_authcode);
        // The code is taken from the test backend for the number just entered.
        type(bind, R.id.et_mobile_login_authcode, backend.smsCode("13700137000"));
        click(bind, R.id.btn_login_mobile);
        assertEquals("绑定手机号成功", toast());
        // -1 is Activity.RESULT_OK. Robolectric does not pass it between these screens by itself,
        // so receiveResult gives it to the info page, which then shows the phone as bound and as
        // the user name.
        assertEquals(-1, shadowOf(bind).getResultCode());
        shadowOf(info).receiveResult(request, -1, null);
        settle();
        assertEquals("已绑定", text(info, R.id.tv_userinfo_mobile));
        assertEquals("13700137000", text(info, R.id.tv_userinfo_username));

        // The WeChat row binds in place, without opening a screen. Afterwards the invite code is
        // TQ plus the user id, and the local user type is 2.
        click(info, R.id.ll_userinfo_weixin);
        assertEquals("绑定成功", toast());
        assertEquals("已绑定", text(info, R.id.tv_userinfo_weixin));
        assertEquals("TQ" + uid, text(info, R.id.tv_userinfo_invite_code));
        assertEquals(2, app.getCurrentUser().getType());
    }

    @Test
    public void realNameNeedsNameIdAndWechat() {
        meTab();
        click(main, R.id.rl_take_cash);
        TakeCashActivity cash = next(main, TakeCashActivity.class);
        click(cash, R.id.tv_bind_status);
        RealNameCertificationActivity real = next(cash, RealNameCertificationActivity.class);
        // The agreement dialog opens with the screen and is confirmed before the form is used.
        click(dialog(), R.id.btn_wondow_realname_agreement_confirm);

        // The checks come in order: empty name first, then the ID format (10 digits fail, 18
        // characters ending in X pass), then WeChat binding.
        click(real, R.id.btn_save);
        assertEquals("请输入真实姓名", toast());
        type(real, R.id.et_name, "张三");
        type(real, R.id.et_id_card, "1101051949");
        click(real, R.id.btn_save);
        assertEquals("您输入的身份证号格式有误", toast());
        type(real, R.id.et_id_card, "11010519491231002X");
        click(real, R.id.btn_save);
        assertEquals("请绑定微信账号", toast());

        // Tapping the unbound row binds WeChat and brings up the bound row.
        click(real, R.id.ll_unbind);
        assertEquals(View.VISIBLE, real.findViewById(R.id.ll_bind).getVisibility());
        // After refuseNext, the first save shows the given message as a toast and keeps the
        // screen. The retry succeeds, finishes the screen and stores the real name on the local
        // user.
        backend.refuseNext("my/realAuth", 2, "身份信息不一致");
        click(real, R.id.btn_save);
        assertEquals("身份信息不一致", toast());
        assertFalse(real.isFinishing());
        click(real, R.id.btn_save);
        assertEquals("实名认证成功", toast());
        assertTrue(real.isFinishing());
        assertEquals("张三", app.getCurrentUser().getReal_name());
    }

    @Test
    public void agreementLinksOfRealNameAndBindingOpenInTheApp() {
        meTab();
        click(main, R.id.rl_take_cash);
        TakeCashActivity cash = next(main, TakeCashActivity.class);
        click(cash, R.id.tv_bind_status);
        RealNameCertificationActivity real = next(cash, RealNameCertificationActivity.class);
        // The dialog's link opens the privacy URL in the app's own WebViewActivity.
        tapLink((TextView) dialog().findViewById(R.id.btn_wondow_realname_agreement_tv));
        Intent web = nextStarted(real);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.weather.example/Privacy", web.getStringExtra("URL"));

        // The bind screen's agreement link is checked the same way, reached through the user info
        // page of the same main screen.
        click(main, R.id.v_user_info);
        UserinfoActivity info = next(main, UserinfoActivity.class);
        info.findViewById(R.id.ll_userinfo_mobile).performClick();
        advance(200);
        BindMobileActivity bind = next(info, BindMobileActivity.class);
        tapLink(bind.findViewById(R.id.tv_login_agreement));
        web = nextStarted(bind);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.service.example/Agreement", web.getStringExtra("URL"));
    }

    @Test
    public void cancelAccountWithSmsAndWechatCheck() {
        meTab();
        // Cancelling needs a bound phone. Its number is shown with the middle four digits masked,
        // so 13600136000 becomes 136****6000.
        backend.setProfile(uid, "13600136000", null, null);
        showMe();
        click(main, R.id.btn_me_select_setting);
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings, R.id.v_security_center);
        SecurityCenterActivity security = next(settings, SecurityCenterActivity.class);
        click(security, R.id.v_cancel_account);
        CancelAccountActivity cancel = next(security, CancelAccountActivity.class);
        assertEquals("验证手机号：136****6000", text(cancel, R.id.tv_cancel_account_mobile));

        click(cancel, R.id.btn_cancel_account_get_authcode);
        // A one-digit wrong code brings the error toast. debounce is needed because the next
        // button is pressed twice.
        type(cancel, R.id.et_cancel_account_authcode, "1");
        debounce();
        click(cancel, R.id.btn_cancel_account_next);
        assertEquals("验证码错误", toast());
        type(cancel, R.id.et_cancel_account_authcode, backend.smsCode("13600136000"));
        debounce();
        click(cancel, R.id.btn_cancel_account_next);
        CancelAccountWxVerifyActivity verify = next(cancel, CancelAccountWxVerifyActivity.class);

        // Continuing shows two popups in turn. The first asks to confirm, and its confirm button
        // must have colour 0xFF2D2C2C. The second announces completion, after which login starts,
        // the token is empty and main finishes.
        click(verify, R.id.btn_continue_cancel);
        assertEquals("是否注销", popupText());
        assertEquals(0xFF2D2C2C, ((TextView) dialog().findViewById(R.id.btn_confirm)).getCurrentTextColor());
        click(dialog(), R.id.btn_confirm);
        assertEquals("注销完成 即将跳转到登陆页", popupText());
        click(dialog(), R.id.btn_confirm);
        started(verify, LoginActivity.class);
        assertEquals("", app.getToken());
        assertTrue(main.isFinishing());
    }
}
