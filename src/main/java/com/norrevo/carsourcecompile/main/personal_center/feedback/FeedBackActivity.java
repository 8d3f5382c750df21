/*
 * Collects user feedback as text, an optional voice clip, or both, and posts it to the server. The
 * right title image opens a dialog; holding its Speak image records to a new UUID-named file under
 * the SD-card voice directory. Releasing the image, or the timer passing 20, stops recording and
 * uploads the file as "amr" through QiNiuProxy. When the upload finishes, the returned address is
 * stored in mAudioUrl and submitFeedBack posts it with the text. The submit button posts the text
 * only when it is not blank; each successful post closes the activity.
 */
package com.norrevo.carsourcecompile.main.personal_center.feedback;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder.FileUtils;
import com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder.SdCardUtils;
import com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder.StringUtils;
import com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder.VoiceRecorderHelp;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.updatafile.QiNiuProxy;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener, View.OnTouchListener {

    private FontTextView mSubmit;
    private FontEditView mDetile;
    private Dialog mAudio_dialog;
    private View view;
    private ImageView mSpeak;
    /** 音频文件本地id **/
    private String attachmentId;
    /**
     * Full path of the current recording; it is set to null when starting a recording throws, and
     * onTouch uploads only when it is not null.
     */
    private String attachmentPath;
    /**
     * Joined with VOICE_CHAT_PATH under the SD-card root in buildAudioPath.
     */
    public static final String ROOT_SD_PATH = "csyj";
    public static final String VOICE_CHAT_PATH = "/voice/chat";
    private FontTextView mDaoshu;
    /**
     * Stays empty unless an upload has finished, so a text-only submission sends an empty
     * audio_url.
     */
    private String mAudioUrl = "";
    private VoiceRecorderHelp voiceRecorderHelp;

    @Override
    public void findView() {
        setTitleViewText("意见反馈");
        setRightImageView(R.drawable.yuyin);
        setContentView(R.layout.feedback);
        mSubmit = (FontTextView) findViewById(R.id.submit);
        mDetile = (FontEditView) findViewById(R.id.detile);
    }

    @Override
    public void setEvent() {
        mSubmit.setOnClickListener(this);
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        voiceRecorderHelp = new VoiceRecorderHelp();
        // The dialog must stay open while the user holds the Speak image, so touches outside it do
        // not close it.
        mAudio_dialog = new Dialog(this, R.style.contactdialog);
        mAudio_dialog.setCanceledOnTouchOutside(false);
        // Views from this layout are looked up once here and reused each time the dialog opens.
        view = View.inflate(this, R.layout.feedback_dialog_layout, new LinearLayout(this));
        view.findViewById(R.id.cancle).setOnClickListener(this);
        mSpeak = (ImageView) view.findViewById(R.id.Speak);
        mSpeak.setOnTouchListener(this);
        mDaoshu = (FontTextView) view.findViewById(R.id.daoshu);
        mAudio_dialog.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.submit:
                // Whitespace-only input counts as empty because of trim.
                if (TextUtils.isEmpty(mDetile.getText().toString().trim())) {
                    Toast.makeText(this, "您还没有输入信息！", 0).show();
                } else {
                    submitFeedBack();
                }
                break;
            case R.id.cancle:
                mAudio_dialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClickRight() {
    }

    @Override
    public void onClickRightImageView() {
        // Resets the dialog to the Speak image, since a previous recording may have left the
        // countdown showing.
        mSpeak.setVisibility(View.VISIBLE);
        mDaoshu.setVisibility(View.GONE);
        mAudio_dialog.show();
    }

    public void voicefinish() {
        voiceRecorderHelp.stopVoiceRecorder();
        Toast.makeText(this, "录音完成！", 0).show();
    }

    public static String getUUID() {
        // Removing the hyphens gives 32 hex characters, used directly as the file name.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String buildAudioPath() {
        String savePath = FileUtils.buildFilePath(SdCardUtils.getSdCardPath(), ROOT_SD_PATH, VOICE_CHAT_PATH);
        File file = new File(savePath);
        // mkdirs creates any missing parent folders; its result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        return savePath;
    }

    private void voiceStart() {
        try {
            voiceRecorder();
        } catch (Exception e) {
            attachmentPath = null;
            voiceRecorderHelp.stopVoiceRecorder();
            e.printStackTrace();
        }

    }

    private void voiceRecorder() throws Exception {

        // Each press gets a new file, so an earlier clip is never overwritten.
        attachmentId = getUUID();
        attachmentPath = StringUtils.concat(new String[] { buildAudioPath(), attachmentId });
        Log.e(FeedBackActivity.class.getSimpleName(), "attachmentPath == " + attachmentPath);
        // The three drawables are the decibel images shown on the Speak view during recording.
        voiceRecorderHelp.setConfigBuild(new VoiceRecorderHelp.ConfigBuild().setDecibelArrayPictrue(new int[] { R.drawable.yuyin1, R.drawable.yuyin2, R.drawable.yuyin3  
                }).setSavePath(attachmentPath).setVoiceRecorderTimeObServer(new VoiceRecorderHelp.VoiceRecorderTimeObServer() {

                    @Override
                    public void timeObServer(int time) {
                        Log.e("", "duration==" + time);
                        // Between 10 and 20 the Speak image is swapped for a countdown, e.g. time
                        // 15 shows "5". At exactly 10 or 20 neither branch runs; once the time is
                        // above 20, recording stops and the clip is uploaded without waiting for
                        // release.
                        if (time > 10 && time < 20) {
                            mSpeak.setVisibility(View.GONE);
                            mDaoshu.setVisibility(View.VISIBLE);
                            mDaoshu.setText(String.valueOf(20 - time));
                        } else if (time > 20) {
                            mAudio_dialog.dismiss();
                            voicefinish();
                            UploadeAudio();
                        }
                    }
                }).setShowDecibel((ImageView) view.findViewById(R.id.Speak)));
        voiceRecorderHelp.startVoiceRecorder();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        // Returning true for ACTION_DOWN is what makes Android deliver the matching ACTION_UP to
        // this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("", "start..........");
                voiceStart();
                break;
            case MotionEvent.ACTION_UP:
                Log.e("", "finish..........");
                // A null path means starting the recording failed, so there is nothing to stop or
                // upload.
                if (attachmentPath != null) {
                    voicefinish();
                    UploadeAudio();
                }
                // The dialog closes on release even when the recording failed.
                mAudio_dialog.dismiss();
                break;
        }
        return true;
    }

    /**
     * 上传音频
     */
    private void UploadeAudio() {
        QiNiuProxy qiniuProxy = UpLoadUtils.getAudio_QiNiuProxy(attachmentPath);
        // Only ok acts on the result; progress, start and cancel are ignored, so a cancelled
        // upload submits nothing.
        qiniuProxy.UpLoadVarious(new UploadFileShowPolicy() {

            @Override
            public void show(float percent, String file, String key) {
            }

            @Override
            public void ok(String file, String url) {
                mAudioUrl = url;
                // This submits without the blank-text check that the submit button applies, so a
                // voice-only entry goes through.
                submitFeedBack();
            }

            @Override
            public void start(String file, String key) {
            }

            @Override
            public void cancel(int code, String file, String key, String error) {

            }

        }, new UploadFileRetryPolicy() {

            @Override
            public void retryNumber(int number, String file) {
            }

            @Override
            public int retryDelay() {
                return 0;
            }

            @Override
            public int retryCount() {
                // A count and delay of 0 ask the uploader for no retries.
                return 0;
            }
        }, "amr");
    }

    /**
     * 提交意见反馈请求
     * 
     */
    private void submitFeedBack() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // UTF-8 is always supported by Java, so the catch should not run; if it did, the map
            // would have no "content" key.
            String encode = URLEncoder.encode(mDetile.getText().toString().trim(), "utf-8");
            map.put("content", encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("audio_url", mAudioUrl);
        map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        // Unlike the GET requests, parameters go in a POST body to BASE_URL plus the path.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/user/v1/feedback", map, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                Toast.makeText(FeedBackActivity.this, "已提交反馈", 0).show();
                // The activity closes after any successful post, text-only or with audio.
                finish();
            }
        });
    }

}
