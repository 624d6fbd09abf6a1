package app.translate.io;

import java.nio.charset.Charset;

/**
 * Resolves an optional charset, falling back to the platform default.
 */
public class Charsets {

    public static Charset toCharset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }

    public static Charset toCharset(String charset) {
        return charset == null ? Charset.defaultCharset() : Charset.forName(charset);
    }
}
