package app.codec2;

import java.util.Arrays;

/**
 * Standard Base64 alphabet with '=' padding. encode always pads its output, and decode skips
 * whitespace and returns null on any malformed input.
 */
public abstract class Base642 {

    // 解码表
    public static final byte[] DECODE_TABLE = new byte[128];
    // 编码表
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        // 初始化解码表
        Arrays.fill(DECODE_TABLE, (byte) -1);

        // Every entry not set below stays -1, which isBase64Char treats as invalid. This includes
        // '=', so padding never counts as a data char.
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

        // 初始化编码表
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 将原始数据编码为Base64编码的字符串.
     *
     * @param data
     *            待编码的原始数据
     * @return 编码后的Base64字符串，data为null时返回null
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // The length is counted in bits. Each full 24-bit group gives 4 chars, and 8 or 16
        // leftover bits give one more padded group. Example: 4 bytes are 32 bits, so len is 1,
        // oddnum is 8 and the result has 8 chars.
        int decodedLength = data.length * Byte.SIZE;
        if (decodedLength == 0) {
            return "";
        }
        int len = decodedLength / 24;
        int oddnum = decodedLength % 24;

        int base64Length = (oddnum == 0 ? len : len + 1) * 4;
        byte val;
        byte val1;
        byte val2;

        char[] buffer = new char[base64Length];

        int x = 0;
        int y = 0;

        for (int i = 0; i < len; i++, x += 4, y += 3) {

            val = data[y]; // 1st byte
            val1 = data[y + 1]; // 2nd byte
            val2 = data[y + 2]; // 3rd byte

            byte temp4 = val2; // 3rd byte

            byte temp1 = val; // 1st byte

            byte temp2 = val1; // 2nd byte

            temp4 &= 0x3F; // low 6 bits of the 3rd byte
            temp1 &= 0x03; // low 2 bits of the 1st byte
            temp1 <<= 4;

            temp2 &= 0x0F; // low 4 bits of the 2nd byte
            temp2 <<= 2;

            // Java shifts the byte as a sign-extended int, so the mask is needed to drop the
            // copied sign bits. For 0xFF the shift gives -1 and the mask turns it into 63.
            val >>= 2; // high 6 bits of the 1st byte
            val &= 0x3F;
            val1 >>= 4; // high 4 bits of the 2nd byte
            val1 &= 0x0F;
            val2 >>= 6; // high 2 bits of the 3rd byte
            val2 &= 0x03;

            // 2nd byte 的低4位 + 3rd byte 的高2位 即第3个字符
            byte temp3 = (byte) (temp2 | val2);

            buffer[x] = ENCODE_TABLE[val];
            // val1 supplies the low 4 bits and temp1 the high 2 bits of the second 6-bit index.
            buffer[x + 1] = ENCODE_TABLE[val1 | temp1];
            buffer[x + 2] = ENCODE_TABLE[temp3];
            buffer[x + 3] = ENCODE_TABLE[temp4];
        }

        // One leftover byte gives 2 chars plus "=". Example: 0xFF encodes as "/w==".
        if (oddnum == 8) {
            val = data[y]; // last byte
            byte temp1 = val;
            val >>= 2; // high 6 bits
            val &= 0x3F;
            val1 = temp1;
            val1 &= 0x03; // low 2 bits
            val1 <<= 4;

            buffer[x] = ENCODE_TABLE[val];
            buffer[x + 1] = ENCODE_TABLE[val1];
            buffer[x + 2] = '=';
            buffer[x + 3] = '=';
        } else if (oddnum == 16) {
            // Two leftover bytes give 3 chars plus a single "=".
            val = data[y]; // second to last byte
            val1 = data[y + 1]; // last byte

            byte temp2 = val1;
            byte temp1 = val;
            temp2 &= 0x0F; // low 4 bits of the last byte
            temp2 <<= 2;
            val >>= 2; // high 6 bits of the first byte
            val &= 0x3F;
            val1 >>= 4; // high 4 bits of the last byte
            val1 &= 0x0F;
            temp1 &= 0x03; // low 2 bits of the first byte
            temp1 <<= 4;
            val1 |= temp1;

            buffer[x] = ENCODE_TABLE[val];
            buffer[x + 1] = ENCODE_TABLE[val1];
            buffer[x + 2] = ENCODE_TABLE[temp2];
            buffer[x + 3] = '=';
        }

