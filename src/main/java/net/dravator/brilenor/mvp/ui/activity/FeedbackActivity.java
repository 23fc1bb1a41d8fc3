/*
 * Collects a text, a description of the device and picked pictures, then passes them to
 * FeedbackPresenter to send. Pictures come back from the picture selector through onActivityResult
 * and are shown in picturesEditorView, with a counter out of nine. On submit the trimmed text is
 * checked, the button is disabled and the picture paths go to the presenter together with the text
 * plus device line. The presenter then reports upload progress, a failed attachment, an error or
 * success. Success closes the screen, while an error or a failed attachment turns the submit
 * button back on.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.di.component.DaggerFeedbackActivityComponent;
import net.dravator.brilenor.injection.SearchModule;
import net.dravator.brilenor.mvp.contract.FeedbackContract;
import net.dravator.brilenor.mvp.presenter.FeedbackPresenter;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.ui.widget.PicturesEditorView;

/**
 * Feedback screen (from Settings): a text, the device it is sent from and up to nine pictures,
 * which are uploaded before the text goes to sysConfig/suggest.
 */
public class FeedbackActivity extends HBaseActivity<FeedbackPresenter> implements FeedbackContract.View2 {

    /**
     * Used here only in the counter text; typing 42 characters shows "42/500".
     */
    private static final int MAX_LENGTH = 500;
    /**
     * Handed to picturesEditorView so that picker results come back to onActivityResult under this
     * code.
     */
    private static final int REQUEST_PICTURES = 188;

    @BindView(R.id.picturesEditorView)
    PicturesEditorView picturesEditorView;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.device_info)
    TextView device_info;
    @BindView(R.id.txt_indicator)
    TextView txt_indicator;
    @BindView(R.id.tvMediaCount)
    TextView tvMediaCount;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerFeedbackActivityComponent.builder()
                .appComponent(appComponent)
                .searchModule(new SearchModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Builds the device line from manufacturer, model and Android release; it is shown here
        // and appended to the text when sending.
        device_info.setText(Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        txt_indicator.setText("0/" + MAX_LENGTH);
        picturesEditorView.setForResultCode(REQUEST_PICTURES);
        showMediaCount();
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, whereas submit checks the trimmed text.
                txt_indicator.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request is ignored, leaving the current pictures
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICTURES) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            ArrayList<UploadMedia> medias = new ArrayList<>();
            // Each picked item is wrapped as an UploadMedia so the editor view and the presenter's
            // progress callbacks can refer to it.
            for (LocalMedia media : picked) {
                medias.add(new UploadMedia(media));
            }
            picturesEditorView.setMediaAndNotify(medias, true);
            showMediaCount();
        }
    }

    private void showMediaCount() {
        // The count comes from the editor's current paths over a fixed nine; three pictures show
        // "3/9".
        tvMediaCount.setText(picturesEditorView.getPaths().size() + "/9");
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.llInputLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimmed first, so text made only of spaces or newlines is refused with a toast
                // and nothing is sent.
                String content = edit_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    HToast.showShort(getString(R.string.feedback_content_empty));
                    return;
                }
                // Disabled to block a second submit while this one runs; only showFeedbackError or
                // showAttachment turn it back on, and success closes the screen.
                tvSubmit.setEnabled(false);
                // The paths are copied into a new list, so later changes in the editor do not
                // alter the list that was handed over.
                mPresenter.submitFeedback(new ArrayList<>(picturesEditorView.getPaths()),
                        content + "\n" + device_info.getText());
                break;
            case R.id.llInputLayout:
                // A tap anywhere in the input area moves focus to the text box.
                edit_content.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void showFeedbackSuccess() {
        finish();
    }

    @Override
    public void showFeedbackError() {
        // The text and pictures stay in place, so the user can send again.
        tvSubmit.setEnabled(true);
    }

    /**
     * An attachment failed to upload: the send can be tried again.
     */
    @Override
    public void showAttachment(UploadMedia media) {
        picturesEditorView.removeMedia(media);
        tvSubmit.setEnabled(true);
    }

    @Override
    public void showAttachmentProgress(UploadMedia media, String progress) {
        // Passes the progress text on so the editor view can show it on that picture.
        picturesEditorView.updateMedia(media, progress);
    }

    @Override
    public void showMessage(@NonNull String msg) {
        IntentUtils.showMessage(msg);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
        finish();
    }
}
