/*
 * Reads an InputStream completely into a String in a given charset. It wraps the stream in a
 * Reader and copies it in 4096-character chunks into a StringBuilderWriter. The copy loop counts
 * characters, and copyInt maps counts above Integer.MAX_VALUE to -1.
 */
package app.translate.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class StreamUtils {

    private static final int EOF = -1;

    static {
        final char separator = File.separatorChar;
        try (final StringBuilderWriter buf = new StringBuilderWriter(4);
             final PrintWriter out = new PrintWriter(buf)) {
            out.println();
            buf.toString();
        }
    }

    /**
     * The copy is already complete when -1 is returned; only the count is lost.
     */
    public static int copyInt(final Reader reader, final Writer writer) throws IOException {
        final long count = copyLong(reader, writer);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * The reader is not closed, so the caller's input stream stays open.
     */
    public static void copyStream(InputStream input, Writer output, Charset charset) throws IOException {
        InputStreamReader reader = null;
        reader = new InputStreamReader(input, Charsets.toCharset(charset));
        copyInt(reader, output);

    }


    public static long copyLong(final Reader reader, final Writer writer) throws IOException {
        return copyWithBuffer(reader, writer, new char[4096]);
    }

    /**
     * Loops until read returns -1 and returns the total number of characters written. A read of 0
     * just repeats the loop.
     */
    public static long copyWithBuffer(final Reader reader, final Writer writer, final char[] buffer) throws IOException {
        long count = 0;
        int n;
        while (EOF != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static String readStringNamed(InputStream input, String encoding) throws IOException {
        return readStringCharset(input, Charsets.toCharset(encoding));

    }

    /**
     * Closing the StringBuilderWriter does nothing, so toString still works after the try block.
     */
    public static String readStringCharset(InputStream input, Charset charset) throws IOException {
        try (final StringBuilderWriter sw = new StringBuilderWriter()) {
            copyStream(input, sw, charset);
            return sw.toString();
        }

    }

}
