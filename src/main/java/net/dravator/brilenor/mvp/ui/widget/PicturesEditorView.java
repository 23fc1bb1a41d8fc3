/*
 * Shows media picked for upload as a drag-sortable grid (a RecyclerView driven by
 * PictureEditorAdapter) and opens the PictureSelector gallery when the adapter reports an add
 * click. The view owns the medias list and hands that same list to the adapter, so set and
 * clearMedia change it in place and then notify the adapter. The adapter calls back through
 * EditorCallback for add, delete, drag start and before-edit, and the view routes these to
 * PictureSelector, its own listeners, ItemTouchHelper or an analytics event. Upload progress calls
 * from outside are forwarded to the adapter.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.R;
import net.dravator.brilenor.mvp.ui.adapter.PictureEditorAdapter;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

public class PicturesEditorView extends RecyclerView implements PictureEditorAdapter.EditorCallback {


    private PictureEditorAdapter adapter;
    private String[] pathArray;
    /**
     * Shared with the adapter at construction, so it is cleared and refilled rather than replaced,
     * and getPaths returns this live list.
     */
    private ArrayList<UploadMedia> medias;
    private AddClickCallback callback;
    /**
     * Request code passed to PictureSelector.forResult, so the picked media come back to the
     * hosting Activity's onActivityResult under this code; setForResultCode changes it.
     */
    private int requestCode = 188;
    private boolean showAddButton;
    private long uploadId;
    public final static int MODE_IMAGE = 0x001;
    public final static int MODE_VIDEO = 0x002;
    /**
     * Only decides whether the gallery shows a camera entry: MODE_VIDEO turns it on, and any other
     * value leaves it off.
     */
    private int mode = MODE_IMAGE;

    public final static int SELECT_SINGLE = 1;
    public final static int SELECT_MULTI = 2;
    /**
     * Set by set(): SELECT_MULTI when the incoming list held a video, SELECT_SINGLE otherwise.
     */
    private int mediaType = SELECT_SINGLE;

    private int maxCount = 9, spanCount = 3;
    private boolean chooseMore = true;
    private ArrayMap<String, String> params = new ArrayMap<>();
    private Context context;
    private String cacheKey;

    public PicturesEditorView(Context context) {
        super(context);
        this.context = context;
        readAttributes(context, null);
        init();
    }


    public PicturesEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        init();
    }


    public PicturesEditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        init();
    }

    /**
     * Reads styleable indexes 0 to 2: the add-button flag (default true), the max count (default
     * 9) and the grid span (default 3); with null attrs the field defaults stay, so showAddButton
     * is false for a view built in code.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PicturesEditorViewAttrs);
            maxCount = a.getInteger(1, 9);
            spanCount = a.getInteger(2, 3);
            showAddButton = a.getBoolean(0, true);
        }
    }

    /**
     * Keeps the upload id and passes it with the tag to the adapter's setLastTag.
     */
    public void setUploadRecord(long uploadId, String tag) {
        this.uploadId = uploadId;
        adapter.setLastTag(uploadId, tag);

    }

    /**
     * Forwards to adapter.showUploadProgress for this media and type.
     */
    public void updateMedia(UploadMedia media, String type) {
        adapter.showUploadProgress(media, type);
    }

    /**
     * Forwards to adapter.hideUploadProgress.
     */
    public void addMedia(UploadMedia media) {
        adapter.hideUploadProgress(media);
    }

    /**
     * Forwards to adapter.showUploadFailed.
     */
    public void removeMedia(UploadMedia media) {
        adapter.showUploadFailed(media);
    }


    /**
     * Must run after readAttributes, because the adapter takes maxCount and showAddButton and the
     * GridLayoutManager takes spanCount when they are created here.
     */
    private void init() {

        medias = new ArrayList<>();
        adapter = new PictureEditorAdapter(context, maxCount, medias, this, showAddButton);
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        setAdapter(adapter);

        setOverScrollMode(OVER_SCROLL_NEVER);

        // The ItemTouchHelper is kept in a field so onDragStart can begin a drag on the holder the
        // adapter hands over.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null or empty list leaves the current media untouched; if any item is a video, only the
     * first video is kept and the limit drops to 1, e.g. [image, video, image] becomes [video].
     */
    public void set(ArrayList<UploadMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        for (UploadMedia media : medias) {
            if (PictureMimeType.isVideo(media.getPictureType())) {
                adapter.setMaxCount(1);
                this.medias.clear();
                this.medias.add(media);
                adapter.notifyDataSetChanged();
                mediaType = SELECT_MULTI;
                return;
            }
        }
        mediaType = SELECT_SINGLE;
        adapter.setMaxCount(maxCount);
        this.medias.clear();
        this.medias.addAll(medias);
        adapter.notifyDataSetChanged();
    }

    /**
     * 清空已选的媒体
     */
    public void clearMedia() {
        this.medias.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Because set returns early on null or empty input, the old media stay shown in that case, but
     * the edit flag is still applied.
     */
    public void setMediaAndNotify(ArrayList<UploadMedia> pathList, boolean isEdit) {
        set(pathList);
        adapter.setShowEdit(isEdit);
    }

    public void setChooseMore(boolean chooseMore) {
        this.chooseMore = chooseMore;
    }


    public interface AddClickCallback {
        void onAddClick();
    }


    /**
     * Any deletion reported by the adapter is passed to the AddClickCallback, if one is set.
     */
    @Override
    public void onItemDeleted() {
        if (callback != null) {
            callback.onAddClick();
        }
    }


    /**
     * The adapter calls this before editing, and it logs the analytics event built in submit.
     */
    @Override
    public void onBeforeEdit() {
        submit();
    }

    /**
     * Does nothing when chooseMore is false; otherwise the current media are copied into a list of
     * LocalMedia and passed on as the preselection.
     */
    @Override
    public void onAddClick() {
        if (!chooseMore) return;
        List<LocalMedia> selectList = new ArrayList<>();
        for (UploadMedia media : medias) {
            selectList.add(media);
        }
        boolean showCamera = mode == MODE_VIDEO;
        // The load-more listener is told on every add click, before either the gallery or the
        // custom selector runs.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        // Without a custom selector the gallery opens in multi-select for images only; context
        // must be an Activity because of the cast.
        if (pictureSelectListener == null) {
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(showCamera)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .maxSelectNum(maxCount)
                    .forResult(requestCode);
        } else {
            pictureSelectListener.onSelect(selectList);
        }
    }

    public void setForResultCode(int forResultCode) {
        requestCode = forResultCode;
    }

    public void setCallBack(AddClickCallback callback) {
        this.callback = callback;
    }



    @Override
    public void onDragStart(ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


    private ItemTouchHelper itemTouchHelper;

    /**
     * Returns the live list the adapter shows, so changes made by the caller show up on the
     * adapter's next notify.
     */
    public ArrayList<UploadMedia> getPaths() {
        return medias;
    }

    public void setMedia(ArrayList<UploadMedia> pathList) {
        set(pathList);
    }

    public PicturesEditorView setParams(ArrayMap<String, String> params) {
        this.params = params;
        return this;
    }

    public PicturesEditorView setCacheKey(String key) {
        this.cacheKey=key;
        return this;
    }

    /**
     * Logs cacheKey as an analytics event, with params attached only when the map is non-empty;
     * params must not be null because size() is read.
     */
    private void submit() {
        if (params.size() == 0) {
            AnalyticsManager.getInstance().onEvent(cacheKey);
        } else {
            AnalyticsManager.getInstance().onEventWithParams(cacheKey, params);
        }
    }

    LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreClickListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }
    PictureSelectListener pictureSelectListener;

    public interface PictureSelectListener {
        void onSelect(List<LocalMedia> selectList);
    }

    public void setOnPictureSelectorClickListener(PictureSelectListener listener) {
        this.pictureSelectListener = listener;
    }
}
