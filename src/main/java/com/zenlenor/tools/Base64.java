/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using an A–Z, a–z, 0–9,
 * '+', '/' alphabet and a reverse lookup table, both built in static blocks. encode takes the
 * input 3 bytes at a time, each group giving 4 characters, then pads a trailing 1 or 2 bytes.
 * decode first compacts out spaces, tabs, CR and LF and requires a multiple of 4 characters. It
 * decodes every group but the last in a loop, then handles the last group apart for its padding.
 * Malformed text is reported by a null return.
 */
package com.zenlenor.tools;

/**
 * Base64 编码解码工具类
 */
public final class Base64 {
    /**
     * 编码表
     */
    private final static char[] ENCODE_TABLE;

    /**
     * 初始化编码表
     */
    static {
        char[] lowerChar = new char[26];
        char[] uperChar = new char[26];
        char[] numberChar = new char[10];
        for (int i = 0; i <= 25; i++) {
            lowerChar[i] = (char) ('a' + i);
            uperChar[i] = (char) ('A' + i);
        }
        for (int i = 0; i <= 9; i++) {
            numberChar[i] = (char) ('0' + i);
        }
        ENCODE_TABLE = new char[64];
        int index = 0;
        for (int i = 0; i < 26; i++, index++) {
            ENCODE_TABLE[index] = uperChar[i];
        }
        for (int i = 0; i < 26; i++, index++) {
            ENCODE_TABLE[index] = lowerChar[i];
        }
        for (int i = 0; i < 10; i++, index++) {
            ENCODE_TABLE[index] = numberChar[i];
        }
        ENCODE_TABLE[index++] = '+';
        ENCODE_TABLE[index] = '/';
    }

    /**
     * 解码表
     */
    private final static byte[] DECODE_TABLE = new byte[128];

