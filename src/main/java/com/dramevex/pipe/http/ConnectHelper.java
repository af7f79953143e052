/*
 * Turns a PipeParam into an Apache HttpClient request and runs it synchronously on the calling
 * thread. sendRequest picks a builder from the param's method: GET puts the name/value list in the
 * query string, POST sends either the raw params string or the list form-encoded, PUT sends the
 * list form-encoded, and DELETE sends no body. Every builder ends in execute. execute makes a new
 * client, applies the default headers and then the caller's headers, and hands the param to its
 * PipeResponseHandler, whether the call returned a response or failed with an I/O error.
 */
package com.dramevex.pipe.http;

import android.content.Context;
import android.util.Log;

import com.dramevex.pipe.request.PipeParam;
import com.dramevex.pipe.utils.HttpException;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParamBean;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class ConnectHelper {
	/**
	 * Selects which do* builder sendRequest runs; the value is read from PipeParam.getMothod().
	 */
	public enum REQUESTMETHOD {
		GET, POST,DELETE,PUT
	}

	public enum RETURNDATA {
		CUSTOM, INPUTSTREAM
	}

	public static REQUESTMETHOD requestType;

	private static ConnectHelper instance;

	/**
	 * Static, so it holds the context of whichever request execute ran last, shared across all
	 * callers.
	 */
	private static Context mContext;

	private ConnectHelper() {

	}
	
    /**
     * Lazily creates the instance on first call; the class keeps no per-instance fields, so every
     * caller gets an equivalent helper.
     */
    public static ConnectHelper getInstance() {
        if (instance == null) {
            instance = new ConnectHelper();
        }
        return instance;
    }
    
    /** The time it takes for our client to timeout */
	private static final int DEFAULT_SOCKET_TIMEOUT = 30 * 1000; // milliseconds

	/** Default socket buffer size */
	private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

	/**
	 * Builds a client with HTTP/1.1 and a UTF-8 content charset. It uses a 30 s limit for waiting
	 * on a pooled connection, for connecting and for reading, with TCP_NODELAY and an 8 KB socket
	 * buffer. http maps to port 80, and https maps to 443 with the browser-compatible hostname
	 * verifier. A new connection manager is made per call, and execute calls this per request, so
	 * connections are not reused across requests.
	 */
	public static DefaultHttpClient getNewHttpClient() {
		DefaultHttpClient client = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// Set the timeout in milliseconds for obtaining a connection
			// from the connection manager.
			ConnManagerParams.setTimeout(params, DEFAULT_SOCKET_TIMEOUT);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(params,
					DEFAULT_SOCKET_TIMEOUT);
			HttpConnectionParams.setTcpNoDelay(params, true);
			HttpConnectionParams.setSocketBufferSize(params,
					DEFAULT_SOCKET_BUFFER_SIZE);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			client = new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			// If any setup step throws, the fallback is a client with library defaults, so none of
			// the timeouts above apply to it.
			Log.d("ddddddd", "get httpclient exception");
			client = new DefaultHttpClient();
		}
		return client;
	}

    /**
     * Plain client with 5 s read and connect timeouts, set through the param bean, which writes
     * into the client's own params.
     */
    private DefaultHttpClient getHttpClient() throws HttpException {
        DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
        HttpParams httpparams = defaulthttpclient.getParams();
        HttpConnectionParamBean httpconnectionparambean = new HttpConnectionParamBean(httpparams);
        httpconnectionparambean.setSoTimeout(5000);
        httpconnectionparambean.setConnectionTimeout(5000);
        return defaulthttpclient;
    }
    
    /**
     * Appends the list as a query string after a '?', copying names and values as they are without
     * URL encoding; a null or empty list leaves the URL unchanged.
     */
    private void doGet(PipeParam mHttpParam) throws HttpException, ClientProtocolException, IOException {
        StringBuffer sb = new StringBuffer(mHttpParam.getUrl());
        if (mHttpParam.getList() != null && mHttpParam.getList().size() > 0) {
            sb.append("?");
            int i = 0;
            // The cast is needed because PipeParam is used as a raw type, so getList() comes back
            // as a raw List.
            for (BasicNameValuePair basicNameValuePair : (List<BasicNameValuePair>) mHttpParam.getList()) {
                sb.append(basicNameValuePair.getName());
                sb.append("=");
                sb.append(basicNameValuePair.getValue());
                // A '&' follows a pair when its first index in the list is not the last index and
                // not below the loop count i. For distinct pairs that is every pair but the last,
                // so [(page,1),(size,10)] gives url?page=1&size=10.
                if (mHttpParam.getList().indexOf(basicNameValuePair) != mHttpParam.getList().size() - 1 && mHttpParam.getList().indexOf(basicNameValuePair) >= i) {
                    sb.append("&");
                }
                i++;
            }
        }
        HttpGet httpget = new HttpGet(sb.toString());
        execute(httpget, mHttpParam);
    }
    
    /**
     * Form-encodes the list as a UTF-8 body; with a null or empty list the POST goes out with no
     * body.
     */
    private void doPost(PipeParam mHttpParam) throws HttpException, ClientProtocolException, IOException {
        HttpPost httppost = new HttpPost(mHttpParam.getUrl());
        if (mHttpParam.getList() != null && mHttpParam.getList().size() > 0) {
            UrlEncodedFormEntity urlencodedformentity = new UrlEncodedFormEntity(mHttpParam.getList(), HTTP.UTF_8);
            httppost.setEntity(urlencodedformentity);
        }
        execute(httppost, mHttpParam);
    }
    
    private void doDelete(PipeParam mHttpParam) throws HttpException, ClientProtocolException, IOException {
        HttpDelete httpDelete = new HttpDelete(mHttpParam.getUrl());
        execute(httpDelete, mHttpParam);
    }
    
    /**
     * Sends the params string itself as a UTF-8 body; execute still sets a form-urlencoded
     * Content-Type unless the caller's header map gives another.
     */
    private void doPostStr(PipeParam mHttpParam) throws HttpException, ClientProtocolException, IOException {
        HttpPost httppost = new HttpPost(mHttpParam.getUrl());
        StringEntity se = new StringEntity(mHttpParam.getParams(), HTTP.UTF_8);
        httppost.setEntity(se);
        execute(httppost, mHttpParam);
    }
    
	/**
	 * Same body rule as doPost: the list is form-encoded as UTF-8, and a null or empty list sends
	 * no body.
	 */
	private void doPut(PipeParam mHttpParam) throws ClientProtocolException, IOException, HttpException {
	    HttpPut httpPut = new HttpPut(mHttpParam.getUrl());
	    if (mHttpParam.getList() != null && mHttpParam.getList().size() > 0) {
	        UrlEncodedFormEntity urlencodedformentity = new UrlEncodedFormEntity(mHttpParam.getList(), HTTP.UTF_8);
	        httpPut.setEntity(urlencodedformentity);
	    }
	    execute(httpPut, mHttpParam);
	}
	
	/**
	 * Blocks until the server answers or a timeout or I/O error ends the call. It never throws
	 * these checked errors to the caller, because each outcome is reported through the param's
	 * response handler instead.
	 */
	private void execute(HttpUriRequest httpurirequest, PipeParam mHttpParam) {
        try {
            mContext = mHttpParam.getContext();
            DefaultHttpClient httpclient = getNewHttpClient();
            // Defaults are set first, so entries from the caller's header map, applied next with
            // setHeader, replace any of the same name.
            httpurirequest.setHeader("Accept-Language", "en");
            httpurirequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (mHttpParam.getmHeader() != null) {
                Iterator iter = mHttpParam.getmHeader().entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    httpurirequest.setHeader(key, val);
                }
            }
            if (httpurirequest.getHeaders("Content-Type") == null) {
                httpurirequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            }
            HttpResponse httpresponse = httpclient.execute(httpurirequest);
            // Both branches notify the handler; when the param holds no response,
            // sendResponseMessage reports status 0 with a fixed error text.
            if (httpresponse != null) {
                mHttpParam.setResponse(httpresponse);
                mHttpParam.getResHandler().sendResponseMessage(mHttpParam);
            } else {
                mHttpParam.getResHandler().sendResponseMessage(mHttpParam);
            }
        } catch (ClientProtocolException clientprotocolexception) {
            // On a protocol or I/O failure setResponse is skipped, so a fresh param reaches the
            // handler with a null response and is reported as status 0.
            mHttpParam.getResHandler().sendResponseMessage(mHttpParam);
        } catch (IOException ioexception) {
            mHttpParam.getResHandler().sendResponseMessage(mHttpParam);
        }
    }
    
    /**
     * Runs the request on the calling thread; a null method makes the switch throw
     * NullPointerException.
     */
    public void sendRequest(PipeParam mHttpParam) throws ClientProtocolException, HttpException, IOException {
        switch (mHttpParam.getMothod()) {
            case GET:
                doGet(mHttpParam);
                break;
            case POST:
                // A non-null params string takes priority over the list: the POST then carries
                // that string as its body and the list is ignored.
                if (mHttpParam.getParams() != null) {
                    doPostStr(mHttpParam);
                } else {
                    doPost(mHttpParam);
                }
                break;
            case DELETE:
                doDelete(mHttpParam);
                break;
            case PUT:
            	doPut(mHttpParam);
            	break;
            default:
                break;
        }
    }
}
