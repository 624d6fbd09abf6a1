/*
 * A Writer that appends everything into an in-memory StringBuilder, read back through toString or
 * getBuilder. close and flush do nothing, so the writer stays usable after being closed.
 */
package app.translate.io;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {

    public final StringBuilder builder;

    /**
     * Constructs a new {@link StringBuilder} instance with a default capacity.
     */
    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }

    @Override
    public void write(final String value) {
        // A null string is skipped rather than written as "null".
        if (value != null) {
            this.builder.append(value);
        }
    }

    @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            this.builder.append(value, offset, length);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    /**
     * A null builder is replaced with a new one. Otherwise the given builder is shared, so writes
     * appear in the caller's builder.
     */
    public StringBuilderWriter(StringBuilder builder) {
        this.builder = builder == null ? new StringBuilder() : builder;
    }

    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    @Override
    public Writer append(char value) {
        this.builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value) {
        // Unlike write(String), a null CharSequence here is appended by StringBuilder as the text
        // "null".
        this.builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value, int start, int end) {
        this.builder.append(value, start, end);
        return this;
    }
}
