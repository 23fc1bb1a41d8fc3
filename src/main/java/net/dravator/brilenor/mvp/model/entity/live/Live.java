/*
 * Full description of one live broadcast: topic, cover, stream URLs, timing, permission flags,
 * approval modes, playback state and watermark settings. It moves between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor handle all 39 fields in one shared order
 * that is not the declaration order. The constant groups at the end reuse numbers, so each group
 * means something only next to the field it is compared with.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class Live implements Parcelable {

    public long id;
    public String topic;
    public String cover;
    public String numofpartake;
    public String stateString;
    public String starttime;
    public String endTime;
    /**
     * Kept as a String, like the TYPE_ constants below, so comparisons need equals; == would
     * compare identity, not text.
     */
    public String type;
    public String city;
    public String liveStreamUrl;
    public String remark;
    public String appShortUrl;
    public String playStreamUrl;
    public String playStreamUrlHd;
    public String playStreamUrlSd;
    public String appExtension;
    public boolean hasPassword;
    public String NotThroughReason;
    public String userPortrait;//creator头像
    public int reportApproveType;//是否审核发表稿件1：无审核、2：先审后发、3：先发后审
    public int commentApproveType;//是否审核发表评论1：无审核、2：先审后发、3：先发后审
    public boolean allowEdit;
    public boolean allowShare;
    public boolean allowApprove;
    public boolean allowDelete;
    public boolean allowClose;
    public int playStreamState;//	1：流未开始, 2：进行中（推流中）, 4：已停播, 8：已生成视频,
    public int state;
    public String showState;
    public int showPlayView;
    public String gmtCreate;
    public String numOfPartakeString;
    public String jjrbGmtGreate;
    public int release;
    public String stateBGColor;
    public String stateShowValue;//状态展示值

    /**
     * Same corner numbering as AddLiveData's POSITION_ constants.
     */
    public int position;//0：右上角，1：左上角，2：左下角，3：右下脚
    public int showWater;
    public String watermark;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format the Parcel constructor follows exactly; allowApprove
        // is written after stateShowValue rather than beside the other allow flags, and must be
        // read at that same point.
        dest.writeLong(this.id);
        dest.writeString(this.topic);
        dest.writeString(this.cover);
        dest.writeString(this.numofpartake);
        dest.writeString(this.stateString);
        dest.writeString(this.starttime);
        dest.writeString(this.type);
        dest.writeString(this.liveStreamUrl);
        dest.writeString(this.remark);
        dest.writeString(this.playStreamUrl);
        dest.writeString(this.playStreamUrlHd);
        dest.writeString(this.playStreamUrlSd);
        // Booleans go out as one byte, 1 or 0, and the constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.NotThroughReason);
        dest.writeString(this.userPortrait);
        dest.writeString(this.endTime);
        dest.writeInt(this.commentApproveType);
        dest.writeInt(this.reportApproveType);
        dest.writeString(this.city);
        dest.writeString(this.appShortUrl);
        dest.writeByte(this.allowEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowClose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playStreamState);
        dest.writeInt(this.state);
        dest.writeString(this.showState);
        dest.writeInt(this.showPlayView);
        dest.writeString(this.gmtCreate);
        dest.writeString(this.numOfPartakeString);
        dest.writeString(this.jjrbGmtGreate);
        dest.writeInt(this.release);
        dest.writeString(this.appExtension);
        dest.writeString(this.stateBGColor);
        dest.writeString(this.stateShowValue);
        dest.writeByte(this.allowApprove ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.showWater);
        dest.writeString(this.watermark);
    }

    @Override
    public int describeContents() {
        // Returns 0: no written field is a file descriptor.
        return 0;
    }

    /**
     * Mirrors writeToParcel read for read; one read added, dropped or moved shifts every later
     * field onto the wrong data.
     */
    protected Live(Parcel in) {
        this.id = in.readLong();
        this.topic = in.readString();
        this.cover = in.readString();
        this.numofpartake = in.readString();
        this.stateString = in.readString();
        this.starttime = in.readString();
        this.type = in.readString();
        this.liveStreamUrl = in.readString();
        this.remark = in.readString();
        this.playStreamUrl = in.readString();
        this.playStreamUrlHd = in.readString();
        this.playStreamUrlSd = in.readString();
        this.hasPassword = in.readByte() != 0;
        this.NotThroughReason = in.readString();
        this.userPortrait = in.readString();
        this.endTime = in.readString();
        this.commentApproveType = in.readInt();
        this.reportApproveType = in.readInt();
        this.city = in.readString();
        this.appShortUrl = in.readString();
        this.allowEdit = in.readByte() != 0;
        this.allowShare = in.readByte() != 0;
        this.allowDelete = in.readByte() != 0;
        this.allowClose = in.readByte() != 0;
        this.playStreamState = in.readInt();
        this.state = in.readInt();
        this.showState = in.readString();
        this.showPlayView = in.readInt();
        this.gmtCreate = in.readString();
        this.numOfPartakeString = in.readString();
        this.jjrbGmtGreate = in.readString();
        this.release = in.readInt();
        this.appExtension = in.readString();
        this.stateBGColor = in.readString();
        this.stateShowValue = in.readString();
        this.allowApprove = in.readByte() != 0;
        this.position = in.readInt();
        this.showWater = in.readInt();
        this.watermark = in.readString();
    }

    /**
     * Required by the Parcelable contract; LiveListResult also passes it to createTypedArrayList
     * to rebuild its list.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel source) {
            return new Live(source);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    /**
     * Leaves every field at its default: 0, false or null.
     */
    public Live() {
    }

    // 推流状态
    public static final int PLAYER_STATE_START_PUSH = 1;//流已经开始 → 直播中
    /**
     * From 1 to 64 the PLAYER_STATE_ values are distinct powers of two, one per state; nothing in
     * this class combines them.
     */
    public static final int PLAYER_STATE_CONTINUE_PUSH = 2;//主播继续推流 → 直播中
    public static final int PLAYER_STATE_UNSTART_PUSH = 4;//流尚未开始，或流已经停播
    public static final int PLAYER_STATE_PUSH_PAUSE = 8;//流已经停播

    // 视频合成状态
    public static final int PLAYER_STATE_TRANSCODING = 16;//合并合成中

    public static final int PLAYER_STATE_LIVING = 32;//直播中

    public static final int PLAYER_STATE_REVIEW_VIDEO = 64;//合并合成完成

    /**
     * OVER has the same value, 32, as PLAYER_STATE_LIVING, and AUDIT_FAILURE 4, HERALD 8, LIVE 16
     * and LIVE_DELETE 64 repeat PLAYER_STATE_UNSTART_PUSH, PLAYER_STATE_PUSH_PAUSE,
     * PLAYER_STATE_TRANSCODING and PLAYER_STATE_REVIEW_VIDEO, so a stored number must be read
     * against its own field.
     */
    public static final int OVER = 32;//直播已结束

    public static final int AUDIT_FAILURE = 4;//审核不通过
    public static final int HERALD = 8;//预告

    /**
     * HERALD 8, LIVE 16 and OVER 32 match LiveStateData's LIVE_STATE_UNSTART, LIVE_STATE_LIVING
     * and LIVE_STATE_END.
     */
    public static final int LIVE = 16;

    public static final int UN_APPROVE = 1;//待审核

    /**
     * String codes that pair with the String type field; each holds a different digit, 1, 2 or 4.
     */
    public static final String TYPE_PICTURE = "1";
    public static final String TYPE_AUDIO = "2";
    public static final String TYPE_VEDIO = "4";
    public static final int LIVE_DELETE = 64;//直播删除
}
