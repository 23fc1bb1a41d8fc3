/*
 * Current stream state, broadcast state and display text of one live broadcast, moved between
 * components as a Parcelable. The PLAY_STREAM_STATE_ values match those listed for
 * playStreamState, while the LIVE_STATE_ values are a separate group sharing the number 8 with it.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStateData implements Parcelable {

    public int playStreamState;//	1：流未开始,
    // 2：进行中（推流中）,
    // 4：已停播,
    // 8：已生成视频
    public int state;
    public String showState;//状态对应的信息

    public static final int PLAY_STREAM_STATE_UNSTART = 1;//流未开始
    public static final int PLAY_STREAM_STATE_PUSH = 2;//进行中（推流中）
    public static final int PLAY_STREAM_STATE_CUT_OFF = 4;//已停播
    public static final int PLAY_STREAM_STATE_TRANSCODE_FINISH = 8;//已生成视频（转码完成）
    /**
     * Same numbers as Live's HERALD, LIVE and OVER, 8, 16 and 32; LIVE_STATE_UNSTART shares 8 with
     * PLAY_STREAM_STATE_TRANSCODE_FINISH, so a value is meaningful only with its field.
     */
    public static final int LIVE_STATE_UNSTART = 8;//预告
    public static final int LIVE_STATE_LIVING = 16;//直播
    public static final int LIVE_STATE_END = 32;//回放


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three back in the same order; changing one side alone
        // misreads the rest.
        dest.writeInt(this.playStreamState);
        dest.writeInt(this.state);
        dest.writeString(this.showState);
    }

    public LiveStateData() {
    }

    protected LiveStateData(Parcel in) {
        this.playStreamState = in.readInt();
        this.state = in.readInt();
        this.showState = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveStateData> CREATOR = new Creator<LiveStateData>() {
        @Override
        public LiveStateData createFromParcel(Parcel source) {
            return new LiveStateData(source);
        }

        @Override
        public LiveStateData[] newArray(int size) {
            return new LiveStateData[size];
        }
    };

}
