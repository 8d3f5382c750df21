/*
 * Records microphone audio to an AMR-NB file. Callers set a ConfigBuild, then call
 * startVoiceRecorder and later stopVoiceRecorder. A main-thread handler runs a one-second tick: it
 * counts seconds, picks a level picture from the recorder's peak amplitude and reports the count.
 * The recorder, the output stream and the tick are shared state that stop releases; start calls
 * stop first.
 */
package com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音（AMR）：录到配置的保存路径，每秒把已录秒数告诉观察者，并按音量切换分贝图片。
 */
public class VoiceRecorderHelp {

    public interface VoiceRecorderTimeObServer {
        void timeObServer(int time);
    }

    /**
     * 录音配置
     */
    public static class ConfigBuild {
        private int[] decibelPictures;
        private String savePath;
        private VoiceRecorderTimeObServer timeObServer;
        private ImageView decibelView;

        public ConfigBuild setDecibelArrayPictrue(int[] pictures) {
            decibelPictures = pictures;
            return this;
        }

        public ConfigBuild setSavePath(String path) {
            savePath = path;
            return this;
        }

        public ConfigBuild setVoiceRecorderTimeObServer(VoiceRecorderTimeObServer obServer) {
            timeObServer = obServer;
            return this;
        }

        public ConfigBuild setShowDecibel(ImageView view) {
            decibelView = view;
            return this;
        }
    }

    private ConfigBuild mConfig;
    private MediaRecorder mRecorder;
    private FileOutputStream mOutput;
    private int mTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTime++;
            if (mConfig.decibelView != null && mConfig.decibelPictures != null && mConfig.decibelPictures.length > 0) {
                // getMaxAmplitude 取值 0..32767
                int level = mRecorder.getMaxAmplitude() * mConfig.decibelPictures.length / 32768;
                mConfig.decibelView.setImageResource(mConfig.decibelPictures[level]);
            }
            // The next tick is posted before the observer is told, so an observer that calls
            // stopVoiceRecorder removes it. Posted afterwards, the tick would outlive the stop.
            mHandler.postDelayed(this, 1000);
            if (mConfig.timeObServer != null) {
                mConfig.timeObServer.timeObServer(mTime);
            }
        }
    };

    public void setConfigBuild(ConfigBuild config) {
        mConfig = config;
    }

    public void startVoiceRecorder() throws IOException {
        // Stopping first releases any earlier recorder and stream, so a second start never leaves
        // two recorders running.
        stopVoiceRecorder();
        mOutput = new FileOutputStream(mConfig.savePath);
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The recorder writes through the stream's descriptor, so the stream stays open until stop
        // closes it after releasing the recorder.
        mRecorder.setOutputFile(mOutput.getFD());
        mRecorder.prepare();
        mRecorder.start();
        // The count resets only after start succeeds. If prepare or start throws, the recorder and
        // stream stay assigned for the next stop to release.
        mTime = 0;
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 停止录音并写完文件；未在录音时不做任何事。
     */
    public void stopVoiceRecorder() {
        mHandler.removeCallbacks(mTick);
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音过短时没有数据
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        try {
            mOutput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
