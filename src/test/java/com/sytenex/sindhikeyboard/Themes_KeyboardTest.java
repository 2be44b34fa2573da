/*
 * Checks the Themes_Keyboard list against the theme saved in YourPreference. The list has ten
 * rows, labelled from one, and a tick shows only on the saved index, which counts from zero. A
 * click saves the position as the theme, shows a toast and repaints a keyboard that is already
 * open, so the keyboard must be shown before the click.
 */
package com.sytenex.sindhikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Themes_KeyboardTest {
    /**
     * Example: with theme 2 saved, the tick shows on the row labelled Theme 3, and every other
     * tick is invisible.
     */
    private static void assertTickOn(int theme, Themes_Keyboard themes) {
        ListAdapter adapter = themes.listView.getAdapter();
        assertEquals(10, adapter.getCount());
        for (int i = 0; i < 10; i++) {
            View row = adapter.getView(i, null, themes.listView);
            assertEquals("Theme " + (i + 1), ((TextView) row.findViewById(R.id.theme_index)).getText().toString());
            assertEquals(i == theme ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.tick_image).getVisibility());
        }
    }

    @Test
    public void clickSavesTheThemeRepaintsTheKeyboardAndMovesTheTick() {
        YourPreference.getInstance(RuntimeEnvironment.getApplication()).save_theme("theme", 2);
        // Opened first, so that the click below can repaint a live view.
        Launch.showKeyboard(Launch.textField());
        Themes_Keyboard themes = Robolectric.buildActivity(Themes_Keyboard.class).setup().get();
        assertTickOn(2, themes);

        // Position 9 is saved as theme 9, shows as kb_ten and moves the tick to the Theme 10 row.
        themes.listView.performItemClick(null, 9, 9);
        assertEquals(9, YourPreference.getInstance(themes).get_theme("theme"));
        assertEquals("Theme Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.kb_ten, shadowOf(SimpleIME_Sindhi.kv.getBackground()).getCreatedFromResId());
        assertTickOn(9, themes);
    }
}
