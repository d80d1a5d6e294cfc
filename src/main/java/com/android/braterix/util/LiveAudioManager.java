/*
 * Drives a looping audio player for a live view. setData shows or hides the panel and rebuilds a
 * MediaPlayer from the audio URL; prepareAsync later calls onPrepared, which starts playback only
 * when isPlay is above zero. A play button toggles pause and start, and the cover rotates while
 * sound plays. The isError flag makes the play button rebuild the player instead of toggling, and
 * close releases the player and ignores every later setData.
 */
package com.android.braterix.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.android.braterix.R;
import com.braterix.library.model.LiveFrom;

import java.io.IOException;

public class LiveAudioManager implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, View.OnClickListener {

    private ObjectAnimator mAnimation;
    private ImageView mPlayView;
    private ImageView mCoverView;
    private Context mContext;
    private View mView;
    private LiveFrom.Audio mAudio = null;
    private MediaPlayer mPlayer;
    /**
     * True once the rotation has started, so later starts resume it instead of restarting.
     */
    private boolean isStarAnim = false;
    private boolean isClose = false;
    private boolean isStop = false;
    /**
     * Set on a setDataSource IOException or a player error, and cleared on prepare or release.
     */
    private boolean isError = false;

    public LiveAudioManager(Context context, View view) {
        mView = view;
        mContext = context;
        mPlayView = view.findViewById(R.id.iv_audio_play);
        mCoverView = view.findViewById(R.id.iv_audio_cover);
        mView.findViewById(R.id.iv_audio_close).setOnClickListener(this);
        mPlayView.setOnClickListener(this);
        mAnimation = ObjectAnimator.ofFloat(mCoverView, "rotation", 0.0f, 360.0f);
        mAnimation.setDuration(6 * 1000);//动画的持续时间
        mAnimation.setRepeatCount(ObjectAnimator.INFINITE);//动画次数 -1代表一直转
        mAnimation.setInterpolator(new LinearInterpolator());//这个时间内 匀速转
        mAnimation.setRepeatMode(ObjectAnimator.RESTART);
    }


    /**
     * Pausing the old player first resets the icon and animation before it is stopped and
     * released. Only IOException is caught; other exceptions from setDataSource reach the caller.
     */
    private void createPlayer() {
        if (mPlayer != null) {
            pause();
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            isError = false;
        }
        if (mAudio == null) return;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setLooping(true);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setDataSource(mAudio.url);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            isError = true;
            stopAnim();

        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isError = false;
        if (mAudio.isPlay > 0) {
            start();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        if (!isError)
            mediaPlayer.seekTo(0);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false makes MediaPlayer also call onCompletion, so isError is set first to
        // stop that callback from seeking.
        isError = true;
        stopAnim();
        return false;
    }


    public void setData(LiveFrom.Audio audio) {
        if (isClose) {
            return;
        }
        mAudio = audio;
        // Checked before createPlayer releases the old player: if it was not playing, isPlay is
        // reset to 0 so the rebuilt player stays paused; if it was playing, isPlay keeps the value
        // passed in.
        if (mAudio != null && mPlayer != null && !mPlayer.isPlaying()) {
            mAudio.isPlay = 0;
        }
        mView.setVisibility(mAudio == null ? View.GONE : View.VISIBLE);
        createPlayer();

    }


    private void start() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
            mPlayView.setImageResource(R.mipmap.l_audio_stop);
            if (!isStarAnim) {
                mAnimation.start();
                isStarAnim = true;
            } else {
                // Before API 19 the animator has no resume, so the rotation restarts from 0
                // degrees.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAnimation.resume();
                } else {
                    mAnimation.start();
                }
            }
        }
    }

    private void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayView.setImageResource(R.mipmap.l_audio_play);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAnimation.pause();
            } else {
                mAnimation.cancel();
                isStarAnim = false;
            }
        }
    }

    private void stopAnim() {
        mPlayView.setImageResource(R.mipmap.l_audio_play);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAnimation.pause();
        } else {
            mAnimation.cancel();
            isStarAnim = false;
        }
    }

    /**
     * Leaves the view and isClose unchanged, so a later setData builds a new player.
     */
    public void destroy() {
        mAnimation.cancel();
        isStarAnim = false;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            isError = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_play:
                // After an error, a press retries by rebuilding the player, which plays only if
                // isPlay is above zero.
                if (isError) {
                    createPlayer();
                    return;
                }
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                }
                break;
            case R.id.iv_audio_close:
                isClose = true;
                destroy();
                mView.setVisibility(View.GONE);
                break;
        }

    }
}
