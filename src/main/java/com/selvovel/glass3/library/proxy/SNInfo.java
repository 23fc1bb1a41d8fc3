/*
 * Decodes a fixed-layout serial-number byte block into text fields, or holds a software version
 * and a numeric id given directly, and carries either form across Android Parcels. The byte
 * constructor fills the ten private fields by walking offsets 0 through 63 in order. The other
 * constructor fills only the two public fields, so an instance built either way has the other
 * group left null. writeToParcel and the Parcel constructor move all twelve strings in one fixed
 * order, which CREATOR relies on to rebuild instances.
 */
package com.selvovel.glass3.library.proxy;

import android.os.Parcel;
import android.os.Parcelable;

public class SNInfo implements Parcelable {

    public String softwareVersion;
    public String glxssId;

    private String platformID;
    private String productID;
    private String firmID;
    private String bsnID;
    private String psnID;
    private String bomID;
    private String ispID;
    private String firmwareID;
    private String resolutionWidth;
    private String resolutionHeight;

    public SNInfo(byte[] sn) {
        parse(sn);
    }

    /**
     * Layout read here: byte 0 platform, 1 to 7 product, 8 and 9 firm, 10 to 25 bsn, 26 to 41 psn,
     * 42 and 43 bom, 44 to 51 isp, 52 to 59 firmware, 60 and 61 width, 62 and 63 height. Any
     * exception, such as one from an array shorter than 64 bytes, is caught and printed. Fields
     * decoded before the failing index keep their values and the rest stay null.
     */
    private void parse(byte[] sn) {
        try {
            // Masking with 0xFF keeps the byte unsigned, so 0xA5 formats as "a5" rather than as a
            // negative value.
            platformID = String.format("%02x", sn[0] & 0xFF).trim();

            StringBuilder fieldText = new StringBuilder();
            for (int index = 1; index < 8; index++) {
                // Zero bytes are skipped wherever they sit rather than ending the field, so
                // padding inside or after the text disappears.
                if (sn[index] != 0x00)
                    fieldText.append((char) sn[index]);
            }
            productID = fieldText.toString().trim();

            // The shared builder must be emptied before each text field, otherwise the previous
            // field's characters would prefix the next one.
            fieldText.replace(0, fieldText.length(), "");

            // Both bytes are printed as two hex digits each and joined, e.g. 0x01, 0x2c gives
            // "012c".
            firmID = String.format("%02x", sn[8] & 0xFF).trim() + String.format("%02x", sn[9] & 0xFF).trim();

            for (int index = 10; index < 26; index++) {
                if (sn[index] != 0x00)
                    fieldText.append((char) sn[index]);
            }
            bsnID = fieldText.toString().trim();

            fieldText.replace(0, fieldText.length(), "");
            for (int index = 26; index < 42; index++) {
                if (sn[index] != 0x00)
                    fieldText.append((char) sn[index]);
            }
            psnID = fieldText.toString().trim();

            fieldText.replace(0, fieldText.length(), "");

            // Unlike the other text fields, these two bytes are appended even when zero; trim()
            // then strips leading and trailing '\0', since it is below a space.
            fieldText.append((char) sn[42]);
            fieldText.append((char) sn[43]);
            bomID = fieldText.toString().trim();

            fieldText.replace(0, fieldText.length(), "");
            for (int index = 44; index < 52; index++) {
                if (sn[index] != 0x00)
                    fieldText.append((char) sn[index]);
            }
            ispID = fieldText.toString().trim();

            fieldText.replace(0, fieldText.length(), "");
            for (int index = 52; index < 60; index++) {
                if (sn[index] != 0x00)
                    fieldText.append((char) sn[index]);
            }
            firmwareID = fieldText.toString().trim();

            fieldText.replace(0, fieldText.length(), "");

            // The hex digits of the two bytes are reread as a decimal number: 0x07, 0x80 gives
            // "0780" and then "780". If a digit is a to f, as with 0x05, 0x0a giving "050a",
            // parsing fails and the hex text is kept as is.
            String resolutionWidthStr = "" + String.format("%02x", sn[60] & 0xFF) + String.format("%02x", sn[61] & 0xFF);
            try {
                Integer resolutionWidthStrInt = Integer.valueOf(resolutionWidthStr);
                resolutionWidth = "" + resolutionWidthStrInt;
            } catch (NumberFormatException e) {
                resolutionWidth = resolutionWidthStr;
            }

            String resolutionHeightStr = "" + String.format("%02x", sn[62] & 0xFF) + String.format("%02x", sn[63] & 0xFF);
            try {
                Integer resolutionHeightStrInt = Integer.valueOf(resolutionHeightStr);
                resolutionHeight = "" + resolutionHeightStrInt;
            } catch (NumberFormatException e) {
                resolutionHeight = resolutionHeightStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id as lowercase hex without leading zeros, e.g. 255 becomes "ff"; a negative id
     * yields all 16 hex digits.
     */
    public SNInfo(String softwareVersion, long glxssId) {
        this.softwareVersion = softwareVersion;
        this.glxssId = Long.toHexString(glxssId);
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getGlxssId() {
        return glxssId;
    }

    /**
     * Ids of 8 or more hex digits are cut to their first 8 and prefixed with "00", giving exactly
     * 10 characters, e.g. "123456789a" becomes "0012345678". Shorter ids are returned unchanged.
     */
    public String getCompatibleGlxssId() {
        String glxssId = this.glxssId;
        if (glxssId.length() >= 8) {
            glxssId = "00" + glxssId.substring(0, 8);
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
        return "SNInfo{" +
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; swapping two lines would put values into the wrong fields on the receiving side.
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

    /**
     * Reads the twelve strings in exactly the order writeToParcel wrote them.
     */
    protected SNInfo(Parcel in) {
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
     * Parcelable lookup point that rebuilds instances through the Parcel constructor and sizes
     * typed arrays for unparceling.
     */
    public static final Creator<SNInfo> CREATOR = new Creator<SNInfo>() {
        @Override
        public SNInfo createFromParcel(Parcel source) {
            return new SNInfo(source);
        }

        @Override
        public SNInfo[] newArray(int size) {
            return new SNInfo[size];
        }
    };
}
