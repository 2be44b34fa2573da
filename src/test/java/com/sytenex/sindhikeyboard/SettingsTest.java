/*
 * Checks the Settings screen's three switches against YourPreference. The switches show the saved
 * values when the screen is created, and each change is saved at once under the keys pop, sound
 * and vib. The second test shows that the same store is read by a newly created Settings screen
 * and by the keyboard after a theme is picked on Themes_Keyboard.
 */
package com.sytenex.sindhikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void switchesShowTheSavedValuesAndSaveEachChange() {
        // Saved before the screen opens. The other two keys are unset, so they read false.
        YourPreference.getInstance(RuntimeEnvironment.getApplication()).set_sound("sound", true);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertNotNull(settings.findViewById(R.id.adView));
        assertFalse(settings.pop_key.isChecked());
        assertTrue(settings.sound_key.isChecked());
        assertFalse(settings.vibrate_key.isChecked());

        // No save step follows these calls: each switch's value is in the store right after
        // setChecked.
        settings.pop_key.setChecked(true);
        settings.sound_key.setChecked(false);
        settings.vibrate_key.setChecked(true);
        YourPreference preference = YourPreference.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(preference.get_pop("pop"));
        assertFalse(preference.get_sound("sound"));
        assertTrue(preference.get_viberate("vib"));
    }

    @Test
    public void settingsAndThemePersistAcrossScreensAndRestarts() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.vibrate_key.setChecked(true);
        Themes_Keyboard themes = Robolectric.buildActivity(Themes_Keyboard.class).setup().get();
        // Position 7 saves theme 7, which the keyboard shows as kb_eight because the drawables
        // count from one.
        themes.listView.performItemClick(null, 7, 7);

        // The same store, as a restarted screen and the keyboard read it.
        assertTrue(Robolectric.buildActivity(Settings.class).setup().get().vibrate_key.isChecked());
        // The keyboard is opened only after the pick, so its background comes from the saved
        // theme.
        Launch.showKeyboard(Launch.textField());
        assertEquals(R.drawable.kb_eight, shadowOf(SimpleIME_Sindhi.kv.getBackground()).getCreatedFromResId());
    }
}
