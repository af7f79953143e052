/*
 * Scans a reply buffer one record at a time and copies each value out, keeping only the values
 * whose tag is in the list given to the constructor; TrackDataParser reuses this logic unchanged.
 */
package com.cylalix.impay.device;

import java.util.ArrayList;
import java.util.List;

/**
 * 读卡应答的数据域解析：依次为 标签(1字节) 长度 值；长度为1字节，0x81后跟1字节、0x82后跟2字节。
 * 按出现顺序返回所接受标签的域；遇到标签0（补位）或数据不完整时结束。
 */
public class IccTlvParser {
    private final byte[] acceptedTags;

    public IccTlvParser(byte[] acceptedTags) {
        this.acceptedTags = acceptedTags;
    }

    public ParsedField[] parse(byte[] data) {
        List<ParsedField> fields = new ArrayList<ParsedField>();
        int i = 0;
        // The loop needs at least two bytes left, one for the tag and one for the length, so a
        // single trailing byte is ignored.
        while (i + 1 < data.length && data[i] != 0) {
            byte tag = data[i++];
            int len = data[i++] & 0xff;
            if (len == 0x81 || len == 0x82) {
                // n is the number of length bytes that follow: 0x81 gives 1 and 0x82 gives 2. For
                // example, 82 01 2C reads as length 0x012C, which is 300.
                int n = len - 0x80;
                if (i + n > data.length)
                    break;
                len = 0;
                for (int k = 0; k < n; k++)
                    len = (len << 8) | (data[i++] & 0xff);
            }
            // If a declared length runs past the end of the buffer, parsing stops, and the fields
            // already collected are still returned.
            if (i + len > data.length)
                break;
            byte[] value = new byte[len];
            System.arraycopy(data, i, value, 0, len);
            i += len;
            // Values with rejected tags have already been consumed, so the index stays lined up
            // with the start of the next record.
            if (accepts(tag))
                fields.add(new ParsedField(value));
        }
        return fields.toArray(new ParsedField[fields.size()]);
    }

    private boolean accepts(byte tag) {
        for (byte t : acceptedTags) {
            if (t == tag)
                return true;
        }
        return false;
    }
}
