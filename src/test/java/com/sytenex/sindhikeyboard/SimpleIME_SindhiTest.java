/*
 * Drives SimpleIME_Sindhi over an EditText by sending real touch events to its KeyboardView. It
 * checks what gets committed, the layout switches, Enter's editor actions, the emoji popup, the
 * click, vibration and preview settings, rotation, and the key that opens another app. Each test
 * gets a new field first, then calls open, which sets the static kv and layouts that press and
 * assertLayout read. The key codes are used only for the effects that the assertions show.
 */
package com.sytenex.sindhikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import github.ankushsachdeva.emojicon.EmojiconsPopup;

@RunWith(RobolectricTestRunner.class)
public class SimpleIME_SindhiTest {
    /**
     * Replaced before each test, and replaced again partway through deleteHideAndEnter, because
     * open always uses this field.
     */
    private EditText edit;
    private SimpleIME_Sindhi ime;

    /** Records the key clicks that the keyboard plays. */
    @Implements(AudioManager.class)
    public static class RecordingAudioManager extends ShadowAudioManager {
        /**
         * Static and so shared across tests; it is cleared just before the one test that reads it.
         */
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            // Appends in call order, so one assertion can check both which sounds played and their
            // sequence.
            played.add(effectType);
        }
    }

    @Before
    public void newTextField() {
        edit = Launch.textField();
    }

    private void open() {
        ime = Launch.showKeyboard(edit);
        // Gives the field focus once the keyboard is bound to its connection.
        edit.requestFocus();
    }

    /** Touches the key with this code on the layout that is showing, as a finger does. */
    private void press(int code) {
        // The static view belongs to the input view created most recently, so open must run first.
        KeyboardView kv = SimpleIME_Sindhi.kv;
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            // Takes the first key whose primary code matches; any other codes on that key are
            // ignored.
            if (key.codes[0] == code) {
                // Key positions are relative to the keyboard, so the view's padding is added.
                // Example: padding 4, key x 0 and width 100 give a touch at 54.
                float x = kv.getPaddingLeft() + key.x + key.width / 2f;
                float y = kv.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                kv.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 20 ms after the down at the same point, making a short tap.
                kv.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
                // Runs what the tap posted to the main thread, so the key's effect is applied
                // before the next press.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when the layout showing lacks the key, for example an English letter pressed while
        // the Sindhi layout is up.
        throw new AssertionError("no key " + code + " on this layout");
    }

    private void type(String text) {
        // Each UTF-16 char is pressed as its own key code, so the text may hold only characters
        // that are codes on the layout showing.
        for (int i = 0; i < text.length(); i++) press(text.charAt(i));
    }

    private static void assertLayout(Keyboard keyboard) {
        // Checks identity against the keyboard's static layout objects, not just equal content.
        assertSame(keyboard, SimpleIME_Sindhi.kv.getKeyboard());
    }

    private void rotate() {
        // Copies the current configuration and changes only the orientation, then delivers it to
        // the service directly.
        Configuration landscape = new Configuration(ime.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ime.onConfigurationChanged(landscape);
    }

    @Test
    public void viewComesUpWithTheSavedThemeAndTheSindhiLayout() {
        // Theme 4 shows as kb_five because the drawables count from one.
        YourPreference.getInstance(RuntimeEnvironment.getApplication()).save_theme("theme", 4);
        open();
        assertEquals(R.drawable.kb_five, shadowOf(SimpleIME_Sindhi.kv.getBackground()).getCreatedFromResId());
        assertLayout(SimpleIME_Sindhi.keyboard);
    }

    @Test
    public void typingCommitsSindhiEnglishCapsDigitsPunctuationAndSpace() {
        open();
        // Trace: Sindhi letters and a space, shift for the next letter, then English, caps on for
        // c and off again for d, then symbols, and symbol shift for the brace.
        type("سن ");
        press(-1);
        type("ڌ");
        press(100000);
        type("ab");
        // The caps layout shows capitals; onKey upper-cases its letters.
        press(-421);
        type("c");
        press(-421);
        type("d");
        press(200000);
        type("1!");
        press(-420);
        type("{");
        assertEquals("سن ڌabCd1!{", edit.getText().toString());
    }

    @Test
    public void layoutKeysToggleAndSwitchKeysResetEveryToggle() {
        open();
        press(-1);
        assertLayout(SimpleIME_Sindhi.shift_keyboard);
        press(-1);
        assertLayout(SimpleIME_Sindhi.keyboard);
        // Shift is left on here, before switching to symbols.
        press(-1);
        press(200000);
        assertLayout(SimpleIME_Sindhi.symbol_keyboard);
        press(-420);
        assertLayout(SimpleIME_Sindhi.symbol_shift_keyboard);
        press(-420);
        assertLayout(SimpleIME_Sindhi.symbol_keyboard);
        // Symbol shift is left on before the switch back to Sindhi.
        press(-420);
        press(300000);
        assertLayout(SimpleIME_Sindhi.keyboard);
        // Shift was on before the switches and was reset: the next shift press shows it.
        press(-1);
        assertLayout(SimpleIME_Sindhi.shift_keyboard);
        press(100000);
        assertLayout(SimpleIME_Sindhi.english_keyboard);
        press(-421);
        assertLayout(SimpleIME_Sindhi.english_caps_keyboard);
        // Switching to symbols and back to English while caps is on.
        press(200000);
        press(100000);
        // Caps was reset by the switch: letters come in lower case.
        assertLayout(SimpleIME_Sindhi.english_keyboard);
        type("a");
        assertEquals("a", edit.getText().toString());
    }

    /** Opens the keyboard over a field with these options; Enter's editor actions land in the list. */
    private List<Integer> openWithEditorActions(int imeOptions) {
        // Final so that the anonymous listener can add to it.
        final List<Integer> actions = new ArrayList<>();
        edit.setImeOptions(imeOptions);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                actions.add(actionId);
                // Returning true tells the field that the action was handled.
                return true;
            }
        });
        open();
        return actions;
    }

    @Test
    public void deleteHideAndEnter() {
        List<Integer> actions = openWithEditorActions(EditorInfo.IME_ACTION_DONE);
        press(100000);
        type("ab");
        // The delete key, -5, removes the b; the -3 that follows leaves the text unchanged.
        press(-5);
        press(-3);
        assertEquals("a", edit.getText().toString());
        // DONE gets a raw Enter key, which the field reports without an action.
        press(10);
        assertEquals(Arrays.asList(EditorInfo.IME_NULL), actions);

        // A new field is needed because open shows the keyboard over whatever field is current.
        edit = Launch.textField();
        // A multi-line field asks for no Enter action: search fields are single-line.
        edit.setSingleLine();
        // The no-extract flag is set beside the action, yet the field reports the bare SEARCH
        // action.
        actions = openWithEditorActions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        press(10);
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEARCH), actions);
    }

    @Test
    public void emojiPopupCommitsDeletesAndCloses() {
        open();
        press(500000);
        // The popup the service created for the emoji key.
        EmojiconsPopup popup = ime.popup;
        assertTrue(popup.isShowing());
        // The content is a vertical layout: child 0 is the grid, and child 1 is the bar holding
        // Close at 0 and the backspace at 1.
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // Positions 0 and 1 are the first two emoji in the grid's list.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("😀😂", edit.getText().toString());
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1)).getChildAt(1).performClick();
        // After the backspace runs, one whole emoji is gone even though it spans two chars.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("😀", edit.getText().toString());
        // The static close button belongs to the newest popup, which is this one.
        EmojiconsPopup.cancel_pop.performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    @Config(shadows = RecordingAudioManager.class)
    public void eachKeyClicksVibratesAndPreviewsAsTheSettingsSay() {
        open();
        // Clears clicks left over from earlier tests in the same run.
        RecordingAudioManager.played.clear();
        // With nothing saved, sound, vibration and preview all read false.
        press('ا');
        assertTrue(RecordingAudioManager.played.isEmpty());
        assertFalse(shadowOf(ime.getSystemService(android.os.Vibrator.class)).isVibrating());
        assertFalse(SimpleIME_Sindhi.kv.isPreviewEnabled());

        // The service's context gives the same application store, so these settings apply on the
        // very next key without reopening the keyboard.
        YourPreference preference = YourPreference.getInstance(ime);
        preference.set_sound("sound", true);
        preference.set_viberate("vib", true);
        preference.set_pop("pop", true);
        press(-5);
        press(32);
        press('ا');
        // Each key plays its own effect: delete, then space, then an ordinary letter.
        assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_SPACEBAR,
                AudioManager.FX_KEYPRESS_STANDARD), RecordingAudioManager.played);
        // Vibration was switched on, and each press vibrates for 50 ms.
        assertEquals(50, shadowOf(ime.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        assertTrue(SimpleIME_Sindhi.kv.isPreviewEnabled());
    }

    @Test
    public void rotationReappliesTheLayoutAndRebuildsAnOpenEmojiPopup() {
        open();
        // Shift, then the emoji popup, so rotation must restore both of them.
        press(-1);
        press(500000);
        EmojiconsPopup before = ime.popup;
        rotate();
        assertLayout(SimpleIME_Sindhi.shift_keyboard);
        // The open popup is replaced rather than reused: the old one is dismissed and the new one
        // shows.
        assertNotSame(before, ime.popup);
        assertFalse(before.isShowing());
        assertTrue(ime.popup.isShowing());
    }

    @Test
    public void rotationAfterLeavingCapsShowsEnglish() {
        open();
        press(100000);
        // Caps is turned on and then off again before the rotation.
        press(-421);
        press(-421);
        rotate();
        // Rotation shows plain English, not caps and not the Sindhi layout.
        assertLayout(SimpleIME_Sindhi.english_keyboard);
    }

    @Test
    public void otherKeyboardKeyOpensTheNamedAppOnlyWhenInstalled() {
        open();
        press(200000);
        // This key is on the symbols layout. With no app installed for the named package, nothing
        // starts.
        press(400000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Registers a launcher activity for the named package, so the key's lookup can now find
        // it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.softmatic.zone.fancy.nepali.keyboard");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.softmatic.zone.fancy.nepali.keyboard";
        info.activityInfo.name = "com.softmatic.zone.fancy.nepali.keyboard.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        press(400000);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.softmatic.zone.fancy.nepali.keyboard", started.getComponent().getPackageName());
    }
}
