/*
 * Adds nothing to IccTlvParser; it gives the same parser a separate name for magnetic-stripe
 * replies.
 */
package com.cylalix.impay.device;

/**
 * 磁条卡应答的数据域解析，格式与IC卡应答相同（见IccTlvParser）
 */
public class TrackDataParser extends IccTlvParser {

    public TrackDataParser(byte[] acceptedTags) {
        super(acceptedTags);
    }
}
