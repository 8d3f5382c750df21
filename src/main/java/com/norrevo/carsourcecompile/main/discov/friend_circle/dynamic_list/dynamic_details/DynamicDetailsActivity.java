/*
 * Shows one friend-circle post in detail and lets the user comment on it or reply to one of its
 * comments. initData reads the moment_id extra and the stored user fields, attaches a
 * FriendCircleAdapter to a shared list and requests the post detail, which refills that list in
 * place. The adapter's click callbacks record the target post or reply and set isComment, then
 * open the input bar. The submit button posts the text, and on success a ReplyModel is appended
 * locally using the target captured at submit time. setEvent uses views that findView looks up, so
 * findView must run first.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleClickListener;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ReplyModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentsModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * 动态详情
 */
public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener, FriendCircleClickListener, AbsListView.OnScrollListener {

    private ListView mFriend_circle_plv;
    private EditText mComment_et;
    private TextView mSubmit_tv;
    private FrameLayout mComment_fl;

    /**
     * Target of a pending reply. It is set by clickCommentContent and read by submitReply and by
     * the reply_to parameter.
     */
    private ReplyModel mReplyModel;
    /**
     * List index of the post a pending reply belongs to. mCommentPosition is the same for a plain
     * comment.
     */
    private int mReplyPosition;
    private int mCommentPosition;

    private String mUserName;
    private String mUserId;
    private String mHeadImg;
    private String mMomentId;
    /**
     * True after clickPopComment and false after clickCommentContent. It picks submitComment or
     * submitReply and whether reply_to is left empty.
     */
    private boolean isComment;
    private FriendCircleAdapter mFriendCircleAdapter;
    private List<FriendCircleNormalModel> mFriendCircleNormalModelList;
    private Dialog mDeleteDialog;
    private InputMethodManager imm;
    private String mReplyTo;
    /**
     * The post shown by this screen, taken from the intent. mMomentId is instead the post that the
     * pending comment targets.
     */
    private String momentId;

    @Override
    public void findView() {
        setTitleViewText("详情");
        setContentView(R.layout.aty_dynamic_details_layout);
        initView();

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    private void initView() {

        mFriend_circle_plv = (ListView) findViewById(R.id.mFriend_circle_plv);
        mComment_fl = (FrameLayout) findViewById(R.id.mComment_fl);
        mComment_et = (EditText) findViewById(R.id.mComment_et);

        mSubmit_tv = (TextView) findViewById(R.id.mSubmit_tv);

    }

    @Override
    public void setEvent() {
        mSubmit_tv.setOnClickListener(this);
        mFriend_circle_plv.setOnScrollListener(this);
    }

    @Override
    public void initData() {


        // momentId stays null when the intent carries no moment_id extra.
        if (getIntent() != null) {
            momentId = getIntent().getStringExtra("moment_id");
        }

        // All three values default to empty strings. They become the author of every comment or
        // reply appended locally.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        mHeadImg = CarSourceApplication.getApplication().getShare().getString("head_image", "");

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        // The adapter keeps this same list object; the detail response refills it with clear and
        // addAll instead of replacing it.
        mFriendCircleNormalModelList = new ArrayList<FriendCircleNormalModel>();
        mFriendCircleAdapter = new FriendCircleAdapter(this, mFriendCircleNormalModelList);
        mFriendCircleAdapter.setFriendCircleClickListener(this);
        mFriendCircleAdapter.setLineGoneInDynamicDetail();
        mFriend_circle_plv.setAdapter(mFriendCircleAdapter);
        // After 200 ms a blank footer half the list's height is added. For example, an 800 px list
        // gets a 400 px footer. This gives the last post room to scroll up when
        // beginCommentAndSlipTo positions it.
        mFriend_circle_plv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int footViewHeight = mFriend_circle_plv.getHeight() / 2;
                View view = new View(DynamicDetailsActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footViewHeight));
                mFriend_circle_plv.addFooterView(view);
            }
        }, 200);


        requestFriendCircleMomentDetail();
    }

    @Override
    public void onClick(View v) {
        // The click is first passed to the event tracer, then handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.mSubmit_tv:
                String commentStr = mComment_et.getText().toString();
                // Empty text only shows a toast and keeps the bar open. Otherwise the request is
                // sent, and the input is cleared and hidden right away, before the server answers.
                if (!TextUtils.isEmpty(commentStr)) {
                    //网络请求提交评论或者是回复
                    submitCommentOrReply(commentStr);
                    mComment_et.setText("");
                    mComment_fl.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);

                } else {
                    showToast("请输入内容");
                }
                break;
            case R.id.mFriend_name_tv:
                showToast("人名");
                break;
        }
    }

    /**
     * Builds a reply authored by the current user and addressed to mReplyModel. It appends the
     * reply to the post at mReplyPosition and creates the post's list if it is null. mReplyModel
     * must be set and mReplyPosition must be inside the list.
     */
    private void submitReply(final String content) {
        //添加回复到集合中
        ReplyModel replyModel = new ReplyModel();
        replyModel.setReplyName(mUserName);
        replyModel.setReplyId(mUserId);
        replyModel.setHead_img(mHeadImg);
        replyModel.setToReplyName(mReplyModel.getReplyName());
        replyModel.setToReplyId(mReplyModel.getReplyId());
        replyModel.setToReplyImg(mReplyModel.getHead_img());
        replyModel.setContent(content);

        if (mFriendCircleNormalModelList.get(mReplyPosition).getReplyMArray() != null) {
            mFriendCircleNormalModelList.get(mReplyPosition).getReplyMArray().add(replyModel);
        } else {
            List<ReplyModel> replyModelList = new ArrayList<ReplyModel>();
            replyModelList.add(replyModel);
            mFriendCircleNormalModelList.get(mReplyPosition).setReplyMArray(replyModelList);
        }
    }

    /**
     * Like submitReply, but the new entry has no addressee fields and goes to the post at
     * mCommentPosition.
     */
    private void submitComment(final String content) {
        //添加评论到集合中
        ReplyModel replyModel = new ReplyModel();
        replyModel.setReplyName(mUserName);
        replyModel.setReplyId(mUserId);
        replyModel.setHead_img(mHeadImg);
        replyModel.setContent(content);

        if (mFriendCircleNormalModelList.get(mCommentPosition).getReplyMArray() != null) {
            mFriendCircleNormalModelList.get(mCommentPosition).getReplyMArray().add(replyModel);
        } else {
            List<ReplyModel> replyModelList = new ArrayList<ReplyModel>();
            replyModelList.add(replyModel);
            mFriendCircleNormalModelList.get(mCommentPosition).setReplyMArray(replyModelList);
        }
    }


    @Override
    public void clickPopComment(final String momentId, final int position, final int viewHeight) {

        mCommentPosition = position;
        mMomentId = momentId;
        isComment = true;

        beginCommentAndSlipTo("", position, viewHeight);
    }

    @Override
    public void clickCommentContent(final String momentId, final ReplyModel replyModel, final int position, final int viewHeight) {

        mReplyPosition = position;
        mMomentId = momentId;
        mReplyModel = replyModel;
        isComment = false;

        beginCommentAndSlipTo(replyModel.getReplyName(), position, viewHeight);
    }

    @Override
    public void clickDeleteContent(String momentId, FriendCircleNormalModel friendCircleNormalModel) {
        if (friendCircleNormalModel.getImages() == null || friendCircleNormalModel.getImages().size() == 0) {
            Intent intent = new Intent("com.example.zhihuangtongerqi.LISTVIEW_DELETE_TAG");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else {
            Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }

    }

    @Override
    public void clickShareContent(String momentId, FriendCircleNormalModel friendCircleNormalModel) {
        Intent data = new Intent(this, DisCoverFcAndPicPublishActivity.class);
        data.putExtra("content", friendCircleNormalModel.getContent());
        data.putExtra("img", friendCircleNormalModel.getImages());
        data.putExtra("moment_id", momentId);
        data.putExtra("share_bei", "1");
        startActivity(data);
    }

    /**
     * 加载朋友圈详情
     */
    private void requestFriendCircleMomentDetail() {
        // moment_id is the intent's value and may be null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("moment_id", momentId);
        NetWorking.getInstance(this).get(Urls.getUrl("/moments/v1/detail", params), new CarSourceCompileListener<NetMomentsModel>(this) {
            @Override
            public void success(NetMomentsModel result) {
                super.success(result);
                //解析数据
                if (result.getMoments() == null || result.getMoments().size() <= 0) {
                    showToast("暂无朋友圈数据");
                } else {
                    mFriendCircleNormalModelList.clear();
                    mFriendCircleNormalModelList.addAll(FriendCircleTransformUtil.getFriendCirlceList(result.getMoments()));
                }

                mFriendCircleAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 评论朋友圈的信息
     *
     * @param content
     */
    private void submitCommentOrReply(final String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("moment_id", mMomentId);
        try {
            // Java always supports utf-8, so the catch does not run in practice.
            params.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A plain comment sends an empty reply_to; a reply sends the replied user's id. This means
        // mReplyModel must be set whenever isComment is false.
        params.put("reply_to", isComment ? "" : mReplyModel.getReplyId());
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        // The target is snapshotted here because a click callback may overwrite these fields while
        // the request is in flight.
        final boolean comment = isComment;
        final int commentPosition = mCommentPosition;
        final int replyPosition = mReplyPosition;
        final ReplyModel targetReplyModel = mReplyModel;
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/comment", params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                // The comment or reply is added to the local list only after the server accepts
                // it, so nothing is added on failure. The kind, positions and reply target are
                // those captured when the text was submitted.
                int currentCommentPosition = mCommentPosition;
                int currentReplyPosition = mReplyPosition;
                ReplyModel currentReplyModel = mReplyModel;
                // The captured values are swapped in only for the submitComment or submitReply
                // call, which read the fields, and are then restored. For example, suppose the
                // user submits on post 2 and then taps comment on post 5 before the reply arrives.
                // mCommentPosition is 5, becomes 2 for the append, then returns to 5, so the newly
                // opened box keeps its target.
                mCommentPosition = commentPosition;
                mReplyPosition = replyPosition;
                mReplyModel = targetReplyModel;
                if (comment) {
                    submitComment(content);
                } else {
                    submitReply(content);
                }
                mCommentPosition = currentCommentPosition;
                mReplyPosition = currentReplyPosition;
                mReplyModel = currentReplyModel;
                mFriendCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                // On failure nothing is appended, and the typed text has already been cleared.
                showToast("网络异常，请重试");
            }
        });
    }

    /**
     * Opens the input bar, sets the hint, focuses the field and shows the keyboard. After 300 ms
     * it scrolls so the clicked row sits just above the bar. mReplyTo is stored only when a name
     * is given.
     */
    private void beginCommentAndSlipTo(final String replyTo, final int position, final int viewHeight) {
        mComment_fl.setVisibility(View.VISIBLE);
        // The hint is reset first, so a previous reply hint does not linger for a plain comment.
        mComment_et.setHint("");
        if (!TextUtils.isEmpty(replyTo)) {
            mReplyTo = replyTo;
            mComment_et.setHint("回复" + replyTo + ":");
        }

        mComment_et.requestFocus();
        // Shows the keyboard for the comment box, leaving it shown if it is already open.
        mComment_et.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(mComment_et, 0);
            }
        });

        // The visible frame is measured after 300 ms, once the keyboard has had time to shrink it.
        mComment_et.postDelayed(new Runnable() {

            @Override
            public void run() {
                Rect r = new Rect();
                //获取当前界面可视部分
                mFriend_circle_plv.getWindowVisibleDisplayFrame(r);

                // Takes the visible height minus the height50 and height45 dimensions and the
                // clicked view's height, which gives the row's top offset. For example, 1000 - 100
                // - 300 - 90 = 510, so a 300 px row spans 510 to 810. A view taller than the space
                // gives a negative offset, placing the row's top above the list's top.
                int moveHeight = r.height() - (int) getResources().getDimension(R.dimen.height50) - viewHeight - (int) getResources().getDimension(R.dimen.height45);
                Log.e("ah", "r.height() == " + r.height());
                Log.e("ah", "viewHeight == " + viewHeight);
                Log.e("ah", "moveHeight == " + moveHeight);
                Log.e("ah", "position == " + position);
                Log.e("ah", "++++++++++++++++++++++++++++");
                mFriend_circle_plv.setSelectionFromTop(position, moveHeight);
            }
        }, 300);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger-driven scroll, not a fling, hides the bar and the keyboard. The pending
        // target fields are kept.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            mComment_fl.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        super.getDataFromBundle(savedInstanceState);

        if (savedInstanceState == null) return;
        if (CarSourceApplication.getApplication().getShare().getString("share_bei", "").equals("0") && CarSourceApplication.getApplication().getShare().getString("shrea_to", "").equals("1")) {

            String share_desc = CarSourceApplication.getApplication().getShare().getString("share_desc", "");
            String share_title = CarSourceApplication.getApplication().getShare().getString("share_title", "");
            String share_img = CarSourceApplication.getApplication().getShare().getString("share_img", "");
            String share_url = CarSourceApplication.getApplication().getShare().getString("share_url", "");

            SharedUtil.showShare(DynamicDetailsActivity.this, share_desc, share_title, share_img, share_url);


            CarSourceApplication.getApplication().getShare().edit().putString("share_bei", "1").commit();
        }
    }
}
