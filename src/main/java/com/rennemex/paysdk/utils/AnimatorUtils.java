/*
 * Animation helpers for views. Animer builds single property animators, onAssemblyAnim and start
 * play a group of them together, and moveTo slides a view vertically while reporting progress and
 * completion to a MoveToChangeListener. Every moveTo overload funnels into one that replaces the
 * shared moveAnimator and changeListener, and the update and lifecycle listeners read that shared
 * changeListener at call time. The text helpers recolor TextViews through ColorPhrase.
 */
package com.rennemex.paysdk.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

public class AnimatorUtils {

    private AnimatorSet animatorSetObj = new AnimatorSet();
    /**
     * Default moveTo duration in milliseconds, used by the overloads that take no duration.
     */
    private final int durationTime = 1000;
    private MoveToChangeListener changeListener = null;
    /**
     * Set on an animation start when the animator reports it is not running, and consumed by the
     * next start, which then reports moveToEnd(false).
     */
    private boolean isFrist = false;
    public final Animer animer;
    private ObjectAnimator moveAnimator;

    public AnimatorUtils() {
        super();
        animer = new Animer();
    }

    public final class Animer {

        private Animer() {
        }

        /** TODO:定制属性Alpha动画* */
        public ObjectAnimator getAlpha(View view, float alp, long durationTime) {
            // Fades from alp to 1 when alp is 0, and to 0 otherwise; for example, 0.5 fades to 0.
            return ObjectAnimator.ofFloat(view, "alpha", new float[]{alp, alp == 0 ? 1 : 0}).setDuration(durationTime);
        }

        /** TODO:定制属性X轴动画* */
        public ObjectAnimator getTranslationX(View view, long durationTime, float... trans) {
            return ObjectAnimator.ofFloat(view, "translationX", trans).setDuration(durationTime);
        }

        /** TODO:定制属性Y轴动画* */
        public ObjectAnimator getTranslationY(View view, long durationTime, float... trans) {
            return ObjectAnimator.ofFloat(view, "translationY", trans).setDuration(durationTime);
        }

    }

    /**
     * TODO:组装动画开始
     *
     * @param trans
     */
    public void onAssemblyAnim(ObjectAnimator[] trans) {
        // Cancels first and builds a new set, so the previous group stops before the new one is
        // assembled.
        cancle();
        animatorSetObj = new AnimatorSet();// 只播放这一组动画
        animatorSetObj.playTogether(trans);
    }

    public void start() {
        animatorSetObj.start();
    }

    public void cancle() {
        // Does nothing when the set is idle; listeners are removed only after a running set is
        // cancelled.
        if (animatorSetObj.isRunning()) {
            animatorSetObj.cancel();
            animatorSetObj.removeAllListeners();
        }
    }

