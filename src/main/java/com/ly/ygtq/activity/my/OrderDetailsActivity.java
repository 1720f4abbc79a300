/*
 * Shows one TakeCashRecordsEntity passed in by the caller and lets the user either resubmit it or
 * open the real-name screen to change their account. initData reads the record from the intent
 * extras into mEntity and fills the order-name and reject-reason views with it.
 * OrderDetailsActivity_ViewBinding forwards clicks to onViewClicked. The submit path sends the
 * record's order id and, on success, returns RESULT_OK and closes.
 */
package com.ly.ygtq.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.my.TakeCashRecordsEntity;
import com.ly.ygtq.response.KbResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Extras key under which callers must put a Serializable TakeCashRecordsEntity; any other type
     * stored there makes the cast in initData throw ClassCastException.
     */
    public static final String PARAM_ORDER_DETAILS = "order_details";

    TextView tvOrderName;
    TextView tvReason;

    /**
     * Record being shown. It stays null when the extra holds null, and then the text views keep
     * their layout text and submitOrder returns without a request.
     */
    private TakeCashRecordsEntity mEntity;

    @Override
    protected int bindLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEntity = (TakeCashRecordsEntity) getIntent().getExtras().getSerializable(PARAM_ORDER_DETAILS);
        if (null != mEntity) {
            tvOrderName.setText(mEntity.getOrder_name());
            tvReason.setText(mEntity.getReject_reason());
        }
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    @Override
    public String setTitle() {
        return getResources().getString(R.string.order_details);
    }

    /**
     * Receives clicks forwarded by the binding class; ids without a case are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_account:
                // 修改账号,跳转到实名认证
                jumpRealNameCertification();
                break;
            case R.id.btn_submit_order:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        if (mEntity == null) {
            return;
        }

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toasts, setResult and finish below act on the UI from the right thread.
        ApiService.getInstance(this)
                .apiInterface
                .orderEdit(String.valueOf(mEntity.getOrder_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures only show the exception message, and the
                        // screen stays open so the user can try again.
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse kbResponse) {
                        // Only code 0 counts as success. RESULT_OK is set before finish() so the
                        // caller receives it.
                        if (kbResponse != null && kbResponse.code == 0) {
                            ToastUtils.showLong("提交成功");
                            setResult(RESULT_OK);
                            OrderDetailsActivity.this.finish();
                        } else if (kbResponse != null) {
                            ToastUtils.showLong(kbResponse.info);
                        }
                    }
                });
    }

    /**
     * Uses the BaseActivity helper to open the screen where the real name, ID card and WeChat
     * binding are edited.
     */
    private void jumpRealNameCertification() {
        startActivity(RealNameCertificationActivity.class);
    }
}
