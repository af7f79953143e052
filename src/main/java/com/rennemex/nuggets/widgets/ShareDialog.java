/*
 * Bottom-anchored, full-width dialog offering three share targets and a cancel button. Any tap
 * first dismisses it. The clicked view id is then mapped to a ShareType for onShare; any other id
 * goes to onCancel. With no listener set nothing is reported, and closing with back or an outside
 * touch notifies nobody.
 */
package com.rennemex.nuggets.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rennemex.nuggets.R;

/** 分享方式选择：微信好友、朋友圈、短信，或取消 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private ShareListener shareListener;

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        findViewById(R.id.btn_share_wxcircle).setOnClickListener(this);
        findViewById(R.id.btn_share_sms).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
        Window window = getWindow();
        // Dialog.getWindow can return null when there is no window, in which case the bottom
        // placement is skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (shareListener == null) {
            return;
        }
        // The cancel button and any unexpected id both end in onCancel.
        int id = v.getId();
        if (id == R.id.btn_share_wechat) {
            shareListener.onShare(ShareType.WECAHA);
        } else if (id == R.id.btn_share_wxcircle) {
            shareListener.onShare(ShareType.WXCIRCLE);
        } else if (id == R.id.btn_share_sms) {
            shareListener.onShare(ShareType.DUANXIN);
        } else {
            shareListener.onCancel();
        }
    }

    public enum ShareType {
        WECAHA, WXCIRCLE, DUANXIN
    }

    public interface ShareListener {
        void onShare(ShareType shareType);

        void onCancel();
    }
}
