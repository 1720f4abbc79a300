package com.ly.ygtq.tasks;

import android.widget.TextView;
import android.widget.Toast;

import com.ly.ygtq.AppTest;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;

import org.robolectric.shadows.ShadowToast;

/** Task-area helpers: a new user on the main screen, utilcode's toasts. */
public abstract class TasksBase extends AppTest {

    /** A new user on the main screen, the new-user red packet opened and closed. */
    protected MainActivity home() {
        MainActivity main = launch();
        if (dialog() != null && dialog().findViewById(R.id.btn_popupwindow_newuser) != null) {
            click(dialog(), R.id.ll_popupwindow_newuser_red_before);
            click(dialog(), R.id.btn_popupwindow_newuser);
        }
        return main;
    }

    /** Text of the last toast, also when it is shown with a view of its own (utilcode's ToastUtils). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
