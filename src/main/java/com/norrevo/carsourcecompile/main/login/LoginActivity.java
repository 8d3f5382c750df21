/*
 * Runs the SMS-code login screen: the user asks for a verification code, a countdown locks the
 * send button, and an observer on the SMS inbox can fill the code in automatically. A successful
 * login stores the returned profile in the application's shared preferences and opens
 * HomeActivity. If the server reports that WeChat is not bound, ShareSDK fetches the WeChat
 * profile. Its callbacks are turned into Messages and handled in handleMessage, which posts the
 * binding request. The static mLoginActivity points at the live instance between initData and
 * onDestroy, so other screens can reach it.
 */
package com.norrevo.carsourcecompile.main.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SMSContentObserver;
import com.norrevo.carsourcecompile.common.utils.logger.Logger;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.login.Model.UserInforEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mob.tools.utils.UIHandler;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, SMSContentObserver.MessageListener, PlatformActionListener, Handler.Callback {
    /**
     * Value set as Message.what by both ShareSDK callbacks; handleMessage branches on arg1, not on
     * this value.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    private FontEditView mPhone;
    private FontEditView mYanzhengma;
    private FontTextView mLogin;
    private FontTextView mYanzhengmaButton;
    private FontTextView mTishiText;

    /**
     * Seconds left before another code may be requested; getVerifyCode sets it from the server and
     * countDownRunable counts it down, then resets it to 120.
     */
    private int countDownTime;
    private SMSContentObserver smsContentObserver;
    public static final String URI = "content://sms/";

    public static Activity mLoginActivity ;

    /**
     * Set only by a successful login; submitWeXinInfor and saveUerInfo read it, so both need a
     * login to have succeeded first.
     */
    private UserInforEntity mUserInforEntity;
    private NetWorkProgressDialog netWorkProgressDialog;

    private Platform mWeixinfd;

    @Override
    public void findView() {
        // isUpdate is inherited from BaseActivity; it is cleared before the layout is built.
        isUpdate = false;
        setContentView(R.layout.login_acty);
        mPhone = (FontEditView) findViewById(R.id.phone);
        mYanzhengma = (FontEditView) findViewById(R.id.yanzhengma);
        mLogin = (FontTextView) findViewById(R.id.login);
        mYanzhengmaButton = (FontTextView) findViewById(R.id.yanzhengmaButton);

        // ShareSDK is initialised here, before loginRequest can ask it for the WeChat platform.
        ShareSDK.initSDK(this);
        netWorkProgressDialog = new NetWorkProgressDialog(this);
        // This dialog is the only progress indicator for login, because loginRequest's listener
        // turns its own dialog off.
        netWorkProgressDialog.setCancelUseful();

        mTishiText = (FontTextView) findViewById(R.id.text_plcae);
    }

    @Override
    public void setEvent() {
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        mYanzhengmaButton.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mTishiText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        smsContentObserver = new SMSContentObserver(new Handler(), this);
        // The second argument is true, so changes anywhere under the SMS content URI notify the
        // observer, which calls OnReceived.
        getContentResolver().registerContentObserver(Uri.parse(URI), true, smsContentObserver);
        smsContentObserver.setOnReceivedMessageListener(this);
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        // A stored user_id means an earlier login was saved, so the profile sign-in is recorded
        // again and HomeActivity is started without asking for a code.
        if (!TextUtils.equals(userId, "")) {
            //友盟统计，以保存用户的登录信息
            MobclickAgent.onProfileSignIn(userId);
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        }
        
        mLoginActivity = this;
        
        // The tappable agreement text is built from HTML so the two halves get different colours
        // and the link part is underlined.
        mTishiText.setText(Html.fromHtml("<font color='#333333'>点击“立即登录”代表您已同意</font><font color='#1081e0'><u>《二手车圈子软件许可与用户协议》</u></font>"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is detached so an SMS that arrives while the screen is hidden does not
        // write into the code field.
        smsContentObserver.setOnReceivedMessageListener(null);
        // countDownRunable is set in its field initialiser, so this block runs on every stop:
        // pending ticks are removed and the button, counter and code field go back to their start
        // state.
        if (countDownRunable != null) {
            mHandler.removeCallbacks(countDownRunable);
            mYanzhengmaButton.setText("发送验证码");
            mYanzhengmaButton.setBackgroundResource(R.drawable.blue_verify_bg);
            mYanzhengmaButton.setClickable(true);
            countDownTime = 120;
            mYanzhengma.setText("");
        }
    }
    
    @Override
    protected void onDestroy() {
        // The static reference is cleared so the finished activity is not held after it is
        // destroyed.
        if(mLoginActivity != null){
            mLoginActivity = null;
        }
        super.onDestroy();
    }
    

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.text_plcae:
                Intent intent = new Intent(LoginActivity.this,LoginAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.yanzhengmaButton:
                String phoneNumber_request = mPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber_request)) {
                    Toast.makeText(this, "请输入手机号码。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the character count is checked, so any 11-character input, digits or not,
                // is sent as the mobile number.
                if (phoneNumber_request.toCharArray().length != 11) {
                    Toast.makeText(this, "输入手机号有误。", Toast.LENGTH_SHORT).show();
                    return;
                }

                getVerifyCode(phoneNumber_request);
                break;
            case R.id.login:
                String version = mYanzhengma.getText().toString().trim();

                // Only the code is checked here; the phone field is read again and sent as it
                // stands, even if it is empty.
                if (TextUtils.isEmpty(version)) {
                    Toast.makeText(this, "请输入验证码。", Toast.LENGTH_SHORT).show();
                    return;
                }

                loginRequest(mPhone.getText().toString().trim(), version);

                // The dialog is shown after the request is posted; success and failMessage dismiss
                // it.
                if (netWorkProgressDialog != null) netWorkProgressDialog.show();

                break;
        }
    }

    /**
     * em:获取短信验证码
     *
     * @param phoneNumber_request
     */
    private void getVerifyCode(final String phoneNumber_request) {
        // The request carries only the mobile number.
        HashMap<String, String> verifyRequest = new HashMap<String, String>();
        verifyRequest.put("mobile", phoneNumber_request);
        NetWorking.getInstance(LoginActivity.this).post(Urls.BASE_URL + Urls.SEND_VERIFICATION_CODE_4_RESET_PASSWORD, verifyRequest, new CarSourceCompileListener<String>(this) {

            @Override
            public void success(String verifyObj) {
                try {
                    JSONObject responseJson = NBSJSONObjectInstrumentation.init(verifyObj);
                    Log.e("ah", "freeze_second == " + responseJson.getString("freeze_second"));
                    // The lock length comes from the server's freeze_second. If the JSON cannot be
                    // read, countDownTime keeps its previous value, which is 120 after a reset.
                    countDownTime = Integer.valueOf(responseJson.getString("freeze_second"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The countdown starts one second after a successful reply, whether or not
                // freeze_second could be read.
                mHandler.postDelayed(countDownRunable, 1000);
            }

            @Override
            public void failure(String back_code) {
                super.failure(back_code);
                // Back code 17005 gets its own message; other failures are left to the base
                // listener.
                if (TextUtils.equals(back_code, "17005")) showToast("您的手机已经注册，您可以找回密码。");
            }
        });

    }

    /**
     * em: 登录信息
     *
     * @param phoneNumber
     * @param version
     */
    private void loginRequest(final String phoneNumber, String version) {
        HashMap<String, String> loginHashMap = new HashMap<String, String>();
        loginHashMap.put("user_name", phoneNumber);
        loginHashMap.put("verify_code", version);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/user/v1/login", loginHashMap, new CarSourceCompileListener<UserInforEntity>(this) {
            @Override
            public boolean isDialogShow() {
                // Returning false suppresses the listener's own dialog, since the activity's
                // netWorkProgressDialog is already showing.
                return false;
            }

            @Override
            public void success(UserInforEntity entity) {
                GrowingIO.getInstance().setCS1("username", phoneNumber);
                mUserInforEntity = entity;
                // The profile is saved before branching, so HomeActivity and the WeChat binding
                // step both find user_id and auth_code in preferences.
                saveUerInfo();
                if (netWorkProgressDialog != null) netWorkProgressDialog.dismiss();
                // A flag of "0" means the account has no WeChat link: showUser(null) asks ShareSDK
                // for the current WeChat user, and the result comes back through onComplete or
                // onError.
                if (TextUtils.equals(entity.getWechat_bind_flag(), "0")) {
                    Logger.d("ShareSDK loginRequest success ~~");
                    mWeixinfd = ShareSDK.getPlatform(Wechat.NAME);
                    mWeixinfd.setPlatformActionListener(LoginActivity.this);
                    mWeixinfd.showUser(null);
                } else {
                	String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
                	if(userId != null){
                		// Otherwise a custom centred toast is built from a TextView, offset
                		// downward by the width74 dimension.
                		Toast toast = new Toast(LoginActivity.this);
                		TextView tv = new TextView(LoginActivity.this);
                		tv.setText("登录成功");
                		tv.setGravity(Gravity.CENTER);
                		tv.setTextColor(getResources().getColor(R.color.color_3));
                		tv.setTextSize(getResources().getDimension(R.dimen.width5));
                		tv.setBackgroundResource(R.drawable.loginsucces);
                		toast.setDuration(Toast.LENGTH_SHORT);
                		toast.setView(tv);
                		toast.setGravity(Gravity.CENTER, 0, (int)LoginActivity.this.getResources().getDimension(R.dimen.width74));
                		toast.show();
                		NBSAppAgent.setUserCrashMessage("UserName", phoneNumber);
                	}
                }
                // HomeActivity starts in both branches straight away, without waiting for the
                // WeChat callbacks.
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            }


            @Override
            public void failMessage(String msg_code) {
                super.failMessage(msg_code);
                // The server message is shown as is, and the dialog is closed only if it is still
                // showing.
                showToast(msg_code);
                if (netWorkProgressDialog != null && netWorkProgressDialog.isShowing()) {
                    netWorkProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * em: 保存用户信息
     */
    private void saveUerInfo() {
        SharedPreferences.Editor mEditor = CarSourceApplication.getApplication().getShare().edit();
        mEditor.putString("user_id", mUserInforEntity.getUser_id());
        mEditor.putString("auth_code", mUserInforEntity.getAuth_code());

        mEditor.putString("user_name", mUserInforEntity.getUser_name());
        mEditor.putString("mobile", mUserInforEntity.getMobile());
        mEditor.putString("shop_name", mUserInforEntity.getShop_name());
        mEditor.putString("background", mUserInforEntity.getBackground());
        mEditor.putString("head_image", mUserInforEntity.getHead_image());
        mEditor.putString("shop_address", mUserInforEntity.getShop_address());
        mEditor.putString("wechat_bind_flag", mUserInforEntity.getWechat_bind_flag());
        // The three quanzi paths are read through getFile_paths(), so the entity must carry that
        // nested object.
        mEditor.putString("quanzi_audio", mUserInforEntity.getFile_paths().getQuanzi_audio());
        mEditor.putString("quanzi_image", mUserInforEntity.getFile_paths().getQuanzi_image());
        mEditor.putString("quanzi_video", mUserInforEntity.getFile_paths().getQuanzi_video());
        mEditor.putString("queue_name", mUserInforEntity.getQueue_name());
        Set<String> set = new HashSet<String>();

        try {
            // The tags value is turned back into text and parsed as a JSON array. If parsing
            // fails, the set stays empty and an empty tags set is stored.
            JSONArray array = NBSJSONArrayInstrumentation.init(mUserInforEntity.getTags().toString());
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mEditor.putStringSet("tags", set);

        // commit writes synchronously, so the values can be read as soon as this method returns.
        mEditor.commit();

        //友盟统计，以保存用户的登录信息
        MobclickAgent.onProfileSignIn(mUserInforEntity.getUser_id());

    }

    /**
     * The Handler is created when the activity is constructed on the main thread, so posted ticks
     * run on that thread.
     */
    private Handler mHandler = new Handler();// Handler 不用传递参数

    //简历定时器
    private Runnable countDownRunable = new Runnable() {

        @Override
        public void run() {

            if (countDownTime >= 0) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        mYanzhengmaButton.setText(countDownTime + "秒");
                        mYanzhengmaButton.setBackgroundResource(R.drawable.gray_verify_bg);
                    }
                });
                countDownTime--;
                mHandler.postDelayed(this, 1000);
                // The button stays disabled on every tick, so repeated taps cannot start a second
                // countdown.
                mYanzhengmaButton.setClickable(false);
            } else {
                mHandler.removeCallbacks(countDownRunable);
                mYanzhengmaButton.setText("发送验证码");
                mYanzhengmaButton.setBackgroundResource(R.drawable.blue_verify_bg);
                mYanzhengmaButton.setClickable(true);

                countDownTime = 120;
            }

        }
    };

    /**
     * The whole trimmed SMS must match: any text, then the branded code sentence with digits after
     * the full-width colon, then any text.
     */
    String smsPattern = "([\\s\\S]*)【二手车圈子】验证码：[0-9]*。您正在进行圈子的登录操作，切勿将验证码泄漏于他人。([\\s\\S]*)";

    @Override
    public void OnReceived(String message) {
        if (Pattern.matches(smsPattern, message.trim())) {
            // The code is the text between the first full-width colon and the first full-width
            // period. For example, "…验证码：482913。您正在…" yields "482913".
            int startIndoxBegin = message.indexOf("：") + 1;
            int startIndoxEnd = message.indexOf("。");
            mYanzhengma.setText(message.substring(startIndoxBegin, startIndoxEnd));
        }
    }


    //weixin登录部分
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Logger.d("ShareSDK onComplete run ~~");
        // arg1 carries the outcome (1 for success, 2 for error), arg2 the ShareSDK action and obj
        // the platform. UIHandler then hands the Message to handleMessage.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
    	t.printStackTrace();
    	Logger.d("ShareSDK onError run ~~");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // For errors, obj holds the Throwable, so handleMessage can recognise the exception by its
        // class name.
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

        Log.e("Login", "onError..................");
        // 失败的时候，通过以下代码搜集错误信息，不需要可以注释掉
        ShareSDK.logDemoEvent(4, plat);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Cancelling only logs; no Message is sent, and the login dialog is left as it is.
        Logger.d("ShareSDK onCancel run ~~");
    }


    @Override
    public boolean handleMessage(Message msg) {
        Logger.d("ShareSDK handleMessage run ~~");
        switch (msg.arg1) {
            case 1: {
                //成功
                Platform platform = (Platform) msg.obj;
                // After a successful showUser, the platform's local store holds the WeChat name,
                // avatar and user id, which are sent on for binding.
                String userName = platform.getDb().getUserName();
                String userIcon = platform.getDb().getUserIcon();
                String userID = platform.getDb().getUserId();

                submitWeXinInfor(userName, userIcon, userID);

                // The binding result is stored locally at once. saveUerInfo, run when the bind
                // request succeeds, rewrites these keys from mUserInforEntity, so the later commit
                // wins.
                SharedPreferences.Editor mShareEdit = CarSourceApplication.getApplication().getShare().edit();
                mShareEdit.putString("wechat_bind_flag", "1");
                mShareEdit.putString("user_name", userName);
                mShareEdit.putString("head_image", userIcon);
                mShareEdit.commit();

            }
            break;
            case 2: {
                //失败
                if (netWorkProgressDialog != null) netWorkProgressDialog.dismiss();

                // WeChat-client problems are detected by the exception's simple class name. Only
                // these three names lead to the install prompt.
                String expName = msg.obj.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 3: {
                //取消
                Toast.makeText(this, "取消·····", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returning false reports that the message was not fully consumed here.
        return false;
    }


    private void submitWeXinInfor(final String userName, final String userIcon, final String userID) {
    	Logger.d("ShareSDK submitWeXinInfor run ~~");
        HashMap<String, String> weixinHashMap = new HashMap<String, String>();
        // user_id and auth_code come from the login response, which identifies the account the
        // WeChat identity is linked to.
        weixinHashMap.put("user_id", mUserInforEntity.getUser_id());
        weixinHashMap.put("auth_code", mUserInforEntity.getAuth_code());
        weixinHashMap.put("open_id", userID);
        weixinHashMap.put("wechat_name", userName);
        weixinHashMap.put("wechant_head_image", userIcon);

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/wechat/v1/bind_wechat", weixinHashMap, new CarSourceCompileListener(this) {
            @Override
            public void onSuccess(JSONObject response) {
                // On success the login profile is saved again and the dialog is closed before the
                // base listener handles the response.
                saveUerInfo();
                Toast.makeText(LoginActivity.this, "微信绑定成功", Toast.LENGTH_SHORT).show();
                if (netWorkProgressDialog != null) netWorkProgressDialog.dismiss();
                super.onSuccess(response);
            }

            @Override
            public void failure(String back_code) {
                super.failure(back_code);
                // Failure shows the raw back code next to a fixed suffix.
                Toast.makeText(LoginActivity.this, back_code + "===微信code", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }


}
