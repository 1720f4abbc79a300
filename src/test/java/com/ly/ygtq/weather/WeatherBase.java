package com.ly.ygtq.weather;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ly.ygtq.AppTest;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.fragment.WalkFragment;
import com.ly.ygtq.fragment.WeatherFragment;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Weather tab helpers: the main screen after a first start, its city pages and their lists. */
abstract class WeatherBase extends AppTest {

    protected MainActivity main;

    /** First start of a new user, located by the stand-in at 110105 北京市 朝阳区. */
    protected void open() {
        main = launch();
        // The new user's red packet popup is put aside; the weather tab stays selected.
        if (dialog() != null) {
            dialog().dismiss();
            settle();
        }
    }

    protected WeatherFragment weather() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment) return (WeatherFragment) f;
        }
        throw new AssertionError("no weather tab");
    }

    /** The city page at the given pager position. */
    protected View page(int pos) {
        for (Fragment f : weather().getChildFragmentManager().getFragments()) {
            if (f instanceof WalkFragment && f.getView() != null && f.getArguments().getInt("param_pos") == pos) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + pos);
    }

    /** The main screen goes to the background and comes back, as after another screen closes. */
    protected void reshow() {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
    }

    protected static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at pos, laying the list out first if it has not been yet. */
    protected static View row(View root, int id, int pos) {
        RecyclerView rv = root.findViewById(id);
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 3000, 3000);
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** The text of the latest toast. */
    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null) {
            List<String> texts = texts(ShadowToast.getLatestToast().getView());
            text = texts.isEmpty() ? "" : texts.get(0);
        }
        return text;
    }
}
