/*
 * Shows one type of user message as a paged list with pull-to-refresh and load-more, inside
 * MessageActivity. The type comes from the arguments set by `newInstance`. `requestServer` fetches
 * the page in `currentPage`: page 1 goes to the adapter through `addAll`, later pages through
 * `addAllup`, and a failed load-more steps the counter back. Each reply ends with a delayed reset
 * of the refresh and load-more indicators. A long press asks for confirmation and then posts a
 * delete; a tap opens the detail screen. Both read item position - 1 because the list counts its
 * header row.
 */
package com.rennemex.nuggets.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.MessageActivity;
import com.rennemex.nuggets.activity.MessageDetailsActivity;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.MsgAdapter;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.bean.MessageBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.DialogUtil;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import java.util.ArrayList;

/** 消息Fragment */
public class MsgFragment extends BaseFragment
        implements XListView.IXListViewListener, AdapterView.OnItemLongClickListener,
    View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.xlist_view)
    XListView xlistView;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Set by a cast in `onAttach`, so the host must be MessageActivity.
     */
    private MessageActivity mContext;
    private MsgAdapter mMsgAdapter;
    Dialog mDialog;
    /**
     * Pages are 1-based; each request asks for 10 messages.
     */
    private final int pageSize = 10;
    /**
     * Overwritten from the arguments in `onCreateView`; "all" applies only until then.
     */
    private String msgType = "all";
    private int currentPage = 1;
    private ArrayList<MessageBean.MessageData.Message> mListMessage;

    /**
     * Stores the type under "DATATYPE"; the strings of MsgType below match the values the request
     * sends.
     */
    public static MsgFragment newInstance(String msgType) {
        MsgFragment fragment = new MsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATATYPE", msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (MessageActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires creation through `newInstance`; without arguments, `getArguments()` returns
        // null and this line throws.
        msgType = getArguments().getString("DATATYPE");
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setOnItemClickListener(this);
        xlistView.setOnItemLongClickListener(this);
        // The list swaps to `emptyView` while the adapter has no items.
        xlistView.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        mMsgAdapter = new MsgAdapter(getActivity());
        xlistView.setAdapter(mMsgAdapter);
        // The first request asks for page 1, since `currentPage` starts at 1.
        requestServer();
    }


    /** 请求网络 */
    private void requestServer() {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/message_list");
        // Paging values and type are sent as strings, e.g. page 2 as "2".
        params.put("current_page", "" + currentPage);
        params.put("page_size", "" + pageSize);
        params.put("msg_type", "" + msgType);
        request.get(params, MessageBean.class, new PipeResponse() {
            @Override
            public void success(int code, Object data) {
                MessageBean bean = (MessageBean) data;
                // A "0000" code updates the list; another code shows the server's message; a null
                // reply changes nothing. `stopRefresh` runs in all three cases.
                if (bean != null && "0000".equals(bean.getCode())) {
                    mListMessage = bean.getData().getPageData();
                    // Page 1 comes from a refresh or the first load and uses `addAll`; pages from
                    // load-more use `addAllup`.
                    if (currentPage == 1) {
                        mMsgAdapter.addAll(mListMessage);
                    } else {
                        mMsgAdapter.addAllup(mListMessage);
                    }
                } else if (bean != null) {
                    mContext.toast(bean.getMsg());
                }
                stopRefresh();
            }

            @Override
            public void error(int code, Object data) {
                // A load-more that failed asks for the same page next time.
                if (currentPage > 1) {
                    currentPage--;
                }
                stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1.
        currentPage = 1;
        requestServer();
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request is sent, and goes back if the request does not reach the server.
        currentPage++;
        requestServer();
    }

    /** 停止刷新视图 */
    private void stopRefresh() {
        // The Handler binds to the Looper of the thread that calls `stopRefresh`; the reset runs
        // 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are unbound if the screen has closed meanwhile (onDestroyView).
                if (xlistView == null) {
                    return;
                }
                xlistView.stopRefresh();
                xlistView.stopLoadMore();
                // The last-refresh label is set to "刚刚" after every reply.
                xlistView.setRefreshTime("刚刚");
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog is kept in a field so both buttons can dismiss it; only the positive button
        // deletes, using the position captured at the long press.
        mDialog = DialogUtil.showConfirmDialog(mContext, R.string.dialog_delete_message,
            R.string.dialog_delete_positive_btn, R.string.dialog_delete_negative_btn,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    deleteMsg(position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * position counts the list header first, so the message is the adapter's item at position - 1.
     */
    private void deleteMsg(final int position) {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/user/delete_message");
        // The id is read from item position - 1 when the request is built, before the reply
        // arrives.
        params.put("msg_id",""+mMsgAdapter.getItem(position-1).getMsg_id());
        request.post(params, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int code, Object data) {
                // The row is removed from the adapter whenever the reply body is non-null.
                if (data!=null){
                    mMsgAdapter.delete(position-1);
                }
            }

            @Override
            public void error(int code, Object data) {
                mContext.toast((String)data);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    //点击跳转消息详情
        Bundle bundle = new Bundle();
        // The tapped message, at position - 1 for the header row, is passed under the key
        // "message"; it must be Serializable for `putSerializable`.
        bundle.putSerializable("message", mMsgAdapter.getItem(position - 1));
        mContext.openActivity(MessageDetailsActivity.class, bundle);
    }

    /**
     * Maps each message category to the string sent as msg_type.
     */
    public enum MsgType {
        All("all"),
        EVENT("event"),
        SYSTEM("system");
        private String type;

        MsgType(String t) {
            type = t;
        }

        public String getType() {
            return type;
        }
    }
}
