// Stand-in for the emoji popup library's Emojicon (github.ankushsachdeva.emojicon), which no
// registry serves; written from this app's calls. It holds one emoji.
package github.ankushsachdeva.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
