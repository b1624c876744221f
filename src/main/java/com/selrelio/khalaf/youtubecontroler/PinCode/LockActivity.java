/*
 * Gates several app actions behind the four-digit PIN kept under pinCode in the CurrentPinCode
 * preferences. onCreate turns the presence of five intent extras into caller flags, loads the
 * saved PIN and wires the PinLockView to mPinLockListener. When four digits are entered, the
 * listener compares them with the saved PIN. On a match it runs the action for the first caller
 * flag that is set and finishes; otherwise it clears the entry, vibrates and shakes the pad. It
 * reaches into static members of HomeActivity and CategoryAdapter, so those must already be set up
 * when a matching caller opens this screen.
 */
package com.selrelio.khalaf.youtubecontroler.PinCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.SettingActivity;
import com.selrelio.khalaf.youtubecontroler.Adapter.CategoryAdapter;
import com.selrelio.khalaf.youtubecontroler.Modules.Videos;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

public class LockActivity extends AppCompatActivity {
    private PinLockView mPinLockView;
    private TextView forgetPinCode;
    private IndicatorDots mIndicatorDots;
    private TextView mprofileName;
    String savedPinCode;
    /**
     * Each flag is true when its extra is present, whatever the extra's value. If several are set,
     * onComplete acts only on the first in the order splash, setting, add video, change category,
     * share.
     */
    boolean fromSplash, fromSetting, fromAddVideo, fromChangeCategory, fromShearActivity;
    SweetAlertDialog forget;
    Context context = this;
    /**
     * Index of the category to select after a match; -1 marks a missing position extra.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlockview);

        Intent intent = getIntent();
        String forSplash = intent.getStringExtra("pinCodeFromSplash");
        String forSetting = intent.getStringExtra("pinCodeFromSetting");
        String forAddVideo = intent.getStringExtra("pinCodeFromAddVideo");
        String forChangeCategory = intent.getStringExtra("pinCodeFromChangeCategory");
        String forShearActivity = intent.getStringExtra("addVideoFromShearActivity");

        if (forSplash == null) {
            fromSplash = false;
            if (Constants.underDevelopment) {
                Toast.makeText(context, "Catgure", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Constants.underDevelopment) {
                Toast.makeText(context, "Yes", Toast.LENGTH_SHORT).show();
            }
            fromSplash = true;
        }
        if (forSetting == null) {
            fromSetting = false;
        } else fromSetting = true;

        if (forAddVideo == null) {
            fromAddVideo = false;
        } else fromAddVideo = true;

        if (forChangeCategory == null) {
            fromChangeCategory = false;
        } else {
            fromChangeCategory = true;
            // The position extra is a String; a non-numeric value makes Integer.parseInt throw,
            // and onCreate fails.
            String p = intent.getStringExtra("position");
            if (p == null) {
                position = -1;
            } else position = Integer.parseInt(p);
        }


        if (forShearActivity == null) {
            fromShearActivity = false;
        } else fromShearActivity = true;

        SharedPreferences prefs = getSharedPreferences("CurrentPinCode", MODE_PRIVATE);
        // An unset PIN reads as the empty string, which no four-digit entry can equal, so no entry
        // passes.
        final String value = prefs.getString("pinCode", "");

        if (Constants.underDevelopment) {
            Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
        }
        savedPinCode = value;


        mPinLockView = findViewById(R.id.pin_lock_view);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        mprofileName = findViewById(R.id.profile_name);
        forgetPinCode = findViewById(R.id.Forget_Pin_code);

        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(mPinLockListener);

        // With the length set to 4, onComplete fires once the fourth digit is entered.
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        mprofileName.setText(getResources().getString(R.string.Enter_your_current_Pin_code));

        forgetPinCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap of the forget link.
                forget = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                forget.setContentText(getResources().getString(R.string.forget));
                forget.setConfirmButton(getResources().getString(R.string.Yes), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // Confirming wipes the saved PIN, turns off all five UserSetting switches,
                        // signs out of Firebase auth and closes this screen; apply writes the
                        // preferences in the background.
                        SharedPreferences editMYPinCode = getSharedPreferences("CurrentPinCode", MODE_PRIVATE);
                        SharedPreferences.Editor editor = editMYPinCode.edit();
                        editor.putString("pinCode", "");
                        editor.apply();

                        SharedPreferences checkBoxs = getSharedPreferences("UserSetting", MODE_PRIVATE);
                        SharedPreferences.Editor boxCheck = checkBoxs.edit();
                        boxCheck.putBoolean("homePageBoolean", false);
                        boxCheck.putBoolean("changeCatgeoryBoolean", false);
                        boxCheck.putBoolean("openSettingBoolean", false);
                        boxCheck.putBoolean("addVideoBoolean", false);
                        boxCheck.putBoolean("activePincodeBoolean", false);
                        boxCheck.apply();

                        AuthUI.getInstance()
                                .signOut(context);
                        finish();
                    }
                });
                forget.setCancelButton(getResources().getString(R.string.No), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        forget.hide();
                    }
                });
                // Showing a dialog on a finishing activity can fail, so show is skipped in that
                // case.
                if (!((Activity) context).isFinishing()) {
                    forget.show();
                }
            }
        });

    }

    /**
     * Replaces the listener kept in CategoryAdapter, removing the old one, and attaches it to videos
     * whose categoryId equals CategoryAdapter.categoryId. Because the listener is stored in static
     * fields, it keeps refilling HomeActivity's list after this screen has finished.
     */
    private void readVideosFromDatabase() {
        if (CategoryAdapter.valueEventListener != null)
            CategoryAdapter.mVideosDatabaseReference.child("videos").removeEventListener(CategoryAdapter.valueEventListener);
        CategoryAdapter.valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The list is cleared first so that it holds exactly the snapshot's videos, not a
                // mix with those of the previous category.
                HomeActivity.videosList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Videos videos = child.getValue(Videos.class);
                    HomeActivity.videosList.add(videos);
                }
                Log.d("catgeorySize", HomeActivity.videosList.size() + "");
                HomeActivity.videoAdapter.notifyDataSetChanged();
                // The footer can be absent, so the loading indicator is hidden only when it
                // exists.
                if (HomeActivity.videoAdapter.getFooterView() != null) {
                    HomeActivity.videoAdapter.getFooterView().getLoading().setVisibility(View.GONE);
                }
                if (Constants.underDevelopment) {
                    Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("onCancelled", "Error trying to get classified ads for  " + databaseError);
                if (HomeActivity.videoAdapter.getFooterView() != null) {
                    HomeActivity.videoAdapter.getFooterView().getLoading().setVisibility(View.GONE);
                }
            }
        };
        // Returns only videos whose categoryId equals the selected value; Firebase calls
        // onDataChange once with the current data and again after each change.
        CategoryAdapter.mVideosDatabaseReference.child("videos").orderByChild("categoryId").equalTo(CategoryAdapter.categoryId).addValueEventListener(CategoryAdapter.valueEventListener);

    }

    /**
     * Initialized as a field, so it exists before onCreate runs; it reads savedPinCode and the
     * flags only when a PIN completes, after onCreate has set them.
     */
    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // Example: with saved PIN 1234, the entry 1234 runs the caller's action, and the entry
            // 1235 takes the else branch.
            if (pin.equals(savedPinCode)) {
                if (fromSplash) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);

                } else if (fromSetting) {

                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                } else if (fromAddVideo) {
                    // Shows the add-video dialog held by HomeActivity, unless this activity is
                    // already finishing.
                    if (!((Activity) context).isFinishing()) {
                        HomeActivity.addVideoURL.show();

                    }
                } else if (fromChangeCategory) {
                    // A valid position selects that category and reloads its videos; -1 shows the
                    // error message instead.
                    if (position != -1) {
                        CategoryAdapter.setSelectValue(position);
                        readVideosFromDatabase();
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.error_message) + "", Toast.LENGTH_SHORT).show();
                    }

                } else if (fromShearActivity) {
                    finish();
                } else {
                    // No caller flag is set, so only the HomeActivity list is redrawn.
                    HomeActivity.mAdapter.notifyDataSetChanged();
                }

                if (Constants.underDevelopment) {
                    Toast.makeText(context, "Thank You", Toast.LENGTH_SHORT).show();
                }
                // Every match ends by closing this screen, including the branches that started
                // another activity.
                finish();
            } else {
                if (Constants.underDevelopment) {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();

                }
                // A wrong entry clears the dots, vibrates for 500 ms and plays the shake animation
                // so the user can try again.
                mPinLockView.resetPinLockView();
                Vibrator v = (Vibrator) LockActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                // API 26 and later use VibrationEffect; older versions use the millisecond
                // overload.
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

        // Clearing or typing digits needs no handling here, since only complete entries matter.
        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };

    @Override
    public void onBackPressed() {
        // When opened from the share flow, back closes this activity and those below it in the
        // task with the same affinity, instead of returning to them.
        if (fromShearActivity) {
            ActivityCompat.finishAffinity(LockActivity.this);
        } else
            super.onBackPressed();
    }
}
