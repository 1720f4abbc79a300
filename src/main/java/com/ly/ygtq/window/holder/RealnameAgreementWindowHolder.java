/*
 * Shows the real-name agreement popup, whose text comes from a string resource with a link and is
 * then made tappable. startAction fills the resource with the agreement URL. getClickableHtml
 * parses the result as HTML and hands each link to setLinkClickable. The LinkMovementMethod then
 * lets the text view route taps to those spans. Taps on the cancel and confirm buttons arrive
 * through onViewClicked and are passed on as view ids.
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
 * 实名认证协议
 */
public class RealnameAgreementWindowHolder extends BaseHolder<Integer> {
    /**
     * Assigned by the view binding; startAction dereferences it, so binding must happen before
     * startAction runs.
     */
    TextView btnWondowRealnameAgreementTv;

    public RealnameAgreementWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_realname_useragreement;
    }

    @Override
    public void startAction() {

        String userAgreementUrl = "http://app.weather.example/Privacy";
        // String.format runs before the HTML is parsed, so the URL lands in the markup and any
        // anchor that carries it becomes a URLSpan.
        String text = String.format(getContext().getResources().getString(R.string.window_realname_agreement_tv), userAgreementUrl);
        btnWondowRealnameAgreementTv.setText(getClickableHtml(text));
        // A TextView without a LinkMovementMethod does not pass taps to a ClickableSpan, so the
        // replaced links would not open.
        btnWondowRealnameAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces one URLSpan with a ClickableSpan of the same range and flags. A tap opens
     * WebViewActivity with the link in the "URL" extra, and the link is drawn in a fixed opaque
     * colour without underline.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // Start, end and flags are read before removeSpan below; once the span is removed, the
        // builder reports -1 for it.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.argb(0xFF, 0x46, 0xCF, 0x89));
                ds.setUnderlineText(false);
            }
        };
        // The new span is set before the old one is removed and reuses its range and flags, so the
        // link covers the same characters.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }


    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml turns anchors into URLSpan objects, and the result is copied into a
        // SpannableStringBuilder so spans can be swapped in place. For example, text with two
        // anchors yields two URLSpans, each replaced by a ClickableSpan; text with none comes back
        // as a plain copy.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The array is taken before the loop, so removing spans inside setLinkClickable does not
        // disturb the iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Bound to both cancel and confirm; the listener tells them apart by id, and with no listener
     * a tap does nothing here.
     */
    public void onViewClicked(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }
}
