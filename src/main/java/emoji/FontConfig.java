package emoji;

/** How the emoji font is had: the loader that fetches it. */
public class FontConfig {
    public final FontLoader loader;

    public FontConfig(FontLoader loader) {
        this.loader = loader;
    }
}
