/*
 * Holds identity data for a connected device, filled in one of two ways. The two-argument
 * constructor sets only softwareVersion and glxssId. The byte-array constructor decodes a fixed
 * 64-byte record into the ten private fields and leaves those two null. Either object can pass
 * through an Android Parcel, where writeToParcel and the Parcel constructor move all twelve
 * strings in one fixed order. Only the two public fields can change after construction.
 */
package com.selvovel.glass3.library.boot;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvovel.glxss.common.utils.LogUtil;

public class DeviceInfo implements Parcelable {

    public String softwareVersion;
    public String glxssId;

    private String platformID; // 硬件平台ID
    private String productID; // 产品ID
    private String firmID;
    private String bsnID;
    private String psnID;
    private String bomID;
    private String ispID;
    private String firmwareID;
    private String resolutionWidth;
    private String resolutionHeight;

    public DeviceInfo(String softwareVersion, long glxssId) {
        this.softwareVersion = softwareVersion;
        // Long.toHexString gives lowercase hex with no leading zeros, so 0x00AB12 becomes "ab12";
        // a negative id yields all 16 digits of its two's-complement form.
        this.glxssId = Long.toHexString(glxssId);
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getGlxssId() {
        return glxssId;
    }

    // "00" followed by the first 8 characters of the id
    public String getCompatibleGlxssId() {
        // Needs a non-null glxssId, which the byte-array constructor never sets. Example: id
        // 0x123456789A gives "123456789a", so the result is "0012345678"; a shorter id such as
        // "ab12" comes back unchanged.
        if (glxssId.length() >= 8) {
            return "00" + glxssId.substring(0, 8);
        }
        return glxssId;
    }

    public String getPlatformID() {
        return platformID;
    }

    public String getProductID() {
        return productID;
    }

    public String getFirmID() {
        return firmID;
    }

    public String getBsnID() {
        return bsnID;
    }

    public String getPsnID() {
        return psnID;
    }

    public String getBomID() {
        return bomID;
    }

    public String getIspID() {
        return ispID;
    }

    public String getFirmwareID() {
        return firmwareID;
    }

    public String getResolutionWidth() {
        return resolutionWidth;
    }

    public String getResolutionHeight() {
        return resolutionHeight;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "softwareVersion='" + softwareVersion + '\'' +
                ", glxssId=" + glxssId +
                ", platformID='" + platformID + '\'' +
                ", productID='" + productID + '\'' +
                ", firmID='" + firmID + '\'' +
                ", bsnID='" + bsnID + '\'' +
                ", psnID='" + psnID + '\'' +
                ", bomID='" + bomID + '\'' +
                ", ispID='" + ispID + '\'' +
                ", firmwareID='" + firmwareID + '\'' +
                ", resolutionWidth='" + resolutionWidth + '\'' +
                ", resolutionHeight='" + resolutionHeight + '\'' +
                '}';
    }

    public DeviceInfo(byte[] bytes) {
        parseBytes(bytes);
    }

    /**
     * Offsets are: byte 0 platform, 1–7 product, 8–9 firm, 10–25 BSN, 26–41 PSN, 42–43 BOM, 44–51
     * ISP, 52–59 firmware and 60–63 resolution. The outer try catches any failure: with a 30-byte
     * array the PSN loop throws at index 30, so platformID through bsnID keep their values and
     * every later field stays null.
     */
    private void parseBytes(byte[] bytes) {
        try {
            LogUtil.i("The byte length:" + bytes.length);
            // Masking with 0xFF keeps %02x at two digits, so byte -1 prints "ff" instead of
            // "ffffffff".
            platformID = String.format("%02x", bytes[0] & 0xFF).trim();
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < 8; i++) {
                if (bytes[i] != 0) builder.append((char) bytes[i]);
            }
            productID = builder.toString().trim();

            // Empties the shared builder; without it the next field would start with the previous
            // field's text.
            builder.replace(0, builder.length(), "");
            firmID = String.format("%02x", bytes[8] & 0xFF).trim()
                    + String.format("%02x", bytes[9] & 0xFF).trim();

            for (int i = 10; i < 26; i++) {
                // Drops zero padding and any byte with the high bit set, which is negative as a
                // Java byte.
                if (bytes[i] > 0) builder.append((char) bytes[i]);
            }
            bsnID = builder.toString().trim();

            builder.replace(0, builder.length(), "");
            for (int i = 26; i < 42; i++) {
                if (bytes[i] > 0) builder.append((char) bytes[i]);
            }
            psnID = builder.toString().trim();

            builder.replace(0, builder.length(), "");
            // Both bytes are appended without a check; trim() strips a zero byte at either end
            // because it removes characters at or below U+0020.
            builder.append((char) bytes[42]);
            builder.append((char) bytes[43]);
            bomID = builder.toString().trim();

            builder.replace(0, builder.length(), "");
            for (int i = 44; i < 52; i++) {
                if (bytes[i] > 0) builder.append((char) bytes[i]);
            }
            ispID = builder.toString().trim();

            builder.replace(0, builder.length(), "");
            for (int i = 52; i < 60; i++) {
                if (bytes[i] > 0) builder.append((char) bytes[i]);
            }
            firmwareID = builder.toString().trim();

            builder.replace(0, builder.length(), "");

            // The bytes are printed as hex digits and those digits are then parsed as decimal. For
            // example, 0x07,0x20 gives "0720" and so "720", while 0x0A,0x00 gives "0a00", which
            // fails to parse and is stored as is.
            String temp = String.format("%02x", bytes[60] & 0xFF) + String.format("%02x", bytes[61] & 0xFF);
            try {
                resolutionWidth = "" + Integer.valueOf(temp);
            } catch (NumberFormatException e) {
                // ignore, use the hex string
                resolutionWidth = temp;
            }
            temp = String.format("%02x", bytes[62] & 0xFF) + String.format("%02x", bytes[63] & 0xFF);
            try {
                resolutionHeight = "" + Integer.valueOf(temp);
            } catch (NumberFormatException e) {
                // ignore, use the hex string
                resolutionHeight = temp;
            }
        } catch (Exception e) {
            // Exceptions from parsing are only printed, so the constructor returns with null
            // fields instead of throwing.
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field,
        // since the strings are read back by position. A new field must go at the same place in
        // both.
        dest.writeString(this.softwareVersion);
        dest.writeString(this.glxssId);
        dest.writeString(this.platformID);
        dest.writeString(this.productID);
        dest.writeString(this.firmID);
        dest.writeString(this.bsnID);
        dest.writeString(this.psnID);
        dest.writeString(this.bomID);
        dest.writeString(this.ispID);
        dest.writeString(this.firmwareID);
        dest.writeString(this.resolutionWidth);
        dest.writeString(this.resolutionHeight);
    }

    protected DeviceInfo(Parcel in) {
        this.softwareVersion = in.readString();
        this.glxssId = in.readString();
        this.platformID = in.readString();
        this.productID = in.readString();
        this.firmID = in.readString();
        this.bsnID = in.readString();
        this.psnID = in.readString();
        this.bomID = in.readString();
        this.ispID = in.readString();
        this.firmwareID = in.readString();
        this.resolutionWidth = in.readString();
        this.resolutionHeight = in.readString();
    }

    /**
     * Both methods delegate to helpers: one calls the Parcel constructor, the other allocates a
     * null-filled array.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {

        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return createInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return createInfoArray(size);
        }

        public DeviceInfo createInfo(Parcel in) {
            return new DeviceInfo(in);
        }

        public DeviceInfo[] createInfoArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
