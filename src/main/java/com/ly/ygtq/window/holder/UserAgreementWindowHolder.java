/*
 * Builds the agreement popup. It formats a string resource with two addresses, parses the result
 * as HTML, and swaps each link span for a clickable span that opens WebViewActivity on that
 * address. The agree and disagree buttons send true or false to the listener. Under
 * PopUpWindowUtil.Builder, that listener's return value decides whether the window closes.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ly.ygtq.R;
import com.ly.ygtq.activity.WebViewActivity;

/**
 * 用户协议与隐私政策：同意为true，不同意为false
 */
public class UserAgreementWindowHolder extends BaseHolder<Boolean> {

    public UserAgreementWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_user_agreement;
    }

    @Override
    public void startAction() {
        TextView tvContent = view.findViewById(R.id.tv_user_agreement_content);
        // The addresses are inserted as format arguments. Whatever link tags the resulting text
        // holds become URLSpans once Html.fromHtml parses it.
        String text = getContext().getResources().getString(R.string.user_agreement_content,
                "http://app.example/Agreement", "http://app.example/Privacy");
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // The span array is taken once before the loop, so removing spans inside it does not
        // change what is visited.
        for (URLSpan urlSpan : builder.getSpans(0, spanned.length(), URLSpan.class)) {
            setLinkClickable(builder, urlSpan);
        }
        tvContent.setText(builder);
        // LinkMovementMethod routes taps on the text to ClickableSpan.onClick. Without it the
        // links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.btn_user_agreement_agree).setOnClickListener(v -> {
            if (getListener() != null) getListener().onClick(true);
        });
        view.findViewById(R.id.btn_user_agreement_disagree).setOnClickListener(v -> {
            if (getListener() != null) getListener().onClick(false);
        });
    }

    /**
     * 点击链接打开 WebViewActivity
     */
    private void setLinkClickable(SpannableStringBuilder builder, URLSpan urlSpan) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", urlSpan.getURL());
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The holder's context need not be an Activity, and starting an activity from any
                // other context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links draw in opaque green with no underline instead of the default link style.
                ds.setColor(Color.argb(0xFF, 0x46, 0xCF, 0x89));
                ds.setUnderlineText(false);
            }
        }, builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), builder.getSpanFlags(urlSpan));
        builder.removeSpan(urlSpan);
    }
}
