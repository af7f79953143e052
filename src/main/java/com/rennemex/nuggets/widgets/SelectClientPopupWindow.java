/*
 * Drop-down PopupWindow listing four customer-type rows. Tapping any row dismisses it and passes
 * that row's tag and visible text to the listener. The popup takes focus, and a touch outside
 * closes it.
 */
package com.rennemex.nuggets.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennemex.nuggets.R;

/**
 * 客户筛选: a drop-down of the customer types. Each row's tag is the type sent to the server
 * (all, open, guarantee, recruit) and its text becomes the screen title.
 */
public class SelectClientPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface SelectTypeListener {
        void onSure(String type, String title);
    }

    private SelectTypeListener listener;

    public SelectClientPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_select_client, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it on older platform versions; colour 0 keeps it fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_client_all).setOnClickListener(this);
        view.findViewById(R.id.tv_client_open).setOnClickListener(this);
        view.findViewById(R.id.tv_client_guarantee).setOnClickListener(this);
        view.findViewById(R.id.tv_client_recruit).setOnClickListener(this);
    }

    public void setSelectTypeListener(SelectTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            // A non-String tag would throw ClassCastException here, and a tapped view that isn't a
            // TextView would too.
            listener.onSure((String) view.getTag(), ((TextView) view).getText().toString());
        }
    }
}
