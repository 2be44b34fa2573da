/*
 * Checks MainActivity, the launcher screen, with the input method manager's enabled list set
 * through Robolectric's shadow. Each test builds the activity with setup(), clicks its public
 * buttons and reads back the intents, services and toasts that the shadows recorded. Whether
 * Enable or Select is the enabled button depends on whether this app's keyboard is in the enabled
 * list, and the tests show that list is read again on every resume. The other buttons open the
 * share chooser, the store pages and the theme and settings screens.
 */
package com.sytenex.sindhikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Package and class name match this app's SimpleIME_Sindhi service, which is what lets
     * MainActivity count it as this keyboard being enabled.
     */
    static final InputMethodInfo THIS_KEYBOARD = new InputMethodInfo("com.sytenex.sindhikeyboard",
            "com.sytenex.sindhikeyboard.SimpleIME_Sindhi", "Sindhi", null);
    /**
     * A keyboard from another package: when it is the only one listed, Enable stays on, as the
     * last step of the list test shows.
     */
    static final InputMethodInfo OTHER_KEYBOARD = new InputMethodInfo("com.example.other",
            "com.example.other.OtherIME", "Other", null);

    /**
     * Replaces the enabled list on the application's input method manager, the list that the
     * activity reads. A call with no arguments sets an empty list.
     */
    private static void enabledKeyboards(InputMethodInfo... keyboards) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(new ArrayList<>(Arrays.asList(keyboards)));
    }

    /**
     * Exactly one of the two buttons may be enabled: true expects Enable on and Select off, and
     * false expects the reverse.
     */
    private static void assertOnlyEnabled(boolean enable, MainActivity main) {
        assertEquals(enable, main.enable_btn.isEnabled());
        assertEquals(!enable, main.start_btn.isEnabled());
    }

    @Test
    public void opensStartsTheKeyboardServiceAndLoadsTheInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        // Setup alone, with no click, starts the keyboard service.
        assertEquals(SimpleIME_Sindhi.class.getName(), service.getComponent().getClassName());
        assertNotNull(main.mInterstitialAd);
    }

    @Test
    public void exactlyOneOfEnableAndSelectFollowsTheEnabledList() {
        // No keyboard enabled: Enable only, also on an empty list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertOnlyEnabled(true, main);

        // This keyboard enabled behind another one in the system settings: Select on return.
        enabledKeyboards(OTHER_KEYBOARD, THIS_KEYBOARD);
        // Only pause and resume run here, with no new activity, so the buttons must change on
        // resume alone.
        controller.pause().resume();
        assertOnlyEnabled(false, main);

        // Disabled again: Enable on return.
        enabledKeyboards(OTHER_KEYBOARD);
        controller.pause().resume();
        assertOnlyEnabled(true, main);
    }

    @Test
    public void enableOpensInputMethodSettingsAndSelectRestartsTheService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.enable_btn.performClick();
        // Enable sends the user to the system's input method settings.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());

        enabledKeyboards(THIS_KEYBOARD);
        // A fresh activity is built after the list is set, so that Select is enabled when it is
        // clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the service start made during setup, so the started service read below is the one
        // Select makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        main.start_btn.performClick();
        // Select stops the service first and then starts it again.
        assertEquals(SimpleIME_Sindhi.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertEquals(SimpleIME_Sindhi.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void shareRemoveAdsMoreAppsAndRate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.share_btn.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the plain send intent as its extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Please install and share", share.getStringExtra(Intent.EXTRA_TEXT));

        main.remove_btn.performClick();
        // Remove Ads does nothing but show this toast.
        assertEquals("To Be Added Very Soon", ShadowToast.getTextOfLatestToast());

        // More Apps opens the developer's store page on the web, while Rate opens the app's market
        // page.
        main.more_btn.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Keyboards",
                shadowOf(main).getNextStartedActivity().getDataString());

        main.rate_btn.performClick();
        assertEquals("market://details?id=com.sytenex.sindhikeyboard", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void themesAndSettingsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.theme_btn.performClick();
        assertEquals(Themes_Keyboard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.settings_btn.performClick();
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
