/*
 * Passes a click to onViewClick only if at least 500 ms have passed since the last accepted click
 * on that view; that time is kept in the view's tag under key -1.
 */
package com.rennemex.paysdk.abs;

import android.view.View;

/**
 * 抽象类---防止点击事件快速点击
 * 
 */
public abstract class AbstractViewClick implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if(!checkQuickClick(v))onViewClick(v);
	}

	public abstract void onViewClick(View v);
	
	private boolean checkQuickClick(View v){
        Object tag = v.getTag(-1);
//      获取当前的时间操作
        long flag = System.currentTimeMillis();
//      判断当前的控件缓存中是否有值   有值＋500 与当前时间比较
        if (tag != null && (tag instanceof Long)) {
//      独立事件控制 
            if ((flag - (Long) tag) < 500) {
                // Rejected clicks leave the stored time alone: clicks at 0, 300 and 600 ms fire at
                // 0 and 600.
                return true;
            } else {
                v.setTag(-1, flag);
            }
        } else {
//      没有 则新建一个return 继续执行 等待下次操作
            v.setTag(-1, flag);
        }
        return false;
	}

}
