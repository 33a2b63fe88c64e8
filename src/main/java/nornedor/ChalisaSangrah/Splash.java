/*
 * Shows a full-screen splash that keeps the screen on, while a background thread waits two seconds
 * and then starts ShowKahaniList with category 0. onPause finishes the splash and interrupts that
 * thread. Because the launch sits in a finally block, an interrupted sleep still opens the list,
 * only sooner.
 */
package nornedor.ChalisaSangrah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

    Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.splash_screen);

        // Thread that waits on the splash screen, then opens the kahani list.
        splashThread = new Thread()
        {
            @Override
            public void run(){
                try {
                    try {
                        // An interrupt from onPause only cuts this wait short; the finally block
                        // below runs either way.
                        sleep(2*1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    Intent i = new Intent(Splash.this, ShowKahaniList.class);
                    Bundle extrasBundle = new Bundle();
                    // Category 0 is the one opened at start.
                    extrasBundle.putInt("CategoryNumber", 0);
                    i.putExtras(extrasBundle);
                    startActivity(i);
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        finish();
        this.splashThread.interrupt();
    }
}
