/*
 * Stretches a filler view inside a LinearLayout so that it fills the screen height left over after
 * the title bar, a bottom allowance from AndroidUtil.dip2px(activity, 50) and a content view. The
 * work is posted to the filler so it runs after the view is attached, when the window frame and
 * the content top can be read.
 */
package com.rennemex.nuggets.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class LayUtil {

    public static void setDynamicHeight(final Activity activity, final View fillerView, final View layView) {

        fillerView.post(new Runnable() {
            @Override
            public void run() {
                int appBottomHeight = AndroidUtil.dip2px(activity,50);

                // 窗口的可见区域
                Rect rect = new Rect();
                Window win = activity.getWindow();
                win.getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // 标题栏的高度
                int titleBarHeight = contentViewTop - statusBarHeight;
                if (titleBarHeight < 0) {
                    titleBarHeight = -titleBarHeight;
                }

                // 屏幕的高度
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;

                // 将填充view的高度设置为0
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fillerView.getLayoutParams();
                // The filler is collapsed to 0 first, so it stays at 0 when the remainder below is
                // negative. The layout params must be LinearLayout.LayoutParams, or the cast
                // throws.
                params.height = 0;
                fillerView.setLayoutParams(params);

                //填充高度为屏幕高度-标题栏-底部高度-当前View高度
                //计算自定义的View的高度
                AndroidUtil.measureView(layView);
                int contentViewHeight = layView.getMeasuredHeight();

                //重新计算可使用高度
                int fillerHeight = screenHeight - (titleBarHeight + appBottomHeight + contentViewHeight);
                // Example: a screen of 1920, a title bar of 0, a bottom allowance of 150 and
                // content of 1500 give a filler of 270; a negative result leaves the filler at 0.
                if (fillerHeight >= 0) {
                    //动态设置填充view的高度
                    LinearLayout.LayoutParams rootlp = (LinearLayout.LayoutParams) fillerView.getLayoutParams();
                    rootlp.height = fillerHeight;
                    fillerView.setLayoutParams(rootlp);
                }
            }
        });

    }
}
