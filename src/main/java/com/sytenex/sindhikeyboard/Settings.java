/*
 * Shows three switches for key preview popups, click sounds and vibration, and loads a banner ad.
 * The switches are backed by the shared YourPreference store under the keys "pop", "sound" and
 * "vib". Each switch is first set from its stored value, and after that every toggle writes the
 * new state at once. The keyboard service reads these same keys on each key press, so changes
 * apply while typing without restarting it.
 */
package com.sytenex.sindhikeyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Settings extends AppCompatActivity {
    Switch pop_key, sound_key, vibrate_key;
    YourPreference yourPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The Mobile Ads SDK is initialised with an ID read from a string resource before the
        // banner in the layout loads its first request.
        MobileAds.initialize(this,getResources().getString(R.string.banner_adid));

// Start loading the ad in the background.

        AdView mAdView = findViewById(R.id.adView);
        // A request built with default settings. loadAd fetches in the background and does not
        // block onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        pop_key = findViewById(R.id.pop_key);
        sound_key = findViewById(R.id.sound_key);
        vibrate_key = findViewById(R.id.vibrate_key);

        //========================= Set Preferences ======================================
        yourPreference = YourPreference.getInstance(this);

        //Read for Preview Key
        if (yourPreference.get_pop("pop")) {
            // Each getter is queried up to twice. The if and the else-if with == false together
            // cover both values, so each switch ends up matching its stored boolean. The other two
            // switches follow the same pattern.
            pop_key.setChecked(true);
        } else if (yourPreference.get_pop("pop") == false) {
            pop_key.setChecked(false);
        }

        // Read for Sound Switch CheckBox
        if (yourPreference.get_sound("sound")) {
            sound_key.setChecked(true);
        } else if (yourPreference.get_sound("sound") == false) {
            sound_key.setChecked(false);
        }

        //Read for Viberate Switch CheckBox
        if (yourPreference.get_viberate("vib")) {
            vibrate_key.setChecked(true);
        } else if (yourPreference.get_viberate("vib") == false) {
            vibrate_key.setChecked(false);
        }
//========================= Set Preferences==================================================


        //========================= Switch Change Listeners: save each switch to preferences ===========================
        pop_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the switch's new checked state, and both branches store it under the same
                // key, so the stored value follows the switch. These listeners are registered only
                // after the switches were initialised above. If they were registered earlier,
                // those setChecked calls would fire them and rewrite the same values.
                if (b) {
                    //Write for Preview Key
                    yourPreference.set_pop("pop", true);
                } else {
                    //Write for Preview key false.
                    yourPreference.set_pop("pop", false);
                }
            }
        });

        sound_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Write  for Sound Switch CheckBox
                    yourPreference.set_sound("sound", true);
                } else {
                    // Write  for Sound Switch CheckBox False
                    yourPreference.set_sound("sound", false);
                }
            }
        });


        vibrate_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //Write for Vibartion  Switch CheckBox
                    yourPreference.set_viberate("vib", true);
                } else {
                    //Write for vibartion Switch CheckBox False
                    yourPreference.set_viberate("vib", false);
                }
            }
        });
    }
}
