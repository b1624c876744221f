/*
 * Shows a splash screen, then routes the user based on connectivity and settings. On create, it
 * starts crash reporting. If no pin code is stored, it turns every pin-protected setting off, so
 * the later check cannot send a user without a pin to the lock screen. After a two-second delay,
 * unless back was pressed, a background thread pings a host. The result is handled on the main
 * thread: open the pin lock or the home screen, or show a no-internet dialog that closes the app.
 */
package com.selrelio.khalaf.youtubecontroler.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crashlytics.android.Crashlytics;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

public class Splash extends Activity {
    ImageView forDelete;
    Context context = this;

    /**
     * Delay before the connectivity check, in milliseconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Set by onBackPressed so the pending delayed task does nothing once the user has left.
     */
    boolean onBackPressed=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is registered before anything else runs in this activity.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // Runs before the delayed check reads homePageBoolean, so with no stored pin the splash
        // always goes to HomeActivity.
        checkIfPincodExisting();
        findViews();
        setUpAction();
    }

    private void setUpAction() {
        // The Handler belongs to the main thread, so the delayed Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!onBackPressed) {
                    // The ping runs on its own thread, so that a slow network does not hold the
                    // main thread; what it found is acted on back on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isNetworkConnected = false;
                            try {
                                isNetworkConnected = Splash.this.isConnected();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Copied into a final local so the main-thread Runnable can read it; a
                            // failed or interrupted ping leaves it false.
                            final boolean connected = isNetworkConnected;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (connected) {
                                        // Home-page protection on means the user must pass the
                                        // lock screen first.
                                        if(context.getSharedPreferences("UserSetting",MODE_PRIVATE).getBoolean("homePageBoolean",false))
                                        {
                                            Intent intent = new Intent(Splash.this.context, LockActivity.class);
                                            // Tells LockActivity that the splash screen opened it.
                                            intent.putExtra("pinCodeFromSplash","Yes");
                                            Splash.this.startActivity(intent);
                                        }
                                        else {
                                            Intent mainIntent = new Intent(Splash.this.context, HomeActivity.class);
                                            Splash.this.startActivity(mainIntent);

                                        }
                                        // The splash screen is closed after either route, so Back
                                        // does not return to it.
                                        Splash.this.finish();
                                        return;
                                    }
                                    // Reached when the ping fails or cannot run; confirming the
                                    // dialog closes the splash screen.
                                    final SweetAlertDialog informtion = new SweetAlertDialog(Splash.this.context, SweetAlertDialog.WARNING_TYPE);
                                    informtion.setContentText(Splash.this.getResources().getString(R.string.No_Internet));
                                    informtion.setConfirmButton(Splash.this.getResources().getString(R.string.Ok), new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Splash.this.finish();
                                        }
                                    });
                                    informtion.show();
                                }
                            });
                        }
                    }).start();

                }


            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    private void findViews() {
        this.forDelete = findViewById(R.id.For_Delete);
    }

    public boolean isConnected() throws InterruptedException, IOException {
        // This blocks the calling thread, here a thread of its own, until ping exits. Exit code 0
        // means one reply came back.
        return Runtime.getRuntime().exec("ping -c 1 " + Constants.NETWORK_CHECK_HOST).waitFor() == 0;
    }

    // Without a stored pin code, every pin-protected setting is switched off
    private void checkIfPincodExisting() {
        // An empty string is the default when no pin code has ever been saved.
        String pincodeString = getSharedPreferences("CurrentPinCode",MODE_PRIVATE).getString("pinCode","");
        if(pincodeString.equals(""))
        {
            SharedPreferences.Editor editor = getSharedPreferences("UserSetting",MODE_PRIVATE).edit();
            editor.putBoolean("homePageBoolean",false);
            editor.putBoolean("changeCatgeoryBoolean",false);
            editor.putBoolean("openSettingBoolean",false);
            editor.putBoolean("addVideoBoolean",false);
            editor.putBoolean("activePincodeBoolean",false);
            editor.apply();


        }
    }

    @Override
    public void onBackPressed() {
        onBackPressed=true;
        super.onBackPressed();
    }
}
