/*
 * Shows the user's settings screen: four pin-protected switches, a pin-code master switch, a
 * kids-mode checkbox and a logout link, all backed by the "UserSetting" preferences. On create,
 * stored values are read into fields and pushed onto the views before any listener is attached.
 * After that, each listener writes its new value back to preferences and into the matching field.
 * The four protected switches can be used only while the pin-code switch is on. Turning pin code
 * off greys them out and forces them to false. Turning it on re-enables them and restores the
 * values held in the fields.
 */
package com.selrelio.khalaf.youtubecontroler.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.firebase.ui.auth.AuthUI;
import com.selrelio.khalaf.youtubecontroler.PinCode.PinLockActivity;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

public class SettingActivity extends AppCompatActivity {
    /**
     * Each boolean mirrors the stored preference key of the same name and is the value that
     * enableClickAndRestoreAllSwitch puts back on its switch.
     */
    SwitchCompat activePincode;
    boolean activePincodeBoolean;
    SwitchCompat addVideo;
    boolean addVideoBoolean;
    SwitchCompat changeCatgeory;
    boolean changeCatgeoryBoolean;
    SwitchCompat homePage;
    boolean homePageBoolean;
    boolean kidsMoodBoolean;
    CheckBox kidsMoodChecbox;
    SwitchCompat openSetting;
    boolean openSettingBoolean;
    TextView Logout;
    /**
     * Kept as this activity, so the anonymous listeners can reach it for toasts, intents and
     * dialogs.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViews();
        // Both initialisers run before setUpactions, so their setChecked calls reach no listener.
        // Because of this, loading the checkbox cannot restart the task, and forcing switches off
        // at startup writes nothing back to preferences.
        initialiseSwitchCompat();
        initialiseCheckBox();
        setUpactions();
    }

    private void initialiseCheckBox() {
        // A missing key reads as false, so a fresh install starts with kids mode off.
        this.kidsMoodBoolean = this.context.getSharedPreferences("UserSetting", MODE_PRIVATE).getBoolean("kidsMoodBoolean", false);
        this.kidsMoodChecbox.setChecked(this.kidsMoodBoolean);
    }

    private void initialiseSwitchCompat() {
        // Every key defaults to false when absent, so on a first run all switches start off and
        // the protected ones start disabled.
        SharedPreferences settings = this.context.getSharedPreferences("UserSetting", MODE_PRIVATE);
        this.homePageBoolean = settings.getBoolean("homePageBoolean", false);
        this.changeCatgeoryBoolean = settings.getBoolean("changeCatgeoryBoolean", false);
        this.openSettingBoolean = settings.getBoolean("openSettingBoolean", false);
        this.activePincodeBoolean = settings.getBoolean("activePincodeBoolean", false);
        this.addVideoBoolean = settings.getBoolean("addVideoBoolean", false);
        // Pin code on means the four protected switches become clickable and show their stored
        // values; otherwise they are locked at false.
        if (this.activePincodeBoolean) {
            enableClickAndRestoreAllSwitch();
            this.activePincode.setChecked(this.activePincodeBoolean);
            return;
        }
        disableClickAndSetAllSwitchToFalse();
    }

    private void findViews() {
        this.homePage = findViewById(R.id.home_page_switch);
        this.changeCatgeory = findViewById(R.id.change_catgeory_switch);
        this.openSetting = findViewById(R.id.open_setting_switch);
        this.activePincode = findViewById(R.id.active_pincode_switch);
        this.addVideo = findViewById(R.id.add_video_switch);
        this.kidsMoodChecbox = findViewById(R.id.kids_mood_checbox);
        this.Logout = findViewById(R.id.Logout);
    }

    private void setUpactions() {
        this.homePage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In development builds the new state is shown as the text "true" or "false".
                if (Constants.underDevelopment) {
                    Toast.makeText(SettingActivity.this.context, "" + isChecked, Toast.LENGTH_SHORT).show();
                }
                SharedPreferences.Editor userSetting = SettingActivity.this.getSharedPreferences("UserSetting", MODE_PRIVATE).edit();
                userSetting.putBoolean("homePageBoolean", isChecked);
                userSetting.apply();
                // Kept in sync so that enableClickAndRestoreAllSwitch restores the latest
                // choice.
                SettingActivity.this.homePageBoolean = isChecked;
            }
        });
        this.changeCatgeory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Constants.underDevelopment) {
                    Toast.makeText(SettingActivity.this.context, "" + isChecked, Toast.LENGTH_SHORT).show();
                }
                SharedPreferences.Editor userSetting = SettingActivity.this.getSharedPreferences("UserSetting", MODE_PRIVATE).edit();
                userSetting.putBoolean("changeCatgeoryBoolean", isChecked);
                userSetting.apply();
                SettingActivity.this.changeCatgeoryBoolean = isChecked;
            }
        });
        this.openSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Constants.underDevelopment) {
                    Toast.makeText(SettingActivity.this.context, "" + isChecked, Toast.LENGTH_SHORT).show();
                }
                SharedPreferences.Editor userSetting = SettingActivity.this.getSharedPreferences("UserSetting", MODE_PRIVATE).edit();
                userSetting.putBoolean("openSettingBoolean", isChecked);
                userSetting.apply();
                SettingActivity.this.openSettingBoolean = isChecked;
            }
        });
        this.addVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Constants.underDevelopment) {
                    Toast.makeText(SettingActivity.this.context, "" + isChecked, Toast.LENGTH_SHORT).show();
                }
                SharedPreferences.Editor userSetting = SettingActivity.this.getSharedPreferences("UserSetting", MODE_PRIVATE).edit();
                userSetting.putBoolean("addVideoBoolean", isChecked);
                userSetting.apply();
                SettingActivity.this.addVideoBoolean = isChecked;
            }
        });
        this.activePincode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before the branch below, so it stays true even if the user
                // leaves PinLockActivity without creating a pin.
                SharedPreferences.Editor userSetting = SettingActivity.this.getSharedPreferences("UserSetting", MODE_PRIVATE).edit();
                userSetting.putBoolean("activePincodeBoolean", isChecked);
                userSetting.apply();
                if (isChecked) {
                    SharedPreferences setting = SettingActivity.this.getSharedPreferences("CurrentPinCode", MODE_PRIVATE);
                    String pinCode = setting.getString("pinCode", "");
                    // No pin code stored yet: let the user create one first
                    if (pinCode.equals("")) {
                        Intent intent = new Intent(SettingActivity.this.context, PinLockActivity.class);
                        SettingActivity.this.startActivity(intent);
                    }
                    SettingActivity.this.activePincodeBoolean = isChecked;
                    // Re-enables the protected switches and shows their last known values.
                    SettingActivity.this.enableClickAndRestoreAllSwitch();
                    return;
                }
                SettingActivity.this.activePincodeBoolean = isChecked;
                // By now the listeners are attached, so the setChecked(false) calls inside also
                // store false for all four protected keys and fields. Turning pin code back on
                // therefore restores them as off.
                SettingActivity.this.disableClickAndSetAllSwitchToFalse();
            }
        });
        this.kidsMoodChecbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor userSetting = SettingActivity.this.getSharedPreferences("UserSetting", MODE_PRIVATE).edit();
                userSetting.putBoolean("kidsMoodBoolean", isChecked);
                userSetting.apply();
                // Restart the task so the home screen picks up the new mode
                ActivityCompat.finishAffinity((Activity) SettingActivity.this.context);
                Intent intent = new Intent(SettingActivity.this.context, HomeActivity.class);
                SettingActivity.this.context.startActivity(intent);
            }
        });
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out needs a confirming tap; Cancel only closes the dialog.
                final SweetAlertDialog logout=new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
                logout.setContentText(getResources().getString(R.string.You_Sure_Sign_out));
                logout.setConfirmButton(getResources().getString(R.string.Yes), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Signs out of Firebase UI auth and closes the settings screen.
                        AuthUI.getInstance().signOut(context);
                        finish();
                    }
                });
                logout.setCancelText(getResources().getString(R.string.No));


                    // A dialog needs a live window, so it is shown only while this activity is not
                    // finishing.
                    if (!((Activity) context).isFinishing())
                    {
                        logout.show();
                    }

            }
        });
    }

    /**
     * Non-clickable switches stay visible but ignore taps. setChecked(false) fires a switch's
     * listener only when its state actually changes.
     */
    private void disableClickAndSetAllSwitchToFalse() {
        this.homePage.setClickable(false);
        this.changeCatgeory.setClickable(false);
        this.openSetting.setClickable(false);
        this.addVideo.setClickable(false);
        this.homePage.setChecked(false);
        this.changeCatgeory.setChecked(false);
        this.openSetting.setChecked(false);
        this.addVideo.setChecked(false);
        // Puts the pin-code switch back in line with the field whenever this runs.
        this.activePincode.setChecked(this.activePincodeBoolean);
    }

    /**
     * Field values are the source, and the listeners keep them current, so a switch comes back as
     * the user last left it while enabled.
     */
    private void enableClickAndRestoreAllSwitch() {
        this.activePincode.setChecked(this.activePincodeBoolean);
        this.homePage.setClickable(true);
        this.changeCatgeory.setClickable(true);
        this.openSetting.setClickable(true);
        this.addVideo.setClickable(true);
        this.homePage.setChecked(this.homePageBoolean);
        this.changeCatgeory.setChecked(this.changeCatgeoryBoolean);
        this.openSetting.setChecked(this.openSettingBoolean);
        this.activePincode.setChecked(this.activePincodeBoolean);
        this.addVideo.setChecked(this.addVideoBoolean);
    }
}
