/*
 * Bottom-anchored, full-width dialog with camera, album and cancel rows. Every tap dismisses it.
 * Cancel calls onCancel, and either other row calls onSure with the tapped TextView's text, so
 * callers tell the choice apart by that label. Back or an outside touch closes the dialog without
 * telling the listener.
 */
package com.rennemex.nuggets.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rennemex.nuggets.R;

/**
 * 选择头像: a bottom dialog offering 拍照 and 相册. The choice is handed on as its label text.
 */
public class SelectHeadDialog extends Dialog implements View.OnClickListener {

    public interface SelectPortaitListener {
        void onCancel();

        void onSure(String data);
    }

    private SelectPortaitListener listener;

    public SelectHeadDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_head);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void selectPortaitListener(SelectPortaitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.tv_cancel) {
            listener.onCancel();
        } else {
            // The label is passed rather than a view id, so a caller comparing it has to match the
            // displayed resource text exactly.
            listener.onSure(((TextView) view).getText().toString());
        }
    }
}
