/*
 * Extends the generic response with task-list paging and filter codes and a showTask flag, and
 * parcels these five values after the base class's own fields.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;

public class ResponseTaskEntity<T> extends ResponseEntity<T> {

    /**
     * Gson fills this from the JSON key showTask.
     */
    @SerializedName("showTask")
    public boolean isShowTask;
    public int state; //1 进行中 2 完成
    public int hasmore; //是否还有分页数据 1:有, 0 没有
    public int schedule; //1 : 全部任务 2 还未执行的任务
    public int attribute; //1:管理任务主页 2:考核管理任务主页

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These five values follow the base fields in a fixed order that the Parcel constructor
        // reads back in the same sequence; reordering either side shifts every later value into
        // the wrong field.
        dest.writeInt(this.state);
        dest.writeInt(this.hasmore);
        dest.writeInt(this.schedule);
        dest.writeInt(this.attribute);
        // The flag goes out as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.isShowTask ? (byte) 1 : (byte) 0);
    }

    public ResponseTaskEntity() {
    }

    protected ResponseTaskEntity(Parcel in) {
        super(in);
        // super(in) must run first, because the base fields sit ahead of these in the Parcel.
        this.state = in.readInt();
        this.hasmore = in.readInt();
        this.schedule = in.readInt();
        this.attribute = in.readInt();
        this.isShowTask = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseTaskEntity> CREATOR = new Creator<ResponseTaskEntity>() {
        @Override
        public ResponseTaskEntity createFromParcel(Parcel source) {
            return new ResponseTaskEntity(source);
        }

        @Override
        public ResponseTaskEntity[] newArray(int size) {
            return new ResponseTaskEntity[size];
        }
    };
}
