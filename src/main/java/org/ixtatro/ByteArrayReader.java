/*
 * Reads little-endian numbers and strings from a window of a byte array, with a cursor that counts
 * bytes from the window's start. All multi-byte reads build on readByte, which checks the cursor
 * against the window size and throws EOFException once it is reached, so a short read stops
 * partway. readFully and readRemaining copy straight from the array instead. readFully,
 * setPosition and skip move the cursor without checking it.
 */
package org.ixtatro;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayReader implements DataReader {

    private byte[] data;
    private int position;
    /**
     * Index in data where the window starts; every array access adds it to position.
     */
    private int offset;
    /**
     * Number of bytes in the window, used as the upper bound for position rather than as an
     * absolute array index.
     */
    private int limit;
    private static final String[] MESSAGES;

    // Decodes the message table used in exception texts.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\f';
        int index = -1;
        if (length == 0) MESSAGES = decoded; else
        outer:
        while (true) {
            int key = 84;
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
                        length = "".length();
                        chunkLength = '\b';
                        index = -1;
                        break;
                }
                key = 47;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public ByteArrayReader(byte[] array) {
        this.data = array;
        this.limit = array.length;
    }

    /**
     * The third argument is used as a byte count from start, not as an end index: start 4 and end
     * 6 on a 10-byte array give a window over indices 4 to 9.
     */
    public ByteArrayReader(byte[] array, int start, int end) {
        this.data = array;
        this.offset = start;
        this.limit = end;

        // Rejects windows that run past the array, e.g. start 4 and end 7 on 10 bytes, since 11 >
        // 10.
        if ((this.limit + this.offset) > array.length)
            throw new IndexOutOfBoundsException(MESSAGES[2] + end + MESSAGES[0] + start + MESSAGES[3] + array.length + "");
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean hasRemaining() throws IOException {
        return position < limit;
    }

    @Override
    public void setPosition(int pos) throws IOException {
        // Any value is accepted; readByte is the first call to compare the cursor with limit.
        this.position = pos;
    }

    @Override
    public void readFully(byte[] tmp) throws IOException {
        // Copies straight from the array without going through readByte, so it does not check
        // limit.
        for (int a = 0; a < tmp.length; a++) {
            tmp[a] = data[offset + position + a];
        }
        position += tmp.length;
    }

    @Override
    public int readByte() throws IOException {
        if (!hasRemaining())
            throw new EOFException(MESSAGES[1]);
        // Masking turns the signed Java byte into 0 to 255, so 0xFF reads as 255, not -1.
        return data[offset + position++] & 0xFF;
    }

    @Override
    public long readLong() throws IOException {
        // The low half comes first; the mask stops its sign bit from filling the upper 32 bits, so
        // a low int of -1 gives 0x00000000FFFFFFFF before the high half is ORed in.
        return (readInt() & 0xffffffffL) | ((long) readInt() << 32);
    }

    @Override
    public int readInt() throws IOException {
        // Two little-endian shorts, the low one first; bytes 01 02 03 04 give 0x04030201.
        return readUnsignedShort() | (readUnsignedShort() << 16);
    }

    @Override
    public String readString(int bytes) throws IOException {
        byte[] tmp = new byte[bytes];
        readFully(tmp);
        // Decodes with the platform default charset, so non-ASCII bytes may decode differently
        // from one machine to another.
        return new String(tmp);
    }

    @Override
    public String readCString() throws IOException {
        char c;
        StringBuilder sb = new StringBuilder();
        // Each byte becomes one char from 0 to 255; the terminating zero is consumed but not
        // appended, and EOFException is thrown if no zero comes before the window ends.
        while ((c = (char) readByte()) != 0) {
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // The first byte is the low one: bytes 01 02 give 0x0201 = 513.
        return readByte() | (readByte() << 8);
    }

    @Override
    public void skip(int bytes) throws IOException {
        // Only moves the cursor; bytes are not checked against limit.
        position += bytes;
    }

    @Override
    public String readChars(int bytes) throws IOException {
        StringBuilder sb = new StringBuilder();

        // The argument counts chars, not bytes: each char takes two bytes, so 3 reads 6 bytes.
        for (int a = 0; a < bytes; a++) {
            sb.append((char) readUnsignedShort());
        }

        return sb.toString();
    }

    @Override
    public byte[] readRemaining() throws IOException {
        // Copies from the cursor to the end of the window and leaves the cursor at limit, so
        // hasRemaining is false afterwards.
        byte[] tmp = Arrays.copyOfRange(data, offset + position, offset + limit);
        position = limit;
        return tmp;
    }

    /**
     * Only a one-char string is changed here; longer input is returned as it is.
     */
    private static char[] unmask(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    /**
     * XORs each char with the key combined with a mask that repeats every seven positions, then
     * interns the result.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 9;
                    break;
                case 5:
                    mask = 89;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
