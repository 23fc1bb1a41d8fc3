/*
 * Hosts the crop screen for a list of clips: a player fragment, a horizontal clip strip, and an
 * editor slot that shows either a trim panel for one clip or a transition panel for a pair of
 * neighbouring clips. Events from the strip, the player and both panels arrive through listener
 * fields that change the shared currentVideo, selectedVideos, mode and edited state and then drive
 * the player. Removing a clip, confirming a trim and confirming a transition each return the whole
 * list as RESULT_OK and finish. initWidget reads videoList, index and currentVideo, so they must
 * be set before it runs.
 */
package net.dravator.brilenor.cydarex.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;

import java.util.ArrayList;
import java.util.Iterator;

import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.VideoTitleManager;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;
import net.dravator.brilenor.cydarex.player.PlayerFragment;
import net.dravator.brilenor.cydarex.transfer.TransferFragment;

public class CropVideoActivity extends HBaseActivity {

    private ArrayList<VideoProcessBean> videoList;
    /**
     * Stays -1 unless the saved bundle gives an index inside videoList; currentVideo and
     * videoDuration are set only in that case.
     */
    private int index = -1;
    private TransferFragment transferFragment;
    private CropFragment cropFragment;
    private PlayerFragment playerFragment;
    /**
     * After onItemSelected, item 0 is the chosen clip and item 1 the next one, whose transfer
     * effect the transition panel changes.
     */
    private ArrayList<VideoProcessBean> selectedVideos;
    private int MODE_PLAYBACK = 1;
    private int MODE_CROP = 2;
    /**
     * MODE_PLAYBACK while the trim panel is shown and MODE_CROP while the transition panel is
     * shown; only the former lets player progress move the trim bar.
     */
    private int mode = MODE_PLAYBACK;
    private int videoDuration;
    private VideoProcessBean currentVideo;
    /**
     * Set by removals, trim and transition edits; together with the trim panel's own changes it
     * decides whether back asks for confirmation.
     */
    private boolean edited = false;

