/*
 * Runs card reads for the selected device on one daemon worker thread and reports progress keys
 * and results to SwiperListener on the main thread. Audio readers are read directly through
 * SwipeClient. Bluetooth readers use a driver instance kept between reads, and its callbacks
 * arrive through DriverListener. Every swipe and stop increments round, the worker records in
 * workingRound which round it is serving, and post drops anything from an older round both before
 * queuing and again on the main thread. A successful read is also added to DeviceFinder's history.
 */
package com.pelteria.library.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylalix.impay.device.CWhtySwiperControllerImpl;
import com.cylalix.impay.device.CWhtySwiperStateChangedListener;
import com.cylalix.impay.device.GPMethods;
import com.pelteria.library.ext.CardInfo;
import com.pelteria.library.ext.DeviceModel;
import com.pelteria.library.ext.Operate;
import com.pelteria.paysdk.impl.SwiperListener;
import com.pelteria.swipe.client.SwipeClient;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Title:	刷卡处理
 * 音频刷卡器经SwipeClient，蓝牙刷卡器经CWhtySwiperControllerImpl；刷卡器命令在工作线程上执行，
 * 进度以界面认识的关键字经SwiperListener.onUpdate(传输类型, 关键字)在主线程上报告。
 * 每次swipe/stop都开始新的一轮，上一轮迟到的回调被丢弃。
 */
public class SwiperHandler {
	/**
	 * Passed as the timeout to both kinds of reader.
	 */
	private static final int TIMEOUT = 60;
	private final Context context;
	/**
	 * Bound to the main looper, so listener calls run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * A single thread runs reader commands one at a time, so a new swipe task waits until the
	 * previous task returns.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "swiper");
			// A daemon thread, so this thread alone does not keep the process from exiting.
			t.setDaemon(true);
			return t;
		}
	});
	private SwiperListener listener;
	private SwipeClient client;
	/**
	 * Driver for the Bluetooth reader, reused across swipes until reset clears it or a connect
	 * swipe replaces it.
	 */
	private CWhtySwiperControllerImpl btSwiper;
	private DeviceModel currentDevice;
	/**
	 * Defaults used until setOrder is called.
	 */
	private String amount = "0", traceNo = "000000";
	/**
	 * volatile because swipe and stop change round on the caller's thread while the worker and the
	 * main thread read it.
	 */
	private volatile int round, workingRound;

	public SwiperHandler(Context context) {
		this.context = context;
	}

	public void setListener(SwiperListener listener) {
		this.listener = listener;
	}

	public void setClient(SwipeClient client) {
		this.client = client;
	}

	public DeviceModel getCurrentDevice() {
		return currentDevice;
	}

	/**
	 * @param extra 6位交易流水号
	 */
	public void setOrder(String orderNo, String amount, String extra) {
		// For Bluetooth reads traceNo later goes through GPMethods.str2bytes, so it must be hex
		// digits; "123456" becomes three bytes.
		this.amount = amount;
		this.traceNo = extra;
	}

	/**
	 * 停止正在进行的读卡
	 */
	public void stop() {
		// Incrementing round first makes any callback of the current round that has not yet run
		// get dropped, before the readers are told to cancel.
		round++;
		// Whichever readers are present are both told to stop.
		if (btSwiper != null)
			btSwiper.stopCSwiper();
		if (client != null)
			client.cancel();
	}

	/**
	 * 断开刷卡器，下次swipe重新连接
	 */
	public void reset() {
		// The field is cleared at once so the next swipe reconnects, while the disconnect runs on
		// the worker after any commands already queued.
		final CWhtySwiperControllerImpl bt = btSwiper;
		btSwiper = null;
		if (bt != null) {
			worker.execute(new Runnable() {
				@Override
				public void run() {
					bt.disconnectBT();
				}
			});
		}
	}

