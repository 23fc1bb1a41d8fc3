/*
 * Shows a three-column grid of music tracks for picking background music, with sure and cancel
 * buttons. The injected presenter loads the list and downloads tracks, and it reports back through
 * the MusicContract.MusicView methods here. Those methods fill the adapter, mark which tracks
 * already exist as files under AppConfig.MUSIC_DIR, and drive a loading dialog. Tapping a
 * downloaded track makes its path the focused one and reports it through
 * MusicMp3Callback.onSelect; tapping a track that is not downloaded starts a download instead. Two
 * paths are kept, the focused one and the last confirmed one, and cancel restores the confirmed
 * one before the view hides itself.
 */
package net.dravator.brilenor.cydarex.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.ComponentProvider;
import com.dravator.xinhuasdk.utils.HToast;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.di.component.DaggerMusicMp3ViewComponent;
import net.dravator.brilenor.injection.MusicModule;
import net.dravator.brilenor.mvp.contract.MusicContract;
import net.dravator.brilenor.mvp.presenter.MusicPresenter;
import net.dravator.brilenor.mvp.model.entity.music.MusicData;
import net.dravator.brilenor.mvp.ui.dialog.LoadingDialog;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.cydarex.StringUtils;

import org.droidparts.Injector;

public class MusicMp3View extends LinearLayout implements  View.OnClickListener, MusicContract.MusicView {
    @Inject
    MusicPresenter presenter;


    /**
     * Last tapped item. setRefreshing flags it as downloaded when a download finishes, so it must
     * still point at the track whose download was started.
     */
    private MusicData selectedMusic;
    private MusicAdapter adapter;

    private LoadingDialog loadingDialog;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private Button sureButton, cancelButton;

    private String focusPath; // 当前选中的音乐
    private String confirmedPath = "";// 已经确认了的音乐

    private Context context;

    public MusicMp3View(Context context) {
        this(context, null);
    }
    /**
     * The context must be an Activity whose Application implements ComponentProvider, because
     * initView casts it both ways and throws ClassCastException otherwise.
     */
    public MusicMp3View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        // Injection must run before initAdapter, which calls the injected presenter. MusicModule
        // receives this view so the presenter can call back into it.
        DaggerMusicMp3ViewComponent.builder()
                .sdkComponent(((ComponentProvider) ((Activity) context).getApplication())
                        .getAppComponent())
                .musicMp3Module(new MusicModule(this))
                .build()
                .inject(this);
        // Inflated without a parent, so layout params are set by hand to make it fill this
        // LinearLayout.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_music_mp3, null);
        mRootView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Injector.inject(mRootView, this);
        addView(mRootView);

        // One dialog is reused for both downloading and transcoding. The user cannot cancel it, so
        // only hideLoading closes it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setProgressVisible(true);
        loadingDialog.setProgressMessage(context.getString(R.string.downloading));

        //数据空状态
        emptyView = mRootView.findViewById(R.id.ivDataEmpty);
        recyclerView = ((RecyclerView) mRootView.findViewById(R.id.recyclerView));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        sureButton = ((Button) mRootView.findViewById(R.id.btnSure));
        sureButton.setOnClickListener(this);

        cancelButton = ((Button) mRootView.findViewById(R.id.btnCancel));
        cancelButton.setOnClickListener(this);