    /**
     * TODO:旋转
     *
     * @param view
     * @param durationTime
     */
    public void setRotateAnim(View view, long durationTime, boolean isRotate0) {
        RotateAnimation rotate;
        // A random whole-number offset from 1 to 360 degrees gives each call a different start
        // angle.
        float off = (int) (Math.random() * 360 + 1);//获取一个随机数
        if (isRotate0) {
            rotate = new RotateAnimation(0, 0 + off, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 第一个参数起始位度，第二个参数结束的位度,第三个参数..........
        } else {
            // Reverse variant that runs from 360+off back to off, one full turn; with off 90 it
            // goes from 450 to 90.
            rotate = new RotateAnimation(360 + off, 0 + off, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 第一个参数起始位度，第二个参数结束的位度,第三个参数..........
        }

        LinearInterpolator lin = new LinearInterpolator();// 设置动画匀速运动
        rotate.setInterpolator(lin);
        rotate.setDuration(durationTime);// 执行所需的时间
        // -1 is Animation.INFINITE, so the spin continues until the view's animation is cleared.
        rotate.setRepeatCount(-1);// 重复次数
        rotate.setFillAfter(true);// 动画完成后保持完成的状态
        rotate.setStartTime(1000L);// 开始时间
        view.startAnimation(rotate);// 执行动画
    }

    public void setTextColor(TextView textView) {
        // Wraps the trimmed text in the separator pair given to withSeparator, with inner color
        // rgb(86,176,212) and outer grey rgb(178,178,178).
        CharSequence charSequence = ColorPhrase.from("<" + textView.getText().toString().trim() + ">").withSeparator("<>").innerColor(Color.rgb(86, 176, 212)).outerColor(Color.rgb(178, 178, 178)).format();
        textView.setText(charSequence);
    }

    public void closeTextColor(TextView... textAViews) {
        for (int i = 0; i < textAViews.length; i++) {
            // Same wrapping as setTextColor, but with grey for both colors, which resets
            // highlighted labels.
            CharSequence charSequence = ColorPhrase.from("<" + textAViews[i].getText().toString().trim() + ">").withSeparator("<>").innerColor(Color.rgb(178, 178, 178)).outerColor(Color.rgb(178, 178, 178)).format();
            textAViews[i].setText(charSequence);
        }
    }

    public void setViewUPDown1(View view1) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides the view up 80 pixels into place over 800 ms while it fades in over 1200 ms.
        animatorSet.playTogether(//并列动画just 播放
                ObjectAnimator.ofFloat(view1, "translationY", 80, 0).setDuration(800),
                ObjectAnimator.ofFloat(view1, "alpha", 0, 1).setDuration(1200));
        animatorSet.start();
    }

    public void moveTo(View view, float point, MoveToChangeListener changeListener) {
        moveTo(view, point, durationTime, changeListener);
    }

    public void moveTo(View view, float point) {
        moveTo(view, point, durationTime, null);
    }

    public void moveTo(View view, float point, int durationTimes, MoveToChangeListener changeListener) {
        int currentY = 0;
        float pointTo = 0;
        if (point < 0) {
            // A negative point is a start offset, so -200 moves from 200 to 0; a non-negative
            // point moves from 0 to that value, so 150 moves from 0 to 150.
            currentY = (int) (currentY - point);
        } else {
            pointTo = point;
        }
        moveTo(view, currentY, pointTo, durationTimes, changeListener);
    }

    public void moveTo(View view, float pointForm, float pointTo, MoveToChangeListener changeListener) {
        moveTo(view, pointForm, pointTo, durationTime, changeListener);
    }

    public void moveTo(View view, float pointForm, float pointTo, int durationTimes, MoveToChangeListener changeListener) {
        // Replacing this field redirects the callbacks of any earlier moveTo animator still
        // running to the new listener, since both listener objects read the field when called.
        this.changeListener = changeListener;
        moveAnimator = null;//回收moveAnimator
        moveAnimator = ObjectAnimator.ofFloat(view, "translationY", pointForm, pointTo);
        // With no listener, no callbacks are attached and the move runs silently.
        if (this.changeListener != null) {
            moveAnimator.addUpdateListener(animatorUpdateListener);
            moveAnimator.addListener(animatorListener);
        }
        moveAnimator.setDuration(durationTimes);
        moveAnimator.start();
    }

    public void closeAnimators() {
        // Cancels only the most recent moveTo animator.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
    }

    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (changeListener != null) {
                float y = animation.getAnimatedFraction();
                if (changeListener.isReset()) {
                    // Reset mode reports progress inverted, so a fraction of 0.25 is sent as 0.75.
                    changeListener.onMoveToScrolled(Math.abs(1 - y));
                } else {
                    changeListener.onMoveToScrolled(Math.abs(y));
                }
            }
        }
    };
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            if (isFrist) {
                isFrist = false;
                if (changeListener != null) {
                    changeListener.moveToEnd(false);
                }
            }
            if (!animation.isRunning()) {
                isFrist = true;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (changeListener != null) {
                changeListener.moveToEnd(true);
            }
            animation.cancel();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    public interface MoveToChangeListener {
        void onMoveToScrolled(float y);

        void moveToEnd(boolean isEnd);

        boolean isReset();
    }

}
