/*
 * Lets the user pick a frame from a list of videos as a cover image and returns the saved JPEG's
 * path to the caller. start launches it for a result, passing the list under the key videoList.
 * initWidget hands the list to an embedded PlayerFragment and a VideoThumbBarView and keeps the
 * two in step through callbacks: player events move or pause the bar, and user seeks on the bar
 * move the player. Confirming saves the player's current frame to a timestamped file; closing or
 * pressing back asks for confirmation first.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.music.VideoThumbBarView;
import net.dravator.brilenor.cydarex.player.PlayerFragment;

public class VideoCoverActivtiy extends HBaseActivity {

    @BindView(R.id.videoThumbBarView)
    VideoThumbBarView videoThumbBarView;

    private PlayerFragment playerFragment;

    private BottomChooseDialog chooseDialog;

    private ArrayList<VideoProcessBean> videoList;

    /**
     * The list travels in a Bundle as a Serializable, so its VideoProcessBean elements must be
     * serializable at runtime; the caller gets the result in onActivityResult under requestCode,
     * with the path in the coverPath extra.
     */
    public static void start(Activity activity, ArrayList<VideoProcessBean> videoList, int requestCode){
        Intent intent = new Intent(activity, VideoCoverActivtiy.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videoList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // videoList is read only from a non-null Bundle passed here; when the Bundle is null,
        // videoList stays null and initWidget passes that null on.
        if(savedInstanceState != null) {
            videoList = (ArrayList<VideoProcessBean>) savedInstanceState.getSerializable("videoList");
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setToolbarVisible(false);

        // The fragment is declared in activity_video_cover, so it can be found once the content
        // view is set; its own controls are hidden, and seeking goes through the thumb bar
        // instead.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.playerFragment);
        playerFragment.setVideoList(videoList, true);
        playerFragment.setControlVisibility(View.GONE);
        playerFragment.initPlayer();

        playerFragment.setPlayerCallback(new PlayerFragment.PlayerCallback() {
            @Override
            public void onCompletion(boolean b) {
                // When playback ends, the player and the thumb bar are reset together so that
                // their positions stay matched.
                playerFragment.resetPlayer();
                videoThumbBarView.resetPosition();
            }

            @Override
            public void onPlay() {
                videoThumbBarView.onResume();
            }

            @Override
            public void onStop() {
                videoThumbBarView.onPause();
            }

            @Override
            public void onProgressChanged(int i, boolean b) {
                // Player progress moves the thumb bar, and i is passed through unchanged, so both
                // sides must use the same unit.
                videoThumbBarView.setPosition(i);
            }

            @Override
            public void onError() {

            }
        });

        videoThumbBarView.setSeekVideoCallback(new VideoThumbBarView.SeekVideoCallback() {
            @Override
            public void onSeek(int mesc, boolean fromUser) {
                // Only seeks with fromUser set reach the player, so a bar position set from player
                // progress is never sent back to the player as a seek.
                if (fromUser) {
                    playerFragment.seekTo(mesc);
                }
            }

            @Override
            public List<VideoProcessBean> getVideoList() {
                return videoList;
            }

            @Override
            public void onPlayClick() {

            }
        });

        videoThumbBarView.setupPlayControl();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_cover;
    }

    @OnClick({R.id.ivClose, R.id.tvSure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.tvSure:
                // The storage folder is created on first use; mkdirs also creates any missing
                // parent folders.
                String szSDPath = AppConfig.storagePath;
                if(!(new File(szSDPath)).exists()){
                    new File(szSDPath).mkdirs();
                }
                // The file name is the current time in milliseconds plus .jpg, so saves made in
                // different milliseconds go to different files.
                String imagePath=szSDPath+ File.separator+System.currentTimeMillis()+".jpg";
                saveCover(imagePath);

                Intent intent = new Intent();
                intent.putExtra("coverPath", imagePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Back is overridden so that every exit, including ivClose, which calls this method, goes
     * through a confirm dialog. The activity finishes only from onConfirm, and since no result is
     * set on that path the caller sees RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The texts are the title, message, confirm label and cancel label; the message asks
        // whether to leave cover selection.
        dialog.setTexts("提示", "确定退出封面选择吗？", "确定", "取消");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveCover(String fileName){
        // Takes the frame the player currently shows; when no frame is available, nothing is
        // written and no exception is raised.
        Bitmap image = playerFragment.getCurrentFrame();
        if(image == null){
            return;
        }
        File file= new File(fileName);
        // An existing file with the same name is removed before writing.
        if(file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if(out == null){
                return;
            }
            // Writes JPEG at quality 90 on the 0 to 100 scale; flush and close then push the
            // buffered bytes to the file.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
