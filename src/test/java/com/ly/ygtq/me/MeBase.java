package com.ly.ygtq.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.ygtq.AppTest;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the me-tab and account tests: a new user on the main screen, the me tab, typing,
 * toasts and the confirm dialogs.
 */
abstract class MeBase extends AppTest {

    protected MainActivity main;
    protected long uid;

    /** A new (tourist) user on the main screen, showing the me tab. */
    protected MainActivity meTab() {
        main = launch();
        uid = backend.userId(app.getToken());
        // A new user's red packet leads to the me tab (and closes, so other popups can show).
        if (dialog() != null && dialog().findViewById(R.id.btn_popupwindow_newuser) != null) {
            click(dialog(), R.id.ll_popupwindow_newuser_red_before);
            click(dialog(), R.id.btn_popupwindow_newuser);
        }
        showMe();
        return main;
    }

    /** Shows the me tab again, which reloads the user from the server. */
    protected void showMe() {
        main.selectTab(main.getString(R.string.tab_walk));
        main.selectTab(main.getString(R.string.tab_me));
        settle();
        assertNotNull("me tab", main.findViewById(R.id.tv_me_nick_name));
    }

    /** The name and data of the class the activity started last; fails if it started none. */
    protected Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Text of the last toast: a plain one, or utilcode's, which shows its text in its own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> shown = texts(toast.getView());
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** The app's own click listeners drop a second click within one second (wall clock). */
    protected static void debounce() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static AlertDialog alert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() ? alert : null;
    }

    protected static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses a button of the confirm dialog (AlertDialog.BUTTON_POSITIVE / NEGATIVE). */
    protected void answer(int button) {
        alert().getButton(button).performClick();
        settle();
    }

    protected String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Text of the popup on top (DefaultWindowHolder's content). */
    protected String popupText() {
        return ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString();
    }
}
