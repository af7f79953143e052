/*
 * Base activity for the pay screens; it shows each subclass's layout inside a FrameLayout of a
 * shared frame, at a set height (4/7 of the screen by default). Resource ids are looked up by type
 * and name through FindRIdUtils. onCreate sets the frame, inits screen sizes and calls
 * createBefore before the subclass's create runs. finish() is disabled, and back goes through
 * onKeyDown, which pops activities kept by PaySdkUtils and, when leaving the detail screen,
 * broadcasts a cancelled pay result.
 */
package com.rennemex.paysdk.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.rennemex.paysdk.task.PayState;
import com.rennemex.paysdk.utils.FindRIdUtils;
import com.rennemex.paysdk.utils.MVariable;
import com.rennemex.paysdk.utils.PaySdkUtils;
import com.rennemex.paysdk.utils.Utils;

public abstract class BaseThemeActivity extends Activity {
	private FrameLayout mContent;
	protected Activity context;
	private ProgressDialog progressDialog;
	
	protected abstract void create(Bundle savedInstanceState);
	//改变控件的高度 setContentView调用前启用
	protected int height = MVariable.SCREEN_HEIGHT * 4 / 7;
	protected int width = MVariable.SCREEN_WIDTH;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(getLayout("activity_base_theme"));
		context = this;
//		得到屏幕的宽度和高度
		MVariable.init(this);
		//初始化将要被修改的高度和宽度
		createBefore();
//		指定父类布局
		mContent = (FrameLayout) super.findViewById(getId("fragmentBase_content"));
//		调用子类的创建方法
		create(savedInstanceState);
	}

	/**
	 * Subclasses may override this to pick their own height; it runs after MVariable.init and
	 * before the first setContentView.
	 */
	protected void createBefore() {
		height = MVariable.SCREEN_HEIGHT * 4 / 7;
	}

	protected View mView;
	/**
	 * Searches only the subclass view passed to setContentView, so it returns null before that
	 * call and never finds views of the base frame, which onCreate reaches through
	 * super.findViewById.
	 */
	@Override 
	public View findViewById(int id) {
		View view = null;
		if (mView != null)
			view = mView.findViewById(id);
		return view;
	}

	@Override 
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}
	
	@Override
	public void setContentView(View view) {
		mView = view;
		// Replacing content removes the previous view, so only one subclass view sits in the
		// frame.
		if (mContent.getChildCount() > 0) {
			mContent.removeAllViews();
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    view.setLayoutParams(params);
	    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
	    contentParams.height = height;
	    mContent.setLayoutParams(contentParams);
	    mContent.addView(view);
	}

	public int getId(String fieldName) {
		return FindRIdUtils.getInstance().getFieldValue("id", fieldName);
	}

	public int getLayout(String fieldName) {
		return FindRIdUtils.getInstance().getFieldValue("layout", fieldName);
	}

	public int getDrawable(String fieldName) {
		return FindRIdUtils.getInstance().getFieldValue("drawable", fieldName);
	}
	
	public int getDimen(String fieldName) {
		return FindRIdUtils.getInstance().getFieldValue("dimen", fieldName);
	}
	
	public int getString(String fieldName) {
		return FindRIdUtils.getInstance().getFieldValue("string", fieldName);
	}

	public int getColor(String fieldName) {
		return FindRIdUtils.getInstance().getFieldValue("color", fieldName);
	}

	public void showProgress(String showMsg, boolean isCancle) {
		// Dismisses any open dialog first, so at most one dialog is tracked.
		cancleProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(showMsg);
		progressDialog.setCancelable(isCancle);
		progressDialog.show();
	}

	public void cancleProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void toast(String message, boolean finish) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		if(finish)finishAct();
	}
	
	/**
	 * 添加Activity到容器中
	 */
	public void pushActToStack(Activity act){
		PaySdkUtils.getInstance().pushActToStack(act);
	}
	/**
	 * 从容器中移除Activity
	 * @param clsss 交给PaySdkUtils.popActs的Class
	 */
	private void popActs(Class<?> clsss){
	   PaySdkUtils.getInstance().popActs(clsss);
	}
	
	public void sendBroadcast(PayState payState,String payResponse){
//		发送广播给客户端
		Intent intent = new Intent(getPackageName() + ".payresult.ACTION");
		intent.setPackage(getPackageName());
		intent.putExtra("payResponse", payResponse);
		intent.putExtra("PayState", payState);
		context.sendBroadcast(intent);
		popActs(null);
	}
	
	 
	public void finishAct(){
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
	
	@Deprecated
	@Override
	public void finish() {
		
	}
	
//	销毁Activity
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops PayDetailActivity from the stack; the cancel broadcast only goes out when the
		// top of the stack was that screen before the pop. Every key returns true, so none reaches
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Activity act = PaySdkUtils.getInstance().getCurrentActStack();
			this.popActs(PayDetailActivity.class);
			if(act!=null && act.getClass().equals(PayDetailActivity.class)){
				sendBroadcast(PayState.RESULT_PAY_CANCLE, "支付取消");
			}
		} else if(keyCode==Utils.ACTIVITY_KEYCODE_BACK){
			// The real Activity.finish() is reached only through key code ACTIVITY_KEYCODE_BACK.
			super.finish();
		}
		return true;
	}
	
}
