/*
 * Drives the keyboard's launcher screen. It preloads an interstitial ad, starts the input method
 * service, and wires the image and text buttons to the share, store, theme and settings screens.
 * It also decides which setup step to offer. Whether this keyboard appears among the system's
 * enabled input methods is stored in check_active, and check_btns turns that flag into a single
 * active button: Enable opens the system input method settings and Select shows the input method
 * picker. onCreate and onResume both run that scan. onResume always follows onCreate and resets
 * the flag first, so the buttons on screen reflect the latest resume.
 */
package com.sytenex.sindhikeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    Button enable_btn, start_btn,settings_btn, theme_btn;
    InterstitialAd mInterstitialAd;


    ImageView share_btn, remove_btn, more_btn, rate_btn;
    Intent service;
    Context ctx;
    TextView txt;
    YourPreference yourPreference;
    /**
     * True once the enabled-input-method scan has found this keyboard's ID. Only check_btns reads
     * it, to pick which setup button is active.
     */
    boolean check_active = false;

    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create the InterstitialAd and set the adUnitId (defined in values/strings.xml).

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit ID is read from a string resource rather than written in code.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitialads));

        // Each time a shown interstitial is closed a fresh one is requested, so the object keeps a
        // loaded ad ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();

            }

        });
        // Load ads into Interstitial Ads
        requestNewInterstitial();

        // The same Intent is kept in the service field so that start_btn can stop the service and
        // start it again.
        service = new Intent(MainActivity.this, SimpleIME_Sindhi.class);
        startService(service);
        ctx = this;
        yourPreference = YourPreference.getInstance(this);


        enable_btn = findViewById(R.id.enable_btn);
        start_btn = findViewById(R.id.start_btn);
        theme_btn = findViewById(R.id.theme_btn);
        share_btn = findViewById(R.id.share_btn);
        remove_btn = findViewById(R.id.remove_btn);
        more_btn = findViewById(R.id.more_btn);
        rate_btn = findViewById(R.id.rate_btn);
        settings_btn = findViewById(R.id.settings_btn);

        // Both buttons start disabled, and check_btns later enables exactly one of them.
        enable_btn.setEnabled(false);
        start_btn.setEnabled(false);

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share sheet carries only this fixed text. Intent.createChooser makes the
                // system ask for a target app each time instead of using a remembered default.
                String shareBody = "Please install and share";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Select"));
            }
        });


        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "To Be Added Very Soon", Toast.LENGTH_SHORT).show();
            }
        });

        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent viewIntent = new Intent();
                viewIntent.setAction("android.intent.action.VIEW");
                viewIntent.addCategory("android.intent.category.BROWSABLE");
                // A plain browsable VIEW intent on a web address, so the system picks an app that
                // can open the developer page.
                viewIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Keyboards"));
                startActivity(viewIntent);
            }
        });

        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme plus this app's own package name targets its store listing, so
                // the link follows whatever package the app is built under.
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    // No store app handles market links: open the same page on the web.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


        enable_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // Opens the system screen where the user chooses which input methods are enabled.
                // On return, onResume rescans and flips the buttons.
                ctx.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));

            }
        });

        start_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The service is stopped and restarted with a fresh Intent before the picker
                // opens. The picker then lists the enabled input methods so the user can switch to
                // this one.
                MainActivity.this.stopService(service);
                MainActivity.this.service = new Intent(MainActivity.this, SimpleIME_Sindhi.class);
                MainActivity.this.startService(service);
                InputMethodManager imeManager = (InputMethodManager) MainActivity.this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the picker call is guarded.
                if (imeManager != null)
                    imeManager.showInputMethodPicker();

            }
        });

        theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent theme_intent = new Intent(MainActivity.this, Themes_Keyboard.class);
                startActivity(theme_intent);
            }
        });

        settings_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent setting_intent = new Intent(MainActivity.this, Settings.class);
                startActivity(setting_intent);
            }
        });

        // Each entry's getId() has the form package/.ClassName, which is why the match below
        // compares against this app's package joined with the SimpleIME_Sindhi class.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

        final int N = mInputMethodProperties.size();

        // Check whether this keyboard is among the enabled input methods
        for (int i = 0; i < N; i++) {

            counter++;

            InputMethodInfo imi = mInputMethodProperties.get(i);
            // check_btns runs before the comparison for every examined entry, so with check_active
            // still false it shows Enable. Only a match re-runs it with the flag set. With no
            // enabled input methods the loop body never runs, and both buttons keep their disabled
            // start state until onResume.
            check_btns();
            if (imi.getId().equals("com.sytenex.sindhikeyboard/.SimpleIME_Sindhi")) {
                check_active = true;
                check_btns();
                break;
            }
        }

    }

    /**
     * Maps check_active to the two setup buttons. False gives an active Enable and a greyed
     * Select, and true gives the reverse, each with its matching enabled or disabled drawable. The
     * two branches cover both boolean values, so every call leaves one button enabled and the
     * other disabled.
     */
    public void check_btns() {

        if (check_active == false) {
            enable_btn.setEnabled(true);
            enable_btn.setBackgroundResource(R.drawable.enable_btn);
            start_btn.setBackgroundResource(R.drawable.select_btn_dis);
            start_btn.setEnabled(false);


        } else if (check_active == true) {
            enable_btn.setEnabled(false);
            enable_btn.setBackgroundResource(R.drawable.enable_btn_dis);
            start_btn.setBackgroundResource(R.drawable.select_btn);
            start_btn.setEnabled(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

        final int N = mInputMethodProperties.size();

        // Same scan as in onCreate. It starts from "not enabled", so a keyboard disabled in the
        // system settings meanwhile shows Enable again.
        check_active = false;
        for (int i = 0; i < N; i++) {

            counter++;

            InputMethodInfo imi = mInputMethodProperties.get(i);
            check_btns();
            if (imi.getId().equals("com.sytenex.sindhikeyboard/.SimpleIME_Sindhi")) {
                check_active = true;
                check_btns();
                break;
            }

        }
        // This final call makes the buttons reflect the result even when the list is empty and the
        // loop never ran.
        check_btns();
    }


    /**
     * Builds an ad request and loads it into the interstitial.
     */
    private void requestNewInterstitial() {
        // Marks one device as a test device and starts the load. loadAd returns at once and the ad
        // arrives in the background, while the listener set in onCreate reacts only to onAdClosed.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();


        mInterstitialAd.loadAd(adRequest);

          }

}
