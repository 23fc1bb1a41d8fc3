/*
 * Decides, from the range of visible list rows, which inline video player in a RecyclerView should
 * start playing and when all playback should be released. The owner passes the visible positions
 * to setVisibleRange, which stores them and runs checkAutoPlay; that method branches on the
 * adapter type, scans each visible row for the player view whose id was given to the constructor,
 * and picks one whose vertical center lies between topBound and bottomBound. A picked player is
 * started only over Wi-Fi through tryPlay.
 */
package net.dravator.brilenor.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.ui.adapter.CommonAdapter;
import net.dravator.brilenor.mvp.ui.adapter.LongArticlePreviewAdapter;

public class VideoAutoPlayHelper {
    private int firstVisible = 0;
    private int lastVisible = 0;
    /**
     * Screen-coordinate limits in pixels, inclusive, that a player's vertical center must fall
     * within to be chosen.
     */
    private int topBound;
    private int bottomBound;
    private int playerId;
    /**
     * Layout position, headers included, of the row last found ready to play; -1 until one is
     * found.
     */
    private int playingPosition = -1;

    public VideoAutoPlayHelper(int playerId, int topBound, int bottomBound) {
        this.playerId = playerId;
        this.topBound = topBound;
        this.bottomBound = bottomBound;
    }

    public void setVisibleRange(RecyclerView recyclerView,int first,int last) {
        firstVisible = first;
        lastVisible = last;
        // The range is inclusive and in layout positions, so header rows count as rows.
        checkAutoPlay(recyclerView);
    }

