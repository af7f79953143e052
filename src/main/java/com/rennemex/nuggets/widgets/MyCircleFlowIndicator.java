package com.rennemex.nuggets.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** 首页和应用商城轮播用的圆点指示器：橙色当前点，灰色其余点 */
public class MyCircleFlowIndicator extends CircleFlowIndicator {

    public MyCircleFlowIndicator(Context context) {
        super(context);
        init(0xFFF76B1C, 0x889B9B9B);
    }

    public MyCircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0xFFF76B1C, 0x889B9B9B);
    }
}
