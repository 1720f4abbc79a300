/*
 * Hosts a LuckyFragment in fl_container and logs a click event each time its view is set up.
 */
package com.ly.ygtq.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ly.ygtq.R;
import com.ly.ygtq.fragment.LuckyFragment;
import com.ly.ygtq.utils.ClickEventUtil;

public class LuckyCardActivity extends BaseActivity {
    @Override
    protected void startAction(Bundle bundle) {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_lucky_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ClickEventUtil.event("jinruguaguakayemian");
        // A recreated activity gets its LuckyFragment back from the saved state, so only a first
        // start adds one.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LuckyFragment luckyFragment = new LuckyFragment();
        // The "lucky" tag lets the fragment be found again with findFragmentByTag after the
        // activity is recreated.
        transaction.add(R.id.fl_container, luckyFragment, "lucky");
        transaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public String setTitle() {
        return null;
    }
}
