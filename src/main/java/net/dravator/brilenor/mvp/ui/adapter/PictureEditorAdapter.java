/*
 * Shows picked images and videos in a RecyclerView grid and adds a trailing "add" cell while the
 * list holds fewer than maxCount items. The adapter keeps the caller's list reference itself, so
 * reorders, deletions and upload-state changes made here are seen by the caller through
 * getMediaList. Each media cell finds its item through the tag that bind stores on the delete
 * view. Taps open a preview, the edit entry opens the image editor, and both are started for a
 * result on the context, which must therefore be an Activity. Deletion, drag start, the add tap
 * and the step before editing are reported through EditorCallback.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.ucap.xcycompanies.R;
import com.brilenor.imageedit.IMGEditActivity;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.CollectionUtils;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.ui.widget.ItemTouchCallback;

public class PictureEditorAdapter extends RecyclerView.Adapter
        implements ItemTouchCallback.ItemTouchAdapter {
    /**
     * The host Activity gets the editor and preview results in onActivityResult under these two
     * request codes.
     */
    public static final int REQUEST_CODE_EDIT = 19;
    public static final int REQUEST_CODE_PREVIEW = 20;

    /**
     * May be null; every use checks it first. When it is null, tapping delete removes nothing.
     */
    private EditorCallback callback;
    /**
     * The list the constructor was given, not a copy; it is reordered and shrunk in place.
     */
    private List<UploadMedia> mediaList;
    /**
     * Once the list holds this many items, the add cell is dropped and every position is a media
     * cell.
     */
    private int maxCount;
    private final int TYPE_MEDIA = 0;
    private final int TYPE_ADD = 1;
    private long lastTagId;
    private String lastTagName;
    /**
     * Copied into each media holder when it is created, and passed to the preview screen.
     */
    private boolean showEdit;
    private PictureViewHolder mediaHolder;
    private boolean compressEnabled;
    /**
     * Cast to Activity to call startActivityForResult, so passing any other Context throws
     * ClassCastException on tap or edit.
     */
    private Context context;

    public PictureEditorAdapter(Context context, int maxCount, ArrayList<UploadMedia> mediaList,
                                EditorCallback callback, boolean compressEnabled
    ) {
        this.mediaList = mediaList;
        this.maxCount = maxCount;
        this.callback = callback;
        this.compressEnabled = compressEnabled;
        this.context = context;
        //使用稳定的item id
        setHasStableIds(true);
    }

    /**
     * Holders that already exist keep the value they were created with; only new holders and later
     * previews see the change.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setLastTag(long tagId, String tagName) {
        this.lastTagId = tagId;
        this.lastTagName = tagName;
    }

    /**
     * Matches by local path and skips remote "http" items, then updates only the first match; the
     * whole grid is redrawn even when nothing matched.
     */
    public void showUploadProgress(@NonNull UploadMedia target, @NonNull String progress) {
        for (UploadMedia media : this.mediaList) {
            if (media.getPath().startsWith("http")) {
                continue;
            }
            if (media.getPath().equals(target.getPath())) {
                media.setUploading(true);
                media.setProgressText(progress);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void hideUploadProgress(@NonNull UploadMedia target) {
        for (UploadMedia media : this.mediaList) {
            if (media.getPath().startsWith("http")) {
                continue;
            }
            if (media.getPath().equals(target.getPath())) {
                media.setUploading(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps uploading set to true so that bind keeps showing the overlay, now with the failure
     * text and without the delete button.
     */
    public void showUploadFailed(@NonNull UploadMedia target) {
        for (UploadMedia media : this.mediaList) {
            if (media.getPath().startsWith("http")) {
                continue;
            }
            if (media.getPath().equals(target.getPath())) {
                media.setUploading(true);
                media.setProgressText("上传失败");
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = this.mediaList.size();
        if (count >= maxCount) {
            return TYPE_MEDIA;
        }
        if (position == count) {
            return TYPE_ADD;
        } else {
            return TYPE_MEDIA;
        }
    }

    @Override
    public long getItemId(int position) {
        int count = mediaList.size();
        if (position < maxCount) {
            if (position == count) {
                return position;
            } else {
                return mediaList.get(position).hashCode();
            }
        }
        return position;
    }

    /**
     * Both view types inflate the same layout; they differ only in which holder constructor wires
     * up the views.
     */
    public PictureViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_pictures_editor, parent, false);
        if (viewType == TYPE_MEDIA) {
            mediaHolder = new PictureViewHolder(showEdit, itemView, new PictureViewHolder.MediaItemListener() {
                @Override
                public void onDeleteClick(UploadMedia target) {
                    if (PictureEditorAdapter.this.callback == null) {
                        return;
                    }
                    // indexOf relies on UploadMedia.equals to find the tagged item in the current
                    // list.
                    int index = mediaList.indexOf(target);
                    if (index == -1) {
                        return;
                    }
                    mediaList.remove(index);
                    callback.onItemDeleted();
                    // A removal that empties the list refreshes the whole grid, so only the add
                    // cell is left.
                    if (mediaList.size() > 0) {
                        notifyItemRemoved(index);
                    } else {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onDragStart(PictureViewHolder holder) {
                    if (PictureEditorAdapter.this.callback != null) {
                        callback.onDragStart(holder);
                    }
                }

                @Override
                public void onClick(UploadMedia target) {
                    int index = mediaList.indexOf(target);
                    if (index == -1) {
                        return;
                    }
                    // The preview screen gets a separate ArrayList holding the same items, plus
                    // the tapped index and the edit flag and limit.
                    List<UploadMedia> infoList = new ArrayList<>();
                    infoList.addAll(mediaList);
                    Intent intent = new Intent(context, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("previewSelectList", (Serializable) infoList);
                    bundle.putSerializable("selectList", (Serializable) infoList);
                    bundle.putBoolean("bottom_preview", true);
                    bundle.putInt("extra_bottom_position_preview", index);
                    bundle.putBoolean("EXTRA_IS_SHOW_EDIT_PREVIEW", showEdit);
                    bundle.putInt("EXTRA_MAX_SIZE_EDIT_PREVIEW", maxCount);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }

                @Override
                public void onEditClick(UploadMedia target) {
                    if (PictureEditorAdapter.this.callback != null) {
                        callback.onBeforeEdit();
                    }
                    Intent intent = new Intent(context, IMGEditActivity.class);
                    // An item edited before is opened from its edited copy, while the save path
                    // stays the original path.
                    intent.putExtra("IMAGE_URI", target.isEdit() ? target.getEditPath() : target.getPath());
                    intent.putExtra("IMAGE_SAVE_PATH", target.getPath());
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_EDIT);
                }
            });
            return mediaHolder;
        } else {
            return new PictureViewHolder(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditorCallback callback = PictureEditorAdapter.this.callback;
                    if (callback != null) {
                        callback.onAddClick();
                    }
                }
            });
        }
    }

    /**
     * Does nothing, so onViewRecycled leaves a recycled holder's views and tag as they were.
     */
    public void onItemSelected(PictureViewHolder viewHolder) {
    }

    /**
     * The add cell sits at position == count and is never bound; this matters because an add
     * holder has no progress, gif or edit views and bind would fail on it.
     */
    public void onItemSelected(PictureViewHolder viewHolder, int position) {
        int count = mediaList.size();
        if (count >= maxCount) {
            viewHolder.bind(position, mediaList.get(position), compressEnabled);
            return;
        }
        if (count == position) {
            return;
        }
        viewHolder.bind(position, mediaList.get(position), compressEnabled);
    }

    @Override
    public int getItemCount() {
        int count = mediaList.size();
        if (count >= maxCount) {
            return count;
        }
        if (count == 0) {
            return 1;
        }
        return count + 1;
    }

    /**
     * Sends no notify; the caller must refresh the view.
     */
    public void clearMedia() {
        mediaList.clear();
    }

    /**
     * Returns null, not an empty array, when there are no items.
     */
    public String[] getMediaPaths() {
        int size = mediaList.size();
        if (size == 0) {
            return null;
        }
        String[] result = new String[size];
        int index = 0;
        for (UploadMedia item : mediaList) {
            result[index] = item.getPath();
            ++index;
        }
        return result;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            CollectionUtils.moveItem(mediaList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        mediaList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onItemSelected((PictureEditorAdapter.PictureViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onItemSelected((PictureViewHolder) holder, position);
    }

    /**
     * One holder class serves both cell types. The add-cell constructor leaves the listener and
     * the extra views null.
     */
    static class PictureViewHolder extends RecyclerView.ViewHolder implements ItemTouchCallback.ItemTouchViewHolder {
        private ImageView deleteView;
        private ImageView contentView;
        private ImageView playView, gifView;
        private MediaItemListener listener;
        private FrameLayout progressLayout;
        private TextView progressText;
        private FrameLayout editLayout;
        private boolean showEditEntry;

        public void setEditVisible(boolean visible) {
            this.showEditEntry = visible;
        }

        interface MediaItemListener {
            void onDeleteClick(UploadMedia target);

            void onClick(UploadMedia target);

            void onDragStart(PictureViewHolder holder);

            void onEditClick(UploadMedia target);
        }

        /**
         * Holder for the add cell: delete is hidden, the content view shows the add icon, and a
         * tap goes to addListener.
         */
        private PictureViewHolder(View itemView,
                                  View.OnClickListener addListener
        ) {
            super(itemView);
            contentView = itemView.findViewById(R.id.iv_content);
            deleteView = itemView.findViewById(R.id.iv_delete);
            deleteView.setVisibility(View.GONE);
            contentView.setImageResource(R.mipmap.add);
            contentView.setOnClickListener(addListener);
            contentView.setBackgroundDrawable(null);
        }

        private PictureViewHolder(boolean showEdit,
                                  View itemView,
                                  MediaItemListener listener
        ) {
            super(itemView);
            this.listener = listener;
            contentView = itemView.findViewById(R.id.iv_content);
            playView = itemView.findViewById(R.id.iv_audio_play);
            deleteView = itemView.findViewById(R.id.iv_delete);
            gifView = itemView.findViewById(R.id.iv_is_gif);
            progressLayout = itemView.findViewById(R.id.uploading_process);
            progressText = itemView.findViewById(R.id.process_text);
            editLayout = itemView.findViewById(R.id.fl_edit);
            setEditVisible(showEdit);
            // bind stores the current item as the delete view's tag; every click handler below
            // reads that tag to find the item it acts on, and ignores the click if the tag is
            // missing.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object target = v.getTag();
                    MediaItemListener l = PictureViewHolder.this.listener;
                    if (l == null || target == null
                            || !(target instanceof UploadMedia)) {
                        return;
                    }
                    l.onDeleteClick((UploadMedia) target);
                }
            });
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MediaItemListener l = PictureViewHolder.this.listener;
                    if (l != null) {
                        l.onDragStart(PictureViewHolder.this);
                    }
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also fire when a drag starts.
                    return true;
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object target = PictureViewHolder.this.deleteView.getTag();
                    MediaItemListener l = PictureViewHolder.this.listener;
                    if (l == null || target == null
                            || !(target instanceof UploadMedia)) {
                        return;
                    }
                    l.onClick((UploadMedia) target);
                }
            });
            editLayout.setOnClickListener(view -> {
                Object target = PictureViewHolder.this.deleteView.getTag();
                MediaItemListener l = PictureViewHolder.this.listener;
                if (l == null || target == null
                        || !(target instanceof UploadMedia)) {
                    return;
                }
                l.onEditClick((UploadMedia) target);
            });
        }

        public void bind(int position, UploadMedia item, boolean compressEnabled) {
            deleteView.setTag(item);
            if (!TextUtils.isEmpty(item.getPath())) {
                // The two requests differ only in the error render type that is added when
                // compression is on.
                if (compressEnabled) {
                    ImageLoaderFacade.newRequest(contentView.getContext())
                            .load(item.getPath())
                            .errorRenderType(6)
                            .cacheMode(1)
                            .into(contentView);
                } else {
                    ImageLoaderFacade.newRequest(contentView.getContext())
                            .load(item.getPath())
                            .cacheMode(1)
                            .into(contentView);
                }
            }
            editLayout.setVisibility(showEditEntry ? View.VISIBLE : View.GONE);
            // The gif check runs after the edit visibility is set, so gif items always hide the
            // edit entry. The match is case-insensitive and needs no dot: "x.GIF" matches.
            if (item.getPath().toLowerCase().endsWith("gif")) {
                gifView.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
            } else {
                gifView.setVisibility(View.GONE);
            }
            // While uploading, the overlay replaces the delete and play icons. Otherwise delete is
            // shown, and play is shown only for video mime types.
            if (item.isUploading()) {
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setText(item.getProgressText());
                deleteView.setVisibility(View.GONE);
                playView.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.GONE);
                progressText.setText(item.getProgressText());
                deleteView.setVisibility(View.VISIBLE);
                if (PictureMimeType.isVideo(item.getPictureType())) {
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Vibrates for 20 ms when a drag selects the cell; any failure getting or using the
         * vibrator is caught and printed.
         */
        @Override
        public void onItemSelected() {
            try {
                Vibrator vibrator = (Vibrator) itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * Returns the live list that the adapter mutates.
     */
    public List<? extends UploadMedia> getMediaList() {
        return mediaList;
    }

    /**
     * Triggers no refresh; the cell count and add cell change only on the next notify.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface EditorCallback {
        void onItemDeleted();

        void onAddClick();

        void onDragStart(RecyclerView.ViewHolder holder);

        void onBeforeEdit();

        Context getContext();

    }
}
