/*
 * Builds and immediately shows confirmation dialogs in four overloads: titled or untitled
 * two-button dialogs from resource ids or strings, a one-button message dialog, and a two-button
 * dialog on a custom layout and style. Every overload calls show() itself, so callers only supply
 * text and click listeners. The overloads that return the Dialog let the caller dismiss it later.
 */
package com.rennemex.nuggets.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennemex.nuggets.R;

public class DialogUtil {

    /**
     * 显示两个按钮的提示信息
     *
     * @param mContext 上下文
     * @param mTitle 弹出框标题，传入 -1 标题不显示
     * @param mMessage 提示信息
     * @param mPositiveButton 确定按钮上的字
     * @param mNegativeButton 取消按钮上的字
     * @param mPositiveOnClickListener 确定按钮点击监听
     * @param mNegativeOnClickListener 取消按钮点击监听
     */
    public static void showConfirmDialog(Context mContext, int mTitle, int mMessage,
            int mPositiveButton, int mNegativeButton,
            DialogInterface.OnClickListener mPositiveOnClickListener,
            DialogInterface.OnClickListener mNegativeOnClickListener) {
        // A title id of -1 is the sentinel for no title; any other value is passed to setTitle as
        // a string resource id.
        if (-1 == mTitle) {
            new AlertDialog.Builder(mContext).setTitle(null).setMessage(mMessage)
                    .setPositiveButton(mPositiveButton, mPositiveOnClickListener)
                    .setNegativeButton(mNegativeButton, mNegativeOnClickListener).show();
        } else {
            new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage)
                    .setPositiveButton(mPositiveButton, mPositiveOnClickListener)
                    .setNegativeButton(mNegativeButton, mNegativeOnClickListener).show();
        }
    }

    /**
     * 显示两个按钮的提示信息
     *
     * @param mContext 上下文
     * @param mTitle 弹出框标题，传入空则标题不显示
     * @param mMessage 提示信息
     * @param mPositiveButton 确定按钮上的字
     * @param mNegativeButton 取消按钮上的字
     * @param mPositiveOnClickListener 确定按钮点击监听
     * @param mNegativeOnClickListener 取消按钮点击监听
     */
    public static Dialog showConfirmDialog(Context mContext, String mTitle, String mMessage,
            String mPositiveButton, String mNegativeButton,
            DialogInterface.OnClickListener mPositiveOnClickListener,
            DialogInterface.OnClickListener mNegativeOnClickListener) {
        AlertDialog dialog;
        // TextUtils.isEmpty treats null and "" alike, so both give the same untitled dialog; the
        // shown dialog is returned so the caller can dismiss it.
        if (TextUtils.isEmpty(mTitle)) {
            dialog = new AlertDialog.Builder(mContext).setTitle(null).setMessage(mMessage)
                    .setPositiveButton(mPositiveButton, mPositiveOnClickListener)
                    .setNegativeButton(mNegativeButton, mNegativeOnClickListener).show();
        } else {
            dialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage)
                    .setPositiveButton(mPositiveButton, mPositiveOnClickListener)
                    .setNegativeButton(mNegativeButton, mNegativeOnClickListener).show();
        }

        return dialog;
    }

    /**
     * 显示确认提示
     *
     * @param mContext 上下文
     * @param mMessage 提示信息
     * @param mPositiveButton 确定按钮上的字
     * @param mPositiveOnClickListener 确定按钮点击监听
     */
    public static void showConfirmDialog(Context mContext, int mMessage,
            int mPositiveButton, DialogInterface.OnClickListener mPositiveOnClickListener) {
        // There is no setTitle call, so the dialog has no title and only a positive button;
        // tapping it runs the listener, and the dialog then closes itself, as AlertDialog buttons
        // do.
        new AlertDialog.Builder(mContext).setMessage(mMessage)
                .setPositiveButton(mPositiveButton, mPositiveOnClickListener).show();
    }

    /**
     * 显示自定义的两个按钮的提示信息
     * @param mContext 上下文
     * @param mMessage 提示信息
     * @param mPositiveButton 确定按钮上的字
     * @param mNegativeButton 取消按钮上的字
     * @param mPositiveOnClickListener 确定按钮点击监听
     * @param mNegativeOnClickListener 取消按钮点击监听
     */
    public static Dialog showConfirmDialog(Context mContext, int mMessage,
            int mPositiveButton, int mNegativeButton,
            View.OnClickListener mPositiveOnClickListener,
            View.OnClickListener mNegativeOnClickListener) {
        // 获取自定义dialog的视图文件
        View mViews = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom, null);
        // 实例化dialog与dialog样式
        Dialog dialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).setView(mViews)
                .show();
        // 获取到dialog视图文件里面的标题和按钮控件
        TextView title = (TextView) mViews.findViewById(R.id.tv_child_title);
        // The message id is shown in the layout's tv_child_title view; setText(int) resolves it as
        // a string resource, so it must be a resource id and not a number to print.
        title.setText(mMessage);
        TextView btn_positive = (TextView) mViews.findViewById(R.id.btn_positive);
        TextView btn_negative = (TextView) mViews.findViewById(R.id.btn_negative);
        // 设置按钮上的字符串
        btn_positive.setText(mPositiveButton);
        btn_negative.setText(mNegativeButton);
        // 给按钮添加监听
        btn_positive.setOnClickListener(mPositiveOnClickListener);
        // These are plain View listeners, not DialogInterface ones, so clicks do not close the
        // dialog; each listener must dismiss the returned Dialog itself if the dialog should go
        // away.
        btn_negative.setOnClickListener(mNegativeOnClickListener);

        // The Dialog is already showing; returning it is the only way for the listeners' owner to
        // dismiss it.
        return dialog;
    }

}
