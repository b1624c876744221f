/*
 * Drives the PIN pad through up to three steps and writes the result under pinCode in the
 * CurrentPinCode preferences, which LockActivity reads. With no saved PIN, it asks for a code and
 * then for the same code again, saving it and finishing on a match. With a saved PIN, it first
 * requires that PIN; a match clears forChangePin in memory, which sends later entries down the
 * create path. All progress lives in this activity's fields, so leaving the screen midway saves
 * nothing.
 */
package com.selrelio.khalaf.youtubecontroler.PinCode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

/**
 * Creates a new PIN code, or changes the saved one after the current PIN is entered.
 */
public class PinLockActivity extends AppCompatActivity {

    public static final String TAG = "PinLockView";
    /**
     * Holds 0 before the first code is taken and 1 afterwards; a failed confirmation leaves it at
     * 1, so the next entry is checked against the same first code.
     */
    int counter = 0;
    String theFirstCode,theSecondCode;
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private TextView mprofileName;
    private TextView forgetPinCode;
    /**
     * The saved PIN, or the empty string when none exists or once the current PIN has been
     * verified.
     */
    String forChangePin=null;
    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlockview);

        SharedPreferences prefs = getSharedPreferences("CurrentPinCode", MODE_PRIVATE);
        final String value = prefs.getString("pinCode", "");
        forChangePin=value;
        if (Constants.underDevelopment){
            Toast.makeText(context, "The saved value is "+value, Toast.LENGTH_SHORT).show();
        }

        mPinLockView = findViewById(R.id.pin_lock_view);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        mprofileName=findViewById(R.id.profile_name);
        forgetPinCode=findViewById(R.id.Forget_Pin_code);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(mPinLockListener);

        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        // With a saved PIN, the prompt asks for the current one; with none, the forget link is
        // hidden and the layout's default text stays.
        if (!forChangePin.equals("")){
            mprofileName.setText(getResources().getString(R.string.Enter_your_current_Pincode));
        }else {
            forgetPinCode.setVisibility(View.GONE);
        }

    }

    /**
     * Initialized as a field, so it exists before onCreate; it reads forChangePin only when four
     * digits complete.
     */
    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            if (forChangePin.equals("")){
                // Example: 1234 is stored as theFirstCode and the prompt switches to confirmation;
                // entering 1234 again saves it, while entering 5678 shakes the pad and waits for
                // another try.
                if (counter==0){
                    theFirstCode=pin;
                    counter++;
                    mprofileName.setText(getResources().getString(R.string.Confirm_Your_Pin_Code));
                    mPinLockView.resetPinLockView();

                }else {
                    if (pin.equals(theFirstCode)&counter==1){
                        theSecondCode=theFirstCode;

                        SharedPreferences  editMYPinCode= getSharedPreferences("CurrentPinCode", MODE_PRIVATE);
                        SharedPreferences.Editor editor = editMYPinCode.edit();
                        // Only this write replaces the stored PIN; every earlier step is held in
                        // fields.
                        editor.putString("pinCode",theSecondCode);
                        editor.apply();
                        finish();

                    }else {
                        if (Constants.underDevelopment){
                            Toast.makeText(PinLockActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();}

                        mPinLockView.resetPinLockView();
                        Vibrator v = (Vibrator) PinLockActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            //deprecated in API 26
                            v.vibrate(500);
                        }
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        findViewById(R.id.pin_lock_view).startAnimation(shake);
                    }
                }

            }else if (pin.equals(forChangePin)){
                // Verifying the current PIN changes only the in-memory copy; the old PIN stays
                // saved until a new one is confirmed.
                forChangePin="";
                mprofileName.setText(getResources().getString(R.string.Create_Pin_Code));
                mPinLockView.resetPinLockView();

            }else {
                if (Constants.underDevelopment){
                    Toast.makeText(PinLockActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();}

                mPinLockView.resetPinLockView();
                Vibrator v = (Vibrator) PinLockActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v.vibrate(500);
                }
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                findViewById(R.id.pin_lock_view).startAnimation(shake);
            }
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };

}
