/*
 * Shows a full-screen splash that plays a bundled video. A background thread waits six seconds,
 * then opens MainActivity and finishes this screen. onDestroy interrupts that thread so an early
 * close does not start the next screen.
 */
package com.nortarel.unknown;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

public class splesh extends AppCompatActivity {
    private VideoView videoView;
    private Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splesh);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Turns off StartApp's own splash, so only this one appears.
        StartAppAd.disableSplash();
        videoView=findViewById(R.id.videoView);
        // Builds an android.resource URI that points at the raw splash video in this app's
        // package.
        Uri uri=Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.splash);
        videoView.setVideoURI(uri);
        videoView.start();
        thread=new Thread(){
            @Override
            public void run() {
                try {
                    // The wait is a fixed 6000 ms, whatever the video's length.
                    sleep(6000);
                    Intent intent=new Intent(splesh.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    // Interrupted when the screen is closed first, so the app does not move on.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the thread during its sleep throws InterruptedException, which skips the
        // move to MainActivity.
        thread.interrupt();
    }
}
