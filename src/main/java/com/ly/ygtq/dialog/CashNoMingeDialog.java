/*
 * Builds a styled dialog that shows two caller-supplied strings, total and jiangli, and lets the
 * caller attach a listener to its OK button. The constructor stores the strings, then init creates
 * the inner ViewHolder, which inflates the layout, binds the views and writes the text; the
 * holder's view becomes the dialog content.
 */
package com.ly.ygtq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ly.ygtq.R;

public class CashNoMingeDialog extends Dialog {

    private final Context context;
    private ViewHolder holder;

    private String total;
    private String jiangli;

    public CashNoMingeDialog(Context context, String total, String jiangli) {
        super(context, R.style.MyDialog);
        // These assignments must come before init(), because the ViewHolder constructor reads
        // context, total and jiangli from the outer instance and would otherwise see null.
        this.context = context;
        this.total = total;
        this.jiangli = jiangli;
        init();
    }

    /**
     * holder is created in the constructor, so this can be called any time after construction;
     * only the OK button receives the listener.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        holder.setOnClickListener(onClickListener);
    }

    private void init() {
        holder = new ViewHolder();
        setContentView(holder.view);
    }

    class ViewHolder {
        View view;

        // Bound by CashNoMingeDialog$ViewHolder_ViewBinding
        TextView tvDialogCashNomingeTotal;
        TextView tvDialogCashNomingeJiangli;
        Button btnDialogCashNomingeOk;

        ViewHolder() {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_cash_nominge, null, false);
            ButterKnife.bind(this, view);
            tvDialogCashNomingeTotal.setText(total);
            tvDialogCashNomingeJiangli.setText(jiangli);
        }

        void setOnClickListener(View.OnClickListener onClickListener) {
            btnDialogCashNomingeOk.setOnClickListener(onClickListener);
        }
    }
}
