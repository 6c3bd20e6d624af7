/*
 * Reads the same little-endian values and strings as the array reader, but from an InputStream,
 * which can only move forward. The stream does not report its own offset, so position is a counter
 * that each read method raises by the number of bytes it asks for. Single bytes come from
 * readStreamByte and blocks from readStreamFully, and both throw EOFException at end of stream.
 * setPosition can only move forward, by reading and discarding bytes.
 */
package org.ixtatro;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader implements DataReader {
    private InputStream stream;
    /**
     * Count of bytes consumed so far; kept here because InputStream gives no offset of its own.
     */
    private int position;
    private static final String[] MESSAGES;

    // Decodes the message table used in exception texts.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '0';
        int index = -1;
        if (length == 0) MESSAGES = decoded; else
        outer:
        while (true) {
            int key = 96;
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, unmask(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        MESSAGES = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        length = ""
                                .length();
                        chunkLength = '&';
                        index = -1;
                        break;
                }
                key = 122;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public StreamReader(byte[] array) {
        this.position = 0;
        // Wraps the array in a stream so that array input goes through the same stream code path.
        this.stream = new BufferedInputStream(new ByteArrayInputStream(array));
    }

    public StreamReader(InputStream input) {
        this.position = 0;
        // Reuses a stream that is already buffered so it is not wrapped a second time.
        if (input instanceof BufferedInputStream) {
            this.stream = input;
        } else {
            this.stream = new BufferedInputStream(input);
        }
    }

    @Override
    public int readByte() throws IOException {
        // The counter goes up before the read, so after an EOFException it already includes the
        // missing byte.
        this.position++;
        return this.readStreamByte();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        this.position += 2;
        // The shift binds tighter than the OR, so the second byte lands in bits 8 to 15: bytes 34
        // 12 give 0x1234.
        return this.readStreamByte() | this.readStreamByte() << 8;
    }

    @Override
    public long readLong() throws IOException {
        // The low int comes first; the mask keeps its sign bit out of the high half.
        return (this.readInt() & 0xFFFFFFFFL) | ((long) this.readInt() << 32);
    }

    @Override
    public int readInt() throws IOException {
        this.position += 4;
        // Reads four bytes directly, lowest first: bytes 78 56 34 12 give 0x12345678.
        return this.readStreamByte() | (this.readStreamByte() << 8) | (this.readStreamByte() << 16) | (this.readStreamByte() << 24);
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public boolean hasRemaining() throws IOException {
        // Relies on available(), which counts only bytes that can be read without blocking, so a
        // slow stream can report false before it has ended.
        return this.stream.available() > 0;
    }

    @Override
    public void setPosition(int position) throws IOException {
        // Moving backwards is refused because read bytes are gone; moving forward reads and
        // discards the gap.
        if (position < this.position) {
            throw new IOException(StreamReader.MESSAGES[0] + position + "");
        } else if (position > this.position) {
            this.skip(position - this.position);
        }
    }

    @Override
    public void skip(int bytes) throws IOException {
        this.position += bytes;
        // Discards bytes one at a time through readStreamByte, so skipping past the end throws
        // EOFException.
        for (int i = 0; i < bytes; ++i) {
            this.readStreamByte();
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the buffered wrapper also closes the stream it wraps.
        this.stream.close();
    }

    @Override
    public void readFully(byte[] tmp) throws IOException {
        this.position += tmp.length;
        this.readStreamFully(tmp);
    }

    @Override
    public String readString(int length) throws IOException {
        this.position += length;
        byte[] tmp = new byte[length];
        this.readStreamFully(tmp);
        int end;
        // Stops at the first zero byte, so a fixed-width field padded with zeros yields only its
        // text, while all length bytes are still consumed.
        for (end = 0; end < tmp.length && tmp[end] != 0; ++end) {
        }
        return new String(tmp, 0, end);
    }

    @Override
    public String readCString() throws IOException {
        StringBuilder sb = new StringBuilder();
        int character;
        // Reads until a zero byte, which is not appended; each byte from 1 to 255 becomes one
        // char.
        while ((character = this.readByte()) != 0) {
            if (character == -1) {
                throw new IOException(StreamReader.MESSAGES[3]);
            }
            sb.append((char) character);
        }
        return sb.toString();
    }

    @Override
    public String readChars(int bytes) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; ++i) {
            // Each char costs two bytes, so the count given is in chars.
            sb.append((char) this.readUnsignedShort());
        }
        return sb.toString();
    }

    @Override
    public byte[] readRemaining() throws IOException {
        // The array is sized from available(); for array input this is the rest of the data, but
        // other streams may report less.
        byte[] tmp = new byte[this.stream.available()];
        this.readFully(tmp);
        return tmp;
    }

    private int readStreamByte() throws IOException {
        // Turns end of stream into an exception, so callers never see -1 as data.
        int readByte = this.stream.read();
        if (readByte == -1) {
            throw new EOFException(StreamReader.MESSAGES[2]);
        }
        return readByte;
    }

    private void readStreamFully(byte[] buffer) throws IOException {
        // readNBytes blocks until the buffer is full or the stream ends, so a shorter count means
        // the data ran out.
        if (this.stream.readNBytes(buffer, 0, buffer.length) != buffer.length) {
            throw new EOFException(StreamReader.MESSAGES[1]);
        }
    }

    /**
     * Flips bits only in a one-char string; longer strings come back unchanged.
     */
    private static char[] unmask(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3e;
        }
        return chars;
    }

    /**
     * Each char is XORed with the key and a mask chosen by its position modulo seven; intern gives
     * equal results a shared instance.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 59;
                    break;
                case 5:
                    mask = 7;
                    break;
                default:
                    mask = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
