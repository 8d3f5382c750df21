/*
 * Personal-centre screen that shows the signed-in user's name, avatar and points, and opens the
 * related activities on tap. The base-class hooks divide the work. postView inflates the layout
 * into the view field, which findView then reads, so inflation has to come first. setEvent routes
 * every row to onClick, and init registers a local broadcast receiver and starts the profile and
 * points requests. The profile reply fills the name, avatar, imgPath, user_nick and mIntegral,
 * which later clicks pass on to other screens. Changing the avatar runs from the album callback
 * through handleImg (local preview), uploadImg (file upload) and requestModify (submitting the
 * returned key).
 */
package com.norrevo.carsourcecompile.main.personal_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.customer_service_center.CustomServiceActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.main.personal_center.app_recommend.App_RecommendActivity;
import com.norrevo.carsourcecompile.main.personal_center.feedback.FeedBackActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.My_Apply_Activity;
import com.norrevo.carsourcecompile.main.personal_center.my_bid.My_bid_Acty;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.My_collection_Activity;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.PersonalSetActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.updatafile.QiNiuProxy;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;
import com.util.utilpackage.AppUtil;
import com.util.utilpackage.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述:个人中心
 */

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {

    private NetworkImageView mTouxiang;
    private FontTextView mLogout;
    private RelativeLayout mPercentage;
    private FontTextView mName;
    private View view;
    private FontTextView mVison;
    private RelativeLayout mCustomService;
    private FontTextView mJifen;
    /**
     * Points value from the profile reply, handed to the points screen. It is 0 until that reply
     * arrives.
     */
    private int mIntegral;
    private Context mContext;

    //关注,收藏,申请,意见反馈,微店,积分,相册
    protected RelativeLayout mWodeguanzhu, mWodeshoucang, mWodeshenqing, mYijianfankui, mApptuijian, mWodeweidian_rl, mWodejifen_rl,mWodexiangce;

    /**
     * Action name for the local broadcast. Any intent with this action makes the fragment reload
     * the profile.
     */
    public static final String USRE_INFO_CHANGE = "com.example.zhihuangtongerqi.USRE_INFO_CHANGE";
    private LocalBroadcastManager mLocalBroadcastManager;
    private Platform mWeixinfd;
    /**
     * The avatar URL and user name from the last profile reply, passed to the settings screen.
     * They stay null until the first reply arrives.
     */
    private String imgPath;
    private String user_nick;

    /**
     * Reads from the view field, so postView must already have inflated it. The default contact
     * drawable shows until a real avatar loads.
     */
    @Override
    public void findView() {
        mPercentage = (RelativeLayout) view.findViewById(R.id.percentages);
        mTouxiang = (NetworkImageView) view.findViewById(R.id.touxiang);
        mName = (FontTextView) view.findViewById(R.id.personName);
        mLogout = (FontTextView) view.findViewById(R.id.logout);
        mVison = (FontTextView) view.findViewById(R.id.vison);
        mJifen = findFontTextView(R.id.jifen);

        mWodeguanzhu = (RelativeLayout) view.findViewById(R.id.wodeguanzhu);
        mWodeshoucang = (RelativeLayout) view.findViewById(R.id.wodeshoucang);
        mWodeshenqing = (RelativeLayout) view.findViewById(R.id.wodeshenqing);
        mYijianfankui = (RelativeLayout) view.findViewById(R.id.yijianfankui);
        mApptuijian = (RelativeLayout) view.findViewById(R.id.Apptuijian);
        mWodeweidian_rl = (RelativeLayout) view.findViewById(R.id.mWodeweidian_rl);
        mWodejifen_rl = (RelativeLayout) view.findViewById(R.id.mWodejifen_rl);
        mWodexiangce= (RelativeLayout) view.findViewById(R.id.wodexiangce);

        mCustomService = (RelativeLayout) view.findViewById(R.id.custom_service);
        mTouxiang.setDefaultImageResId(R.drawable.default_contact_bg);
    }

    @Override
    public void setEvent() {
        mWodeguanzhu.setOnClickListener(this);
        mWodeshoucang.setOnClickListener(this);
        mWodeshenqing.setOnClickListener(this);
        mYijianfankui.setOnClickListener(this);
        mApptuijian.setOnClickListener(this);
        mWodejifen_rl.setOnClickListener(this);
        mWodeweidian_rl.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mPercentage.setOnClickListener(this);
        mWodexiangce.setOnClickListener(this);
        mCustomService.setOnClickListener(this);

    }

    @Override
    public void init() {
        // Registered through LocalBroadcastManager, so only broadcasts sent within this app
        // process reach the receiver. The matching unregister is in onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(USRE_INFO_CHANGE);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        mVison.setText("V_" + AppUtil.getVersionName(getActivity())+"二手车圈子");
        mIntegral = 0;
        // mContext has to be set before the two requests below, because both build their listener
        // and networking calls from it.
        mContext=getActivity();
        requestUserDetilInfor();
        requestJiFen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    public Object postView() {
        view = View.inflate(getActivity(), R.layout.personcenter, null);

        return view;
    }


    /**
     * The points label is refreshed each time the fragment becomes visible again. Hiding it does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            return;
        }
        requestJiFen();
    }

    @Override
    public void onClick(View view) {

        //增加自动检测代码
        NBSEventTrace.onClickEvent(view);

        // One intent is filled by the switch and started at the end. Logout returns early, so this
        // intent is never started in that case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.percentages:
                intent.setClass(getActivity(), PersonalSetActivity.class);
                // If the profile request has not answered yet, both extras are null.
                intent.putExtra("img", imgPath);
                intent.putExtra("remark",user_nick);
                break;
            case R.id.wodexiangce://相册
                intent.setClass(getActivity(), PersonAlbumActivity.class);
                // The album screen takes its identity from the stored preferences, not from the
                // profile reply.
                intent.putExtra("user_img",CarSourceApplication.getApplication().getShare().getString("head_image",""));
                intent.putExtra("user_name",CarSourceApplication.getApplication().getShare().getString("user_name",""));
                String user_id=CarSourceApplication.getApplication().getShare().getString("user_id","");
                intent.putExtra("user_id",user_id);
                break;
            case R.id.wodeguanzhu://我的出价
                intent.setClass(getActivity(), My_bid_Acty.class);
                break;
            case R.id.mWodeweidian_rl://我的微店
                intent.setClass(getActivity(), MyShopActivity.class);
                break;
            case R.id.wodeshoucang://我的收藏
                intent.setClass(getActivity(), My_collection_Activity.class);
                break;
            case R.id.wodeshenqing://我的申请
                intent.setClass(getActivity(), My_Apply_Activity.class);
                break;
            case R.id.mWodejifen_rl://我的积分
                intent.setClass(getActivity(), New_My_Integration.class);
                // Passes the value parsed from the profile reply, or 0 if it has not arrived yet.
                intent.putExtra("Jifenvalue", mIntegral);
                break;
            case R.id.yijianfankui://意见反馈
                intent.setClass(getActivity(), FeedBackActivity.class);
                break;
            case R.id.Apptuijian://app推荐
                intent.setClass(getActivity(), App_RecommendActivity.class);
                break;
            case R.id.custom_service:
                intent.setClass(getActivity(), CustomServiceActivity.class);
                break;
            case R.id.logout://退出登录，删除本地保存的相关信息内容
                // This must run before the clear below, because requestLoginOut reads user_id and
                // auth_code from the preferences when it builds its request map.
                requestLoginOut();
                // 目前登录的账号退出
                EMClient.getInstance().logout(true);
                //清除jpush推送别名
                JPushInterface.setAliasAndTags(getActivity(), "", null);
                // Wipes every stored preference, including isGuide, which is why that key is
                // written back as 1 just afterwards.
                CarSourceApplication.getApplication().getShare().edit().clear().commit();
                mWeixinfd = ShareSDK.getPlatform(Wechat.NAME);
                mWeixinfd.removeAccount(true);
                startActivity(new Intent(mContext, LoginActivity.class));
                SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
                editor.putInt("isGuide",1);
                editor.commit();
                // 登出账号
                MobclickAgent.onProfileSignOff();

                return;
        }
        startActivity(intent);
    }

    //打开拍照对话框
    private void openTakePhotoDialog() {
        // A random UUID name keeps each captured photo from overwriting an earlier one in the
        // application folder.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";

        // Each image chosen in the dialog is passed on to handleImg along with the request code.
        openDialogForPhoto(getActivity(), photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> albumImgList, int requestCode) {
                for (AlbumModel albumModel : albumImgList) {
                    String albumPath = albumModel.getPath();
                    handleImg(albumPath, requestCode);
                }
            }
        }, 1);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; every matching broadcast simply refetches the
            // full profile.
            requestUserDetilInfor();
        }
    };

    private void handleImg(String oldPath, int requestCode) {
        String imgName = UUID.randomUUID().toString();
        String photoPathSmall;
        String sdcardPath;
        if (!TextUtils.isEmpty(oldPath) && new File(oldPath).exists()) {
            //小图
            photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-small.jpg";
            BitmapUtil.compressBitmap(oldPath, photoPathSmall, 408, 264, 100);
            sdcardPath = "sdcard://" + photoPathSmall;
            NetWorking.getInstance(getActivity()).img(sdcardPath, mTouxiang);
            // 上传文件
            this.uploadImg(oldPath);
        } else {
            //无效地址
            UpLoadUtils.uploadLogContent("test_path : "+oldPath);
            showToast("图片不存在");
        }
    }

    /**
     * 获取用户详细资料
     */
    private void requestUserDetilInfor() {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // The parameter map is empty. On success the name, points, avatar URL and nickname are all
        // taken from the single reply. Failure is ignored, so the screen keeps its previous
        // values.
        NetWorking.getInstance(mContext).get(Urls.getUrl("/user/v1/detail", map), new CarSourceCompileListener<PersonCenterEntity>(mContext) {
            @Override
            public void success(PersonCenterEntity responseInfo) {
                PersonCenterEntity personCenterEntity = responseInfo;
                user_nick=personCenterEntity.getUser_name();
                mName.setText(personCenterEntity.getUser_name());
                // The server sends the points as a string, and it is converted here so it can
                // travel as an int extra.
                mIntegral = Integer.parseInt(personCenterEntity.getIntegral());
                imgPath = personCenterEntity.getHead_image();
                NetWorking.getInstance(PersonCenterFragment.this.mContext).img(imgPath, mTouxiang);
            }
            @Override
            public void failure(String str) {
            }
        });
    }

    /**
     * 获取会员积分
     */
    private void requestJiFen() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Uses the raw listener, so the reply arrives as a string and is parsed here. Only its
        // integral field is shown, and a JSON error leaves the label unchanged.
        NetWorking.getInstance(mContext).get(Urls.getUrl("/user/v1/integral", map), new CarSourceCompileListener(mContext) {
            @Override
            public void success(String responseInfo) {
                try {
                    JSONObject pJSONObject = NBSJSONObjectInstrumentation.init(responseInfo);
                    mJifen.setText("积分："+pJSONObject.getString("integral"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String str) {

            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    private void requestLoginOut() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));

        // The logout post runs with no dialog. Its result goes only to the base listener, and the
        // local sign-out in onClick does not wait for it.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/user/v1/logout", map, new CarSourceCompileListener(mContext) {
            @Override
            public void success(String result) {
                super.success(result);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Sends the stored credentials with the new avatar key and nickname. The only visible effect
     * is a toast on success; the avatar already shows the local preview.
     */
    private void requestModify(String head_img,String nickName) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        map.put("head_image", head_img);
        map.put("nick_name", nickName);

        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/user/v1/modify", map, new CarSourceCompileListener(mContext) {
            @Override
            public void success(String responseInfo) {
                PersonCenterFragment.this.showToast("修改成功");
            }
        });

    }

    // 上传文件的重试机制最大重试次数以及重试延时
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;

    /**
     * 上传文件
     */
    private void uploadImg(String url) {
        // 获取七牛代理类
        QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(url);
        // 上传文件
        qiNiuProxy.UpLoad(new UploadFileShowPolicy() {

            @Override
            public void start(String fileName, String absolutePath) {
            }

            @Override
            public void ok(String fileName, String key) {
                // 提交新头像时一并提交当前昵称
                requestModify(key, mName.getText().toString().trim());
            }

            @Override
            public void cancel(int count, String fileName, String absolutePath, String key) {
            }

            @Override
            public void show(float percent, String fileName, String key) {
            }
        }, new UploadFileRetryPolicy() {

            // The two policy methods simply return the constants, allowing up to ten attempts with
            // a delay of 1000 between them.
            @Override
            public int retryCount() {
                return RETRY_COUNT;
            }

            @Override
            public int retryDelay() {
                return RETRY_DELAY_TIME;
            }

            @Override
            public void retryNumber(int count, String fileName) {
            }

        });
    }
}
