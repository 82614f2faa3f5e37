/*
 * Plays a video stream, whose address comes from the "url" extra, on a SurfaceView with a
 * play/pause button. Playback begins only once the surface exists: surfaceCreated calls play,
 * which resets the shared MediaPlayer, prepares it asynchronously behind a progress dialog, and
 * starts it when prepared. position carries the playback point across onPause, so the surface
 * recreated on return resumes at that point. init creates the player and onDestroy releases it.
 */
package com.ly.hengshan.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;
import com.ly.hengshan.utils.CustomProgress;

public class MoviePlayer extends BasicBackActivity implements  View.OnClickListener {
    Button btnplay;
    SurfaceView surfaceView;
    /**
     * init overwrites this with the "url" extra, which is null when the extra is absent.
     */
    String url ="http://web.app.example/resource/274/video.mp4";
    /**
     * Milliseconds saved by onPause when it stops playback. onPrepared seeks to this value and
     * then clears it to 0.
     */
    int position;
    MediaPlayer mediaPlayer;
    private static final int STATE_PLAY=1;//播放状态
    private static final int STATE_PAUSE=2;//暂停状态
    /**
     * Starts as STATE_PLAY because playback begins by itself once preparation finishes. Each
     * button tap flips the state and sets the label to the opposite action.
     */
    private int state=1;//播放状态:默认播放状态
    CustomProgress customProgress=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        Log.e("11111",""+System.currentTimeMillis());
        // Keeps the screen from dimming while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void init() {
        url = getIntent().getStringExtra("url");
        btnplay=(Button) findViewById(R.id.btnplay);
        btnplay.setOnClickListener(this);
        mediaPlayer=new MediaPlayer();
        surfaceView=(SurfaceView) findViewById(R.id.surfaceView);
        initSurfaceView();
    }
    @SuppressWarnings("deprecation")
    private void initSurfaceView(){
        Log.e("11111",""+System.currentTimeMillis());
        // Old platform versions need the push-buffer type for video output; newer ones set it
        // themselves, which is why the deprecation warning is suppressed.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Runs on every surface creation, including after coming back from the background,
                // because the display can only be attached once a surface exists.
                play();

            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnplay:
                switch (state) {
                    case STATE_PLAY:
                        state=STATE_PAUSE;
                        btnplay.setText("播放");

                        mediaPlayer.pause();

                        break;
                    case STATE_PAUSE:
                        state=STATE_PLAY;
                        btnplay.setText("暂停");
                        mediaPlayer.start();

                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // A stopped player must be prepared again before it can restart. play does that when the
        // surface is created again, and the saved position lets onPrepared seek back.
        if(mediaPlayer.isPlaying()){
            position=mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        } else if (customProgress != null && customProgress.isShowing()) {
            // Still preparing: reset so it does not start in the background; surfaceCreated
            // prepares it again on return.
            customProgress.dismiss();
            mediaPlayer.reset();
        }

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
        // Runs after the dialog is dismissed so no dialog window outlives the activity; the player
        // must not be used after release.
        mediaPlayer.release();
        super.onDestroy();
    }

    private void play(){
        // play can run once per surface creation, so any earlier dialog is closed before a new one
        // is shown.
        if (customProgress != null) {
            customProgress.dismiss();
        }
        customProgress=CustomProgress.show(this,"loading...", false,null);
        try{
            // reset returns the player to the idle state, the only state that accepts
            // setDataSource, whatever happened before: a stop, an error or a first run.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            // prepareAsync() returns at once; the dialog is dismissed when the stream is ready,
            // when preparation fails, or when an exception is thrown here.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    customProgress.dismiss();
                    btnplay.setEnabled(true);
                    // Seeks only when onPause saved a point; clearing it means a later fresh
                    // preparation starts from the beginning.
                    if (position > 0) {
                        try{
                            mp.seekTo(position);
                            position = 0;
                        }catch (Exception e){
                            Log.e("Exception1",e.toString());
                        }
                    }
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    customProgress.dismiss();
                    app.shortToast("网络连接异常");
                    // Returning true marks the error as handled, so the player does not go on to
                    // report completion.
                    return true;
                }
            });
            // The button stays disabled until onPrepared, so a tap cannot pause or start a player
            // that is not prepared; after an error it stays disabled.
            btnplay.setEnabled(false);
            mediaPlayer.prepareAsync();
        }catch (Exception e) {
            app.shortToast("网络连接异常");
            Log.e("Exception2",e.toString());
            customProgress.dismiss();
        }
    }


}
