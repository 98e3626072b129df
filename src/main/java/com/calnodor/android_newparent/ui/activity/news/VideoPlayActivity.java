/*
 * Plays one video as soon as the screen opens, using a VideoView with the standard MediaController
 * for pause and seek.
 */
package com.calnodor.android_newparent.ui.activity.news;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.BaseActivityBorad;

/**
 * 播放动态里的视频，path为动态图片目录下的文件名
 */
public class VideoPlayActivity extends BaseActivityBorad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = (VideoView) findViewById(R.id.video_play);
        // The location is NewsPath() and the path extra joined with no separator added, so the
        // extra must match how NewsPath() ends. A missing extra appends the text "null".
        videoView.setVideoPath(RequestPath.NewsPath() + getIntent().getStringExtra("path"));
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();
    }
}