	public void swipe(Operate.Function function, final DeviceModel device) {
		// These two functions only stop the current read and start no new one.
		if (function == Operate.Function.FLAG_SWIPE_RECEIVER_TYPE_CHANGE
				|| function == Operate.Function.FLAG_AUDIO_RESET_RECEIVER) {
			stop();
			return;
		}
		// Only FLAG_SWIPE_CONNECTION forces a fresh connection, and other functions reuse what is
		// already open.
		final boolean connect = function == Operate.Function.FLAG_SWIPE_CONNECTION;
		// The round number is taken on the caller's thread, so a later swipe or stop can cancel
		// this task before it runs.
		final int my = ++round;
		currentDevice = device;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// workingRound is set before the check so that post knows which round the worker
				// is serving.
				workingRound = my;
				// A task that was overtaken by a newer swipe or stop while it waited in the queue
				// does nothing.
				if (my != round)
					return;
				// Any operate value other than FLAG_AUDIO takes the Bluetooth path.
				if (device.getOperate() == Operate.FLAG_AUDIO)
					swipeAudio(device, connect);
				else
					swipeBluetooth(device, connect);
			}
		});
	}

	private void swipeAudio(DeviceModel device, boolean connect) {
		if (connect) {
			update("onDetectStart1");
			// client must have been set with setClient, and open is called only for connect
			// swipes.
			if (!client.open(context)) {
				update("noFindDevice");
				return;
			}
		}
		update("onWaitingForCardSwipe");
		String[] card;
		try {
			// An IOException is reported as a read error and a null result as a timeout.
			card = client.readCard(amount, traceNo, TIMEOUT);
		} catch (IOException e) {
			update("onSwipeCardError");
			return;
		}
		if (card == null) {
			update("onSwipeCardTimeOut");
			return;
		}
		CardInfo info = new CardInfo();
		info.setCardNum(card[1]);
		// The card array needs at least four entries and is joined in a fixed order: card[1],
		// card[2], card[3], an empty field, card[0], then two more empty fields. For example, head
		// H with the card {k, p, t2, t3} gives H|p|t2|t3||k||.
		info.setCardInfo(join(device.getTrackDataHead(), card[1], card[2], card[3], "", card[0], "", ""));
		success(info);
	}

	private void swipeBluetooth(DeviceModel device, boolean connect) {
		// A new driver is made when the swipe asks to connect or when none is kept, as after
		// reset.
		if (connect || btSwiper == null) {
			update("onDetectStart1");
			// The old driver is disconnected before it is replaced.
			if (btSwiper != null)
				btSwiper.disconnectBT();
			// The third argument is 1 for readers marked inputable and 2 otherwise.
			btSwiper = new CWhtySwiperControllerImpl(context, new DriverListener(device), device.isInputable() ? 1 : 2);
			if (!btSwiper.connectBluetoothDevice(0, device.getAddress()))
				return;
		}
		btSwiper.setAmount(amount, "0", "156", 0);
		// traceNo is packed as hex, so "000123" becomes the bytes 00 01 23; the read result
		// arrives later through DriverListener, not as a return value.
		btSwiper.startCSwiper(TIMEOUT, GPMethods.str2bytes(traceNo), new byte[0], 0);
	}

	private static String join(String head, String... fields) {
		// A null head counts as empty and null fields become empty, so the output always has the
		// head plus one separator per field.
		StringBuilder sb = new StringBuilder(head == null ? "" : head);
		for (String f : fields)
			sb.append('|').append(f == null ? "" : f);
		return sb.toString();
	}

	private void success(final CardInfo info) {
		// The device is captured now so that the main-thread callback reports the device of this
		// read even if currentDevice changes later.
		final DeviceModel device = currentDevice;
		((DeviceFinder) ComponentFactory.get(DeviceFinder.class)).addHistory(device);
		post(new Runnable() {
			@Override
			public void run() {
				listener.onSwipCardSuccess(device, info);
			}
		});
	}

	private void update(final String key) {
		// The transport type is read now, on the reporting thread, so a later change of device
		// does not alter it.
		final String type = currentDevice.getDeviceTransportType();
		post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdate(type, key);
			}
		});
	}

	/**
	 * 只转交本轮的回调，且在转交时本轮仍未结束
	 */
	private void post(final Runnable r) {
		// Uses workingRound, the round the worker is serving, rather than the newest round.
		final int my = workingRound;
		// Dropped immediately if a newer swipe or stop has already happened.
		if (my != round)
			return;
		main.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread because a stop may arrive between posting and
				// running; a null listener also drops the call.
				if (my == round && listener != null)
					r.run();
			}
		});
	}

	/**
	 * 蓝牙刷卡器驱动的回调换成界面的关键字
	 */
	private class DriverListener implements CWhtySwiperStateChangedListener {
		/**
		 * The device this driver was created for, so its data heads are used even if the current
		 * device changes; every callback goes through update and so through the round check in
		 * post.
		 */
		private final DeviceModel device;

		DriverListener(DeviceModel device) {
			this.device = device;
		}

		/**
		 * The pairing, paired and KSN callbacks are not reported to the listener.
		 */
		@Override
		public void onBluetoothBounding() {
		}

		@Override
		public void onBluetoothBounded() {
		}

		@Override
		public void onDetectNoBlueTooth() {
			update("onDetecteError");
		}

		@Override
		public void onGetKsnCompleted(String ksn) {
		}

		@Override
		public void onWaitingForCardSwipe() {
			update("onWaitingForCardSwipe");
		}

		@Override
		public void onError(int errorCode, String message) {
			// Driver errors and decode errors both become swipeCardError, and their codes are not
			// passed on.
			update("swipeCardError");
		}

		@Override
		public void onTradeCancel() {
			update("onTradeCancel");
		}

		@Override
		public void onTimeout() {
			update("onSwipeCardTimeOut");
		}

		@Override
		public void onDetectIcc() {
			update("onSwipeCardingIC");
		}

		@Override
		public void onDecodeError(int errorCode) {
			update("swipeCardError");
		}

		@Override
		public void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length,
				int track2Length, int track3Length, String randomNumber, String maskedPAN, String expiryDate,
				String cardHolderName, String icFlag, String mac, String icData, boolean isIc, String pinBlock) {
			CardInfo info = new CardInfo();
			info.setCardNum(maskedPAN);
			info.setPassword(pinBlock);
			// IC reads use the IC data head and magnetic reads use the track head, followed by
			// seven fields; a magnetic read gives
			// trackHead|maskedPAN|expiryDate|encTracks|icData|ksn|randomNumber|mac.
			info.setCardInfo(join(isIc ? device.getIcDataHead() : device.getTrackDataHead(), maskedPAN, expiryDate,
					encTracks, icData, ksn, randomNumber, mac));
			success(info);
		}
	}
}
