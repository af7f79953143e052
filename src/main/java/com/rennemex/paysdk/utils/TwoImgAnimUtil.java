/*
 * Runs a repeating scan animation on two image views: a cover whose height grows frame by frame
 * and a line view kept centred on the cover's bottom edge while its width widens, narrows and then
 * holds. All state is static, so one animation runs at a time; startCoverClearAnim captures the
 * views and heights and schedules a daemon Timer whose task only posts a message, so animCalculate
 * changes layout on the handler's thread. When the cover reaches full height, init resets the
 * counters and the cycle repeats until stopAnim cancels the timer.
 */
package com.rennemex.paysdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 遮盖 镂空 扫描线动画 镂空高度 逐步上升 中线宽度 先递增 后缩小
 * imgview 为 遮盖部分 一块镂空矩形图片的显示 imgview2 为 镂空的中线图片 一条直线
 *
 */
public class TwoImgAnimUtil {
    private static ImageView imgview, imgview2;
    private static Timer timer;
    private static TimerTask timerTask;
    private static int frameIndex = 0;
    private static float aimPoint = 0f, identity = 0f, widthIdentity = 0f, moduleHeight;
    private static float imgviewH, imgview2H;
    private static boolean shrinking = false, halfReached = false, widthAutoDecrement = false;
    private static boolean frist = true;
    /**
     * Bound to the looper of the thread that first loads this class, which must have one; since
     * handleMessage changes views, that should be the UI thread.
     */
    private static Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches the code the timer task sends.
                case 41216:
                    // The views are shown only on the first frame, after the start delay startDelay.
                    if (frist) {
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setScaleType(ImageView.ScaleType.MATRIX);
                        imgview2.setVisibility(View.VISIBLE);
                        frist = false;
                    }
                    animCalculate();
                    break;
            }
        }
    };

    /***
     * 遮盖 镂空 扫描线动画 开始动画
     *
     * @param coverView  镂空效果的遮盖图片
     * @param lineView 中间直线
     * @param duration 动画持续 总时间
     * @param frameInterval 动画同一帧 间隔 时间
     * @param startDelay 动画开始前的等待时间
     *
     */
    public static void startCoverClearAnim(ImageView coverView, ImageView lineView, final long duration, final long frameInterval, final long startDelay) {
        imgview = coverView;
        imgview2 = lineView;
        // Read before stopAnim, which resets only counters, not views or heights.
        imgviewH = imgview.getHeight();
        // Cancels any running timer and nulls both fields, so the checks below build a new Timer
        // and task; a cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
        stopAnim();
        // Lets the next first frame reveal the views again.
        frist = true;
        // Per-frame step: a height of 600 with duration 3000 and frameInterval 30 gives 100 frames of 6 px
        // each. frameInterval must not be 0. getHeight is 0 before layout, which makes the step 0.
        moduleHeight = imgviewH / (duration / frameInterval);
        if (null != imgview2) {
            imgview2H = imgview2.getHeight();
        }
        if (null == timer) {
            // Daemon thread, so it does not keep the process alive.
            timer = new Timer(true);
        }
        if (null == timerTask) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(41216);
                }
            };
        }
        if (null != timer && null != timerTask) {
            timer.schedule(timerTask, startDelay, frameInterval);
        }
    }

    /***
     * 遮盖 镂空 扫描线动画 计算 模块 真正计算 帧变化
     */
    private static void animCalculate() {
        // Both views need MarginLayoutParams from their parents; the cast fails otherwise.
        ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) imgview.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLPs = (ViewGroup.MarginLayoutParams) imgview2.getLayoutParams();
        marginLP.height = 0;
        // The += onto the int field truncates the float height.
        marginLP.height += identity;
        marginLPs.topMargin = 0;
        // Centres the line on the cover's bottom edge by subtracting half the line's own height.
        marginLPs.topMargin = marginLP.height - ((int) imgview2H / 2);
        marginLPs.width = 0;
        // Second half: the width starts near the full cover height and falls by moduleHeight per
        // frame, and any value at or above imgviewH - 12 * moduleHeight is replaced by aimPoint.
        if (widthAutoDecrement) {
            marginLPs.width += (imgviewH - moduleHeight - frameIndex * moduleHeight);
            if (marginLPs.width >= imgviewH - moduleHeight * 12) {
                marginLPs.width = 0;
                marginLPs.width += aimPoint;
            }
        } else {
            // First half: before a quarter height the width adds four extra steps; after it,
            // shrinking drops them and saves the first width to reach the cap in aimPoint.
            if (!shrinking) {
                marginLPs.width += (widthIdentity * 2 + frameIndex * moduleHeight + ((moduleHeight) * 4));
            } else {
                marginLPs.width += (widthIdentity * 2 + frameIndex * moduleHeight);
                if (marginLPs.width >= imgviewH - moduleHeight * 12) {
                    if (aimPoint == 0f) {
                        aimPoint = marginLPs.width;
                    }
                    marginLPs.width = 0;
                    marginLPs.width += aimPoint;
                }
            }

        }
        widthIdentity += moduleHeight;
        identity += moduleHeight;
        frameIndex++;
        // With imgviewH 600 and moduleHeight 6, identity reaches 600 after 100 frames and the
        // cycle restarts from height 0.
        if (identity >= imgviewH) {
            init();
        }
        // In that example widthIdentity reaches 300 after 50 frames, resets and switches to the
        // second-half phase.
        if (widthIdentity >= imgviewH / 2) {
            widthIdentity = 0;
            widthAutoDecrement = true;
            shrinking = false;
            halfReached = true;
        }
        // Once widthIdentity reaches 150 in the first half, frameIndex drops by two after its
        // increment, a net fall of one per frame; in the second half it rises by two per frame.
        if (widthIdentity >= imgviewH / 4 && !halfReached) {
            shrinking = true;
            frameIndex--;
            frameIndex--;
        }
        if (widthIdentity >= imgviewH / 4 && halfReached) {
            frameIndex++;
        }
        // The layout params were changed in place, so a layout pass is requested for them to take
        // effect.
        imgview2.requestLayout();
        imgview.requestLayout();
    }

    /***
     * 遮盖 镂空 扫描线动画 计算 模块 真正计算 帧变化 之值 初始化
     *
     */
    private static void init() {
        // Resets only the per-cycle counters; views, heights, frist and the timer are untouched.
        frameIndex = 0;
        aimPoint = 0f;
        identity = 0f;
        widthIdentity = 0f;
        shrinking = false;
        halfReached = false;
        widthAutoDecrement = false;
    }

    /***
     * 遮盖 镂空 扫描线动画 停止动画
     */
    public static void stopAnim() {
        // With no timer running, both checks are skipped and only the counters are reset.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        init();
    }

}
