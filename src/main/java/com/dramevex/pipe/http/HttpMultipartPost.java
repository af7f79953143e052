/*
 * Builds a multipart body from a PipeRequestParams and posts it on a background thread with a
 * client from ConnectHelper. It then hands the status and body text to the PipeResponse on the
 * main thread. postFile must be called before execute, because doInBackground reads params without
 * checking them. An optional progress dialog is shown before the upload and dismissed when the
 * result arrives.
 */
package com.dramevex.pipe.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dramevex.pipe.request.PipeRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Multipart POST (files and text fields) off the main thread. The callback gets the raw body
 * String: success(200, body) or error(status, body), error(0, message) when no answer came.
 */
public class HttpMultipartPost extends AsyncTask<Void, Void, Object[]> {
    private final Context context;
    private final boolean isShowProgress;
    private final String url;
    private final PipeResponse callBack;
    /**
     * Set by postFile and null until then.
     */
    private PipeRequestParams params;
    /**
     * Created only when isShowProgress is true, which is why onPostExecute checks it for null.
     */
    private ProgressDialog pd;

    public HttpMultipartPost(Context context, boolean isShowProgress, String url, PipeResponse callBack) {
        this.context = context;
        this.isShowProgress = isShowProgress;
        this.url = url;
        this.callBack = callBack;
    }

    public HttpMultipartPost postFile(PipeRequestParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (isShowProgress) {
            pd = ProgressDialog.show(context, null, "正在上传 ...");
        }
    }

    @Override
    protected Object[] doInBackground(Void... voids) {
        // Text fields are sent as UTF-8 text/plain, so non-ASCII values keep their characters.
        ContentType text = ContentType.create("text/plain", Charset.forName("UTF-8"));
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
            // Null text values are left out of the body.
            if (e.getValue() != null) {
                builder.addTextBody(e.getKey(), e.getValue(), text);
            }
        }
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            // Each file is sent as a generic binary part, with the file's own name as the part's
            // file name.
            builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.DEFAULT_BINARY, e.getValue().getName());
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(builder.build());
        try {
            HttpResponse response = ConnectHelper.getNewHttpClient().execute(post);
            // Returns the pair [status, body] for any status, so an error page comes back together
            // with its body.
            return new Object[]{response.getStatusLine().getStatusCode(), EntityUtils.toString(response.getEntity(), "UTF-8")};
        } catch (Exception e) {
            // Any failure while building the client, connecting or reading becomes status 0 with a
            // fixed message, which onPostExecute routes to error.
            return new Object[]{0, "请求连接异常"};
        }
    }

    @Override
    protected void onPostExecute(Object[] result) {
        // The dialog is dismissed before the callback runs, so it is gone even if the callback
        // throws.
        if (pd != null) {
            pd.dismiss();
        }
        // Only status 200 counts as success; codes such as 201 or 204 go to error.
        if ((Integer) result[0] == 200) {
            callBack.success(200, result[1]);
        } else {
            callBack.error((Integer) result[0], result[1]);
        }
    }
}
