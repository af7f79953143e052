/*
 * Holds one value copied out of a parsed record; getValue returns that same array object.
 */
package com.cylalix.impay.device;

/**
 * 解析出的一个数据域
 */
public class ParsedField {
    private final byte[] value;

    public ParsedField(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
