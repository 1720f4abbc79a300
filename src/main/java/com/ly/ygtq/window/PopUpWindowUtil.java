/*
 * Queues dialogs so that one is on screen at a time. insertPop adds a window at the front or the
 * back and tries to show it. showNext polls the queue until a window can show. Each window's
 * dismiss listener calls back into the shared instance to advance. Builder wraps a BaseHolder's
 * view in a PopUpWindow and routes the holder's clicks to the caller's listener. The window is
 * dismissed when that listener returns true or is absent.
 */
package com.ly.ygtq.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;

import com.ly.ygtq.window.holder.BaseHolder;

import java.util.LinkedList;

/**
 * 弹窗队列：同一时间只显示一个弹窗，关闭后显示队列中的下一个。
 */
public class PopUpWindowUtil {

    /**
     * Created lazily. Every PopUpWindow is an inner instance of it, so all windows share this
     * queue.
     */
    private static PopUpWindowUtil instance;
    private final LinkedList<PopUpWindow> queue = new LinkedList<>();
    private PopUpWindow showing;

    public static PopUpWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopUpWindowUtil();
        }
        return instance;
    }

    /**
     * @param first true 插到队列最前面（当前弹窗关闭后最先显示）
     */
    public void insertPop(PopUpWindow window, boolean first) {
        if (window == null) return;
        if (first) {
            queue.addFirst(window);
        } else {
            queue.addLast(window);
        }
        showNext();
    }

    private void showNext() {
        // A window that is still showing holds back the queue. A reference to one already
        // dismissed is dropped on the next line.
        if (showing != null && showing.dialog.isShowing()) return;
        showing = null;
        while (!queue.isEmpty()) {
            PopUpWindow window = queue.poll();
            // Windows already closed, or whose activity is finishing or destroyed, are discarded
            // without being shown.
            if (window.canShow()) {
                showing = window;
                window.show();
                return;
            }
        }
    }

    private void onClosed(PopUpWindow window) {
        // Removal matters for a window dismissed while still queued, so it is never shown later.
        // The showing window was already polled, so for it this removes nothing.
        queue.remove(window);
        if (showing == window) showing = null;
        showNext();
    }

    public interface OnWindowClickListener<T> {
        /**
         * @return true 关闭当前弹窗
         */
        boolean onClick(T data);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public class PopUpWindow {
        private final Dialog dialog;
        private final boolean hasOpenAnim;
        private final View content;
        private OnDismissListener onDismissListener;
        private boolean closed;

        PopUpWindow(Context context, View content, boolean cancelable, boolean cover, boolean hasOpenAnim) {
            this.content = content;
            this.hasOpenAnim = hasOpenAnim;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A view can have only one parent, so a view still attached elsewhere is detached
            // before it becomes this dialog's content.
            if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
            dialog.setContentView(content, content.getLayoutParams());
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The transparent background lets the content's own shape show. The dim behind it
                // is 0.6 with cover and 0.4 without.
                window.setDimAmount(cover ? 0.6f : 0.4f);
            }
            // Every dismissal ends here, including back press and outside touch when cancelable.
            // The window is marked closed, the caller's listener is told, and then the queue
            // advances.
            dialog.setOnDismissListener(d -> {
                closed = true;
                if (onDismissListener != null) onDismissListener.onDismiss();
                onClosed(this);
            });
        }

        boolean canShow() {
            Context context = dialog.getContext();
            // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not
            // a wrapper. A context that is not an Activity passes the lifecycle check.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            return !closed && !(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
        }

        void show() {
            dialog.show();
            // Scales the content from 60% to full size about its centre over 250 ms, started after
            // show() so the content is already in the dialog.
            if (hasOpenAnim) {
                ScaleAnimation animation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(250);
                content.startAnimation(animation);
            }
        }

        public void setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
        }

        /**
         * A window that was never shown gets no dialog dismiss callback, so it is marked closed
         * and taken off the queue here. A repeated call does nothing.
         */
        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else if (!closed) {
                closed = true;
                onClosed(this);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        /**
         * The default dims the background at 0.6; false lowers it to 0.4.
         */
        private boolean cover = true;
        private boolean hasOpenAnim;
        private PopUpWindow window;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCover(boolean cover) {
            this.cover = cover;
            return this;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            this.hasOpenAnim = hasOpenAnim;
            return this;
        }

        public <T> PopUpWindow create(BaseHolder<T> holder, OnWindowClickListener<T> listener) {
            // Creating the inner window also creates the singleton if needed. holder.getView()
            // inflates the holder's view here if it was not yet built.
            window = getInstance().new PopUpWindow(context, holder.getView(), cancelable, cover, hasOpenAnim);
            final PopUpWindow created = window;
            holder.setListener(data -> {
                // A null listener means every click closes the window. The holder gets the same
                // boolean back.
                boolean close = listener == null || listener.onClick(data);
                if (close) created.dismiss();
                return close;
            });
            return window;
        }

        /**
         * Only the most recent window created by this builder is dismissed.
         */
        public void closeWindow() {
            if (window != null) window.dismiss();
        }
    }
}
