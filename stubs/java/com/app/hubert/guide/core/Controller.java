// Stand-in for NewbieGuide (not served here): shows a guide's pages one after another as an overlay on the activity's decor view, and removes it.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Shows a guide's pages one at a time as full-screen overlays on the decor view. show() does
 * nothing for an empty page list, or for a label already marked in the NewbieGuide preferences
 * unless alwaysShow is set. Otherwise it marks the label and adds page 0. showNextPage() swaps in
 * the next page, or calls remove() after the last one.
 */
public class Controller {
    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private GuideLayout currentLayout;
    private int current;
    private boolean showing;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        pages = builder.pages;
        listener = builder.onGuideChangedListener;
    }

    void show() {
        if (pages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!alwaysShow && sp.getBoolean(label, false)) {
            return;
        }
        sp.edit().putBoolean(label, true).apply();
        showing = true;
        current = 0;
        showPage();
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    private void showPage() {
        currentLayout = new GuideLayout(activity, this, pages.get(current));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(currentLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeLayout() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    /**
     * Goes to the next page, or removes the guide after the last one.
     */
    void showNextPage() {
        if (!showing) {
            return;
        }
        if (current + 1 < pages.size()) {
            removeLayout();
            current++;
            showPage();
        } else {
            remove();
        }
    }

    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        removeLayout();
        if (listener != null) {
            listener.onRemoved(this);
        }
    }
}
