// Stand-in for GSYVideoPlayer's video.StandardGSYVideoPlayer: the player view with its standard layout, the
// play/pause image, the mobile-network question and the drag-to-seek dialog.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private Dialog progressDialog;
    private TextView dialogSeekTime;
    private TextView dialogTotalTime;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return com.shuyu.gsyvideoplayer.R.layout.gsy_video_layout_standard;
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? com.shuyu.gsyvideoplayer.R.drawable.gsy_video_pause
                    : com.shuyu.gsyvideoplayer.R.drawable.gsy_video_play);
        }
    }

    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPlayLogic();
                    }
                });
        builder.setNegativeButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    protected int getProgressDialogLayoutId() {
        return com.shuyu.gsyvideoplayer.R.layout.gsy_video_progress_dialog;
    }

    /**
     * deltaX and the two position arguments are ignored here: only the two time texts change. The
     * library's dialog also shows a forward or back icon, chosen by the sign of deltaX, and a
     * progress bar.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (progressDialog == null) {
            View view = LayoutInflater.from(getActivityContext()).inflate(getProgressDialogLayoutId(), null);
            dialogSeekTime = view.findViewById(com.shuyu.gsyvideoplayer.R.id.tv_current);
            dialogTotalTime = view.findViewById(com.shuyu.gsyvideoplayer.R.id.tv_duration);
            progressDialog = new Dialog(getActivityContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(view);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (dialogSeekTime != null) {
            dialogSeekTime.setText(seekTime);
        }
        if (dialogTotalTime != null) {
            dialogTotalTime.setText(" / " + totalTime);
        }
    }

    @Override
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