        initAdapter();
    }


    /**
     * 设置选中状态
     * @param path
     */
    public void setFocus(String path) {
        // adapter is set during construction by initAdapter, so this only guards calls made before
        // that point.
        if (adapter == null) {
            return;
        }
        this.focusPath = path;
        List<MusicData> data = adapter.getData();
        if (data != null && data.size() > 0) {
            for (MusicData musicData : data) {
                // A track is focused only when path equals MUSIC_DIR plus its pcm file name, and a
                // null or empty path clears focus on every item. For example, with path MUSIC_DIR
                // + "a.pcm", only the item whose getPcmFileName() returns "a.pcm" keeps isFocus
                // true.
                if (StringUtils.isEmpty(path) || !path.equals(AppConfig.MUSIC_DIR + musicData.getPcmFileName())) {
                    musicData.isFocus = false;
                } else {
                    musicData.isFocus = true;
                }
            }
        }
        // A full redraw makes each cell's focus frame follow the new isFocus flags.
        adapter.notifyDataSetChanged();
    }


    public void initAdapter() {
        // The list is requested here, and the results arrive through showMusicList, which appends
        // them to the adapter.
        presenter.loadMusicList();

        adapter = new MusicAdapter(R.layout.gird_item_music_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedMusic = (MusicData) adapter.getData().get(position);
                // A downloaded track changes focus at once. Any other track starts a download,
                // gets its hasDownload flag from setRefreshing later, and does not gain focus.
                if (selectedMusic.hasDownload) {

                    if (addMusicCallback != null) {
                        // focusPath changes only when a callback is registered. Without one,
                        // setFocus reapplies the previous focus.
                        focusPath = AppConfig.MUSIC_DIR + selectedMusic.getPcmFileName();
                        addMusicCallback.onSelect(focusPath);
                    }

                    setFocus(focusPath);
                } else {
                    // Passes both the download file name and the pcm file name. The pcm name is
                    // the one that showMusicList and setFocus look for under MUSIC_DIR.
                    presenter.downloadMusic(selectedMusic.fileUrl, AppConfig.MUSIC_DIR, selectedMusic.getFileName(), selectedMusic.getPcmFileName());
                }
            }
        });
    }

    @Override
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        cancelButton.setVisibility(GONE);
        sureButton.setVisibility(VISIBLE);
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void showMusicList(List<MusicData> data) {

        // Null and empty lists both fall back to the empty state and leave the adapter untouched.
        if (data == null || data.size() == 0) {
            showEmptyView();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cancelButton.setVisibility(VISIBLE);
            sureButton.setVisibility(VISIBLE);
            for (MusicData musicData : data) {
                // hasDownload is recomputed from disk on each load. A track counts as downloaded
                // when its pcm file already exists under MUSIC_DIR.
                if (new File(AppConfig.MUSIC_DIR + musicData.getPcmFileName()).exists()) {
                    musicData.hasDownload = true;
                } else {
                    musicData.hasDownload = false;
                }
            }

            // addData appends, so a second call to showMusicList adds the tracks again after the
            // ones already shown.
            adapter.addData(data);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSure) {
            // Whatever is focused now becomes the path that a later cancel restores. This is null
            // if no downloaded track was tapped with a callback set.
            confirmedPath = focusPath;

            setVisibility(View.GONE);
            if (addMusicCallback != null) {
                addMusicCallback.onConfirm();
            }
        } else if (view.getId() == R.id.btnCancel) {
            // 取消时恢复为已经确认了的音乐
            if (addMusicCallback != null) {
                // confirmedPath starts as an empty string, so cancelling before any confirm
                // reports an empty path, and setFocus then clears every item.
                addMusicCallback.onSelect(confirmedPath);
                addMusicCallback.onConfirm();
            }
            setFocus(confirmedPath);
            setVisibility(View.GONE);

        }
    }


    /**
     * Binds one grid cell per MusicData: name, author, a downloaded or not-downloaded icon, and a
     * focus frame.
     */
    class MusicAdapter extends BaseQuickAdapter<MusicData, BaseViewHolder> {

        public MusicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicData item) {
            helper.setText(R.id.tvMusicName, item.musicName);
            helper.setText(R.id.tvSingerName, item.author);

            if (item.hasDownload) {
                helper.setImageResource(R.id.ivDownload, R.mipmap.music_downloaded);
            } else {
                helper.setImageResource(R.id.ivDownload, R.mipmap.music_un_download);
            }
            // setGone shows the focus frame when isFocus is true and hides it otherwise, so only
            // the items marked by setFocus carry it.
            helper.setGone(R.id.focus_frame, item.isFocus);
        }



    }

    @Override
    public void setRefreshing(final boolean is) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HToast.showShort(is ? context.getString(R.string.download_success) : context.getString(R.string.download_fail));

                if (is) {
                    // Only the in-memory flag is set here. A later showMusicList finds the file on
                    // disk and sets the flag from that.
                    selectedMusic.hasDownload = is;
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void showTranscoding() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only swaps the message of the dialog already open for the download. It does not
                // show the dialog.
                loadingDialog.setProgressMessage(context.getString(R.string.transcoding));
            }
        });
    }


    @Override
    public void showLoading() {

        // A dialog that is already showing keeps its current text. Otherwise the message is reset
        // to downloading, replacing any transcoding text left from an earlier run.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setProgressMessage(context.getString(R.string.downloading));
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void showMessage(String message) {

    }





    @Override
    public void launchActivity(Intent intent) {

    }
    @Override
    public void killMyself() {

    }

    /**
     * Receives focus changes and close events. Every use checks it for null, so the view works
     * without one.
     */
    private MusicMp3Callback addMusicCallback;

    public void setAddMusicCallback(MusicMp3Callback addMusicCallback) {
        this.addMusicCallback = addMusicCallback;
    }

    /**
     * onSelect gets the chosen pcm path, or the restored path on cancel. onConfirm is called
     * whenever either button hides the view while a callback is set.
     */
    public interface MusicMp3Callback {
        void onConfirm();

        void onSelect(String path);
    }

}
