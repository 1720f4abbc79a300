/*
 * Runs a bottom tab bar where each tab is a TextView in a horizontal LinearLayout, tied by list
 * index to a fragment. selectTab hides the showing fragment, then shows or adds the chosen one,
 * and moves the selected state and the user-visible hint across. The EventBus subscription lives
 * from initData to onDestroy, and a TabTaskEvent jumps to the make tab. On start the first tab is
 * selected. A stored new-user reward, if positive, is shown once in a popup whose button leads to
 * the me tab and posts GuidePage3Event.
 */
package com.ly.ygtq;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.entity.event.GuidePage3Event;
import com.ly.ygtq.entity.event.TabTaskEvent;
import com.ly.ygtq.fragment.BaseTabFragment;
import com.ly.ygtq.fragment.MakeFragment;
import com.ly.ygtq.fragment.MeFragment;
import com.ly.ygtq.fragment.WeatherFragment;
import com.ly.ygtq.fragment.WelfareFragment;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.NewUserRedWindowHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页：底部标签切换天气、任务、福利、我的
 */
public class MainActivity extends BaseActivity {

    /**
     * Container for the tab views; addTab appends each tab to it in call order.
     */
    private LinearLayout llMainTabs;

    /**
     * labels, fragments and tabViews are parallel lists: index i in each refers to the same tab,
     * kept aligned only because addTab appends to all three together.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<BaseTabFragment> fragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * -1 means no tab has been shown yet, so the first selectTab has nothing to hide or deselect.
     */
    private int current = -1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llMainTabs = findViewById(R.id.ll_main_tabs);
        // The order of these calls fixes each tab's index: weather is 0 and is the one startAction
        // selects.
        addTab(getString(R.string.tab_walk), new WeatherFragment());
        addTab(getString(R.string.tab_make), new MakeFragment());
        addTab(getString(R.string.tab_welfare), new WelfareFragment());
        addTab(getString(R.string.tab_me), new MeFragment());
    }

    private void addTab(String label, BaseTabFragment fragment) {
        // Taken before appending, so it equals the new tab's position in all three lists; the
        // click lambda captures it.
        int index = labels.size();
        labels.add(label);
        fragments.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
        tab.setOnClickListener(v -> selectTab(index));
        // Width 0 with weight 1 gives each of the four tabs an equal share of the row.
        llMainTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabViews.add(tab);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before startAction runs, so events posted from then on reach onTabTaskEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // current is still -1 here, so tab 0's fragment is added rather than shown.
        selectTab(0);
        showNewUserRed();
    }

    public void selectTab(String tabLabel) {
        // Looks up by the displayed label text; an unknown label gives -1 and is ignored, and a
        // duplicate label would match its first tab.
        int index = labels.indexOf(tabLabel);
        if (index >= 0) selectTab(index);
    }

    private void selectTab(int index) {
        // Reselecting the showing tab does nothing, so no empty transaction is committed and the
        // hint is not toggled.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(fragments.get(current));
        BaseTabFragment fragment = fragments.get(index);
        // Each fragment is added on its first selection only and afterwards just hidden and shown,
        // so it keeps its views and state between switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        // Runs the transaction at once, so the fragment is attached before the hints below change;
        // the state-loss variant lets it run even after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        if (current >= 0) {
            // The old tab loses its hint and highlight only after the commit, and current is
            // updated before the new tab gets them.
            fragments.get(current).setUserVisibleHint(false);
            tabViews.get(current).setSelected(false);
        }
        current = index;
        tabViews.get(index).setSelected(true);
        fragment.setUserVisibleHint(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabTaskEvent(TabTaskEvent event) {
        // The event carries no data; it always switches to the make tab by its label.
        selectTab(getString(R.string.tab_make));
    }

    /**
     * 新用户红包：按钮去“我的”标签并开始提现引导
     */
    private void showNewUserRed() {
        // Reward amount saved in preferences; zero or a negative value means no popup.
        int coin = (int) SharedPreferencesUtil.getData(this, "NEWVERSION_NEW_REWARD_NUM", 0);
        if (coin <= 0) return;
        // Cleared before the popup is built, so the reward popup appears at most once per stored
        // value, even if the activity is created again.
        SharedPreferencesUtil.saveData(this, "NEWVERSION_NEW_REWARD_NUM", 0);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("coin", coin);
        // Not cancelable, so the popup is meant to be closed through its button callback.
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(this).setCancelable(false)
                .create(new NewUserRedWindowHolder(this, dataMap), result -> {
                    // The button first switches to the me tab, then posts GuidePage3Event, so the
                    // guide starts with that tab already showing.
                    selectTab(getString(R.string.tab_me));
                    EventBus.getDefault().post(new GuidePage3Event());
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
