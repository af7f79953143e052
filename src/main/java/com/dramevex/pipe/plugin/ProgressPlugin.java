/*
 * Shows a spinner ProgressDialog while a request runs: prepare shows it and preform dismisses it.
 * The dialog is built on the first prepare with the hint and cancel flags from the constructor,
 * then reused. Later prepare calls just show it again.
 */
package com.dramevex.pipe.plugin;

import android.app.ProgressDialog;
import android.content.Context;

import com.dramevex.pipe.request.PipeParam;

public class ProgressPlugin extends PipePlugin {
    private ProgressDialog pd;
    /**
     * By default the user cannot cancel the dialog, neither by the back key nor by touching
     * outside it.
     */
    private boolean isCancel = false;
    private boolean isCanceledOnTouchOutside = false;
    private String loadHint = "正在加载 ...";
    
    public ProgressPlugin(Context context) {
        super(context);
    }
    
    public ProgressPlugin(Context context, boolean isCancel) {
        super(context);
        this.isCancel = isCancel;
    }
    
    public ProgressPlugin(Context context, String loadHint, boolean isCancel) {
        super(context);
        this.loadHint = loadHint;
        this.isCancel = isCancel;
    }
    
    public ProgressPlugin(Context context, String loadHint, boolean isCancel, boolean isCanceledOnTouchOutside) {
        super(context);
        this.loadHint = loadHint;
        this.isCancel = isCancel;
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    @Override
    public void prepare(PipeParam mHttpParam) {
        // Settings are applied only at creation, so they are fixed by the first prepare.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage(loadHint);
            pd.setCancelable(isCancel);
            pd.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            pd.show();
        } else {
            pd.show();
        }
    }

    @Override
    public void preform(PipeParam mHttpParam) {
        // Guards against preform running before any prepare, when no dialog exists yet.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
