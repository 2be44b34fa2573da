/*
 * Implements the soft keyboard as an input method service. onCreateInputView builds a KeyboardView
 * with a base layout and five alternates: shift, symbols, shifted symbols, English and English
 * caps. onKey receives every key press. It first applies the sound, vibration and preview
 * preferences, then either switches layout, edits text through the current InputConnection, or
 * opens an emoji popup. keyboard_orient records which layout is showing so emoji_orientation can
 * restore it after a rotation. check_keyboard, check_symbol_keyboard and check_caps hold toggle
 * states, and counter decides the case of English letters.
 */
package com.sytenex.sindhikeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RelativeLayout;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class SimpleIME_Sindhi extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {
    /**
     * Static, so the view and layouts are shared by every instance of the service.
     * onCreateInputView replaces them each time the input view is built.
     */
    public static KeyboardView kv;
    public static Keyboard keyboard, english_keyboard, shift_keyboard, english_caps_keyboard, symbol_keyboard
            , symbol_shift_keyboard;
    private boolean caps = false;
    boolean check_keyboard = false;
    boolean check_symbol_keyboard = false;
    boolean check_caps = false;
    /**
     * Case flag for English letters: 0 commits letters in lower case and 1 in upper case. The -421
     * key moves it only between 0 and 1, and the three layout-reset keys set it back to 0, so no
     * other value arises.
     */
    int counter = 0;
    YourPreference yourPreference;

    Activity activity;
    RelativeLayout relativeLayout;
    /**
     * Refreshed from getCurrentInputConnection at the start of each onKey. The emoji listeners
     * commit through this field, that is, through the connection current at the last key press.
     */
    InputConnection ic;
    EmojiconsPopup popup;

    String emoji;
    /**
     * theme_number picks the keyboard background. theme_number_emoji is read fresh each time an
     * emoji popup is built and passed to EmojiconsPopup.
     */
    int theme_number, theme_number_emoji;

    /**
     * Indexed by the stored theme number from 0 to 9. For example, theme 3 selects kb_four.
     */
    int[] background_array = {
            R.drawable.kb_one,
            R.drawable.kb_two,
            R.drawable.kb_three,
            R.drawable.kb_four,
            R.drawable.kb_five,
            R.drawable.kb_six,
            R.drawable.kb_seven,
            R.drawable.kb_eight,
            R.drawable.kb_nine,
            R.drawable.kb_ten

    };


    /**
     * Which layout kv shows: 0 base, 1 shift, 3 symbols, 4 shifted symbols, 5 English, 6 English
     * caps, and no code sets 2. Every layout switch in onKey updates it so emoji_orientation can
     * reapply the same layout.
     */
    private int keyboard_orient = 0;


    @Override
    public View onCreateInputView() {
        // Inflated without a parent because the framework attaches whatever view this method
        // returns.
        kv = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard, null);
        keyboard = new Keyboard(this, R.xml.qwerty);


        //========================= Set Preferences ======================================
        yourPreference = YourPreference.getInstance(this);
        theme_number = yourPreference.get_theme("theme");


        // Only values 0 to 9 set a background, each using the array entry at the same index. Any
        // other stored number leaves the inflated view's background unchanged.
        if (theme_number == 0) {
            kv.setBackgroundResource(background_array[0]);
        } else if (theme_number == 1) {
            kv.setBackgroundResource(background_array[1]);
        } else if (theme_number == 2) {
            kv.setBackgroundResource(background_array[2]);
        } else if (theme_number == 3) {
            kv.setBackgroundResource(background_array[3]);
        } else if (theme_number == 4) {
            kv.setBackgroundResource(background_array[4]);
        } else if (theme_number == 5) {
            kv.setBackgroundResource(background_array[5]);
        } else if (theme_number == 6) {
            kv.setBackgroundResource(background_array[6]);
        } else if (theme_number == 7) {
            kv.setBackgroundResource(background_array[7]);
        } else if (theme_number == 8) {
            kv.setBackgroundResource(background_array[8]);
        } else if (theme_number == 9) {
            kv.setBackgroundResource(background_array[9]);
        }
        relativeLayout = new RelativeLayout(this);
        shift_keyboard = new Keyboard(this, R.xml.urdu_shift);
        symbol_keyboard = new Keyboard(this, R.xml.symbols);
        symbol_shift_keyboard = new Keyboard(this, R.xml.symbols_shift);
        english_keyboard = new Keyboard(this, R.xml.english_qwerty);
        english_caps_keyboard = new Keyboard(this, R.xml.caps_sql_querty);

        // Every new input view starts on the base layout, while the toggle flags and
        // keyboard_orient keep whatever values they last had. Preview starts off and onKey turns
        // it on when the preference asks for it.
        kv.setKeyboard(keyboard);
        kv.setOnKeyboardActionListener(this);
        kv.setPreviewEnabled(false);
        return kv;
    }

    @Override
    public void onPress(int i) {
    }

    @Override
    public void onRelease(int i) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Fetched on every key so edits go to the field that is currently focused.
        ic = getCurrentInputConnection();


        //Settings Action
        if (yourPreference.get_sound("sound")) {
            playClick(primaryCode);
        }
        if (yourPreference.get_viberate("vib")) {
            key_vibration();
        }
        // Preview is re-read on every key, so a change in Settings takes effect from the next key
        // press without rebuilding the view.
        if (yourPreference.get_pop("pop")) {
            kv.setPreviewEnabled(true);

        }
        if (!yourPreference.get_pop("pop")) {
            kv.setPreviewEnabled(false);
        }

        switch (primaryCode) {

            // -420 flips between symbols and shifted symbols. Leaving shifted symbols also clears
            // check_keyboard, so the next Shift press starts from the unshifted state.
            case -420:
                //-420 on key press Symbol Keyboard
                // Change View Keyboard From Symbol to SYmbol Shift
                if (check_symbol_keyboard == false) {
                    kv.invalidateAllKeys();
                    kv.setKeyboard(symbol_shift_keyboard);
                    keyboard_orient = 4;
                    kv.setOnKeyboardActionListener(this);
                    check_symbol_keyboard = true;
                } else if (check_symbol_keyboard == true) {
                    // Symbol Shift Keyboard --> Symbol Normal Keyboard
                    check_keyboard = false;
                    kv.invalidateAllKeys();
                    kv.setKeyboard(symbol_keyboard);
                    keyboard_orient = 3;
                    kv.setOnKeyboardActionListener(this);
                    check_symbol_keyboard = false;
                }
                break;

            // -421 flips between English and English caps, moving counter to 1 for caps and back
            // to 0. This way the letter case in the default branch follows the layout shown.
            case -421:
                // Toggle English Keyboard <--> English Caps Keyboard
                if (check_caps == false) {
                    kv.invalidateAllKeys();
                    keyboard_orient = 6;

                    kv.setKeyboard(english_caps_keyboard);

                    kv.setOnKeyboardActionListener(this);
                    check_caps = true;

                    if (counter == 0) {
                        counter++;
                    }
                } else {
                    kv.invalidateAllKeys();
                    kv.setKeyboard(english_keyboard);
                    keyboard_orient = 5;
                    kv.setOnKeyboardActionListener(this);
                    check_caps = false;
                    if (counter > 0) {
                        counter--;
                    }
                }
                break;

            // Sends only a key-down DEL event. The soft-keyboard flag marks it as coming from an
            // on-screen keyboard.
            case Keyboard.KEYCODE_DELETE:
                // Delete one character before the cursor
                getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                break;

            // Hides the input window, then lets the view close any popup it still has open.
            case Keyboard.KEYCODE_CANCEL:
                // Hide the keyboard
                requestHideSelf(0);
                kv.closing();
                break;

            case Keyboard.KEYCODE_SHIFT:
                //Change Keyboard from Shift <--->
                //Shift == True
                //Normal == False

                // Change View Keyboard From Normal <--> Shift
                if (check_keyboard == false) {
                    kv.invalidateAllKeys();
                    kv.setKeyboard(shift_keyboard);
                    kv.setOnKeyboardActionListener(this);
                    keyboard_orient = 1;
                    check_keyboard = true;
                } else if (check_keyboard == true) {
                    kv.invalidateAllKeys();
                    kv.setKeyboard(keyboard);
                    keyboard_orient = 0;
                    kv.setOnKeyboardActionListener(this);
                    check_keyboard = false;
                }
                break;

            case 10:
                // The action bits of imeOptions decide what Enter does. For example, options of
                // 0x10000003 (IME_FLAG_NO_EXTRACT_UI plus IME_ACTION_SEARCH) masked with 0xff give
                // 3, the search action, which runs the editor's default action instead of sending
                // Enter.
                final int options = this.getCurrentInputEditorInfo().imeOptions;
                final int actionId = options & EditorInfo.IME_MASK_ACTION;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        sendDefaultEditorAction(true);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        sendDefaultEditorAction(true);
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        sendDefaultEditorAction(true);
                        break;
                    default:
                        // Any other action, including none, sends a plain Enter key-down to the
                        // field.
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        break;
                }
                break;

            // The codes 300000, 100000 and 200000 jump straight to the base, English and symbol
            // layouts. Each clears all toggle flags and counter, so every later toggle starts from
            // its off state.
            case 300000:
                check_symbol_keyboard = false;
                check_keyboard = false;
                check_caps = false;
                counter = 0;
                kv.invalidateAllKeys();
                kv.setKeyboard(keyboard);
                keyboard_orient = 0;
                kv.setOnKeyboardActionListener(this);
                break;
            case 100000:
                check_symbol_keyboard = false;
                check_keyboard = false;
                check_caps = false;
                counter = 0;
                kv.invalidateAllKeys();
                kv.setKeyboard(english_keyboard);
                keyboard_orient = 5;
                kv.setOnKeyboardActionListener(this);
                break;
            case 200000:
                check_symbol_keyboard = false;
                check_keyboard = false;
                check_caps = false;
                counter = 0;
                kv.invalidateAllKeys();
                kv.setKeyboard(symbol_keyboard);
                keyboard_orient = 3;
                kv.setOnKeyboardActionListener(this);
                break;
            case 400000:
                // Opens another installed app by package name. getLaunchIntentForPackage returns
                // null when that app is not installed, and then the key does nothing.
                Intent nepali_Keyboard = getPackageManager().getLaunchIntentForPackage(
                        "com.softmatic.zone.fancy.nepali.keyboard");
                if (nepali_Keyboard != null)
                    startActivity(nepali_Keyboard);
                break;
            case 500000:
                // A new popup is built on each press, using the theme stored at that moment.
                theme_number_emoji = yourPreference.get_theme("theme");
                popup = new EmojiconsPopup(kv, this, theme_number_emoji);


                int height = kv.getKeyboard().getHeight();
                // The popup covers the current layout's height plus 30 pixels and the widest width
                // the service allows. It is then anchored at the bottom of kv.
                popup.setHeight(height + 30);
                popup.setWidth(getMaxWidth());

                popup.showAtBottom();

                popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                    @Override
                    public void onEmojiconClicked(Emojicon emojicon) {
                        // Commit text
                        emoji = emojicon.getEmoji();
                        ic.commitText(emoji, 1);
                    }
                });
                //If the emoji backspace is clicked
                popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
                    @Override
                    public void onEmojiconBackspaceClicked(View v) {
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                    }
                });

                popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
                    @Override
                    public void onKeyboardOpen(final int keyBoardHeight) {
                    }

                    @Override
                    public void onKeyboardClose() {
                    }
                });

                // cancel_pop is a static view on EmojiconsPopup, so each build replaces this
                // listener. It dismisses whatever the popup field holds when clicked.
                EmojiconsPopup.cancel_pop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });


                break;

            default:
                // Keys with no special code commit their code as one character. Letters first pass
                // through case conversion by counter: code 97 commits "A" when counter is 1 and
                // "a" when it is 0. Digits, punctuation and other non-letters are committed
                // unchanged.
                char code = (char) primaryCode;
                if (Character.isLetter(code)) {
                    if (counter == 1) {
                        code = Character.toUpperCase(code);
                        ic.commitText(String.valueOf(code), 1);
                    } else if (counter == 0) {
                        code = Character.toLowerCase(code);
                        ic.commitText(String.valueOf(code), 1);
                    }
                } else {
                    ic.commitText(String.valueOf(code), 1);
                }
                break;
        }


    }

    @Override
    public void onText(CharSequence cs) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    // Handles Layout Rotation
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait and landscape both trigger emoji_orientation. Any other orientation value
        // changes nothing here.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emoji_orientation();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            emoji_orientation();
        }
    }

    //    CALL IN onConfigurationChanged() Function
    public void emoji_orientation() {
        // Reapplies the layout named by keyboard_orient to kv and sets this service as its
        // listener again. Values other than 0, 1, 3, 4, 5 and 6 leave kv as it is.
        if (keyboard_orient == 0) {
            kv.invalidateAllKeys();
            kv.setKeyboard(keyboard);
            kv.setOnKeyboardActionListener(this);

        }
        if (keyboard_orient == 1) {
            kv.setKeyboard(shift_keyboard);
            kv.setOnKeyboardActionListener(this);
        }
        if (keyboard_orient == 3) {
            kv.invalidateAllKeys();
            kv.setKeyboard(symbol_keyboard);
            kv.setOnKeyboardActionListener(this);
        }
        if (keyboard_orient == 4) {
            kv.invalidateAllKeys();
            kv.setKeyboard(symbol_shift_keyboard);
            kv.setOnKeyboardActionListener(this);

        }
        if (keyboard_orient == 5) {
            kv.invalidateAllKeys();
            kv.setKeyboard(english_keyboard);
            kv.setOnKeyboardActionListener(this);
        }
        if (keyboard_orient == 6) {
            kv.invalidateAllKeys();
            kv.setKeyboard(english_caps_keyboard);
            kv.setOnKeyboardActionListener(this);
        }
        // An open emoji popup is dismissed and rebuilt rather than kept. Its size is then
        // recomputed from the keyboard height and width in the new orientation, and the listeners
        // are wired as in onKey.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            theme_number_emoji = yourPreference.get_theme("theme");
            popup = new EmojiconsPopup(kv, this, theme_number_emoji);

            // Size the popup from the current keyboard height
            int height = kv.getKeyboard().getHeight();
            popup.setHeight(height + 30);
            popup.setWidth(getMaxWidth());
            popup.showAtBottom();

            popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon) {
                    // Commit text
                    emoji = emojicon.getEmoji();
                    ic.commitText(emoji, 1);
                }
            });
            //If the emoji backspace is clicked
            popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
                @Override
                public void onEmojiconBackspaceClicked(View v) {
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                }
            });


            EmojiconsPopup.cancel_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }
    }


    @Override
    public void swipeUp() {
    }

    // Play the system key click sound
    private void playClick(int i) {
        // Maps key codes to system click sounds. Delete, done or 10 (Enter), and 32 (space) each
        // get their own effect, and every other code gets the standard click.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (i) {
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }


    private void key_vibration() {

        // Vibrates for a fixed 50 ms on each key.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(50);
    }
}
