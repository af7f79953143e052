/*
 * Builds reusable view animations and converts between pixels and dp or sp units, using
 * DisplayMetrics from ScreenUtil. The two translation builders move a view vertically by twice its
 * own height over one second and keep the end position. The alpha builder blinks without end.
 * Conversions to pixels multiply through applyDimension, and conversions back divide by the same
 * factor.
 */
package com.dd.engine.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewUtils {

    /**
     * 滑入动画(向上滑)
     */
    public static Animation createTranslationInAnimation_up() {
        int duration = 1000;
        // Y runs from 2.0 to 0.0 of the view's own height, so a 100px-tall view starts 200px below
        // its place and decelerates into it.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mTranslateAnimation.setDuration(duration);
        mTranslateAnimation.setRepeatCount(0);  //设置重复次数
        mTranslateAnimation.setInterpolator(new DecelerateInterpolator());//减速
        mTranslateAnimation.setFillAfter(true);
        return mTranslateAnimation;
    }


    /**
     * 滑出动画(向下滑)
     */
    public static Animation createTranslationInAnimation_down() {
        int duration = 1000;
        // The reverse of the slide-in: Y goes from 0.0 to 2.0 of the view's height, and with no
        // interpolator set the platform default applies.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 2.0f);
        mTranslateAnimation.setDuration(duration);
        mTranslateAnimation.setRepeatCount(0);
        mTranslateAnimation.setFillAfter(true);
        return mTranslateAnimation;
    }

    public static Animation createAlphaAnimation() {
        int duration = 1000;
        // Fades from opaque to transparent; REVERSE mode with repeat count -1 (INFINITE) fades it
        // back in and repeats until cancelled.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatCount(-1);
        return alphaAnimation;
    }

    /**
     * For example, a dpValue of 16 on a screen with density 2.0 gives 32.0 px.
     */
    public static float dip2px(Context context, float dpValue) {
        DisplayMetrics mDisplayMetrics = ScreenUtil.getDisplayMetrics(context);
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mDisplayMetrics);

    }

    public static float px2dip(Context context, float pxValue) {
        DisplayMetrics mDisplayMetrics = ScreenUtil.getDisplayMetrics(context);
        // The inverse of dip2px: 32px at density 2.0 gives 16.0 dp.
        return pxValue / mDisplayMetrics.density;

    }

    /**
     * sp转px
     */
    public static float sp2px(Context context, float spValue) {
        DisplayMetrics mDisplayMetrics = ScreenUtil.getDisplayMetrics(context);
        return applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, mDisplayMetrics);

    }

    /**
     * px转sp
     */
    public static float px2sp(Context context, float pxValue) {
        DisplayMetrics mDisplayMetrics = ScreenUtil.getDisplayMetrics(context);
        // Divides by scaledDensity, which includes the user's font scale, so it inverts sp2px and
        // can differ from px2dip.
        return pxValue / mDisplayMetrics.scaledDensity;

    }

    /**
     * Follows TypedValue.applyDimension: points are 1/72 inch and millimetres 1/25.4 inch of xdpi,
     * and an unlisted unit yields 0.
     */
    private static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * 1.0F / 72.0F;
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * 1.0F / 25.4F;
        }
        return 0.0F;
    }
}