    /**
     * 初始化解码表
     */
    static {
        // Every entry starts at -1 so isValidChar rejects anything outside the alphabet, '='
        // included; 'A' maps to 0, 'a' to 26 and '0' to 52.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * 将字符串解码成成byte数组
     *
     * @param s
     * @return byte[]
     */
    public static byte[] decode(String s) {
        if (s == null)
            return null;

        char[] chars = s.toCharArray();
        // stripWhitespace compacts chars in place, so only the first len entries count afterwards;
        // decoding indexes by base, never by chars.length.
        int len = stripWhitespace(chars);

        if (len % 4 != 0) {
            return null;// 字符串长度不是4的倍数
        }

        // eq is the number of 4-character groups; output gets 3 bytes per group and is shrunk
        // later if the last group carries padding.
        int eq = len / 4;
        if (eq == 0)
            return new byte[0];
        byte[] output = new byte[eq * 3];
        int base = 0;
        int i = 0;
        // Stops one group early so that i ends at eq - 1, the final group, which the code below
        // decodes under the padding rules.
        for (i = 0; i < eq - 1; i++) {
            char chr0 = chars[base++];
            char chr1 = chars[base++];
            char chr2 = chars[base++];
            char chr3 = chars[base++];

            if (!isValidChar(chr0) || !isValidChar(chr1) || !isValidChar(chr2) || !isValidChar(chr3)) {
                return null;
            }

            byte b0 = DECODE_TABLE[chr0];
            byte b1 = DECODE_TABLE[chr1];
            byte b2 = DECODE_TABLE[chr2];
            byte b3 = DECODE_TABLE[chr3];

            // Four 6-bit values pack into 3 bytes: "TWFu" gives 19, 22, 5, 46, so
            // (19<<2)|(22>>4)=77, ((22&15)<<4)|(5>>2)=97 and ((5<<6)|46) as a byte is 110, i.e.
            // "Man".
            output[i * 3 + 0] = (byte) ((b0 << 2) | (b1 >> 4));
            output[i * 3 + 1] = (byte) (((b1 & 0x0f) << 4) | ((b2 >> 2) & 0x0f));
            output[i * 3 + 2] = (byte) ((b2 << 6) | b3);
        }
        char chr0 = chars[base++];
        char chr1 = chars[base++];
        if (!isValidChar(chr0) || !isValidChar(chr1)) {
            return null;
        }
        char chr2 = chars[base++];
        char chr3 = chars[base++];
        if (isValidChar(chr2) && isValidChar(chr3)) {
            byte b0 = DECODE_TABLE[chr0];
            byte b1 = DECODE_TABLE[chr1];
            byte b2 = DECODE_TABLE[chr2];
            byte b3 = DECODE_TABLE[chr3];

            output[i * 3 + 0] = (byte) ((b0 << 2) | (b1 >> 4));
            output[i * 3 + 1] = (byte) (((b1 & 0x0f) << 4) | ((b2 >> 2) & 0x0f));
            output[i * 3 + 2] = (byte) ((b2 << 6) | b3);
            // the default situation
        } else if (isPadding(chr2) && isPadding(chr3)) {
            byte b0 = DECODE_TABLE[chr0];
            byte b1 = DECODE_TABLE[chr1];

            // Two '=' leave one byte, built from chr0 and the top 2 bits of chr1; chr1's low 4
            // bits would be lost, so they must be zero. For example, "TQ==" decodes to the single
            // byte 77.
            if ((b1 & 0x0f) != 0) {
                return null; // last 4 bits should be zero
            }
            byte[] newarray = new byte[output.length - 2];
            System.arraycopy(output, 0, newarray, 0, newarray.length);
            output = newarray;
            output[i * 3 + 0] = (byte) ((b0 << 2) | (b1 >> 4));
            // the special situation
        } else if (!isPadding(chr2) && isPadding(chr3)) {
            byte b0 = DECODE_TABLE[chr0];
            byte b1 = DECODE_TABLE[chr1];
            byte b2 = DECODE_TABLE[chr2];

            // One '=' leaves two bytes, so chr2's low 2 bits fall outside them and must be zero;
            // the output shrinks by one slot.
            if ((b2 & 0x03) != 0) {
                return null; // last 2 bits should be zero
            }
            byte[] newarray = new byte[output.length - 1];
            System.arraycopy(output, 0, newarray, 0, newarray.length);
            output = newarray;
            output[i * 3 + 0] = (byte) ((b0 << 2) | (b1 >> 4));
            output[i * 3 + 1] = (byte) (((b1 & 0x0f) << 4) | ((b2 >> 2) & 0x0f));
        } else {
            return null; // invalid padding
        }
        return output;
    }

    private static boolean isWhitespace(char chr) {
        return (chr == ' ' || chr == '\r' || chr == '\n' || chr == '\t');
    }

    /**
     * 去除空白字符，返回剩余字符的长度
     *
     * @param chars
     * @return 字符串长度
     */
    private static int stripWhitespace(char chars[]) {
        int cpy = 0;
        if (chars != null) {
            for (char c : chars) {
                if (!isWhitespace(c)) {
                    chars[cpy++] = c;
                }
            }
        }
        return cpy;
    }

    /**
     * Characters at 128 or above would index past the 128-entry table, so they are rejected before
     * the lookup.
     */
    private static boolean isValidChar(char chr) {
        if (chr >= 128)
            return false;// only 128 characters
        return DECODE_TABLE[chr] != -1;
    }

    private static boolean isPadding(char chr) {
        return chr == '=';
    }


    /**
     * 将byte数组编码成成字符串
     *
     * @param input 要编码的 byte数组
     * @return 编码后的字符串
     */
    public static String encode(byte[] input) {
        if (input == null)
            return null;
        int bitlength = input.length * 8;
        if (bitlength == 0)
            return "";
        int pos = 0;
        // mod is 0, 8 or 16 leftover bits, i.e. 0, 1 or 2 trailing bytes, and any leftover still
        // takes a full 4-character group. For example, 4 bytes give eq 1 and mod 8, so 8
        // characters.
        int mod = bitlength % 24;
        int eq = bitlength / 24;

        char[] output = new char[(mod != 0 ? eq + 1 : eq) * 4];
        int base = 0;
        int index = 0;
        for (; pos < eq; pos++) {
            byte b0 = input[index++];
            byte b1 = input[index++];
            byte b2 = input[index++];
            byte b = (byte) (b1 & 0x0F);
            byte c = (byte) (b0 & 0x03);
            // >> on a negative byte fills with ones; the XOR clears the filled bits, so b0 = -1
            // gives 63, the top 6 bits as 0–63. b1ret and b2ret do the same for 4 and 2 bits.
            byte b0ret = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
            byte b1ret = (byte) ((b1 & 0x80) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xF0));
            byte b2ret = (byte) ((b2 & 0x80) == 0 ? (b2 >> 6) : ((b2 >> 6) ^ 0xFC));

            output[base++] = ENCODE_TABLE[b0ret];
            // The second character joins b0's low 2 bits above b1's top 4, and the third joins
            // b1's low 4 above b2's top 2.
            output[base++] = ENCODE_TABLE[b1ret | (c << 4)];
            output[base++] = ENCODE_TABLE[(b << 2) | b2ret];
            output[base++] = ENCODE_TABLE[b2 & 0x3f];
        }
        if (mod == 8) {
            byte b0 = input[index++];
            byte c = (byte) (b0 & 0x03);
            byte b0ret = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
            output[base++] = ENCODE_TABLE[b0ret];
            output[base++] = ENCODE_TABLE[c << 4];
            output[base++] = '=';
            output[base++] = '=';
        } else if (mod == 16) {
            byte b0 = input[index++];
            byte b1 = input[index++];
            byte b = (byte) (b1 & 0x0F);
            byte c = (byte) (b0 & 0x03);
            byte b0ret = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
            byte b1ret = (byte) ((b1 & 0x80) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xF0));
            output[base++] = ENCODE_TABLE[b0ret];
            output[base++] = ENCODE_TABLE[b1ret | (c << 4)];
            output[base++] = ENCODE_TABLE[(b << 2)];
            output[base++] = '=';
        }
        return new String(output);
    }
}
