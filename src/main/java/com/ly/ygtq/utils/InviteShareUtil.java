/*
 * Draws a 720×1080 invite poster in memory and returns it. After filling the background, it draws
 * four centred text lines at fixed heights with one shared Paint, changing the text size between
 * lines.
 */
package com.ly.ygtq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ly.ygtq.R;

/**
 * 邀请图：红底上写标语、邀请码（"TQ"+用户id）、下载地址和加入天数。
 */
public class InviteShareUtil {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1080;

    /**
     * @param inviteUrl 下载地址（SP INVITE_URL）
     * @param uid       用户id
     * @param type      图样式，调用方都传0（只有一种）
     * @param joinDays  注册后的第几天
     */
    public static Bitmap getInvitePic(Context context, String inviteUrl, int uid, int type, int joinDays) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(context.getResources().getColor(R.color.tasks_invite_bg));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.tasks_invite_text));
        // With CENTER alignment, x = WIDTH / 2 is the middle of each line; the y values are text
        // baselines.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(56);
        canvas.drawText(context.getString(R.string.tasks_invite_slogan), WIDTH / 2f, 300, paint);
        paint.setTextSize(64);
        // tasks_invite_code and tasks_invite_days are format strings that take uid and joinDays.
        canvas.drawText(context.getString(R.string.tasks_invite_code, uid), WIDTH / 2f, 520, paint);
        paint.setTextSize(32);
        // drawText does not wrap, so a long address runs past the bitmap edges.
        canvas.drawText(inviteUrl, WIDTH / 2f, 700, paint);
        canvas.drawText(context.getString(R.string.tasks_invite_days, joinDays), WIDTH / 2f, 780, paint);
        return bitmap;
    }
}
