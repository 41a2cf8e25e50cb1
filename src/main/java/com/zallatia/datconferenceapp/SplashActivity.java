/*
 * Shows a splash layout for about four seconds on a background thread, then opens MainActivity
 * with no transition animation and finishes itself. onDestroy interrupts that thread so the wait
 * can stop early.
 */
package com.zallatia.datconferenceapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashThread = new Thread()
        {
            public void run()
            {
                try{
                    int waited = 0;
                    // Waits in 100 ms steps. Forty steps reach 4000 ms.
                    while (waited < 4000){
                        sleep(100);
                        waited+=100;
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }finally {
                    // Runs on every exit from the try, including an interrupt, so the splash
                    // always closes.
                    finish();
                }
            }
        };

        splashThread.start();
    }

    /**
     * Leaving the splash, with back for one, interrupts the wait, so MainActivity is not opened
     * after the user left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashThread.interrupt();
    }
}
