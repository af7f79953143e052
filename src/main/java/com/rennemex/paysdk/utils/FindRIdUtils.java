/*
 * Singleton that resolves Android resource ids by type and name at run time, so code can find
 * resources without compile-time R references. init must be called with a Context first; until
 * then every lookup returns -1.
 */
package com.rennemex.paysdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public final class FindRIdUtils {

	private static FindRIdUtils mFindRIdUtils = null;
	private Context mContext = null;

	/** TODO:单例获取FindRIdUtils对象 */
	private FindRIdUtils() {

	}

	public static synchronized FindRIdUtils getInstance() {
		if (mFindRIdUtils == null) {
			mFindRIdUtils = new FindRIdUtils();
		}
		return mFindRIdUtils;
	}

	/** TODO:FindRIdUtils 初始化 */
	public void init(Context mContext) {
		this.mContext = mContext;
	}

	public int getFieldValue(String ClassName, String res) {
		int ResId = -1;
		if (mContext != null) {
			// 两种方式根据不同环境分别获取src目录或.aar包目录下的值
			try {
				// Tries the static field on the app's generated R inner class; for example,
				// getLayout("x") reads <package>.R$layout.x.
				Class<?> clz = Class.forName(mContext.getPackageName() + ".R$" + ClassName);
				Field field = clz.getField(res);
				ResId = field.getInt(null);
			} catch (Exception e) {
				// Any reflection failure falls back to Resources.getIdentifier, which returns 0
				// when no such resource exists.
				ResId = mContext.getResources().getIdentifier(res, ClassName, mContext.getPackageName());
			}
		}
		return ResId;
	}

	/** TODO:获取R.Id.XXXX */
	public int getId(String res) {
		return getFieldValue("id", res);
	}

	/** TODO:getR.layout.XXXX */
	public int getLayout(String res) {
		return getFieldValue("layout", res);
	}

	/** TODO:getR.Drawable.XXXX */
	public int getDrawable(String res) {
		return getFieldValue("drawable", res);
	}

	/** TODO:getR.Dimen.XXXX */
	public int getDimen(String res) {
		return getFieldValue("dimen", res);
	}

	/** TODO:getR.String.XXXX */
	public int getString(String res) {
		return getFieldValue("string", res);
	}
	
	/** TODO:getR.Color.XXXX */
	public int getColor(String res) {
		return getFieldValue("color", res);
	}

	/** TODO:getR.xml.XXXX */
	public int getXml(String res) {
		return getFieldValue("xml", res);
	}
}
