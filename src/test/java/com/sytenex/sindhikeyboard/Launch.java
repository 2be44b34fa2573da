package com.sytenex.sindhikeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, with Robolectric as the device: launches MainActivity as the launcher does, brings up
 * SimpleIME_Sindhi over a text field as the system binds an input method, and prints what shows.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** A text field on a screen of its own, as an app that asks for a keyboard has it. */
    static EditText textField() {
        return new EditText(Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get());
    }

    /**
     * The host's part: starts the service's input on the field's connection and shows its input
     * view below the field.
     */
    static SimpleIME_Sindhi showKeyboard(EditText edit) {
        EditorInfo info = new EditorInfo();
        SimpleIME_Sindhi ime = Robolectric.buildService(SimpleIME_Sindhi.class).create().get();
        ime.onCreateInputMethodInterface().startInput(edit.onCreateInputConnection(info), info);
        LinearLayout screen = new LinearLayout(edit.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(edit);
        screen.addView(ime.onCreateInputView());
        ((Activity) edit.getContext()).setContentView(screen);
        return ime;
    }

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Launcher: Enable " + (main.enable_btn.isEnabled() ? "enabled" : "disabled")
                + ", Select " + (main.start_btn.isEnabled() ? "enabled" : "disabled"));

        showKeyboard(textField());
        System.out.println("Keyboard:");
        StringBuilder row = new StringBuilder();
        int y = 0;
        for (Keyboard.Key key : SimpleIME_Sindhi.kv.getKeyboard().getKeys()) {
            if (key.y != y) {
                System.out.println(row);
                row.setLength(0);
                y = key.y;
            }
            row.append(" [").append(key.label).append(']');
        }
        System.out.println(row);
    }
}
