/*
 * Drives the editable long-article list. Each block type gets its layout in the constructor and
 * its binding in convert, along with a drag trigger and the delete and add actions. Typed text and
 * remarks are not written into the items here; they go to the EditListener when their field loses
 * focus. Focus and selection changes are reported as they happen. Dragging starts through the
 * DragListener given at construction. A one-time drag guide plays on the first row bound while
 * showGuide is set, and stopGuide ends it and stores it as seen.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.ui.widget.LinearLayoutLongClickView;
import net.dravator.brilenor.cydarex.DensityUtils;

public class LongArticleEditsAdapter extends BaseMultiItemQuickAdapter<LongArticleContentData, BaseViewHolder> {

    /**
     * Must be non-null, because every drag area calls it directly on long press.
     */
    private DragListener dragListener;
    /**
     * Set through setListener. It must be set before a text block can gain focus, since the
     * focus-gain path calls it directly.
     */
    private EditListener listener;
    /**
     * True only until the guide has been attached to one row; bindActions and stopGuide clear it.
     */
    private boolean showGuide;
    /**
     * Created only when the constructor receives isFirstItem true, and set to null by stopGuide.
     */
    private ObjectAnimator guideAnimator;

    public LongArticleEditsAdapter(List<LongArticleContentData> data, DragListener dragListener, boolean isFirstItem) {
        super(data);
        this.dragListener = dragListener;
        this.showGuide = isFirstItem;
        addItemType(32, R.layout.item_long_article_edit_text);
        addItemType(1, R.layout.item_long_article_edit_picture);
        addItemType(8, R.layout.item_long_article_edit_video);
        addItemType(4, R.layout.item_long_article_edit_live);
        addItemType(0, R.layout.item_long_article_default);
        // The guide moves its target from 20px right to 20px left and back every second, repeating
        // until cancelled. It has no target until a row is bound.
        if (showGuide) {
            guideAnimator = new ObjectAnimator();
            guideAnimator.setPropertyName("translationX");
            guideAnimator.setFloatValues(20f, -20f, 20f);
            guideAnimator.setDuration(1000);
            guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            guideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, LongArticleContentData item) {
        // Text rows start dragging from a plain long click on the drag area. Media rows use the
        // custom long-click view for that same area. All four types also get the delete and add
        // actions.
        switch (holder.getItemViewType()) {
            case 32:
                bindText(holder, item);
                bindDragLongClick(holder, item);
                bindActions(holder, item);
                break;
            case 1:
                bindPicture(holder, item);
                bindDragHandle(holder);
                bindActions(holder, item);
                break;
            case 8:
                bindVideo(holder, item);
                bindDragHandle(holder);
                bindActions(holder, item);
                break;
            case 4:
                bindLive(holder, item);
                bindDragHandle(holder);
                bindActions(holder, item);
                break;
        }
    }

    /**
     * The drag area in media layouts is a LinearLayoutLongClickView, and its own long-click
     * callback passes this holder to the DragListener.
     */
    private void bindDragHandle(BaseViewHolder holder) {
        ((LinearLayoutLongClickView) holder.getView(R.id.ll_srart_drag))
                .setOnItemLongClickListener(() -> dragListener.onStartDrag(holder));
    }

    private void bindLive(BaseViewHolder holder, LongArticleContentData item) {
        holder.addOnClickListener(R.id.rl_live_cover);
        ImageView cover = holder.getView(R.id.iv_cover);
        TextView liveStatus = holder.getView(R.id.tv_live_status);
        View background = holder.getView(R.id.live_background);
        int dpToPx = IntentUtils.getScreenWidth(mContext)
                - IntentUtils.dp2px(mContext, 28.0F);
        if (!TextUtils.isEmpty(item.coverUrl)) {
            if (!TextUtils.isEmpty(item.screenRatio)) {
                // Only 9:16 narrows the cover, to 9/16 of 195dp (585px at density 3, which gives
                // 329px after integer division). 16:9 and any other ratio fill the width. When
                // there is no ratio string, the width stays as the layout or an earlier bind left
                // it.
                switch (item.screenRatio) {
                    case "16:9":
                        cover.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                    case "9:16":
                        cover.getLayoutParams().width = DensityUtils.dp2px(195f) * 9 / 16;
                        break;
                    default:
                        cover.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                }
            }
            ImageLoaderFacade.newRequest(mContext).load(item.coverUrl).into(cover);
        }
        // Remark editing is shared with picture and video blocks; only the hint text differs.
        bindRemark(holder, item, "直播描述");
        // For live items, the status badge appears only for two showPlayView values. Its text and
        // the fill of its left drawable come from the item, and a missing color falls back to
        // fully transparent.
        if (item.isLive()) {
            if (32 == item.showPlayView || 4 == item.showPlayView) {

                liveStatus.setText(item.showState);
                // Index 0 is the left compound drawable. The status view's layout must give it a
                // GradientDrawable there, or this cast fails.
                GradientDrawable drawable = (GradientDrawable) liveStatus.getCompoundDrawables()[0];
                drawable.setColor(Color.parseColor(TextUtils.isEmpty(item.stateBGColor) ? "#00000000" : item.stateBGColor));
                liveStatus.setVisibility(View.VISIBLE);
            } else {
                liveStatus.setVisibility(View.GONE);
            }
            // A cover URL equal to the default-cover string resource gets a bundled background
            // image instead of a load. Any other cover is loaded at quality 90 and set as the
            // background once ready.
            if (mContext.getString(R.string.default_live_cover_no_ping).equals(item.coverUrl)) {
                background.setBackgroundResource(R.mipmap.xcy_bg1);
            } else {
                ImageLoaderFacade.newRequest(mContext)
                        .quality(90)
                        .load(item.coverUrl)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                background.setBackground(resource);
                            }
                        });
            }
        }

    }

    private void bindVideo(BaseViewHolder holder, LongArticleContentData item) {
        int dpToPx = IntentUtils.getScreenWidth(mContext)
                - IntentUtils.dp2px(mContext, 28.0F);
        holder.addOnClickListener(R.id.rl_video_cover);
        bindRemark(holder, item, "视频描述");
        ImageView cover = holder.getView(R.id.iv_cover);
        final View videoBg = holder.getView(R.id.view_video_bg);

        if (!TextUtils.isEmpty(item.coverUrl)) {
            if (!TextUtils.isEmpty(item.screenRatio)) {
                // Sizes are based on a 195dp base: 1:1 uses it as is, 4:3 and 3:4 scale it by 4/3
                // and 3/4, 9:16 by 9/16, and 16:9 or anything else fills the width. For example,
                // at density 3, 4:3 gives 585 * 4 / 3 = 780px.
                switch (item.screenRatio) {
                    case "1:1":
                        cover.getLayoutParams().width = DensityUtils.dp2px(195f);
                        break;
                    case "4:3":
                        cover.getLayoutParams().width = DensityUtils.dp2px(195f) * 4 / 3;
                        break;
                    case "3:4":
                        cover.getLayoutParams().width = DensityUtils.dp2px(195f) * 3 / 4;
                        break;
                    case "9:16":
                        cover.getLayoutParams().width = DensityUtils.dp2px(195f) * 9 / 16;
                        break;
                    case "16:9":
                        cover.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                    default:
                        cover.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                }
            }
            ImageLoaderFacade.newRequest(mContext).load(item.coverUrl).into(cover);
        } else {
            // Without a cover, the video URL is handed to the image loader for the thumbnail.
            ImageLoaderFacade.newRequest(mContext).load(item.videoUrl).into(cover);
        }
        // The background load always uses coverUrl, even when it is empty and the thumbnail came
        // from the video URL.
        ImageLoaderFacade.newRequest(mContext)
                .quality(90)
                .load(item.coverUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        videoBg.setBackground(resource);
                    }
                });
    }

    private void bindPicture(BaseViewHolder holder, LongArticleContentData item) {
        holder.addOnClickListener(R.id.rl_picture_cover);
        ImageView cover = holder.getView(R.id.iv_cover);

        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        // A picture block without a URL gets no sizing and no remark binding.
        if (!TextUtils.isEmpty(item.pictureUrl)) {
            int dpToPx = IntentUtils.getScreenWidth(mContext)
                    - IntentUtils.dp2px(mContext, 28.0F);
            final View pictureBg = holder.getView(R.id.view_picture_bg);
            // A positive height gives the aspect ratio. Zero or negative height falls back to a
            // full-width 16:9 box, which also avoids dividing by zero. For example, 996px wide
            // gives 996 * 9 / 16 = 560px.
            if (item.height > 0) {
                float ratio = (float) item.width / item.height;

                // Tall images at or below the threshold get a square 195dp cover over a
                // full-width, 195dp-high background that is made visible. Wider images fill the
                // width, take height = width / ratio and hide the background. For example,
                // 1000x500 gives ratio 2 and height 996 / 2 = 498px.
                if (ratio <= 0.5627198f) {
                    layoutParams.width = layoutParams.height = DensityUtils.dp2px(195);
                    pictureBg.getLayoutParams().height = DensityUtils.dp2px(195);
                    pictureBg.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ImageLoaderFacade.newRequest(mContext)
                            .load(item.pictureUrl)
                            .scaleType(1)
                            .placeholder(R.drawable.common_list_video_default_background)
                            .into(cover);
                    pictureBg.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = dpToPx;
                    layoutParams.height = (int) (dpToPx / ratio);
                    ImageLoaderFacade.newRequest(mContext)
                            .load(item.pictureUrl)
                            .placeholder(R.drawable.common_list_video_default_background)
                            .into(cover);
                    pictureBg.setVisibility(View.GONE);
                }
            } else {
                layoutParams.width = dpToPx;
                layoutParams.height = (int) (dpToPx * 9f / 16f);
                ImageLoaderFacade.newRequest(mContext)
                        .load(item.pictureUrl)
                        .into(cover);
                pictureBg.setVisibility(View.GONE);
            }
            cover.setLayoutParams(layoutParams);
            bindRemark(holder, item, "图片描述");
        }
    }

    private void bindText(final BaseViewHolder holder, final LongArticleContentData item) {
        EditText etEditText = holder.getView(R.id.et_edit_text);
        // Focus by itself does not open the keyboard for this field.
        setShowSoftInputOnFocus(etEditText, false);
        // A tap makes the field focusable and focused, then reports the row as selected (adapter
        // position) and as focused (layout position).
        etEditText.setOnClickListener(view -> {
            etEditText.setFocusableInTouchMode(true);
            etEditText.requestFocus();
            if (listener != null) {
                listener.onItemSelected(holder.getAdapterPosition());
                listener.onItemFocused(holder.getLayoutPosition());
            }
        });
        // Losing focus is the only point where typed text leaves the field, through onTextEdited;
        // this adapter never writes it into the item.
        etEditText.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                listener.onItemSelected(holder.getAdapterPosition());
                listener.onItemFocused(holder.getLayoutPosition());
            } else {
                if (listener != null) {
                    listener.onTextEdited(holder.getLayoutPosition(), etEditText.getText().toString());
                }
            }
        });

        // Switching the cursor off and on again resets its visibility each time the field is
        // attached to a window.
        etEditText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                etEditText.setCursorVisible(false);
                etEditText.setCursorVisible(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });


        // The text is always written, and blank when there is no remark, so a recycled row never
        // shows another block's text.
        if (!TextUtils.isEmpty(item.remark)) {
            holder.setText(R.id.et_edit_text, item.remark);
        } else {
            holder.setText(R.id.et_edit_text, "");
        }
    }

    /**
     * Shared remark editor for picture, video and live blocks. The hint is applied only when the
     * user taps the add icon.
     */
    private void bindRemark(BaseViewHolder holder, final LongArticleContentData item, String hint) {
        EditText etEditText = holder.getView(R.id.et_edit_remark);
        setShowSoftInputOnFocus(etEditText, false);
        // The remark field stays hidden while there is no remark and only reappears through the
        // add icon.
        if (!TextUtils.isEmpty(item.remark)) {
            etEditText.setVisibility(View.VISIBLE);
            holder.setText(R.id.et_edit_remark, item.remark);
        } else {
            etEditText.setVisibility(View.GONE);
            holder.setText(R.id.et_edit_remark, "");
        }
        // Focus does not raise the keyboard here, so the add icon shows the field, makes it
        // focusable, focuses it and opens the keyboard explicitly.
        holder.getView(R.id.iv_remark_add).setOnClickListener(v -> {
            etEditText.setVisibility(View.VISIBLE);
            etEditText.setHint(hint);
            etEditText.setFocusableInTouchMode(true);
            etEditText.setFocusable(true);
            etEditText.requestFocus();
            KeyboardUtils.showSoftInput(mContext, etEditText);
        });
        etEditText.setOnClickListener(v -> {
            etEditText.requestFocus();
            if (listener != null) {
                listener.onRemarkFocusChanged(true, etEditText);
                listener.onItemSelected(holder.getAdapterPosition());
            }
        });
        // Both gaining and losing focus are reported with the field and the row's adapter
        // position. On loss, the text is also sent through onRemarkEdited with the layout
        // position.
        etEditText.setOnFocusChangeListener((v, focus) -> {
            if (listener != null) {
                listener.onRemarkFocusChanged(focus, etEditText);
                listener.onItemSelected(holder.getAdapterPosition());
            }
            if (!focus) {
                if (listener != null) {
                    listener.onRemarkEdited(holder.getLayoutPosition(), etEditText.getText().toString());
                }
            }
        });
    }

    private void bindDragLongClick(BaseViewHolder holder, LongArticleContentData item) {
        LinearLayout llDrag = holder.getView(R.id.ll_srart_drag);

        // Returning true consumes the long click, so no other long-click handling runs.
        llDrag.setOnLongClickListener(view -> {
            dragListener.onStartDrag(holder);
            return true;
        });
    }

    /**
     * Delete and add icons are registered as child clicks for the base adapter's child click
     * listener. The add area's visibility follows item.isShow on every bind.
     */
    private void bindActions(BaseViewHolder holder, LongArticleContentData item) {
        holder.addOnClickListener(R.id.iv_long_article_delete);
        holder.addOnClickListener(R.id.iv_long_article_add);
        if (item.isShow) {
            holder.setVisible(R.id.ll_long_article_add, true);
        } else {
            holder.setVisible(R.id.ll_long_article_add, false);
        }
        ImageView imageView = holder.getView(R.id.iv_guide_drag);
        // Only the first row bound while showGuide is true gets the guide. The flag is cleared and
        // the preference key set to false straight away, so every later bind, including a rebind
        // of that row, hides the guide.
        imageView.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        if (showGuide) {
            // The shared animator is pointed at this row's guide image before it starts.
            guideAnimator.setTarget(imageView);
            guideAnimator.start();
            showGuide = false;
            SpUtils.putBoolean(mContext, "SP_IS_FIRST_ITEM_LONG_EDIT_DRAG_GUIDE", false);
        }
    }

    /**
     * Stops the drag guide. The veil can be tapped before any row has taken the guide (an article
     * with no blocks yet); no row starts it after that, so it is stored as seen here. It cannot run twice.
     */
    public void stopGuide() {
        showGuide = false;
        SpUtils.putBoolean(mContext, "SP_IS_FIRST_ITEM_LONG_EDIT_DRAG_GUIDE", false);
        // The target is the guide image of the row that started the animation, and it is hidden
        // before the animator is cancelled.
        if (guideAnimator.getTarget() != null) {
            ((View) guideAnimator.getTarget()).setVisibility(View.GONE);
        }
        guideAnimator.cancel();
        guideAnimator = null;
    }

    /**
     * Calls EditText's setShowSoftInputOnFocus through reflection. Every call in this class passes
     * false, so focus does not open the keyboard. Any reflection failure is printed and the field
     * is left unchanged.
     */
    public void setShowSoftInputOnFocus(EditText editText, boolean hasFocus) {
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(!hasFocus);
            method.invoke(editText, hasFocus);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the holder whose drag area was long-pressed.
     */
    public interface DragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * Positions are read from the holder when each event fires, not at bind time, so they reflect
     * where a row sits after dragging.
     */
    public interface EditListener {
        void onItemFocused(int position);

        void onItemSelected(int position);

        void onTextEdited(int position, String text);

        void onRemarkFocusChanged(boolean hasFocus, EditText view);

        void onRemarkEdited(int position, String remark);

    }
}
