/*
 * Security-center screen whose only action, cancelAccount, reached through a bound click, records
 * a click event and then opens CancelAccountActivity. Its lifecycle hooks are left empty.
 */
package com.ly.ygtq.activity.cancelAccount;

import android.os.Bundle;

import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.utils.ClickEventUtil;

public class SecurityCenterActivity extends BaseActivity {


    @Override
    public String setTitle() {
        return getResources().getString(R.string.security_center);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    public void cancelAccount() {
        // The click is recorded before navigation starts.
        ClickEventUtil.event("zxzxzh");
        startActivity(CancelAccountActivity.class);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_security_center;
    }
}
