package com.rennemex.paysdk.act;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelteria.library.ext.CardInfo;
import com.pelteria.library.ext.DeviceModel;
import com.pelteria.library.ext.Operate;
import com.pelteria.library.ext.SwiperManager;
import com.pelteria.paysdk.impl.SwiperListener;
import com.rennemex.paysdk.abs.AbstractViewClick;
import com.rennemex.paysdk.adapter.DeviceBeanAdapter;
import com.rennemex.paysdk.utils.AnimatorUtils;
import com.rennemex.paysdk.utils.MVariable;
import com.rennemex.paysdk.utils.PaySdkUtils;
import com.rennemex.paysdk.utils.Utils;

import java.util.ArrayList;

/**
 * Drives the card-reader connection screen. The user picks an audio-jack or Bluetooth reader from
 * a list, and the chosen row is animated into a connect panel. Callbacks from SwiperManager and
 * broadcast events are posted to the handler, which updates the UI on its thread. The TaskNode
 * flag separates picking a device from the connect phase.
 */
public class PaySCardActivity extends PaySCardLogicActivity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Backing list shared by reference with deviceBeanAdapter. Message 4096 clears it, and
	 * adapterDataUtil fills it in place on messages 2456 and 2457, so each change only needs
	 * notifyDataSetChanged.
	 */
	private ArrayList<DeviceModel> deviceBeanLists = new ArrayList<DeviceModel>();
	private RelativeLayout itemBootLy;
	private TextView titleTv, leftBtn, connectSuccessTv, connectStateTv ,swipecardSuccessTv, paySuccessTv;
	// 声音提示UI
	private ImageView audioImg, redRingImg, connectBar2Img, connectBar3Img;
	private CheckBox deviceTypeCb;
	private FrameLayout bluetoothFrame, containerUILy;
	private DeviceBeanAdapter deviceBeanAdapter;
	/**
	 * Reader chosen in the list. It stays null until the first item click, and it is read both
	 * when connecting (260) and when choosing the mode on reset.
	 */
	private DeviceModel deviceBean;
	private Button reConnectBtn, reSwipeCardBtn;
	/**
	 * True during the connect phase. Message 260 sets it and 263 clears it. It decides whether
	 * plug broadcasts report or connect, and whether addViewToContainer fades views in.
	 */
	private boolean TaskNode = false;
	private ListView devicesListv;
	private LinearLayout deviceUILy;
	/**
	 * Header height measured once in onGlobalLayout. It is the starting height when
	 * onMoveToScrolled grows the header.
	 */
	private int headerMaxHeight;
	private TextView mindTv;
	private View mUIConnectSateView, groupBtns;
	private float mUIConnectSateViewH;
	private View tempItemView ;
	private TextView tempMindTv ;
	private LinearLayout headerView ;
	private boolean isConnect = false,isItemClick = true;
	/**
	 * The selected row's height and the distance the list travels, both set in createTempView's
	 * layout listener. The reset moves the list by -calculateY to undo the same move.
	 */
	private int currentTempItemViewHeight = 0 ;
	/**
	 * Read by moveToChangeListener.isReset(). It is false after onConnectAnimtor, so finishing the
	 * move starts a connection, and true after a reset, so moving back does not.
	 */
	private boolean isReset = false ;
	private int calculateY = 0;
	private float mindTvY = 0 ;
	/**
	 * Cleared by a tv_data click. While it is false, one left-button press only sets it back to
	 * true instead of finishing the activity.
	 */
	private boolean isFinishThis = true  ;

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		pushActToStack(PaySCardActivity.this);
		// The content view must be set before initView, because initView looks up every widget
		// through findViewById.
		setContentView(getLayout("pay_sdk_view_swipecard_ui"));
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		itemBootLy = (RelativeLayout) findViewById(getId("ly_item_boot"));
		titleTv = (TextView) findViewById(getId("tv_title"));
		leftBtn = (TextView) findViewById(getId("left_btn"));
		headerView = (LinearLayout) findViewById(getId("header"));
		audioImg = (ImageView) findViewById(getId("img_ui_audio"));
		redRingImg = (ImageView) findViewById(getId("swipe_red_ring"));
		deviceTypeCb = (CheckBox) findViewById(getId("rb_deviceType"));
		bluetoothFrame = (FrameLayout) findViewById(getId("frame_ui_bluetooth"));
		deviceUILy = (LinearLayout) findViewById(getId("ly_ui_device"));
		containerUILy = (FrameLayout) findViewById(getId("ly_ui_container"));
		mindTv = (TextView) findViewById(getId("tv_mind"));
		devicesListv = (ListView) findViewById(getId("listv_devices"));
		// Inflated without a parent, then added to itemBootLy below. It starts fully transparent
		// and only becomes visible through onMoveToScrolled.
		mUIConnectSateView = this.getLayoutInflater().inflate(getLayout("pay_sdk_item_ui_connect_states"), null);
		connectBar2Img = (ImageView) mUIConnectSateView.findViewById(getId("img_connect_state2"));
		connectBar3Img = (ImageView) mUIConnectSateView.findViewById(getId("img_connect_state3"));
		connectSuccessTv = (TextView) mUIConnectSateView.findViewById(getId("tv_connect_success"));
		swipecardSuccessTv = (TextView) mUIConnectSateView.findViewById(getId("tv_swipecard_success"));
		paySuccessTv = (TextView) mUIConnectSateView.findViewById(getId("tv_pay_success"));
		groupBtns = this.getLayoutInflater().inflate(getLayout("pay_sdk_item_ui_btngroup"), null);
		reConnectBtn = (Button) groupBtns.findViewById(getId("btn_reConnect"));
		reSwipeCardBtn = (Button) groupBtns.findViewById(getId("btn_reSwipeCard"));
		// The adapter holds deviceBeanLists itself, so in-place changes to the list show up after
		// notifyDataSetChanged.
		deviceBeanAdapter = new DeviceBeanAdapter(context, deviceBeanLists);
		devicesListv.setAdapter(deviceBeanAdapter);
		devicesListv.setOnItemClickListener(this);
		mUIConnectSateView.setAlpha(0);

		deviceTypeCb.setOnCheckedChangeListener(this);

		// 点击事件
		reConnectBtn.setOnClickListener(viewClick);
		reSwipeCardBtn.setOnClickListener(viewClick);
		headerView.setOnClickListener(viewClick);
		leftBtn.setOnClickListener(viewClick);

		// 添加UI
		titleTv.setText("连接刷卡器");
		itemBootLy.addView(mUIConnectSateView);
		itemBootLy.addView(groupBtns);

		// Sizing waits for layout because measured heights are zero before the header has been
		// laid out.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	/**
	 * 监听头部变化,计算相应的内容与高度
	 */
	ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// The listener is removed first so this runs once. Later layouts, such as the header
			// resizing in onMoveToScrolled, would otherwise repeat the setup and re-register the
			// receiver.
			headerView.getViewTreeObserver().removeOnGlobalLayoutListener( this);
			headerMaxHeight = headerView.getMeasuredHeight();
			ViewGroup.MarginLayoutParams pagerLp = (ViewGroup.MarginLayoutParams) devicesListv
					.getLayoutParams();
			// Pushes the device list down to start just below the header.
			pagerLp.topMargin = headerMaxHeight;
			devicesListv.setLayoutParams(pagerLp);
			mUIConnectSateViewH = mUIConnectSateView.getHeight();
			// Places the connect-state panel so that its bottom edge lines up with the bottom of
			// the header.
			mUIConnectSateView.setTranslationY(headerMaxHeight- mUIConnectSateViewH);

			mindTvY = PaySdkUtils.getInstance().getY(mindTv);
			// A copy of the hint text is added to itemBootLy so it can move on its own. All later
			// status text goes to tempMindTv, not mindTv.
			tempMindTv = new TextView(context);
			tempMindTv.setLayoutParams(mindTv.getLayoutParams());
			tempMindTv.setText(mindTv.getText().toString().trim());
			tempMindTv.setTextColor(getResources().getColor(getColor("pay_sdk_title")));
			tempMindTv.setGravity(Gravity.CENTER_HORIZONTAL);
			itemBootLy.addView(tempMindTv);
			animatorUtils.moveTo(tempMindTv, mindTvY- MVariable.sbar, 100,null);
			// After one second, the receiver is registered and the order is given to SwiperManager
			// before find starts. Bluetooth mode is then selected by calling
			// onCheckedChanged(false) directly.
			handler.postDelayed(new Runnable() {
				@Override public void run() { 
					registerReceiver(receiver, getIntentFilter());
					String transLogNo = PaySdkUtils.getInstance().getTransLogNo(context, true);
					SwiperManager.getInstance().setOrder(Utils.INWARD_ORDER_ID, mOrder.getAmount(), transLogNo);
					SwiperManager.getInstance().find(swipeListener);
					onCheckedChanged(deviceTypeCb, false); 
				}
			}, 1000);
			
		}
	};

	/**
	 * 添加视图
	 */
	private void addViewToContainer(View view) {
		// A null view is ignored. The container holds at most one child, so any previous view is
		// removed first.
		if (view == null)
			return;
		if (containerUILy.getChildCount() > 0)
			containerUILy.removeAllViews();
		view.setVisibility(View.VISIBLE);
		containerUILy.addView(view);
		// Views fade in only during the connect phase. While picking a device they appear at once.
		if (TaskNode) {
			animatorUtils.onAssemblyAnim(new ObjectAnimator[] { animatorUtils.animer .getAlpha(view, 0.0f, 500) });
			animatorUtils.start();
		}
	}

	/**
	 * Marks a step as done by showing its bar image and colouring its label.
	 */
	private void setSuccessView(View imgView, TextView textView) {
		imgView.setVisibility(View.VISIBLE);
		animatorUtils.setTextColor(textView);
	}

	/**
	 * 显示组合按钮动画效果
	 */
	private void showButtonAnim(View view) {
		animatorUtils.onAssemblyAnim(new ObjectAnimator[] {
				animatorUtils.animer .getAlpha(view, 0.0f, 1200),
				animatorUtils.animer .getTranslationY(view, 800, 80.0f, 0.0f) });
		animatorUtils.start();
	}

	// 整体布局动画效果
	private void onConnectAnimtor() {
		// Clears isReset so that moveToEnd sends 260 and begins connecting once the list has
		// finished moving.
		isReset = false ;
		// Fades in the copied row and moves it to just above the bottom of the screen: screen
		// height minus the row height minus MVariable.sbar.
		animatorUtils.onAssemblyAnim(new ObjectAnimator[] {
				animatorUtils.animer .getAlpha(tempItemView, 0, 500),
				animatorUtils.animer.getTranslationY(tempItemView, 10,
						0.0f, MVariable.SCREEN_HEIGHT
								- currentTempItemViewHeight
								- MVariable.sbar) });
		animatorUtils.start();
		// The list moves by calculateY, and moveToChangeListener reshapes the header and panels on
		// every step of the move.
		animatorUtils.moveTo(devicesListv, calculateY,moveToChangeListener) ;
	}

	/**
	 * 检查状态,显示状态提示文字
	 */
	private void checkAction(String key) {

		// Every status first hides both retry buttons. Passing null sends no operation to the
		// swiper.
		restUIContailerBtns(null);
		tempMindTv.setTextColor(getResources().getColor(getColor("pay_sdk_title")));
		// Keys come from swiper onUpdate messages or from the receiver's "noFindDevice". A key may
		// match only one branch.
		if ("onWaitingForCardSwipe".equals(key)) {
			titleTv.setText("请刷卡");
			tempMindTv.setText("连接成功,请刷卡");
			animatorUtils.setTextColor(connectSuccessTv);
			connectBar2Img.setVisibility(View.VISIBLE);
		} else if ("onDetecteError".equals(key)) {
			tempMindTv.setText(Html.fromHtml("<u>连接失败, </u>请重新连接"));
			tempMindTv.setTextColor(Color.rgb(227, 27, 26));
			reConnectBtn.setVisibility(View.VISIBLE);
			showButtonAnim(reConnectBtn);
		} else if ("noFindDevice".equals(key)) {
			tempMindTv.setText("请将刷卡器插入手机音频口");
			// No reader on the audio jack: the audio plugin view is shown and the current swipe
			// session is closed.
			addViewToContainer(getUIPlugin("audio", "noFindDevice"));
			closeSwipeCard();
		} else if ("onSwipeCardTimeOut".equals(key)) {
			tempMindTv.setText(Html.fromHtml("<u>连接超时, </u>请重新刷卡"));
			tempMindTv.setTextColor(Color.rgb(227, 27, 26));
			reSwipeCardBtn.setVisibility(View.VISIBLE);
			showButtonAnim(reSwipeCardBtn);
		} else if ("swipeCardError".equals(key) || "onSwipeCardError".equals(key)) {
			tempMindTv.setText(Html.fromHtml("<u>刷卡失败, </u>请重新刷卡"));
			tempMindTv.setTextColor(Color.rgb(227, 27, 26));
			reSwipeCardBtn.setVisibility(View.VISIBLE);
			showButtonAnim(reSwipeCardBtn);
		} else if ("onSwipeCardingIC".equals(key)) {
			titleTv.setText("请刷卡");
			tempMindTv.setText("正在检测IC卡");
		} else if ("onTradeCancel".equals(key)) {
			// A cancelled trade goes through the same path as a left-button press, so the
			// isFinishThis rule decides whether the activity finishes.
			toast("关闭交易", false);
			viewClick.onViewClick(leftBtn);
		} else {
			// Unknown keys only change the text, and only when isConnect is false.
			if (!isConnect)
				tempMindTv.setText("正在连接刷卡器");
		}
	}

	// 恢复容器UI默认配置
	private void resetContainerUIAnimator() {
		// Set before the list moves back, so moveToEnd does not send 260 again.
		isReset = true ;
		// With no device selected, the reading mode stays as it is.
		if( deviceBean!=null ){ 
			// A device whose getOperate() is FLAG_AUDIO returns to audio mode; any other device returns
			// to Bluetooth mode.
			if( Operate.FLAG_AUDIO == deviceBean.getOperate() )
				 onCheckedChanged(deviceTypeCb, true); 
			else onCheckedChanged(deviceTypeCb, false);
		}
		closeSwipeCard();
		SwiperManager.getInstance().resetSwiper();
		animatorUtils.closeTextColor(swipecardSuccessTv, connectSuccessTv, paySuccessTv);
		// The negative distance reverses the move made in onConnectAnimtor. The copied row is then
		// taken off the screen.
		animatorUtils.moveTo(devicesListv, -calculateY,moveToChangeListener) ;
		itemBootLy.removeView(tempItemView);
	}

	// 重连或重刷卡
	private void restUIContailerBtns(Operate.Function operate) {
		// INVISIBLE hides the buttons but keeps their space in groupBtns, so the layout does not
		// shift.
		reConnectBtn.setVisibility(View.INVISIBLE);
		reSwipeCardBtn.setVisibility(View.INVISIBLE);
		// A non-null operation is sent to SwiperManager together with the currently selected
		// deviceBean.
		if (operate != null)
			SwiperManager.getInstance().swipe(operate, deviceBean);
	}

	/*************************************************************** 事件监听或接口实现*****************************************************************/

	/**
	 * 检测蓝牙或插入广播
	 */
	boolean isCheckAudioReciver = false;
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// For ACTION_HEADSET_PLUG, the "state" extra is 0 when unplugged and 1 when plugged.
			if (action.equals(Intent.ACTION_HEADSET_PLUG)
					&& intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					// An unplug is reported only during the connect phase. Outside it, the event
					// is ignored.
					if (TaskNode) {
						handler.sendMessage(handler
								.obtainMessage(259, "noFindDevice"));
					}
				} else if (intent.getIntExtra("state", 0) == 1) {
					if (TaskNode) {
						isCheckAudioReciver = true;
						handler.sendEmptyMessage(260);
					} else {
						// A plug while picking a device switches the screen to audio mode.
						onCheckedChanged(deviceTypeCb, true);
					}
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// filterUtils returns null for devices it does not keep, and those are dropped.
				// Kept devices reach the list through the handler.
				DeviceModel dm = filterUtils.filter(device);
				if (null != dm)
					handler.sendMessage(handler.obtainMessage(2457, dm));
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// When discovery finishes, the scanning ring stops spinning and the filter is
				// released.
				redRingImg.clearAnimation();
				filterUtils.release();
			}
		}
	};

	/**
	 * 局部UI的点击事件：
	 */
	AbstractViewClick viewClick = new AbstractViewClick() {
		@Override
		public void onViewClick(View v) { 
			
			 // Handled before the enabledFuction check, so the back button works even when
			 // functions are disabled.
			 if( v.getId() == getId("left_btn") ){  
			 		if( isFinishThis ) 
			 		finishAct();
			 		if( !isFinishThis ) 
			 		isFinishThis = true ;
			 }
			 
			// 需要功能权限的点击事件
			if (enabledFuction) {
				if (v.getId() == getId("tv_data")) {// 重新连接刷卡器
					isFinishThis = false  ;
					titleTv.setText("连接刷卡器");
					tempMindTv.setText("请选择你要连接的刷卡器");
					// 263 is queued to reset the UI. The receiver-type change is sent to the
					// swiper at once, before that reset runs.
					handler.sendEmptyMessage(263);
					restUIContailerBtns(Operate.Function.FLAG_SWIPE_RECEIVER_TYPE_CHANGE);
				} else if (v.getId() == getId("btn_reConnect")) {// 重新连接
					restUIContailerBtns(Operate.Function.FLAG_SWIPE_CONNECTION);
				} else if (v.getId() == getId("btn_reSwipeCard")) {// 重刷卡
					restUIContailerBtns(Operate.Function.FLAG_SWIPECARD_CONTINUE);
				}
			}
		}
	};

	SwiperListener swipeListener = new SwiperListener() {
		@Override
		public void onUpdate(String transportType, String message) {
				// Two messages are posted in order: 259 updates the status text, and then 257
				// shows the matching plugin view. The handler runs them in that order.
				handler.sendMessage(handler .obtainMessage(259, message));
				View trandesc = getUIPlugin(transportType, message);
			handler.sendMessage(handler .obtainMessage(257, trandesc));
		}

		@Override
		public void onSwipCardSuccess(DeviceModel dm, CardInfo bean) {
			// On success the handler runs 258, which marks the swipe step, then 262, which closes
			// the swipe, and finally passes the card to onSwipeCardSuccess.
			handler.sendEmptyMessage(258);
			handler.sendEmptyMessage(262);
			handler.obtainMessage(69905, bean).sendToTarget();
		}
	};

	// 主动处理消息
	Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			
			// While enabledFuction is false, every message is dropped, including list updates.
			if (enabledFuction) {
				switch (msg.what) {
				case 69905:
					onSwipeCardSuccess((CardInfo) msg.obj);
					break;

				case 4096: // 清空数据
					deviceBeanLists.clear();
					deviceBeanAdapter.notifyDataSetChanged();
					break;
				case 257:
					addViewToContainer((View) msg.obj);
					break;
				case 258:
					setSuccessView(connectBar3Img, swipecardSuccessTv);
					break;
				case 259:
					checkAction((String) msg.obj);
					break;
				// 260 enters the connect phase (TaskNode). For a FLAG_AUDIO device not yet confirmed by
				// a plug event, it only starts detection and waits for the headset broadcast.
				// Otherwise it shows the audio plugin and connects. A null deviceBean does
				// nothing.
				case 260:
					TaskNode = true;
					if (deviceBean != null) {
						if (Operate.FLAG_AUDIO == deviceBean.getOperate()&& !isCheckAudioReciver) {
							initAuDetecte();
							// Registered afresh, not a second time, so the sticky plug state comes again
							// and each later broadcast is handled once.
							try {
								unregisterReceiver(receiver);
							} catch (Exception e) {
							}
							registerReceiver(receiver, getIntentFilter());
						}else {
							addViewToContainer(initAudioUIPlugin());
							SwiperManager.getInstance().swipe(Operate.Function.FLAG_SWIPE_CONNECTION, deviceBean);
							isCheckAudioReciver = false;
						} 
					}
					break;
				// Sent by createTempView once the copied row has been laid out and calculateY is
				// known.
				case 261:
					onConnectAnimtor();
					break;
				case 262: 
					closeSwipeCard();
					break;
				case 263:
					TaskNode = false;
					resetContainerUIAnimator();
					break;
				// Bluetooth mode starts a scan, shows the Bluetooth frame and spins the red ring
				// with a 4000 period.
				case 2455:
					initBLScan();
					addViewToContainer(bluetoothFrame);
					animatorUtils.setRotateAnim(redRingImg, 4000, false);
					break;
				// Audio mode stops the ring and refills the list with audio entries. The audio
				// image replaces the container only outside the connect phase, so a plugin view
				// shown while connecting stays.
				case 2456:
					initAuDetecte();
					if (!TaskNode)
						addViewToContainer(audioImg);
					redRingImg.clearAnimation();
					adapterDataUtil.updataAUDeviceBeans(deviceBeanLists);
					deviceBeanAdapter.notifyDataSetChanged();
					animatorUtils.onAssemblyAnim(new ObjectAnimator[] { animatorUtils.animer
							.getAlpha(audioImg, 0.0f, 500) });
					animatorUtils.start();
					break;
				// Merges a device found during the Bluetooth scan into the list.
				case 2457:
					adapterDataUtil.updataBLDeviceBeans(deviceBeanLists,
							(DeviceModel) msg.obj);
					deviceBeanAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	};

	// 切换读卡方式的选择(蓝牙与插音频听)事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches queue 4096 first. The handler runs messages in order, so the list is
		// cleared before it is refilled. The Bluetooth branch calls initBLScan here and again in
		// 2455.
		if (isChecked) {
			buttonView.setBackgroundResource(getDrawable("pay_sdk_chanage_audio"));
			handler.sendEmptyMessage(4096);
			handler.sendEmptyMessage(2456);
		} else {
			buttonView.setBackgroundResource(getDrawable("pay_sdk_chanage_bluetooth"));
			handler.sendEmptyMessage(4096);
			handler.sendEmptyMessage(2455);
			initBLScan();
		}
	}

	/**
	 * 单击列表选项,触发刷卡器于断开或连接的操作
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// isItemClick follows the clickable flag that the last moveToEnd reported.
		if(isItemClick){
		        // deviceBean is set before the copied row is made, so the 260 that follows
		        // connects this device.
		        deviceBean = (DeviceModel) deviceBeanAdapter.getItem(position);
				createTempView(view, position);
		}
	}
	/**
	 * 创建临时的View
	 */
	private void createTempView(final View view,final int position) {
		// Passing a null convertView gives a new row that is separate from the list's own row. It
		// stays invisible until moveToEnd shows it.
		tempItemView = deviceBeanAdapter.getView(position, null, null);
		connectStateTv = (TextView) tempItemView.findViewById(getId("tv_data"));
		connectStateTv.setText("");
		connectStateTv.setBackgroundResource(getDrawable("pay_sdk_bg_bt_close"));
		tempItemView.setBackgroundColor(getResources().getColor(getColor("pay_sdk_white")));
		// Both the row and its tv_data go to viewClick. A tv_data click resets the screen back to
		// device choice.
		tempItemView.setOnClickListener(viewClick);
		tempItemView.setVisibility(View.INVISIBLE);
		itemBootLy.addView(tempItemView);
		connectStateTv.setOnClickListener(viewClick);
		
		 tempItemView.getViewTreeObserver().addOnGlobalLayoutListener(
				 new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {															
						tempItemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						if(view != null){
							 // For example, with a screen height of 1920, a row height of 150 and
							 // a row Y of 600, calculateY = 1920 - 150 - 600 = 1170.
							 currentTempItemViewHeight = view.getHeight() ;
							 calculateY = (int) ( MVariable.SCREEN_HEIGHT - currentTempItemViewHeight - PaySdkUtils.getInstance().getY(view));							
						}
						// Sent even when view is null; the move then uses the previous height and
						// distance.
						handler.sendEmptyMessage(261);
					}
					
				});
	}
	/**
	 *  触摸移动事件监听
	 */
	AnimatorUtils.MoveToChangeListener moveToChangeListener = new AnimatorUtils.MoveToChangeListener() { 
		
				@Override
				public void moveToEnd(boolean clickable) {			
					isItemClick = clickable;
					 // Only a move that is not a reset shows the copied row and starts the
					 // connection through 260.
					 if( !isReset() ){
						tempItemView.setVisibility(View.VISIBLE); 
						handler.sendEmptyMessage(260);
					}
				 }
				
				@Override
				public void onMoveToScrolled(float positionOffset) {
					  // headerView:
					  ViewGroup.LayoutParams headerLp = headerView.getLayoutParams();
					  // The header grows from headerMaxHeight at offset 0 to screen height minus
					  // row height minus sbar at offset 1. For example, with values 1920, 400, 150
					  // and 60, an offset of 0.5 gives 1310 × 0.5 + 400 = 1055.
					  headerLp.height = (int) ( ( ( MVariable.SCREEN_HEIGHT - headerMaxHeight- currentTempItemViewHeight- MVariable.sbar )* positionOffset )+headerMaxHeight);
					  headerView.setLayoutParams(headerLp);
					  // circleUILy:
					  deviceUILy.setTranslationY((MVariable.SCREEN_HEIGHT/ 2- headerMaxHeight)* positionOffset);
					  deviceUILy.setScaleX(positionOffset * 1.5f + 1f);
					  deviceUILy.setScaleY(positionOffset * 1.5f + 1f);
					  // The alpha is 1 - 2 × offset, so the mode switch is fully transparent from
					  // offset 0.5 onward.
					  deviceTypeCb.setAlpha(1 - positionOffset - positionOffset); 			 		
					  //mindTv
					  tempMindTv.setTranslationY( PaySdkUtils.getInstance().getY(mindTv)-MVariable.sbar);
					  groupBtns.setTranslationY(PaySdkUtils.getInstance().getY(tempMindTv));
					  // UIConnectSateView:
					  float alp = (float) (positionOffset - 0.5);
					  // This local calculateY hides the field, so the list distance stored in the
					  // field is not changed.
					  float calculateY = PaySdkUtils.getInstance().getY(groupBtns)/2 +(MVariable.SCREEN_HEIGHT - currentTempItemViewHeight)/2 - mUIConnectSateViewH ;
					  // The panel alpha is offset - 0.5 and jumps up by 0.5 once it reaches 0.25.
					  // For example, an offset of 0.6 gives 0.1, and 0.8 gives 0.3 + 0.5 = 0.8.
					  mUIConnectSateView.setAlpha(alp>=0.25?( float)(alp+0.5):alp);
					  mUIConnectSateView.setTranslationY(calculateY);
			}
			@Override
			public boolean isReset() { 
				return isReset;
			 
			}
	 	};
	 	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are removed first, so no queued UI update runs after destroy.
		handler.removeCallbacksAndMessages(null);
		closeSwipeCard();
		SwiperManager.getInstance().resetSwiper();
		SwiperManager.getInstance().release();
		try {
			// unregisterReceiver throws if the receiver is not registered, for example when the
			// activity closes within the one-second delay after layout.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

}
