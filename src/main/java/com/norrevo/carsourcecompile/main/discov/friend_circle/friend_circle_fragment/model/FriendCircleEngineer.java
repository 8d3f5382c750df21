/*
 * Binds one friend-circle post model to a list row and works out that row's pixel height by hand.
 * The constructor reuses or inflates the row; setModel then runs the name/content, pictures, time
 * bar, praise and comment steps in that order. Each step finds its views lazily and adds its share
 * to textHeight, and the total is finally written into the row's layout params. Taps open a
 * person's album, a picture browser, a praise/comment/share popup or a delete dialog. Praise and
 * delete post to the server, and comment, share and delete outcomes go to the
 * FriendCircleClickListener.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleClickListener;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.CommentTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.HeightChangListerner;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.ViewEngineer;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCircleEngineer implements ViewEngineer<FriendCircleNormalModel> {

    private View mContentView;//朋友圈部分
    
    private Context mContext;//为了new view传递
    
    private View mDivide_line;//间隔条
    private RoundAngleImageView mFriend_touxiang_iv;//朋友头像
    private FrameLayout mFramLayout;
    private FontTextView mFriend_name_tv;//朋友姓名
    private FontTextView isMyFriends;

    private FontTextView mDynamic_content_tv;//朋友圈动态内容
    private ImageContainer mPic_container_ic;//图片容器view
    
    private FrameLayout mTime_pinglun_fl;//下面时间和评论部分
    private FontTextView mDynamic_time_tv;//朋友圈时间
    private ImageView mPing_lun_dian_zan_iv;//评论点赞按钮
    private FontTextView mFc_delete_tv;//删除按钮
    
    private LinearLayout mDian_zan_ll;//点赞部分
    
    private LinearLayout mPing_lun_ll;//评论部分
    
    private FriendCircleClickListener mFriendCircleClickListener;//内容点击响应接口
    /**
     * Set from the model in setModel and flipped by a successful praise request; it picks the
     * popup's praise label and its horizontal offset.
     */
    private boolean isPraiseThisMement;//是否赞过该条动态
    private boolean mIsVisible;//是否隐藏间隔条
    private PopupWindow mCommentOrPraisePop;//评论或赞的popupWindow
    private Dialog mDeleteDialog;//删除内容的提示dialog
    private FriendCircleNormalModel mFriendCircleNormalModel;//实体结构
    /**
     * Running height sum in pixels, reset in setModel and grown by each show step in order;
     * comment tags and the popup comment callback read it, so step order matters.
     */
    private int textHeight;//此条目高度
    private int mIndex;//下标
    
    private String mUserName;//当前手机用户姓名
    private String mUserId;//当前用户id
    private String mUserImg;//当前用户头像
    
    private HeightChangListerner mHeightChangListerner;
    /**
     * The praise section's last contribution (margin plus measured height) to textHeight, kept so
     * a re-run of showDianZanUnit adjusts by the difference instead of adding the section twice.
     */
    private int mDianZanHeight;
    
    public FriendCircleEngineer(Context context,int position,View convertView, ViewGroup parent, boolean isVisible, FriendCircleClickListener friendCircleClickListener) {
        if(convertView == null){
            // Inflating against the parent with attachToRoot false gives the row layout params of
            // the parent's type without adding it; the caller gets the row back through
            // getFinalView.
            mContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_circle_layout,parent,false);
        }else{
            mContentView =convertView ;
        }
        
        mIndex = position;
        mIsVisible = isVisible;
        mContext = context;
        mFriendCircleClickListener = friendCircleClickListener;
        // The current user's name, id and head image are read once from shared preferences, with
        // "" when absent; they build the local praise entry and decide ownership of posts.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        mUserImg = CarSourceApplication.getApplication().getShare().getString("head_image", "");
    }
    
    public void setFriendCircleClickListener(FriendCircleClickListener mFriendCircleClickListener) {
        this.mFriendCircleClickListener = mFriendCircleClickListener;
    }

    @Override
    public int getViewHeight() {
        return textHeight;
    }

    /**
     * Forces the row to the computed height; if the row has no layout params yet, nothing is
     * applied.
     */
    public void heightChangePerform(){
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        if(params != null){
            params.height = getViewHeight();
            mContentView.setLayoutParams(params);
        }
    }
    
    @Override
    public View getFinalView() {
        return mContentView;
    }

    @Override
    public void updateViewHeightCallBack(HeightChangListerner change) {
        mHeightChangListerner = change;
    }

    @Override
    public void setModel(FriendCircleNormalModel testModel) {
        mFriendCircleNormalModel = testModel;
        
        // Base height, reset on every bind, for the fixed parts that the steps below do not
        // measure.
        textHeight = (int) mContext.getResources().getDimension(R.dimen.height26);
        mDivide_line = mContentView.findViewById(R.id.mDivide_line);
        // When isVisible is true the divider is hidden; otherwise it is shown.
        if(mIsVisible){
            mDivide_line.setVisibility(View.GONE);
        }else{
            mDivide_line.setVisibility(View.VISIBLE);
        }
        
        // Only the exact string "1" counts as praised; null or any other value leaves the flag
        // false.
        if(TextUtils.equals(mFriendCircleNormalModel.getIsDianZan(),"1")){
            isPraiseThisMement = true;
        }else {
            isPraiseThisMement = false;
        }
        
        //姓名和内容
        showNameAndContentUnit();
        //显示图片
        showPicturesUnit();
        //时间和评论、点赞
        showTimeAndCommentPraisePopUnit();
        //点赞
        showDianZanUnit();
        //评论
        showCommentUnit();
        //view的高度变化
        heightChangePerform();
    }
    
    /**
     * Binds avatar, name and content, wires taps to the poster's album, and adds the name and
     * content heights to textHeight.
     */
    private void showNameAndContentUnit(){
        if(mFriend_touxiang_iv == null){
            mFriend_touxiang_iv = (RoundAngleImageView) mContentView.findViewById(R.id.mFriend_touxiang_iv);
        }
        if(mFramLayout==null){
            mFramLayout = (FrameLayout)mContentView.findViewById(R.id.fram_ll);
        }
        if(mFriend_name_tv == null){
            mFriend_name_tv = (FontTextView) mContentView.findViewById(R.id.mFriend_name_tv);
        }
        if(mDynamic_content_tv == null){
            mDynamic_content_tv = (FontTextView) mContentView.findViewById(R.id.mDynamic_content_tv);
        }
        
        
        // The default image is set before any load, so the view has an image even if loading fails
        // later.
        mFriend_touxiang_iv.setDefaultImageResId(R.drawable.head_img);
        //头像url为空或加载异常时显示默认头像
        try {
            // A null or empty URL, or an exception from the load call, falls back to the same
            // fixed drawable URI.
            if (TextUtils.isEmpty(mFriendCircleNormalModel.getIconUrl())) {
                NetWorking.getInstance(mContext).img("drawable://2130837956", mFriend_touxiang_iv);
            } else {
                NetWorking.getInstance(mContext).img(mFriendCircleNormalModel.getIconUrl(), mFriend_touxiang_iv);
            }
        } catch (Exception e) {
                NetWorking.getInstance(mContext).img("drawable://2130837956", mFriend_touxiang_iv);
        }
        
        mFriend_name_tv.setText(mFriendCircleNormalModel.getFriendAlias());
        mDynamic_content_tv.setText(mFriendCircleNormalModel.getContent());
        
        // Avatar, content text and the surrounding frame all open the poster's album with the same
        // three values.
        mFriend_touxiang_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                openPersonAlbum(mFriendCircleNormalModel.getUserId(),mFriendCircleNormalModel.getFriendAlias(),mFriendCircleNormalModel.getIconUrl());
            }
        });

        mDynamic_content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                openPersonAlbum(mFriendCircleNormalModel.getUserId(),mFriendCircleNormalModel.getFriendAlias(),mFriendCircleNormalModel.getIconUrl());
            }
        });

        mFramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                openPersonAlbum(mFriendCircleNormalModel.getUserId(), mFriendCircleNormalModel.getFriendAlias(), mFriendCircleNormalModel.getIconUrl());
            }
        });
        //计算此部分的高度
        
        //姓名
        textHeight += ViewHeightUtil.getCalculateHeight(mFriend_name_tv,(int) mContext.getResources().getDimension(R.dimen.width287));
        //姓名和内容间隙
        textHeight += (int) mContext.getResources().getDimension(R.dimen.height6);
        //内容高度
        textHeight += ViewHeightUtil.getCalculateHeight(mDynamic_content_tv,(int) mContext.getResources().getDimension(R.dimen.width287));

        // The friend label is hidden on the user's own posts, compared against user_id read again
        // from preferences, and otherwise shows the model's relation text.
        if (isMyFriends == null)
            isMyFriends = (FontTextView) mContentView.findViewById(R.id.is_friends);
        if (mFriendCircleNormalModel.getUserId().equals(CarSourceApplication.getApplication().getShare().getString("user_id", ""))) {
            isMyFriends.setVisibility(View.GONE);
        } else {
            isMyFriends.setVisibility(View.VISIBLE);
            isMyFriends.setText(mFriendCircleNormalModel.getIsWhoFriend());
        }
        
        
    }
    
    /**
     * Shows pictures only when the list is non-null and non-empty; a tap opens the browser with
     * the big-image list and the tapped index.
     */
    private void showPicturesUnit(){
        if(mPic_container_ic == null){
            mPic_container_ic = (ImageContainer) mContentView.findViewById(R.id.mPic_container_ic);
        }
        
        if (mFriendCircleNormalModel.getImages() != null
                && mFriendCircleNormalModel.getImages().size() > 0) {
            mPic_container_ic.setVisibility(View.VISIBLE);
            // The image list is set before the measurement below so that the measured height
            // reflects these images.
            mPic_container_ic.setImageList(mFriendCircleNormalModel.getImages());
            mPic_container_ic.setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
                @Override
                public void imageClick(int position) {
                    Intent intent = new Intent(mContext, BrowsePicNoDeleteActivity.class);
                    intent.putStringArrayListExtra("photoList", mFriendCircleNormalModel.getBigImgs());
                    intent.putExtra("pos", position);
                    mContext.startActivity(intent);
                }
            });
            //加入图片容器的margin值
            textHeight += (int) mContext.getResources().getDimension(R.dimen.height16);
            // Adds the height16 margin plus the container measured at width212, only when pictures
            // are shown; a hidden container adds nothing.
            textHeight += ViewHeightUtil.getCalculateHeight(mPic_container_ic,(int) mContext.getResources().getDimension(R.dimen.width212));
        } else {
            mPic_container_ic.setVisibility(View.GONE);
        }
    }
    
    private void showTimeAndCommentPraisePopUnit(){
        if(mTime_pinglun_fl == null){
            // All four time-bar views are looked up together, keyed only on whether
            // mTime_pinglun_fl is still null.
            mTime_pinglun_fl = (FrameLayout) mContentView.findViewById(R.id.mTime_pinglun_fl);
            mPing_lun_dian_zan_iv = (ImageView) mContentView.findViewById(R.id.mPing_lun_dian_zan_iv);
            mDynamic_time_tv = (FontTextView) mContentView.findViewById(R.id.mDynamic_time_tv);
            mFc_delete_tv = (FontTextView) mContentView.findViewById(R.id.mFc_delete_tv);
        }
        
        mPing_lun_dian_zan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The popup is built once per engineer on the first tap and reused; its praise
                // label is fixed at build time and later changed by the praise callback.
                if (mCommentOrPraisePop == null) {
                    mCommentOrPraisePop = createCommentOrDianZanPop();
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The popup is placed left of the button by width187 when already praised and by
                // width200 otherwise, and raised by width3.
                if (isPraiseThisMement) {
                    mCommentOrPraisePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (int) mContext.getResources().getDimension(R.dimen.width187), location[1] - (int) mContext.getResources().getDimension(R.dimen.width3));
                } else {
                    mCommentOrPraisePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (int) mContext.getResources().getDimension(R.dimen.width200), location[1] - (int) mContext.getResources().getDimension(R.dimen.width3));
                }
            }
        });

        mFc_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The delete dialog is likewise created on the first tap and reused.
                if (mDeleteDialog == null) {
                    mDeleteDialog = createDeleteDialog();
                }
                mDeleteDialog.show();
            }
        });

        mDynamic_time_tv.setText(mFriendCircleNormalModel.getTime());

        //如果本条朋友圈是自己发出的，就显示删除，否则不显示
        if(TextUtils.equals(mUserId,mFriendCircleNormalModel.getUserId())){
            mFc_delete_tv.setVisibility(View.VISIBLE);
        }else{
            mFc_delete_tv.setVisibility(View.GONE);
        }
        
        //时间和评论栏高度
        textHeight += (int) mContext.getResources().getDimension(R.dimen.height33);
        
    }
    
    
    /**
     * Runs during setModel and again after a successful praise request, so it must both build the
     * section and correct an earlier height contribution.
     */
    private void showDianZanUnit(){
        if(mDian_zan_ll == null){
            mDian_zan_ll = (LinearLayout) mContentView.findViewById(R.id.mDian_zan_ll);
        }
        
        if(mFriendCircleNormalModel.getAliasMArray() != null && mFriendCircleNormalModel.getAliasMArray().size() > 0){
            mDian_zan_ll.setVisibility(View.VISIBLE);
            // Keeps the layout's first child and drops the name row added on an earlier pass, so
            // rebinding or a praise refresh does not stack rows.
            if (mDian_zan_ll.getChildCount() > 1) {
                mDian_zan_ll.removeViewAt(1);
            }
            PraiseNameView praiseNameView = new PraiseNameView(mContext);
            // Long presses on the name row are consumed and do nothing.
            praiseNameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            praiseNameView.addPraiseNames(mFriendCircleNormalModel.getAliasMArray(), new PraiseNameView.OnPraiseNameClickListener() {
                @Override
                public void clickPraiseName(Object o) {
                    // The cast expects every praise entry to be an AliasModel.
                    AliasModel aliasModel = (AliasModel)o;
                    openPersonAlbum(aliasModel.getPriseUserId(),aliasModel.getPriseName(),aliasModel.getHead_img());
                }
            });
            mDian_zan_ll.addView(praiseNameView);
            

            int marginTop = (int) mContext.getResources().getDimension(R.dimen.height10);
            int height = ViewHeightUtil.getCalculateHeight(mDian_zan_ll,(int) mContext.getResources().getDimension(R.dimen.width287));
            // Adds only the change. First pass: stored 0, margin 10 and height 40 add 50 and store
            // 50. After another praise wraps the names to 70, 80 − 50 = 30 more is added and 80 is
            // stored.
            if(mDianZanHeight != marginTop + height){

                textHeight += marginTop + height - mDianZanHeight;
                mDianZanHeight = marginTop + height;
            }
        }else{
            // With no praises the earlier contribution is taken back; unliking the only praise
            // removes the 80 added before.
            textHeight -=mDianZanHeight;
            mDianZanHeight = 0;
            mDian_zan_ll.setVisibility(View.GONE);
        }
    }
    
    /**
     * Rebuilds the comment list and tags each comment with its vertical offset inside the row for
     * the content-tap callback.
     */
    private void showCommentUnit(){
        if(mPing_lun_ll == null){
            mPing_lun_ll = (LinearLayout) mContentView.findViewById(R.id.mPing_lun_ll);
        }
        
        if(mFriendCircleNormalModel.getReplyMArray() != null && mFriendCircleNormalModel.getReplyMArray().size() > 0){
            mPing_lun_ll.setVisibility(View.VISIBLE);
            // The gap above the comments comes from the com.hyphenate.easeui resources and is
            // added only when comments exist.
            textHeight += (int) mContext.getResources().getDimension(com.hyphenate.easeui.R.dimen.height8);
            // Clears the comment views from any earlier bind before adding the current ones.
            mPing_lun_ll.removeAllViews();
            LinearLayout.LayoutParams commentLp;

            final int commentSpace = (int) mContext.getResources().getDimension(R.dimen.height3);

            // One LayoutParams, with top margin height3, is shared by every comment view.
            commentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentLp.setMargins(0, commentSpace, 0, 0);
            
            for (ReplyModel replyModel : mFriendCircleNormalModel.getReplyMArray()) {
                final CommentTextView<ReplyModel> commentTextView = new CommentTextView<>(mContext);
                //传值
                commentTextView.addComment(replyModel.getReplyName(), replyModel.getToReplyName(), replyModel.getContent(), replyModel, new CommentTextView.OnCommentClickListener<ReplyModel>() {
                    @Override
                    public void clickCommentName(ReplyModel replyModel) {
                        openPersonAlbum(replyModel.getReplyId(),replyModel.getReplyName(),replyModel.getHead_img());
                    }

                    @Override
                    public void clickReplyToName(ReplyModel replyModel) {
                        openPersonAlbum(replyModel.getToReplyId(),replyModel.getToReplyName(),replyModel.getToReplyImg());
                    }

                    @Override
                    public void clickContent(ReplyModel replyModel) {
                        if(mFriendCircleClickListener != null){
                            mFriendCircleClickListener.clickCommentContent(mFriendCircleNormalModel.getMomnetId(),replyModel,mIndex,(int)commentTextView.getTag());
                        }
                        
                    }
                });
                mPing_lun_ll.addView(commentTextView, commentLp);

                // The whole container is measured again after each add, so the tag reaches the
                // bottom of this comment: for example, textHeight 300, container 80 so far and
                // height9 of 9 give 371.
                int pingLunViewHeight = ViewHeightUtil.getCalculateHeight(mPing_lun_ll,(int) mContext.getResources().getDimension(R.dimen.width287));
                int moveHeight =textHeight + pingLunViewHeight- (int) mContext.getResources().getDimension(R.dimen.height9);
                commentTextView.setTag(moveHeight);
            }
            // Only after the loop is the full container height added to textHeight, so the tags
            // above exclude later comments.
            textHeight += ViewHeightUtil.getCalculateHeight(mPing_lun_ll,(int) mContext.getResources().getDimension(R.dimen.width287));
        }else{
            mPing_lun_ll.setVisibility(View.GONE);
        }
    }
    
    private PopupWindow createCommentOrDianZanPop(){
        // A throwaway LinearLayout serves as the inflate parent so the popup root's layout params
        // are resolved without attaching it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_or_praise_pops_layout,new LinearLayout(mContext),false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        final TextView dian_zan_tv = (TextView) view.findViewById(R.id.dian_zan_tv);
        final TextView ping_lun_tv = (TextView) view.findViewById(R.id.ping_lun_tv);
        final TextView fen_xiang_tv = (TextView) view.findViewById(R.id.fen_xiang_tv);
        
        if(isPraiseThisMement){
            dian_zan_tv.setText("取消");
        }else {
            dian_zan_tv.setText("求勾搭");
        }
        dian_zan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The request is sent and the popup dismissed at once; the label changes only in
                // the success callback.
                requestFriendCirclePraise(mFriendCircleNormalModel.getMomnetId(),dian_zan_tv);
                popupWindow.dismiss();
            }
        });
        
        ping_lun_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                popupWindow.dismiss();
                if(mFriendCircleClickListener != null){
                    // Passes textHeight as it stands at tap time, the full row height from the
                    // last bind or praise refresh.
                    mFriendCircleClickListener.clickPopComment(mFriendCircleNormalModel.getMomnetId(),mIndex,textHeight);
                }
            }
        });
 
        fen_xiang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                popupWindow.dismiss();
               // 分享
                if(mFriendCircleClickListener != null){
                    mFriendCircleClickListener.clickShareContent(mFriendCircleNormalModel.getMomnetId(),mFriendCircleNormalModel);
                }
                
            }
        });
        // 设置页面点击消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent ColorDrawable gives the popup a background while keeping it invisible,
        // which outside-touch dismissal relies on.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.CommentOrPraisePopAnimation);
        return popupWindow;
    }
    
    private Dialog createDeleteDialog(){
        final Dialog dialog = new Dialog(mContext,R.style.contactdialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_fc_message_layout,new LinearLayout(mContext),false);
        view.findViewById(R.id.mCancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();
            }
        });
        
        view.findViewById(R.id.mConfirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Confirm sends the delete request and closes the dialog at once, without waiting
                // for the response.
                deleteFriendCircle(mFriendCircleNormalModel.getMomnetId());
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
    
    /**
     * 打开朋友的相册界面
     * @param userId
     * @param userName
     * @param img
     */
    private void openPersonAlbum(String userId,String userName,String img){
        Intent intent = new Intent(mContext,PersonAlbumActivity.class);
        intent.putExtra("user_img",img);
        intent.putExtra("user_name",userName);
        intent.putExtra("user_id", userId);
        mContext.startActivity(intent);
    }
    
    private void deleteFriendCircle(final String moment_id){
        HashMap<String,String> params = new HashMap<>();
        params.put("moment_id",moment_id);
        params.put("auth_code",CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("user_id",CarSourceApplication.getApplication().getShare().getString("user_id",""));
        // Posts the moment id with auth_code and user_id from preferences; on success the listener
        // gets the id and model to drop the post, and on failure a toast follows the base
        // handling.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/moments/v1/delete", params, new CarSourceCompileListener<String>(mContext) {

            @Override
            public void success(String result) {
                mFriendCircleClickListener.clickDeleteContent(moment_id,mFriendCircleNormalModel);
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                Toast.makeText(mContext,"网络异常，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void requestFriendCirclePraise(final String moment_id,final TextView dian_zan_tv){
        HashMap<String,String> params = new HashMap<>();
        params.put("moment_id",moment_id);
        params.put("auth_code",CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("user_id",CarSourceApplication.getApplication().getShare().getString("user_id",""));
        // Both praising and unpraising post to the same endpoint; on success the local flag
        // decides whether to add or remove the user's entry.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/moments/v1/like", params, new CarSourceCompileListener<String>(mContext) {
            @Override
            public void success(String result) {
                // 发表点赞信息成功
                if(!isPraiseThisMement){
                    mFriendCircleNormalModel.setIsDianZan("1");
                    dian_zan_tv.setText("取消");
                    AliasModel aliasModel = new AliasModel();
                    aliasModel.setPriseName(mUserName);
                    aliasModel.setPriseUserId(mUserId);
                    aliasModel.setHead_img(mUserImg);
                    // The current user's entry is appended, and the praise list is created first
                    // when the model has none.
                    if (mFriendCircleNormalModel.getAliasMArray() != null) {
                        
                        mFriendCircleNormalModel.getAliasMArray().add(aliasModel);
                    } else {
                        List<PraiseNameInterface> praiseNameInterfaceList = new ArrayList<>();
                        praiseNameInterfaceList.add(aliasModel);
                        mFriendCircleNormalModel.setAliasMArray(praiseNameInterfaceList);
                    }
                    isPraiseThisMement = true;
                    
                }else{//取消赞
                    dian_zan_tv.setText("求勾搭");
                    mFriendCircleNormalModel.setIsDianZan("0");
                    isPraiseThisMement = false;
                    List<PraiseNameInterface> list = mFriendCircleNormalModel.getAliasMArray();
                    // Unliking drops the current user's own entries, matched by user id (a friend
                    // may share the user's name).
                    if (list != null) {
                        // Walks the list backwards so removing an element does not shift entries
                        // not yet checked.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(((AliasModel) list.get(i)).getPriseUserId(), mUserId)) {
                                list.remove(i);
                            }
                        }
                    }
                }
                // Only the praise section is rebuilt; its delta bookkeeping keeps the rest of
                // textHeight valid before the height is applied again.
                showDianZanUnit();
                heightChangePerform();
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                Toast.makeText(mContext,"网络异常，请重试",Toast.LENGTH_SHORT).show();
            }

            //去掉加载圆圈
            @Override
            public boolean isDialogShow() {
                return false;
            }

        });
    }

    
    
    /**
     * Holds references to the row's subviews under the same names as the engineer's fields.
     */
    class ViewHolder {

        LinearLayout mPing_lun_ll;
        ImageContainer mPic_container_ic;//图片展示的view
        TextView mDynamic_content_tv;//动态内容
        TextView mFriend_name_tv;//朋友姓名
        RoundAngleImageView mFriend_touxiang_iv;//朋友头像
        ImageView mPing_lun_dian_zan_iv;//评论点赞按钮
        LinearLayout mDian_zan_ll;//点赞部分
        TextView mDynamic_time_tv;//朋友圈时间

    }
}
