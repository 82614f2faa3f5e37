/*
 * Wraps one MediaPlayer for streaming audio and reports progress to a Handler supplied by the
 * caller. A Timer started in the constructor checks every 100 ms and sends empty message 0 to that
 * handler while audio plays, so the caller can redraw position and time. playUrl prepares on a
 * background thread, and onPrepared starts playback. stop releases the player and sets it to null;
 * closeTimer has to be called on its own to end the timer thread.
 */
package com.ly.hengshan.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

	private Timer mTimer = new Timer();  
	public MediaPlayer mediaPlayer; // 媒体播放器
	Handler handleProgress;

	public MusicPlayer(Handler handleProgress){
		try {
			this.handleProgress=handleProgress;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", e.toString());
		}
		//实例化时启动计时器
		mTimer.schedule(mTimerTask, 0, 100);
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();// 开始播放
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	public void play() {
		try {
			if (null != mediaPlayer) {
				mediaPlayer.start();
			}
		} catch (Exception w) {
			w.printStackTrace();
		}
	}

	public void playUrl(final String videoUrl) {
		new Thread(new Runnable() {
			public void run() {
				try {
					mediaPlayer.reset();
                    mediaPlayer.setDataSource(videoUrl);
                    // prepare blocks until the stream is ready, so it runs on a new thread; when
                    // it returns, onPrepared starts playback. Failures are only printed.
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}).start();
	}

    /**
     * < 获取播放进度
     */
	public double Progress() {
		// Doubles keep the fraction from truncating: 30000 ms of 120000 gives 0.25. A duration of
		// 0 makes the result NaN or infinite.
		double current = mediaPlayer.getCurrentPosition();
		double deretion = mediaPlayer.getDuration();
		return current / deretion;
	}

	/**
	 * < 获取总时长
	 * 
	 * @return
	 */
	public String getDurations() {
		String s;
		if (mediaPlayer == null) {
			s = "00:00";
		} else {
			// 125000 ms becomes 125 s and "02:05". Minutes are not capped at 59, so 3725 s gives
			// "62:05"; a duration of -1 divides to 0 and shows "00:00".
			int dur = mediaPlayer.getDuration() / 1000;
			int min = dur / 60;
			String minStr = min < 10 ?  "0" + min : String.valueOf(min);
			int sec = dur % 60;
			String secStr = sec < 10 ? "0" + sec : String.valueOf(sec);
			s = minStr + ":" + secStr;// 目前只显示到分:秒级别
		}
		return s;
	}

	/**
	 * < 获取当前时间
	 * 
	 * @return
	 */
	public String getCurrentPositions() {
		// Unlike getDurations, there is no null check, so call this only before stop.
		int dur = mediaPlayer.getCurrentPosition() / 1000;
		int min = dur / 60;
		String minStr = min < 10 ?  "0" + min : String.valueOf(min);
		int sec = dur % 60;
		String secStr = sec < 10 ? "0" + sec : String.valueOf(sec);
		return minStr + ":" + secStr;// 目前只显示到分:秒级别
	}

	public void pause() {
		try {
			mediaPlayer.pause();
		} catch (Exception r) {
			r.printStackTrace();
		}
	}

	public void stop() {
		try {
			// After this the field is null. The timer task and play skip a null player, and pause
			// swallows the resulting exception, but isPlaying, Progress and getCurrentPositions
			// must not be called afterwards.
			if (mediaPlayer!=null) {
				mediaPlayer.stop();
				mediaPlayer.release(); // 回收
				mediaPlayer = null;
			}
		} catch (Exception e) {
			Log.e("Exception",e.toString());
		}
	}

    public boolean isPlaying() {
		Log.e("me", "me"+mediaPlayer.isPlaying());
		return mediaPlayer.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

	}

    /**
     * 实例化一个计时器
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The field is read once into a local, so the null check and the isPlaying call use
            // the same object even if stop runs on another thread. A player released in between
            // throws IllegalStateException, which is caught below.
            MediaPlayer player = mediaPlayer;
            if (player == null)
                return;
            try {
                if (player.isPlaying() ) {
                    handleProgress.sendEmptyMessage(0);
                }
            }catch (IllegalStateException e){
                Log.e("Ex",e.toString());
            }
        }
    };

    public void closeTimer(){
        // Ends the timer thread; a cancelled Timer cannot schedule again, so this instance stops
        // reporting progress for good.
        mTimer.cancel();
    }
}
