/*
 * Shows up to nine avatar images in a fixed grid inflated from a layout, and fetches chat user
 * info when asked for it. showImageString and showImage fill the image slots in order, mapping
 * list index i to the slot id resIds[i], and use fixed drawable URIs when an avatar is empty or a
 * slot has no entry. As a NoUserInfoCallBack, it handles getUserInfoFromServer by requesting the
 * user's info from the server. The results go into DiskCache_Helper and into the SaveChatUserInfo
 * singleton, keyed by user id.
 */
package com.norrevo.carsourcecompile.main.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.NoUserInfoCallBack;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.netroid.image.NetworkImageView;

import java.util.HashMap;
import java.util.List;

public class GroupHeadView  extends FrameLayout implements NoUserInfoCallBack {
    private View mView;
    private Context mContext;
    /**
     * Slot ids in display order; the index into this array is the index into the list passed to
     * either show method.
     */
    private int[] resIds = new int[]{R.id.headimg1, R.id.headimg2, R.id.headimg3, R.id.headimg4,
            R.id.headimg5, R.id.headimg6, R.id.headimg7, R.id.headimg8, R.id.headimg9};
    public GroupHeadView(Context context) {
        this(context,null);
    }

    public GroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The throwaway LinearLayout only gives inflate a parent type for resolving the root's
        // layout attributes; passing false keeps the view unattached so it can be added to this
        // frame below, filling it.
        mView = LayoutInflater.from(context).inflate(R.layout.head_view_img, new LinearLayout(context), false);
        mContext=context;
        addView(mView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * defStyleAttr is dropped, so this constructor behaves exactly like the two-argument one.
     */
    public GroupHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only the first stringList.size() slots are touched, and the list must not exceed the nine
     * slots. Each slot first gets one fixed drawable URI, then is overwritten with the URL or,
     * when the string is empty, with a second drawable URI. Slots beyond the list keep whatever
     * they showed before.
     */
    public void showImageString(List<String> stringList){
        int size=stringList.size();
        for (int i=0;i<size;i++){
            NetworkImageView imageView  = (NetworkImageView) mView.findViewById(resIds[i]);
            NetWorking.getInstance(mContext).img("drawable://2130838002", imageView);
            String img= stringList.get(i);
            if (TextUtils.isEmpty(img)){
                NetWorking.getInstance(mContext).img("drawable://2130838045", imageView);
            }else{
                NetWorking.getInstance(mContext).img(img, imageView);
            }
        }
    }

    /**
     * Unlike showImageString, this walks all nine slots. For example, with three users, slots 0–2
     * get each avatar or the empty-avatar drawable, and slots 3–8 are reset to the filler
     * drawable, so a smaller group leaves no stale faces.
     */
    public void showImage(List<SaveChatUserInfo.UserInfo> mListString) {
        final int n = resIds.length;
        for (int i = 0; i < n ; i++) {
            NetworkImageView im = (NetworkImageView) mView.findViewById(resIds[i]);
            if (i < mListString.size()) {
                String img = mListString.get(i).getAvatar();
                if (TextUtils.isEmpty(img)) {
                     NetWorking.getInstance(mContext).img("drawable://2130838045", im);
                } else {
                    Log.e("lxl...log...showImage", img);
                    // An exception while starting one load is printed and swallowed, so the
                    // remaining slots are still filled.
                    try {
                        NetWorking.getInstance(mContext).img(img,im);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                NetWorking.getInstance(mContext).img("drawable://2130838002", im);
            }
        }
    }

    @Override
    public void getUserInfoFromServer(String userId) {
        requestUserInfo(userId);
    }
    /**
     * The id string goes into the GET query as friend_ids, with the progress dialog suppressed.
     * The callback only writes caches and does not redraw this view.
     */
    private void requestUserInfo(String friend_ids){
        HashMap<String,Object> mRequestParamsMap=new HashMap<String,Object>();
        mRequestParamsMap.put("friend_ids",friend_ids);
        NetWorking.getInstance(getContext()).get(Urls.getUrl("/user/v1/user_info",mRequestParamsMap), new CarSourceCompileListener<ChatUserInfoEntityList>(getContext()) {
            @Override
            public boolean isDialogShow() {
                return false;
            }
            @Override
            public void success(ChatUserInfoEntityList responseInfo) {
                List<ChatUserInfoEntity> list=responseInfo.getUser_map();
                for (ChatUserInfoEntity entity :list) {
                    String user_id=entity.getUser_id();
                    // The server's remark field is what gets stored as the nickname.
                    String nick=entity.getRemark();
                    String headImg=entity.getHead_img();
                    EaseUser user = new EaseUser(user_id);
                    user.setNick(nick);
                    user.setAvatar(headImg);
                    // The avatar and nick go to the disk cache, and the EaseUser to the in-memory
                    // store, all under the same user_id key.
                    DiskCache_Helper.getInstance(GroupHeadView.this.getContext()).putData(user_id,headImg);
                    DiskCache_Helper.getInstance(GroupHeadView.this.getContext()).putNick(user_id, nick);
                    SaveChatUserInfo.getInstance().putUserInfo(user_id, user);
                }
            }

        });
    }
}
