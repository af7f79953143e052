package com.rennemex.nuggets.widgets;

import android.view.View;

/** ViewFlow的页码指示器 */
public interface FlowIndicator {

    void setViewFlow(ViewFlow view);

    /** 切换到adapter中position位置的页面 */
    void onSwitched(View view, int position);

    void onScrolled(int h, int v, int oldh, int oldv);
}