    /**
     * The list goes in as a Serializable ArrayList and the index boxed as an Integer, under the
     * keys initBundle reads back.
     */
    public static void start(Activity activity, ArrayList<VideoProcessBean> videoList, int videoIndex, int requestCode) {
        Intent intent = new Intent(activity, CropVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videoList);
        bundle.putSerializable("index", videoIndex);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Removes through the iterator so the shared title list can change while it is walked; every
     * title whose use points to this clip's flag is dropped.
     */
    private void removeVideoTitles(VideoProcessBean videoBean) {
        Iterator<VideoTitleBean> it = VideoTitleManager.getInstance().titles.iterator();
        while (it.hasNext()) {
            VideoTitleBean bean = it.next();
            if (bean.getTitleUse().getVideoFlag() == videoBean.getFlag()) {
                it.remove();
            }
        }
    }

    PlayerFragment.PlaybackListener playerListener = new PlayerFragment.PlaybackListener() {
        @Override
        public void onPlayerReady() {

        }

        @Override
        public void onPositionChanged(int progress, boolean isLast) {
            if (mode == MODE_PLAYBACK) {
                // Progress becomes a fraction of the clip, e.g. 5000 ms of a 20000 ms clip puts
                // the trim bar's marker at 0.25.
                cropFragment.setPosition((float) progress / videoDuration);
            }
        }

        @Override
        public void onPlayPauseChanged(boolean isPlaying) {
            // On pause the player's start and end are reset to the trim panel's range, so the next
            // play stays inside it.
            if (!isPlaying) {
                playerFragment.setStartPosition((int) cropFragment.getStartTime());
                playerFragment.setEndPosition((int) cropFragment.getEndTime());
            }
        }

        @Override
        public void onProgressTick() {

        }

        @Override
        public void onPlaybackStopped() {

        }
    };

    CropFragment.CropFragmentListener cropListener = new CropFragment.CropFragmentListener() {
        @Override
        public void onRemove(VideoProcessBean videoBean) {
            // The last clip can't be removed; the user only sees a toast and the list is
            // unchanged.
            if (videoList.size() == 1) {
                HToast.showShort(getString(R.string.record_video_minimum_amount));
                return;
            }
            videoList.remove(videoBean);
            //删除对应视频的标题
            removeVideoTitles(videoBean);
            finishWithResult();
            edited = true;
        }

        @Override
        public void onCropRangeChanged(long startTime, long endTime) {
            // The new range is stored on the clip before the player stops and the list goes back
            // to the caller.
            setCropRange(startTime, endTime);
            playerFragment.stop();
            finishWithResult();
            edited = true;
        }

        @Override
        public void onBack() {
            onBackPressed();
        }

        @Override
        public void onSeek(long currentTime, Boolean isSeek) {
            if (isSeek) {
                playerFragment.seekTo((int) currentTime);
            }
        }

        @Override
        public void onSeekEnd(long currentTime, Boolean isSeek) {
            // Seeking is turned back on before the final jump; seeks the user didn't start leave
            // the player alone.
            if (isSeek) {
                playerFragment.setSeekEnabled(true);
                playerFragment.seekTo((int) currentTime);
            }
        }
    };

    public void setCropRange(long startTime, long endTime) {
        //视频片段最小3s
        if (endTime - startTime < 3000L) {
            long newEndTime = startTime + 3000L;
            if (newEndTime <= videoDuration) {
                endTime = newEndTime;
            }
        }
        playerFragment.resetPlayer();
        currentVideo.setStartTime(startTime);
        currentVideo.setEndTime(endTime);
        videoListAdapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("videoList", videoList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private VideoListAdapter videoListAdapter;
    @BindView(R.id.rcyCropVideoList)
    RecyclerView rcyCropVideoList;
    VideoListAdapter.VideoListAdapterListener listAdapterListener = new VideoListAdapter.VideoListAdapterListener() {
        @Override
        public void onItemSelected(int videoPosition) {
            // Needs videoPosition + 1 to exist in videoList; the transition always belongs to the
            // later clip of the pair.
            mode = MODE_CROP;
            selectedVideos.clear();
            selectedVideos.add(videoList.get(videoPosition));
            selectedVideos.add(videoList.get(videoPosition + 1));
            playerFragment.setVideoList(selectedVideos, true);
            // The transition panel is made once and afterwards only reselected, so its listener is
            // set only on creation.
            if (transferFragment == null) {
                transferFragment = TransferFragment.newInstance(selectedVideos.get(1).getTransferEffect().type);
                transferFragment.setTransferListener(transferListener);
            } else {
                transferFragment.selectTransferType(selectedVideos.get(1).getTransferEffect().type);
            }
            replaceFragment(R.id.fmEditor, transferFragment, TransferFragment.class.getName());
        }

        @Override
        public void onItemEdit(VideoProcessBean videoBean) {
            // Before switching clips, the range now in the trim panel is written to currentVideo,
            // which is still the previous clip.
            setCropRange(cropFragment.cropStartTime, cropFragment.cropEndTime);
            openCropFor(videoBean);
        }
    };

    /**
     * Each call builds a fresh trim panel and rereads the clip's length from its file, so no panel
     * state carries over between clips.
     */
    private void openCropFor(VideoProcessBean videoBean) {
        mode = MODE_PLAYBACK;
        currentVideo = videoBean;
        videoDuration = DensityUtils.getVideoDuration(videoBean.getPath());
        cropFragment = CropFragment.newInstance(videoBean);
        cropFragment.setListener(cropListener);
        replaceFragment(R.id.fmEditor, cropFragment, CropFragment.class.getName());
        playerFragment.setVideo(videoBean);
    }

    TransferFragment.TransferListener transferListener = new TransferFragment.TransferListener() {
        @Override
        public void onTypeChanged(int type) {
            edited = true;
            // Only the later clip of the pair gets the new type; the player then reloads both
            // clips to show it.
            selectedVideos.get(1).transferEffect.type = type;
            playerFragment.setVideoList(selectedVideos, true);
        }

        @Override
        public void onCancel() {
            // Returns to trimming the clip that was open before the pair was chosen; the type
            // already set is kept.
            openCropFor(currentVideo);
        }

        @Override
        public void onSure() {
            finishWithResult();
        }

        @Override
        public void onApplyAll(int type) {
            edited = true;
            // Sets the type on every clip, the first included, but neither reloads the player nor
            // finishes.
            Iterator it = videoList.iterator();
            while (it.hasNext()) {
                ((VideoProcessBean) it.next()).transferEffect.type = type;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.crop_video_layout;
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            videoList = (ArrayList<VideoProcessBean>) savedInstanceState.getSerializable("videoList");
            index = (int) savedInstanceState.getSerializable("index");
            // Leaves currentVideo null for a missing list or an index of -1 or past the end.
            if (videoList != null && index >= 0 && index < videoList.size()) {
                currentVideo = videoList.get(index);
                videoDuration = DensityUtils.getVideoDuration(currentVideo.path);
            }
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setSwipeBackEnable(false);
        playerFragment = (PlayerFragment) getSupportFragmentManager().
                findFragmentById(R.id.playerFragment);
        playerFragment.setVideo(currentVideo);
        playerFragment.setPlaybackListener(playerListener);
        playerFragment.setMode(4);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcyCropVideoList.setLayoutManager(linearLayoutManager);
        videoListAdapter = new VideoListAdapter(R.layout.item_crop_video_list);
        videoListAdapter.setListener(listAdapterListener);
        rcyCropVideoList.setAdapter(videoListAdapter);
        videoListAdapter.replaceData(videoList);
        videoListAdapter.setSelectedIndex(index);
        rcyCropVideoList.scrollToPosition(index);
        rcyCropVideoList.setVisibility(View.VISIBLE);
        cropFragment = CropFragment.newInstance(currentVideo);
        cropFragment.setListener(cropListener);
        replaceFragment(R.id.fmEditor, cropFragment, CropFragment.class.getName());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        selectedVideos = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // Any edit or unsaved trim change asks first; confirming calls the base back handler
        // directly, skipping this check.
        if (edited || cropFragment.hasChanges()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTexts("提示", "放弃当前操作", "确定", "取消");
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    CropVideoActivity.super.onBackPressed();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        super.onBackPressed();
    }
}
