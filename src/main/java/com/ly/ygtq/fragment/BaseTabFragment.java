/*
 * Base fragment that inflates a subclass layout, binds its views with ButterKnife and reduces the
 * support library lifecycle and setUserVisibleHint to a small set of hooks. onCreateView marks the
 * view as prepared and calls lazyLoad, which runs onInit once per instance. Later visibility
 * changes reach onFragmentShow or onFragmentHide through lazyLoad, onResume, onPause and
 * setUserVisibleHint, which share the isInit, isVisible and isPause flags. The final lifecycle
 * methods leave subclasses only these hooks, and onDestroyView calls the view hook before the
 * bindings are released.
 */
package com.ly.ygtq.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ly.ygtq.R;
import com.ly.ygtq.utils.ScreenUtil;

public abstract class BaseTabFragment extends Fragment {

    /**
     * Status bar text colours a tab can ask for; statusBarTextColor answers BLACK unless a
     * subclass overrides it.
     */
    public enum STATUS_BAR_TEXT_COLOR {
        WHITE, BLACK
    }

    private final String TAG = getClass().getSimpleName();
    protected FragmentActivity activity;
    protected Context context;
    /**
     * isInit becomes true once onInit has run and nothing in this class resets it, so onInit runs
     * at most once per instance even if the view is recreated; isPrepare is set by onCreateView
     * and cleared by that first onInit.
     */
    private boolean isInit = false;
    /**
     * In the shown code only setUserVisibleHint writes isVisible, and it starts false, so the show
     * and hide calls in lazyLoad, onResume and onPause depend on that hint having arrived.
     */
    protected boolean isVisible;
    private boolean isPrepare = false;
    /**
     * Records that onPause hid a visible fragment, so onResume shows it again only in that case.
     */
    private boolean isPause;
    /**
     * onCreateView reads isTab after calling bindLayout, so a subclass can turn off the status bar
     * padding by clearing it inside bindLayout.
     */
    public boolean isTab = true;
    Unbinder unbinder;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(bindLayout(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // On first creation isInit is still false, so lazyLoad skips the show branch and only
        // calls onInit with the bound views; onFragmentShow is not called here.
        isPrepare = true;
        lazyLoad();

        // The status bar height becomes top padding on the view from paddingView, keeping the
        // content below the status bar.
        if (isTab) {
            View view = paddingView();
            if (view != null) {
                int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
                view.setPadding(0, statusBarHeight, 0, 0);
            }
        }

        return rootView;
    }

    /**
     * Returns the view with id status_bar when the layout has one, otherwise the root view;
     * subclasses may override to pad a different view.
     */
    public View paddingView() {
        View statusBar = rootView.findViewById(R.id.status_bar);
        return statusBar == null ? rootView : statusBar;
    }

    /**
     * Skips the hook while activity is still null, which is the case before onAttach.
     */
    private void onShow() {
        if (activity == null) {
            return;
        }
        onFragmentShow();
    }

    public STATUS_BAR_TEXT_COLOR statusBarTextColor() {
        return STATUS_BAR_TEXT_COLOR.BLACK;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that onPause hid while visible is shown again; the flag is cleared so
        // the next resume needs another pause first.
        if (isPause && isVisible) {
            onShow();
            isPause = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isVisible) {
            isPause = true;
            onFragmentHide();
        }
    }

    /**
     * Two separate checks: an initialised, visible fragment gets onShow, and a prepared but
     * uninitialised one gets onInit(null) once; because the show check comes first, the call that
     * initialises does not also show.
     */
    public void lazyLoad() {
        if (isInit && isVisible) {
            onShow();
        }
        if (isPrepare && !isInit) {
            onInit(null);
            isInit = true;
            isPrepare = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        onFragmentDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs while the views are still bound; unbind then clears them, and a
        // second unbind would throw.
        onFragmentDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            // Becoming hidden calls onFragmentHide only after onInit has run, so the hook never
            // sees uninitialised views.
            if (isInit) {
                onFragmentHide();
            }
        }
    }

    //绑定的layout
    protected abstract int bindLayout();

    //初始化view和数据
    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * 对用户可见时触发该方法
     */
    protected abstract void onFragmentShow();

    /**
     * 对用户不可见时触发该方法
     */
    protected abstract void onFragmentHide();

    /**
     * 当不再使用该Fragment时调用(对应onDestroy)
     */
    protected abstract void onFragmentDestroy();

    /**
     * 当该Fragment被销毁时调用(对应onDestroyView)
     */
    protected abstract void onFragmentDestroyView();

    //不带参数的startActivity
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(intent);
    }

    //不带参数的startActivityForResult
    public void startActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        startActivityForResult(intent, requestCode);
    }

    //普通的startActivity
    public void startActivity(Class<?> clazz, Bundle bundle) {
        // Exceptions from building or starting the intent are printed and not rethrown; the bundle
        // is attached only when it is non-null.
        try {
            Intent intent = new Intent(activity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearFragmentList() {

    }
}
