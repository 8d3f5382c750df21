/*
 * Keeps the moments in mList, which FriendCircleAdapter shares. Paging requests fill the list, and
 * row callbacks from the adapter change it in place; each change made here ends with
 * notifyDataSetChanged. openCommentBox records the target moment, row and answered reply in
 * fields, and submitComment copies them into finals before posting. The refresh receiver is
 * registered in init and unregistered in onDestroyView.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleClickListener;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ReplyModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentsModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 朋友圈: the moments of the user and the friends, paged by trhd/ex_ids, under a title whose
 * 发朋友圈 offers the publishing choices. Rows answer likes, comments, deletes and forwards here; a
 * REFRESH_FRIEND_CIRCLE_LIST broadcast reloads the list and, when it says share_to "1", offers the
 * share of what was just published.
 */
public class FriendCircleFragment extends BaseFragment implements FriendCircleClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Action of the local broadcast that reloads the list; a sender may add a ShareContentEntity
     * under "share" and a share_to extra to offer a share.
     */
    public static final String REFRESH_FRIEND_CIRCLE_LIST = "com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST";

    private PullToRefreshListView mFriend_circle_plv;
    private FrameLayout mComment_fl;
    private EditText mComment_et;
    /**
     * Shared with mAdapter, so it is only changed in place and never reassigned.
     */
    private List<FriendCircleNormalModel> mList = new ArrayList<>();
    private FriendCircleAdapter mAdapter;
    // the moment and row being commented on, and the comment answered (null for a plain comment)
    private String mMomentId;
    private int mPosition;
    private FriendCircleNormalModel mMoment;
    private ReplyModel mReplyModel;
    /**
     * Created on the first tap and reused after that.
     */
    private PopupWindow mSendPop;

    public static FriendCircleFragment newInstance(Bundle bundle) {
        FriendCircleFragment fragment = new FriendCircleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object postView() {
        return R.layout.fragment_friend_circle_layout;
    }

    @Override
    public void findView() {
        mFriend_circle_plv = (PullToRefreshListView) findView(R.id.mFriend_circle_plv);
        mComment_fl = (FrameLayout) findView(R.id.mComment_fl);
        mComment_et = (EditText) findView(R.id.mComment_et);
        // BOTH lets a pull down reload the first page and a pull up fetch the next one.
        mFriend_circle_plv.setMode(PullToRefreshBase.Mode.BOTH);
        // FriendCircleActivity has this title, with the same button, in its own title bar
        findView(R.id.mFc_title_fl).setVisibility(getActivity() instanceof FriendCircleActivity ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEvent() {
        mFriend_circle_plv.setOnRefreshListener(this);
        findView(R.id.mSend_fc_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendPop == null) {
                    mSendPop = FriendCircleActivity.createSendFriendCirclePop(getActivity());
                }
                View title = findView(R.id.mFc_title_fl);
                // The popup's content is measured with no limits so its width is known before it
                // shows; the x offset then lines its right edge up with the title's right edge.
                // Example: title 1080 wide, popup 300 wide, offset 780.
                mSendPop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mSendPop.showAsDropDown(title, title.getWidth() - mSendPop.getContentView().getMeasuredWidth(), 0);
            }
        });
        findView(R.id.mSubmit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mComment_et.getText().toString();
                // Empty input only shows a toast and leaves the box open.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    submitComment(content);
                }
            }
        });
    }

    @Override
    public void init() {
        mAdapter = new FriendCircleAdapter(getActivity(), mList);
        mAdapter.setFriendCircleClickListener(this);
        mFriend_circle_plv.setAdapter(mAdapter);
        // Pairs with the unregister call in onDestroyView, so the receiver stays registered only
        // while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter(REFRESH_FRIEND_CIRCLE_LIST));
        SimulationGestureUtil.simulationGesture(mFriend_circle_plv, getActivity());
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        super.onDestroyView();
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFriend_circle_plv.setRefreshing();
            ShareContentEntity share = (ShareContentEntity) intent.getSerializableExtra("share");
            // Both checks must pass: share_to "1" with no share extra offers nothing, and a share
            // without share_to "1" is not offered.
            if ("1".equals(intent.getStringExtra("share_to")) && share != null) {
                SharedUtil.showShare(getActivity(), share.getDesc(), share.getTitle(), share.getImage(), share.getExtenal_url());
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // An empty trhd and ex_ids ask for the first page, and first = true makes success replace
        // mList.
        requestList("", "", true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With nothing loaded there is no last moment to page from, so a pull up loads the first
        // page instead.
        if (mList.isEmpty()) {
            requestList("", "", true);
            return;
        }
        // the next page follows the last moment's trhd, leaving out the ex_ids already shown at it
        String trhd = ((NetMomentModel) mList.get(mList.size() - 1).getT()).getTrhd();
        // Example: if the last three moments share trhd T and have ex_ids 7, 9 and 12, the request
        // sends trhd T and ex_ids "7,9,12"; moments with another trhd are not listed. The cast
        // assumes every row's bound model is a NetMomentModel.
        StringBuilder exIds = new StringBuilder();
        for (FriendCircleNormalModel model : mList) {
            NetMomentModel moment = (NetMomentModel) model.getT();
            if (TextUtils.equals(trhd, moment.getTrhd())) {
                // A comma goes before every id except the first.
                exIds.append(exIds.length() > 0 ? "," : "").append(moment.getEx_id());
            }
        }
        requestList(trhd, exIds.toString(), false);
    }

    private void requestList(String trhd, String ex_ids, final boolean first) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl(Urls.URL_FRIEND_CIRCLE_LIST, params), new CarSourceCompileListener<NetMomentsModel>(getActivity()) {
            @Override
            public void success(NetMomentsModel result) {
                // Clearing inside success keeps the old rows on screen when no success arrives.
                if (first) {
                    mList.clear();
                }
                if (result.getMoments() != null && result.getMoments().size() > 0) {
                    mList.addAll(FriendCircleTransformUtil.getFriendCirlceList(result.getMoments()));
                } else if (!first) {
                    showToast("没有更多数据了");
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // The indicator is stopped here rather than in success, so the pull-down and
                // pull-up paths share one place that ends it.
                super.onFinish();
                mFriend_circle_plv.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    @Override
    public void clickPopComment(String momentId, int position, int viewHeight) {
        // A comment on the moment itself has no reply target, so the hint stays empty and reply_to
        // is sent blank.
        openCommentBox(momentId, null, position, viewHeight);
    }

    @Override
    public void clickCommentContent(String momentId, ReplyModel replyModel, int position, int viewHeight) {
        openCommentBox(momentId, replyModel, position, viewHeight);
    }

    private void openCommentBox(String momentId, ReplyModel replyModel, int position, int viewHeight) {
        mMomentId = momentId;
        mReplyModel = replyModel;
        mPosition = position;
        // position must be an index into mList as the adapter counts rows; the list's header
        // offset is added only when scrolling below.
        mMoment = mList.get(position);
        mComment_fl.setVisibility(View.VISIBLE);
        // Example: answering a reply from user A gives the hint 回复A:.
        mComment_et.setHint(replyModel == null ? "" : "回复" + replyModel.getReplyName() + ":");
        mComment_et.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mComment_et, 0);
        // lines the row up so that the answered part sits just above the box
        ListView listView = mFriend_circle_plv.getRefreshableView();
        // The top offset is the list height minus the box height minus viewHeight. Example: list
        // 1600, box 120, viewHeight 300 puts the row's top at 1180. The box's layout height must
        // be a fixed pixel value for this to work.
        listView.setSelectionFromTop(position + listView.getHeaderViewsCount(), listView.getHeight() - mComment_fl.getLayoutParams().height - viewHeight);
    }

    private void submitComment(final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moment_id", mMomentId);
        try {
            // utf-8 is a standard charset on every Java platform, so the catch is not expected to
            // run.
            params.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A blank reply_to marks a plain comment on the moment.
        params.put("reply_to", mReplyModel == null ? "" : mReplyModel.getReplyId());
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        // Copied into finals so that opening the box on another row before the answer arrives does
        // not change which row this result updates.
        final ReplyModel replyTo = mReplyModel;
        final FriendCircleNormalModel moment = mMoment;
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + Urls.URL_FRIEND_CIRCLE_COMMENT, params, new CarSourceCompileListener<String>(getActivity()) {
            @Override
            public void success(String result) {
                // Builds the new comment locally from the stored user profile instead of
                // reloading, so it appears at once at the end of the moment's comments.
                ReplyModel reply = new ReplyModel();
                reply.setReplyName(CarSourceApplication.getApplication().getShare().getString("user_name", ""));
                reply.setReplyId(CarSourceApplication.getApplication().getShare().getString("user_id", ""));
                reply.setHead_img(CarSourceApplication.getApplication().getShare().getString("head_image", ""));
                if (replyTo != null) {
                    reply.setToReplyName(replyTo.getReplyName());
                    reply.setToReplyId(replyTo.getReplyId());
                    reply.setToReplyImg(replyTo.getHead_img());
                }
                // Stores the text as typed, not the URL-encoded form sent to the server.
                reply.setContent(content);
                // A moment with no comments yet may have a null list, so one is created before
                // adding.
                if (moment.getReplyMArray() == null) {
                    moment.setReplyMArray(new ArrayList<ReplyModel>());
                }
                moment.getReplyMArray().add(reply);
                mComment_et.setText("");
                mComment_fl.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failMessage(String err_msg) {
                // On failure the box stays open with the typed text, so the user can send it
                // again.
                showToast("网络异常，请重试");
            }
        });
    }

    @Override
    public void clickDeleteContent(String momentId, FriendCircleNormalModel friendCircleNormalModel) {
        // Removes the row by object, not by position; no request is made here.
        mList.remove(friendCircleNormalModel);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickShareContent(String momentId, FriendCircleNormalModel friendCircleNormalModel) {
        Intent intent = new Intent(getActivity(), DisCoverFcAndPicPublishActivity.class);
        // Opens the publish screen filled with the moment's text and pictures, with share_bei set
        // to "1" and the source moment_id.
        intent.putExtra("content", friendCircleNormalModel.getContent());
        intent.putExtra("img", friendCircleNormalModel.getImages());
        intent.putExtra("moment_id", momentId);
        intent.putExtra("share_bei", "1");
        startActivity(intent);
    }
}
