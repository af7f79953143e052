/*
 * Calls a named no-argument method on an object by reflection and returns the result as a
 * full-size View. It returns null if the lookup, call or cast fails.
 */
package com.rennemex.paysdk.swipecard.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

/**
 * 获取视图
 * 
 */
public class SwipeCalculater {
	
	public View refleseMethod(Object o, String sMethodName) {
		View view = null;
		try {
			// getDeclaredMethod finds only methods declared on the object's own class, not
			// inherited ones.
			Method method = o.getClass().getDeclaredMethod(sMethodName);
			method.setAccessible(true);
			view = (View) method.invoke(o);
			// A method returning null makes this line throw, and that case also ends in the catch
			// as null.
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}
	
}
