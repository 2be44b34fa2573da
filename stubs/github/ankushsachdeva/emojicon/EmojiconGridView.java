// Stand-in for the emoji popup library's EmojiconGridView (github.ankushsachdeva.emojicon), which no
// registry serves; written from this app's calls. A grid of a short list of emoji that hands the
// clicked one to its listener.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconGridView extends GridView {
    private static final String[] EMOJI = {
            "😀", "😂", "😊", "😍", "😘", "😎", "😢", "😡",
            "👍", "👎", "👏", "🙏", "❤", "💔", "🌹", "🎉"
    };
    OnEmojiconClickedListener onEmojiconClickedListener;

    public EmojiconGridView(Context context) {
        super(context);
        setNumColumns(8);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJI));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEmojiconClickedListener != null)
                    onEmojiconClickedListener.onEmojiconClicked(new Emojicon(EMOJI[position]));
            }
        });
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
