/*
 * Binds each clip to a row with its thumbnail, duration, a selection mark and, on every row but
 * the last, a transition button. Tapping a thumbnail marks that row selected and asks the listener
 * to edit the clip, while tapping the transition button reports the row index.
 */
package net.dravator.brilenor.cydarex.crop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

/**
 * The clip strip of the crop screen: a thumbnail per clip (tap to trim that clip) and, between two
 * clips, a transition button (tap to pick the transition into the next clip).
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoProcessBean, BaseViewHolder> {

    /**
     * -1 means no row is marked.
     */
    private int selectedIndex = -1;
    private VideoListAdapterListener listener;

    public VideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(VideoListAdapterListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The whole list is rebound so the old and the new selected rows both redraw.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoProcessBean item) {
        // The row index comes from indexOf, so for equal clips it is the first match.
        int position = getData().indexOf(item);
        ImageView thumb = helper.getView(R.id.ivVideoThumb);
        com.brilenor.imageloader.api.ImageLoaderFacade.newRequest(mContext).load((Object) item.getPath()).into(thumb);
        helper.setText(R.id.tvVideoDuration, net.dravator.brilenor.cydarex.DensityUtils.formatTime(item.getDurationTime(), 0));
        helper.setVisible(R.id.vSelected, position == selectedIndex);
        // The button shows only when another clip follows; with three clips, that is rows 0 and 1.
        helper.setGone(R.id.ivTransfer, position < getData().size() - 1);
        thumb.setOnClickListener(v -> {
            setSelectedIndex(position);
            if (listener != null) {
                listener.onItemEdit(item);
            }
        });
        helper.getView(R.id.ivTransfer).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });
    }

    public interface VideoListAdapterListener {
        /**
         * The transition between clip videoPosition and the next one was tapped.
         */
        void onItemSelected(int videoPosition);

        void onItemEdit(VideoProcessBean videoBean);
    }
}
