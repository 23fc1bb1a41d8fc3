/*
 * Shows a dialog with a title, an optional logo loaded from a URL and a single button that closes
 * it. The content is inflated in the constructor, so the setters work right after construction. A
 * tap on the button dismisses the dialog first and then calls the optional
 * PromotionCancelListener.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

public class PromotionDialog extends Dialog implements View.OnClickListener {
    private TextView                           titleText;
    private ImageView                          logoView;
    private Button                             cancelButton;
    private PromotionCancelListener listener;
    private Context                            context;

    public PromotionDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public PromotionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_promotion);

        titleText = window.findViewById(R.id.tvTitle);
        logoView = window.findViewById(R.id.ivLogo);
        cancelButton = window.findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(this);
    }

    /**
     * Makes the logo view visible before the load starts, so it is already shown while the image
     * is loading. The load runs through ImageLoaderFacade with the context kept from the
     * constructor.
     */
    public void loadLogo(String url) {
        logoView.setVisibility(View.VISIBLE);
        ImageLoaderFacade.newRequest(context).load((Object) url).into(logoView);
    }

    public void setButtonText(String btnTxt) {
        cancelButton.setText(btnTxt);
    }

    /**
     * The parameter is a String, so calls made with a String resolve to this overload rather than
     * to Dialog.setTitle(CharSequence). It sets the layout's title view, not the window title.
     */
    public void setTitle(@NonNull String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Dismiss runs before the callback, so the listener sees a dialog that is already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public void setListener(PromotionCancelListener listener) {
        this.listener = listener;
    }

    public interface PromotionCancelListener {
        void onCancel();
    }
}
