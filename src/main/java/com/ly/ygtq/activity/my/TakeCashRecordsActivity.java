/*
 * Shows the user's cash withdrawal records in a list fetched from the server. A MultipleStatusView
 * switches among loading, no-network, error, empty and content states. initData wires the retry
 * action and starts the first fetch only when the network is available. getTakeCashRecords runs
 * the request on an IO thread and handles the result on the main thread, then setData builds the
 * adapter once and replaces its data on later fetches. Tapping an item's details button opens
 * OrderDetailsActivity for a result, and an OK result triggers a fresh fetch.
 */
package com.ly.ygtq.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.adapter.my.TakeCashRecordsAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.my.TakeCashRecordsEntity;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.NetworkUtils;
import com.ly.ygtq.view.MultipleStatusView;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TakeCashRecordsActivity extends BaseActivity {


    /**
     * Request code for OrderDetailsActivity; onActivityResult matches it to reload the list.
     */
    private static final int REQUEST_CODE_ORDER_DETAILS = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView multipleStatusView;


    /**
     * Created on the first non-empty result and reused afterwards, so the layout manager and
     * adapter are set on the RecyclerView only once.
     */
    private TakeCashRecordsAdapter mTakeCashRecordsAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_take_cash_records_status;
    }

    @Override
    public String setTitle() {
        return getString(R.string.take_cash_records);
    }

    @Override
    protected void startAction(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ClickEventUtil.event("txjrjly");
    }

    @Override
    protected void initData(Bundle bundle) {

        // Retry shows loading and refetches without rechecking the network, so a request that
        // fails offline ends in showError through onError.
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            getTakeCashRecords();
        });

        // With no network the screen stays on the no-network view and no request is made until the
        // user taps retry.
        if (!NetworkUtils.isNetAvailable(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        getTakeCashRecords();
    }

    private void setData(List<TakeCashRecordsEntity> data) {
        if (mTakeCashRecordsAdapter == null) {
            mTakeCashRecordsAdapter = new TakeCashRecordsAdapter(R.layout.item_take_cash_records, data);
            // 设置RecyclerView管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // 设置RecyclerView Adapter
            recyclerView.setAdapter(mTakeCashRecordsAdapter);
        } else {
            mTakeCashRecordsAdapter.setNewData(data);
        }
        // The listener is replaced on each call so the lambda captures the latest list; position
        // indexes that list, which matches the adapter's data after setNewData.
        mTakeCashRecordsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_order_details:
                    orderDetails(data.get(position));
                    break;
            }
        });
    }

    /**
     * The whole record goes in as a Serializable extra, so TakeCashRecordsEntity has to remain
     * serializable.
     */
    private void orderDetails(TakeCashRecordsEntity takeCashRecordsEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderDetailsActivity.PARAM_ORDER_DETAILS, takeCashRecordsEntity);
        startActivityForResult(OrderDetailsActivity.class, REQUEST_CODE_ORDER_DETAILS, bundle);
    }

    private void getTakeCashRecords() {
        ApiService.getInstance(this).apiInterface.getCashList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<List<TakeCashRecordsEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        multipleStatusView.showError();
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<List<TakeCashRecordsEntity>> response) {
                        // A null response or code 1 counts as failure and shows the server's info
                        // message when there is one; any other code goes on to the data checks
                        // below.
                        if (response == null || response.code == 1) {
                            if (response != null) ToastUtils.showLong(response.info);
                            multipleStatusView.showError();
                            return;
                        }

                        // Null or empty data shows the empty view and leaves any earlier adapter
                        // contents untouched.
                        if (response.data == null || response.data.size() == 0) {
                            multipleStatusView.showEmpty();
                            return;
                        }

                        multipleStatusView.showContent();
                        setData(response.data);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; backing out of the details screen leaves the list as
        // shown.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_ORDER_DETAILS:
                getTakeCashRecords();
                break;
        }
    }

}
