/*
 * Shows a coin-count popup. startAction formats the coin entry into a string resource, and
 * onViewClicked forwards the id of the pressed button to the listener.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.ygtq.R;

import java.util.Map;

public class GetStepCoinOutOfWindowHolder extends BaseHolder<Integer> {

    TextView tvPopupwindowGetstepcoinOutofCoin;

    public GetStepCoinOutOfWindowHolder(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void startAction() {
        int coin = (int) getData().get("coin");
        // The resource gets two arguments: the count as text and the count divided by 10000 as a
        // float, so 25000 gives 25000 and 2.5.
        String text = String.format(getContext().getResources().getString(R.string.popupwindow_getstepcoin_outof_mycoin_right), String.valueOf(coin), coin / 10000f);
        tvPopupwindowGetstepcoinOutofCoin.setText(text);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_getstepcoin_outof;
    }


    public void onViewClicked(View view) {
        if (getListener() != null) getListener().onClick(view.getId());
    }
}