    void checkAutoPlay(RecyclerView recyclerView) {
        if (null == recyclerView) {
            return;
        }

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        GSYBaseVideoPlayer playerToBePlay = null;
        boolean canBePlayed = false;
        boolean haveVideo = false;
        // Only CommonAdapter and LongArticlePreviewAdapter are handled; with any other adapter
        // nothing is scanned, haveVideo stays false and all videos are released.
        if (recyclerView.getAdapter() instanceof CommonAdapter){
            CommonAdapter commonAdapter = (CommonAdapter) recyclerView.getAdapter();

            int headerCount = commonAdapter.getHeaderLayoutCount();

            // Adds headers to turn the adapter's data index into a layout position comparable with
            // firstVisible and lastVisible.
            int selectPostion = commonAdapter.getSelectedPosition() + headerCount;
            if(selectPostion >= 0){
                boolean selectVisible = selectPostion >= firstVisible && selectPostion <= lastVisible;
                // A selected item scrolled out of view stops the global player, e.g. selected data
                // index 2 with one header is layout position 3, so a visible range of 5 to 9
                // releases playback.
                if(!selectVisible){
                    if(GSYVideoManager.instance() != null && GSYVideoManager.instance().isPlaying()){
                        GSYVideoManager.onPause();
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }

            List<Manuscript> list = commonAdapter.getData();
            for (int i = firstVisible; i <= lastVisible; i++) {
                //找到可视范围内位置i的view
                View view = lm.findViewByPosition(i);
                // Positions whose view is not laid out are skipped.
                if (view != null) {
                    //获取绑定的viewHolder
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);


                    GSYBaseVideoPlayer videoPlayer = null;
                    if (vh != null && vh.itemView != null) {
                        videoPlayer = vh.itemView.findViewById(playerId);
                        if (videoPlayer != null) {
                            if (videoPlayer.getVisibility() == View.VISIBLE) {
                                // Once haveVideo is set it stays true for the rest of the scan, so
                                // later rows are judged as having video even if their own player
                                // is hidden. The player's own visibility check below limits what is picked.
                                haveVideo = true;
                            }
                        }
                    }

                    // Converts back to a data index; rows outside the data, such as headers, fail
                    // the range check and are never chosen.
                    int realPostion = vh.getAdapterPosition() - headerCount;

                    if(realPostion >= 0 && realPostion <= list.size() - 1){
                        Manuscript manuscript =  list.get(realPostion);
                        // A row qualifies when its item is not a photo, is either not live or
                        // currently live, and its player is visible.
                        if(manuscript.getResourcesType() != Manuscript.TYPE_PHOTO && (manuscript.getResourcesType() != Manuscript.TYPE_LIVE || manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_LIVING) && haveVideo && videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE){
                            int[] location = new int[2];
                            videoPlayer.getLocationOnScreen(location);
                            // The player's vertical center on screen, e.g. top at 400 with height
                            // 300 gives 550, which qualifies for bounds 200 to 900.
                            int coordinate = location[1] + videoPlayer.getHeight() / 2;

                            if (coordinate >= topBound && coordinate <= bottomBound) {
                                playerToBePlay = videoPlayer;
                                // The last qualifying player in scan order wins. Playback is
                                // started only when the player is in the normal or the error state.
                                if (videoPlayer != null &&(videoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || videoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_ERROR) ) {
                                    playingPosition = i;
                                    canBePlayed = true;
                                }
                            }
                        }
                    }
                }
            }
        }else if(recyclerView.getAdapter() instanceof LongArticlePreviewAdapter){
            LongArticlePreviewAdapter commonAdapter = (LongArticlePreviewAdapter) recyclerView.getAdapter();

            int headerCount = commonAdapter.getHeaderLayoutCount();

            // Same check as the other branch, using the adapter's playing position instead of a
            // selected one.
            int selectPostion = commonAdapter.getPlayingPosition() + headerCount;
            if(selectPostion >= 0){
                boolean selectVisible = selectPostion >= firstVisible && selectPostion <= lastVisible;
                if(!selectVisible){
                    if(GSYVideoManager.instance() != null && GSYVideoManager.instance().isPlaying()){
                        GSYVideoManager.onPause();
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
            List<LongArticleContentData> list = commonAdapter.getData();
            for (int i = firstVisible; i <= lastVisible; i++) {
                //找到可视范围内位置i的view
                View view = lm.findViewByPosition(i);
                if (view != null) {
                    //获取绑定的viewHolder
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);

                    GSYBaseVideoPlayer videoPlayer = null;
                    if (vh != null && vh.itemView != null) {
                        videoPlayer = vh.itemView.findViewById(playerId);
                        if (videoPlayer != null) {
                            if (videoPlayer.getVisibility() == View.VISIBLE) {
                                haveVideo = true;
                            }
                        }
                    }

                    int realPostion = vh.getAdapterPosition() - headerCount;
                    if(realPostion >= 0 && realPostion <= list.size() - 1){
                        LongArticleContentData longArticleContentData =  list.get(realPostion);
                        // A row whose type and showPlayView are both 4 ends the check at once,
                        // skipping the release and play steps below; this branch never picks a
                        // player itself.
                        if(longArticleContentData.type == 4 && longArticleContentData.showPlayView == 4){
                            return;
                        }
                    }
                }
            }
        }

        /*可视范围内没有可见的视频播放器*/
        if(haveVideo == false){
            // Releases only when no row in range had a visible player; with haveVideo true and
            // nothing chosen, current playback is left alone.
            GSYVideoManager.releaseAllVideos();
        }
        // Both must hold: a player in the band and at least one qualifying player in the normal or
        // error state.
        if (playerToBePlay != null && canBePlayed){
            tryPlay(playerToBePlay, playerToBePlay.getContext());
        }
    }

    private void tryPlay(GSYBaseVideoPlayer videoPlayer, Context context){
        // Off Wi-Fi, playback is stopped rather than started. No confirmation dialog is shown
        // from this path.
        boolean freeFlow = CommonUtil.isWifiConnected(context);
        // Wi-Fi is checked on every call, so switching networks between scrolls changes the
        // outcome.
        if (freeFlow){
            videoPlayer.startPlayLogic();
        } else {
            GSYVideoManager.onPause();
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Without any network, shows a toast and returns; otherwise asks before playing on mobile
     * data, where confirm dismisses the dialog and starts playback and cancel only dismisses it.
     */
    private void showMobileDataDialog(GSYBaseVideoPlayer videoPlayer, Context context){
        if (!NetworkUtils.isAvailable(context)){
            Toast.makeText(context, context.getResources().getString(R.string.no_net),Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        videoPlayer.startPlayLogic();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
