package org.a.a.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectDumper {
    private static final String[] strings;
    // decodes the string table from two encoded blobs
    static {
        String[] table = new String[5];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char partLength = '\u0004';
        int pos = -1;
        if (blobLength == 0) strings = table; else
        outer: while (true) {
            int key = 40;
            pos++;
            String part = blob.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                String decoded = decode(key, prepare(part));
                switch (stage) {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += partLength) < blobLength) {
                            partLength = blob.charAt(pos);
                            break;
                        }
                        strings = table;
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((pos += partLength) < blobLength) {
                            partLength = blob.charAt(pos);
                            continue outer;
                        }
                        blob = "";
                        blobLength = "".length();
                        partLength = '\u0002';
                        pos = -1;
                        break;
                }
                key = 47;
                pos++;
                part = blob.substring(pos, pos + partLength);
                stage = 0;
            }
        }
    }

    // lists the non-static fields of an object with their values
    public static String dump(Object o) {
        StringBuilder sb = new StringBuilder();
        Field[] fields = o.getClass().getDeclaredFields();
        Counter[] guard = IntMap.getGuard();
        for (int i = 0, n = fields.length; i < n;) {
            if (!Modifier.isStatic(fields[i].getModifiers())) {
                fields[i].setAccessible(true);
                sb.append(fields[i].getName());
                sb.append(strings[1]);
                value:
                try {
                    Object v = fields[i].get(o);
                    if (v instanceof Integer) {
                        sb.append(fields[i].get(o));
                        sb.append(strings[4]);
                        sb.append(Integer.toHexString((Integer) v));
                        sb.append("");
                        if (guard == null)
                            break value;
                    }
                    if (v instanceof Long) {
                        sb.append(fields[i].get(o));
                        sb.append(strings[0]);
                        sb.append(Long.toHexString((Long) v));
                        sb.append("");
                        if (guard == null)
                            break value;
                    }
                    if (v != null && v.getClass().isArray()) {
                        if (v instanceof int[]) {
                            int[] arr = (int[]) v;
                            for (int j = 0; j < arr.length; j++) {
                                if (j >= 10)
                                    break;
                                if (j != 0)
                                    sb.append(strings[3]);
                                sb.append(arr[j]);
                                if (guard != null)
                                    break;
                            }
                            if (guard == null)
                                break value;
                        }
                        if (v instanceof byte[]) {
                            byte[] arr = (byte[]) v;
                            for (int j = 0; j < arr.length; j++) {
                                if (j >= 10)
                                    break;
                                if (j != 0)
                                    sb.append(strings[2]);
                                sb.append(Integer.toHexString(arr[j] & 0xFF));
                                if (guard != null)
                                    break;
                            }
                            if (guard == null)
                                break value;
                        }
                        Object[] arr = (Object[]) v;
                        for (int j = 0; j < arr.length; j++) {
                            if (j >= 10)
                                break;
                            if (j != 0)
                                sb.append(strings[2]);
                            sb.append(arr[j]);
                            if (guard != null)
                                break;
                        }
                        if (guard != null)
                            sb.append(fields[i].get(o));
                    } else {
                        sb.append(fields[i].get(o));
                    }
                } catch (Exception e) {
                    sb.append(e.getMessage());
                }
                sb.append("\n");
            }
            i++;
            if (guard != null)
                break;
        }
        String s = sb.toString();

        if (Counter.getCounter() == 0)
            IntMap.setGuard(new Counter[5]);

        return s;  
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 3;
                    break;
                case 4:
                    mask = 125;
                    break;
                case 5:
                    mask = 36;
                    break;
                default:
                    mask = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
