/*
 * Extends the picker's LocalMedia with upload state (target URL and OSS folder, progress text,
 * uploading, uploaded and failed flags, remote path, thumbnail, cover frame and cover URL) so one
 * object can travel between screens as a Parcel. The LocalMedia constructor wraps a picked file
 * and toLocalMedia turns it back into a plain LocalMedia. The Parcel constructor and writeToParcel
 * handle the LocalMedia part through super first, then must read and write this class's fields in
 * the same order.
 */
package net.dravator.brilenor.mvp.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.entity.LocalMedia;

public class UploadMedia extends LocalMedia implements Parcelable {

    /**
     * 上传地址
     */
    private String uploadUrl = "";

    /**
     * 上传进度
     */
    private String progressText = "0%";

    /**
     * 图片文件上传是否完成
     */
    private boolean uploaded;

    /**
     * 上传失败
     */
    private boolean failed;

    /**
     * 视频文件缩略图
     */
    private String thumbPath = "";

    /**
     * 远程文件原始路径
     */
    private String remotePath = "";

    /**
     * 图片地址
     */
    @SerializedName(value = "pictureLocation")
    private String pictureLocation = "";

    /**
     * 上传时间
     */
    private long uploadTime;

    /**
     * OSS folder the file goes to
     */
    private String uploadDir = "";

    /**
     * Shown while the file is being uploaded
     */
    private boolean uploading;

    /**
     * Video cover: frame time and uploaded picture
     */
    private long coverTime;
    private String coverUrl = "";

    /**
     * Leaves every upload field at its declared default: empty strings, "0%" progress text, false
     * flags and zero times.
     */
    public UploadMedia() {
    }

    /**
     * Reads the LocalMedia part first through super, then this class's fields in exactly the order
     * writeToParcel writes them; an added field must go at the same place in both, or every later
     * value is read from the wrong slot.
     */
    protected UploadMedia(Parcel in) {
        super(in);
        uploadUrl = in.readString();
        progressText = in.readString();
        // Booleans are stored as one byte each, and any nonzero byte reads back as true.
        uploaded = in.readByte() != 0;
        failed = in.readByte() != 0;
        thumbPath = in.readString();
        remotePath = in.readString();
        pictureLocation = in.readString();
        uploadTime = in.readLong();
        uploadDir = in.readString();
        uploading = in.readByte() != 0;
        coverTime = in.readLong();
        coverUrl = in.readString();
    }

    /**
     * Copies only the listed LocalMedia properties and leaves all upload fields at their defaults.
     * When the source was edited, path is taken from the edit path, so with isEdit true getPath()
     * returns the same value as getEditPath() and the edited file is the one referenced.
     */
    public UploadMedia(LocalMedia media) {
        setChecked(media.isChecked());
        setCompressed(media.isCompressed());
        setCompressPath(media.getCompressPath());
        setCut(media.isCut());
        setCutPath(media.getCutPath());
        setDuration(media.getDuration());
        setHeight(media.getHeight());
        setMimeType(media.getMimeType());
        setNum(media.getNum());
        setPictureType(media.getPictureType());
        setPosition(media.getPosition());
        setWidth(media.getWidth());
        setEdit(media.isEdit());
        setEditPath(media.getEditPath());
        setPath(media.isEdit() ? media.getEditPath() : media.getPath());
    }

    /**
     * Builds a plain LocalMedia from the basic picker properties only; the edit flag, edit path
     * and all upload state are not carried over, and path is whatever this object holds, which is
     * the edited path when it was built from an edited item.
     */
    public LocalMedia toLocalMedia(){
        LocalMedia localMedia = new LocalMedia();
        localMedia.setChecked(isChecked());
        localMedia.setCompressed(isCompressed());
        localMedia.setCompressPath(getCompressPath());
        localMedia.setCut(isCut());
        localMedia.setCutPath(getCutPath());
        localMedia.setDuration(getDuration());
        localMedia.setHeight(getHeight());
        localMedia.setMimeType(getMimeType());
        localMedia.setNum(getNum());
        localMedia.setPath(getPath());
        localMedia.setPictureType(getPictureType());
        localMedia.setPosition(getPosition());
        localMedia.setWidth(getWidth());
        return localMedia;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPictureLocation() {
        return pictureLocation;
    }

    public void setPictureLocation(String pictureLocation) {
        this.pictureLocation = pictureLocation;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public long getCoverTime() {
        return coverTime;
    }

    public void setCoverTime(long coverTime) {
        this.coverTime = coverTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Writes the LocalMedia part first, then each field in the order the Parcel constructor reads
     * it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uploadUrl);
        dest.writeString(this.progressText);
        dest.writeByte(this.uploaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.failed ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbPath);
        dest.writeString(this.remotePath);
        dest.writeString(this.pictureLocation);
        dest.writeLong(this.uploadTime);
        dest.writeString(this.uploadDir);
        dest.writeByte(this.uploading ? (byte) 1 : (byte) 0);
        dest.writeLong(this.coverTime);
        dest.writeString(this.coverUrl);
    }

    @Override
    public int describeContents() {
        // Zero, as the object carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild UploadMedia objects from a Parcel, routing
     * through the Parcel constructor; newArray only allocates an empty array of the requested
     * size.
     */
    public static final Parcelable.Creator<UploadMedia> CREATOR = new Parcelable.Creator<UploadMedia>() {
        @Override
        public UploadMedia createFromParcel(Parcel source) {
            return new UploadMedia(source);
        }

        @Override
        public UploadMedia[] newArray(int size) {
            return new UploadMedia[size];
        }
    };
}
