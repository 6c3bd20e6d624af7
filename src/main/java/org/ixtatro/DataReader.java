/*
 * Contract for a positioned reader of little-endian values and strings; close is narrowed to
 * IOException, so try-with-resources needs to handle only IOException.
 */
package org.ixtatro;

import java.io.IOException;

public interface DataReader extends AutoCloseable {

    int readByte() throws IOException;

    int readUnsignedShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    int getPosition();

    boolean hasRemaining() throws IOException;

    void setPosition(int position) throws IOException;

    void skip(int bytes) throws IOException;

    @Override
    void close() throws IOException;

    void readFully(byte[] buffer) throws IOException;

    String readString(int length) throws IOException;

    String readCString() throws IOException;

    String readChars(int length) throws IOException;

    byte[] readRemaining() throws IOException;
}
