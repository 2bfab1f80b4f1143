/*
 * Plays the "url" extra in a VideoView as soon as the screen opens, with the "title" extra in the
 * top bar. Taps on the video toggle pause and resume. The lifecycle hooks pause the player in
 * onPause, resume it in onResume and release it in onDestroy, and the back key goes to the player
 * first.
 */
package com.wellelia.irita.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays a media file: extras "url" and "title". A tap on the picture pauses or resumes it.
 */
public class MediaControllerActivity extends BaseActivity implements View.OnClickListener {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_controller);
        TextView topbar_title = findViewById(R.id.topbar_title);
        LinearLayout topbar_back = findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        topbar_title.setText(title == null ? "" : title);
        videoView = findViewById(R.id.media_video);
        videoView.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            videoView.setUrl(url);
            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.media_video:
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.resume();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so resume follows the start call made there.
        videoView.resume();
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled back, the screen stays open; only otherwise does
        // the activity close.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}
