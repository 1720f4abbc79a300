/*
 * Base for the app's screens, which fill in the abstract hooks. Every instance is added to the
 * app's activity stack in onCreate and removed in onDestroy. A non-empty title wraps the subclass
 * layout in a title bar whose back button calls onBackPressed. It also gives Intent helpers, a
 * single loading popup tracked by loadingBuilder, and account popups that log out and open
 * LoginActivity.
 */
package com.ly.ygtq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.DefaultWindowHolder;
import com.ly.ygtq.window.holder.LoadingWindowHolder;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类：bindLayout → setContentView → 绑定视图 → initView → initData → startAction。
 * setTitle()返回标题时显示带返回键的标题栏。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate, released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Non-null exactly while a loading popup opened by showLoading is up; it is both the guard and
     * the handle used to close it.
     */
    private PopUpWindowUtil.Builder loadingBuilder;

    protected abstract int bindLayout();

    public abstract String setTitle();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void startAction(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the stack holds only live activities.
        BaseApp.getApp().addActivityToStack(this);
        int layoutId = bindLayout();
        // setTitle runs before any content view exists, so an override may read the Intent but not
        // look up views.
        String title = setTitle();
        if (TextUtils.isEmpty(title)) {
            setContentView(layoutId);
        } else {
            setContentView(R.layout.activity_base);
            ViewGroup content = findViewById(R.id.fl_base_content);
            // attachToRoot is true, so the subclass layout becomes a child of fl_base_content and
            // its views are found by the later findViewById calls.
            LayoutInflater.from(this).inflate(layoutId, content, true);
            ((TextView) findViewById(R.id.tv_base_title)).setText(title);
            findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        }
        // Bound after the content view is set, so ButterKnife can find the views it injects.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
        startAction(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before bind ran.
        if (unbinder != null) unbinder.unbind();
        BaseApp.getApp().removeActivityStack(this);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, requestCode, null);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void showLoading() {
        // Repeated calls while a loading popup is up show nothing more, and a finishing activity
        // shows none.
        if (isFinishing() || loadingBuilder != null) return;
        loadingBuilder = new PopUpWindowUtil.Builder(this).setCancelable(false).setCover(false);
        // A null callback: the loading popup has no button to handle.
        PopUpWindowUtil.getInstance().insertPop(loadingBuilder.create(new LoadingWindowHolder(this), null), true);
    }

    public void closeLoading() {
        if (loadingBuilder != null) {
            // Cleared after closing so the next showLoading can open a new popup; calling this
            // with no popup up does nothing.
            loadingBuilder.closeWindow();
            loadingBuilder = null;
        }
    }

    /**
     * 账号异常（已被禁用）：确认后退出登录
     */
    public void accountExceptionWindow() {
        showAccountWindow("您的账号存在异常，已被限制使用，如有疑问请联系客服");
    }

    /**
     * 账号已注销：确认后退出登录
     */
    public void accountCancelWindow() {
        showAccountWindow("该账号已注销，无法继续使用");
    }

    private void showAccountWindow(String content) {
        // A finishing activity gets no popup, so no logout happens through it either.
        if (isFinishing()) return;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put(DefaultWindowHolder.PARAM_CONTENT, content);
        dataMap.put(DefaultWindowHolder.PARAM_CONFIRM_TEXT, "我知道了");
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(this).setCancelable(false)
                .create(new DefaultWindowHolder(this, dataMap, R.layout.popupwindow_default), result -> {
                    // Logs out first, then opens the login screen; this activity is not finished
                    // here.
                    BaseApp.getApp().logOut();
                    startActivity(LoginActivity.class);
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, true);
    }
}
