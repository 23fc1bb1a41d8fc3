/*
 * Bottom-anchored, full-width dialog offering share, save, analyze and cancel actions for an image
 * given by URL or data URI. Callers set content and the enabled flags, then call showWithOptions.
 * It picks the visible rows and, when analysis is enabled, decodes the image asynchronously,
 * showing the dialog only once the decode finishes. In onClick, share and analyze first call their
 * own listener, then each row reports an ACTION_ code to the OnActionClickListener, which is left
 * to close the dialog since it cannot be cancelled.
 */
package com.dravator.xinhuasdk.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;

public class QrCodeDialog extends Dialog implements View.OnClickListener
{
    /**
     * Action codes passed to OnActionClickListener.onAction, one per clickable row.
     */
    public static final int ACTION_SHARE = 0x00;
    public static final int ACTION_SAVE = 0x01;
    public static final int ACTION_ANALYZE = 0x02;
    public static final int ACTION_CANCEL = 0x03;
    private LinearLayout shareLayout;
    private TextView shareText;
    private LinearLayout saveLayout;
    private TextView saveText;
    private LinearLayout analyzeLayout;
    private TextView analyzeText;
    private TextView cancelText;
    private boolean saveEnabled;
    private boolean analyzeEnabled;
    /**
     * Image source, either a data:image URI or a URL; it is also the text handed to the share
     * listener.
     */
    private String content;
    private Activity activity;
    private DialogBuilderHolder.AnalyzeListener analyzeListener;
    private boolean shareEnabled;
    private DialogBuilderHolder.ShareListener shareListener;
    private OnActionClickListener actionListener;
    /**
     * Set only by a successful asynchronous decode; until then the analyze row skips its listener.
     */
    private String decodedText;

    public QrCodeDialog(@NonNull Context context)
    {
        this(context, R.style.user_default_dialog);
    }

    /**
     * The context is cast to Activity, so any other Context fails here with ClassCastException;
     * the Activity later builds the default share helper and is checked for finishing before
     * showing.
     */
    public QrCodeDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        this.activity = (Activity) context;
        initView();
    }

    private void initView()
    {
        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(R.layout.dialog_qrcode_analyz);
        // Back presses and outside touches do not dismiss the dialog, so closing depends on
        // whoever handles the action callbacks.
        setCancelable(false);
        shareLayout = dialogWindow.findViewById(R.id.ll_web_image_share);
        saveLayout = dialogWindow.findViewById(R.id.ll_web_image_save);
        analyzeLayout = dialogWindow.findViewById(R.id.ll_web_code_analyze);
        shareText = dialogWindow.findViewById(R.id.tv_webImageShare);
        saveText = dialogWindow.findViewById(R.id.tv_webImageSave);
        analyzeText = dialogWindow.findViewById(R.id.tv_analyzeQrCode);
        cancelText = dialogWindow.findViewById(R.id.tv_analyzCancel);
        // Listeners sit on the text views, not the surrounding layouts, so onClick compares
        // against the text view ids.
        analyzeText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_webImageShare)
        {
            // With empty content the share listener is skipped, but the ACTION_SHARE callback
            // below still fires.
            if (!TextUtils.isEmpty(content))
            {
                // When no share listener was set, a ShareDialogHelper is created on first use and
                // kept for later clicks.
                if (shareListener == null && activity != null)
                {
                    shareListener = new ShareDialogHelper(activity);
                }
                if (shareListener != null)
                {
                    shareListener.onShare(content);
                }
            }
            if (actionListener != null)
            {
                actionListener.onAction(this, ACTION_SHARE);
            }
        }
        else if (v.getId() == R.id.tv_webImageSave)
        {
            if (actionListener != null)
            {
                actionListener.onAction(this, ACTION_SAVE);
            }
        }
        else if (v.getId() == R.id.tv_analyzeQrCode)
        {
            // Analyze needs both a listener and a decoded result; before the decode finishes or
            // after it fails, only the action callback runs.
            if (analyzeListener != null && !TextUtils.isEmpty(decodedText))
            {
                analyzeListener.onAnalyze(decodedText);
            }
            if (actionListener != null)
            {
                actionListener.onAction(this, ACTION_ANALYZE);
            }
        }
        else if (v.getId() == R.id.tv_analyzCancel)
        {
            if (actionListener != null)
            {
                actionListener.onAction(this, ACTION_CANCEL);
            }
        }
    }

    public boolean isSaveEnabled()
    {
        return saveEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled)
    {
        this.saveEnabled = saveEnabled;
    }

    public boolean isAnalyzeEnabled()
    {
        return analyzeEnabled;
    }

    public void setAnalyzeEnabled(boolean analyzeEnabled)
    {
        this.analyzeEnabled = analyzeEnabled;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public DialogBuilderHolder.AnalyzeListener getAnalyzeListener()
    {
        return analyzeListener;
    }

    public void setAnalyzeListener(DialogBuilderHolder.AnalyzeListener analyzeListener)
    {
        this.analyzeListener = analyzeListener;
    }

    public boolean isShareEnabled()
    {
        return shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled)
    {
        this.shareEnabled = shareEnabled;
    }

    public DialogBuilderHolder.ShareListener getShareListener()
    {
        return shareListener;
    }

    public void setShareListener(DialogBuilderHolder.ShareListener shareListener)
    {
        this.shareListener = shareListener;
    }

    /**
     * Hides the three option rows, then returns without showing anything when content is empty or
     * no option is enabled. Otherwise the share and save rows follow their flags. Example: with
     * share on, save off and analyze on, the share row is visible and the image is decoded. The
     * dialog then appears with the analyze row on success, or without it on failure, since share
     * is still enabled. The cancel row is not touched here.
     */
    public void showWithOptions()
    {

        shareLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);
        analyzeLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(content))
        {
            return;
        }

        if (!shareEnabled && !saveEnabled && !analyzeEnabled)
        {
            return;
        }

        if (shareEnabled)
        {
            shareLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            shareLayout.setVisibility(View.GONE);
        }
        if (saveEnabled)
        {
            saveLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            saveLayout.setVisibility(View.GONE);
        }
        if (analyzeEnabled)
        {
            QrCodeUtils.decodeImageAsync(content, new QrCodeUtils.DecodeCallback()
            {
                @Override
                public void onSuccess(String decodeText)
                {
                    // The callback arrives on the main thread after a download or Base64 decode,
                    // by which time the activity may be finishing; showing is then skipped.
                    if (activity == null || activity.isFinishing())
                    {
                        return;
                    }
                    decodedText = decodeText;
                    analyzeLayout.setVisibility(View.VISIBLE);
                    show();
                }

                @Override
                public void onFailure()
                {
                    if (activity == null || activity.isFinishing())
                    {
                        return;
                    }
                    analyzeLayout.setVisibility(View.GONE);
                    // When analysis is the only enabled option, a failed decode leaves nothing to
                    // offer, so the dialog is not shown.
                    if (shareEnabled || saveEnabled)
                    {
                        show();
                    }
                }
            });
        }
        else
        {
            analyzeLayout.setVisibility(View.GONE);
            show();
        }
    }

    public OnActionClickListener getActionListener()
    {
        return actionListener;
    }

    public void setActionListener(OnActionClickListener actionListener)
    {
        this.actionListener = actionListener;
    }

    /**
     * dialog is this QrCodeDialog and action is one of the ACTION_ codes.
     */
    public interface OnActionClickListener
    {
        public void onAction(Dialog dialog, int action);
    }
}
