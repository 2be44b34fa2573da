// Stand-in for the emoji popup library's EmojiconsPopup (github.ankushsachdeva.emojicon), which no
// registry serves in the form this app calls (a theme argument, a static cancel_pop); written from
// this app's calls. A popup window over the keyboard: a grid of emoji, a backspace and a close button.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class EmojiconsPopup extends PopupWindow {
    /**
     * The close button of the newest popup; its user sets the click listener.
     */
    public static View cancel_pop;
    /**
     * Background per keyboard theme number, 0 to 9.
     */
    private static final int[] THEME_COLOURS = {
            0xFF1A237E, 0xFF1B5E20, 0xFF7F0000, 0xFF4A148C, 0xFF004D40,
            0xFF3E2723, 0xFF263238, 0xFFBF360C, 0xFF311B92, 0xFF880E4F
    };
    private final View rootView;
    private final EmojiconGridView emojiconGridView;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

    public EmojiconsPopup(View rootView, Context context, int theme) {
        super(context);
        this.rootView = rootView;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(THEME_COLOURS[theme]);
        emojiconGridView = new EmojiconGridView(context);
        layout.addView(emojiconGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        Button close = new Button(context);
        close.setText("Close");
        bar.addView(close);
        Button backspace = new Button(context);
        backspace.setText("⌫");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null)
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
            }
        });
        bar.addView(backspace);
        layout.addView(bar);
        cancel_pop = close;
        setContentView(layout);
    }

    /**
     * Shows the popup at the bottom of the root view's window, over the keyboard.
     */
    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        emojiconGridView.onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }

    /**
     * The popup stands over this app's own keyboard, so no other soft keyboard opens or closes
     * under it and the listener is never called.
     */
    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
