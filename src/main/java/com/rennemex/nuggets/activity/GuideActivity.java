/*
 * Shows an onboarding pager of three images, a row of dots and a selected-dot image that slides as
 * the pages scroll. Leaving by a touch that reaches the activity, a first back press or the start
 * button stores "isShowGuide" under the key "guide" in ACache, then finishes. initData builds one
 * image page and one dot per image id and installs MyAdapter. It then measures the dot spacing
 * once after layout, and onPageScrolled uses that spacing to place the selected dot.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.utils.DensityUtils;
import com.dramevex.pipe.utils.ACache;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {
    @Bind(R.id.guide_vp)
    ViewPager guideVp;
    @Bind(R.id.guide_start_btn)
    Button guideStartBtn;
    @Bind(R.id.ll_guide_point)
    LinearLayout llGuidePoint;
    @Bind(R.id.iv_guide_select_point)
    ImageView ivGuideSelectPoint;

    /**
     * The array length sets both the page count in MyAdapter and the number of dots.
     */
    private int[] mImageIds = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    private ArrayList<ImageView> mImageViewList;
    /**
     * Pixel distance between the left edges of the first two dots; it stays 0 until the first
     * layout pass, so the selected dot stays at margin 0 until then.
     */
    private int mPointWidth;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(true);
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes stores the flag and closes the guide.
        ACache.get(mContext).put("guide", "isShowGuide");
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event, with repeat count 0, stores the flag and closes;
                // repeats from a held key go to the default handling.
                if (event.getRepeatCount() == 0) {
                    handled = true;
                    ACache.get(mContext).put("guide", "isShowGuide");
                    finish();
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void initData() {
        mImageViewList = new ArrayList<>();
        for (int i = 0; i < mImageIds.length; i++) {
            // 图片
            ImageView igView = new ImageView(this);
            igView.setBackgroundResource(android.R.color.transparent);
            igView.setImageResource(mImageIds[i]);
            mImageViewList.add(igView);

            // 随后在循环中动态添加点(point)
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.shape_circle_default);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 从第二个点开始设置左边距
            if (i > 0) {
                // Dots after the first get an 8 dp gap, converted to pixels for this screen.
                params.leftMargin = DensityUtils.dp2px(8, GuideActivity.this);
            }

            point.setLayoutParams(params);// 指定布局参数
            llGuidePoint.addView(point);// 给容器添加一个新的点
        }

        guideVp.setAdapter(new MyAdapter());

        // 监听layout方法执行结束的事件(什么时候执行结束)
        ivGuideSelectPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 当layout方法执行结束之后就会回调此方法
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the spacing is measured only
                // once.
                ivGuideSelectPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Needs at least two dots; the difference equals the first dot's width plus the
                // second dot's left margin.
                mPointWidth = llGuidePoint.getChildAt(1).getLeft() - llGuidePoint.getChildAt(0).getLeft();
                System.out.println("width:" + mPointWidth);
            }
        });

        // 监听ViewPager滚动事件
        guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当页面滚动回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Margin is spacing times position plus offset: with spacing 30, position 1 and
                // offset 0.5 the dot sits at 45 px.
                int len = (int) (mPointWidth * positionOffset + position * mPointWidth);
                // 修改选中点的左边距
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivGuideSelectPoint.getLayoutParams();
                params.leftMargin = len;
                ivGuideSelectPoint.setLayoutParams(params);// 重新设置布局参数
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.guide_start_btn)
    public void onClick() {
        // Records under key "guide", the same key touch and back write.
        mACache.put("guide", "isShowGuide");
        finish();
    }


    /**
     * Serves the prebuilt image views as pages: instantiateItem adds the stored view for the
     * position and returns it as the key, destroyItem removes it, and isViewFromObject compares by
     * identity because the key is the view itself.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageIds.length;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = mImageViewList.get(position);
            container.addView(img);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