        return (new String(buffer));
    }

    /**
     * 判断是否为BASE64字符
     * @param octect 要判断的字符
     * @return 是base64字符返回true，否则返回false
     */
    public static boolean isBase64Char(char octect) {
        // Chars from 128 up would index past the 128-entry table.
        if (octect >= 128) {
            return false;
        }
        return DECODE_TABLE[octect] != -1;
    }

    /**
     * 将BASE64编码的字符串解码为原始数据
     *
     * @param encoded
     *            Base64编码后的字符串
     * @return 解码后的原始数据，编码错误时返回null
     */
    public static byte[] decode(String encoded) {

        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();

        // drop spaces, tabs and line breaks
        int len = 0;
        // Kept chars are compacted in place at the front of base64Data, and only the first len of
        // them are read afterwards.
        for (char ch : base64Data) {
            if (ch != ' ' && ch != '\r' && ch != '\n' && ch != '\t') {
                base64Data[len++] = ch;
            }
        }

        // This check runs after whitespace removal, so line breaks may sit anywhere in the input.
        if (len % 4 != 0) {
            return null;// should divisible by four
        }

        int numberQuadruple = len / 4;

        // Empty or whitespace-only input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte[] decodedData = null;

        int encodedIndex = 0;
        int dataIndex = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        // The loop always holds the next quadruple already read, so the last one is left for the
        // padding checks below.
        char ch0 = base64Data[dataIndex++];
        char ch1 = base64Data[dataIndex++];
        char ch2 = base64Data[dataIndex++];
        char ch3 = base64Data[dataIndex++];

        // Sized for full quadruples. A padded last quadruple is copied into a shorter array
        // instead.
        decodedData = new byte[(numberQuadruple) * 3];

        for (int i = 0; i < numberQuadruple - 1; i++) {

            // '=' maps to -1, so padding before the last quadruple makes the whole decode return
            // null.
            if (!isBase64Char(ch0) || !isBase64Char(ch1) || !isBase64Char(ch2)
                    || !isBase64Char(ch3)) {
                return null;// invalid character
            }

            b1 = DECODE_TABLE[ch0];
            b2 = DECODE_TABLE[ch1];
            b3 = DECODE_TABLE[ch2];
            byte b4 = DECODE_TABLE[ch3];

            // Table values are 0..63, so the shifts never see negative numbers, and the cast keeps
            // only the low 8 bits.
            decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] =(byte) ((b3 << 6) | b4);

            ch0 = base64Data[dataIndex++];
            ch1 = base64Data[dataIndex++];
            ch2 = base64Data[dataIndex++];
            ch3 = base64Data[dataIndex++];
        }

        // process the last Quadruple
        if (!isBase64Char(ch0) || !isBase64Char(ch1)) {
            return null;
        }

        b1 = DECODE_TABLE[ch0];
        b2 = DECODE_TABLE[ch1];

        if (!isBase64Char(ch2) || !isBase64Char(ch3)) {

            // "xx==" carries one byte and "xxx=" carries two. The unused low bits of the last data
            // char must be zero, or null is returned.
            if (ch2 == '=' && ch3 == '=') {
                // last byte :
                // 6 bits from b1 and 2 bits from b2
                if ((b2 & 0xf) != 0) { // last 4 bits should be zero
                    return null;
                }

                byte[] tmp = new byte[encodedIndex + 1];
                System.arraycopy(decodedData, 0, tmp, 0, encodedIndex);
                tmp[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4)); // 6 bits from b1 and 2 bits from b2

                return tmp;
            } else if (ch2 != '=' && ch3 == '=') {
                b3 = DECODE_TABLE[ch2];
                if ((b3 & 0x3) != 0) { // last 2 bits should be zero
                    return null;
                }

                byte[] tmp = new byte[encodedIndex + 2];
                System.arraycopy(decodedData, 0, tmp, 0, encodedIndex);
                tmp[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4)); // 6 bits from b1 and 2 bits from b2
                tmp[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)); // low 4 bits from b2 and 4 bits from b3
                return tmp;
            }

            // Reached for '=' followed by a data char, or for invalid chars in the last two
            // positions.
            return null;// invalid padding
        }

        // big endianness ,最后一个字节由 b3的低2位 以及 b4 的6位组成。

        b3 = DECODE_TABLE[ch2];
        byte b4 = DECODE_TABLE[ch3];

        decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4)); // 6 bits from b1 and 2 bits from b2
        decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)); // low 4 bits from b2 and 4 bits from b3
        decodedData[encodedIndex++] = (byte) ((b3 << 6) | b4);// 2 bits from b3 and 6 bits from b4

        return decodedData;
    }

}
