/*
 * Shows a dialog with three identity options, remembers which one the user picked, and passes that
 * pick to a listener on confirm. The constructor inflates the layout, binds the fields and
 * collects the three option layouts into a list. A click on an option goes through selectIdentity,
 * which marks only that layout as selected, enables the positive button and reads the chosen value
 * from a child's tag. When offline, the positive button only shows a toast and the dialog stays
 * open; when online, it dismisses the dialog and reports the stored value. The negative button
 * only dismisses.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.NetworkUtils;

public class ChooseIdentityDialog extends Dialog {

    @BindView(R.id.lyt_approver)
    FrameLayout mLytApprover;
    @BindView(R.id.lyt_correspondent)
    FrameLayout mLytCorrespondent;
    @BindView(R.id.lyt_reporter)
    FrameLayout mLytReporter;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;

    /**
     * May stay null; confirming then just dismisses the dialog.
     */
    private OnIdentitySelectedListener listener;
    /**
     * Holds every option, so selectIdentity can deselect all layouts except the clicked one.
     */
    private List<FrameLayout> identityLayouts;
    /**
     * Stays null until an option is clicked; if confirm is reached first, the listener receives
     * null.
     */
    private String selectedIdentity;

    public ChooseIdentityDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
    }

    public ChooseIdentityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Binding happens in the constructor, so the fields can be used right after creation,
        // before show().
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_choose_identity);
        // Must follow setContentView, because binding searches the inflated content for the ids.
        ButterKnife.bind(this);
        identityLayouts = new ArrayList<>();
        identityLayouts.add(mLytApprover);
        identityLayouts.add(mLytCorrespondent);
        identityLayouts.add(mLytReporter);
    }

    /**
     * Returns this for chaining, e.g. new
     * ChooseIdentityDialog(ctx).setOnIdentitySelectedListener(l).show().
     */
    public ChooseIdentityDialog setOnIdentitySelectedListener(OnIdentitySelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.lyt_correspondent, R.id.lyt_reporter, R.id.lyt_approver, R.id.tv_positive, R.id.tv_negative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_correspondent:
                selectIdentity(mLytCorrespondent);
                break;
            case R.id.lyt_reporter:
                selectIdentity(mLytReporter);
                break;
            case R.id.lyt_approver:
                selectIdentity(mLytApprover);
                break;
            case R.id.tv_positive:
                // When offline, the dialog stays open and the selection is kept, so the user can
                // tap again.
                if (!NetworkUtils.isNetworkAvailable()) {
                    HToast.showLong(getContext().getString(R.string.register_not_connected));
                } else {
                    // dismiss runs before the callback, so the listener sees the dialog already
                    // closed.
                    dismiss();
                    if (listener != null) {
                        listener.onIdentitySelected(selectedIdentity);
                    }
                }
                break;
            case R.id.tv_negative:
                dismiss();
                break;
            default:
        }
    }


    private void selectIdentity(FrameLayout selectedLyt) {
        // The positive button is enabled on the first selection and is never disabled again in
        // this class.
        mTvPositive.setTextColor(ColorUtils.getColor(R.color.dialog_light_btn_color));
        mTvPositive.setEnabled(true);
        for (FrameLayout lyt : identityLayouts) {
            // Compares by reference, which works because callers pass the same field objects that
            // the list holds.
            if (lyt == selectedLyt) {
                lyt.setSelected(true);
                // Takes the tag of the child at index 1. That layout needs at least two children
                // and a String tag there, otherwise the call or the cast fails.
                selectedIdentity = (String) lyt.getChildAt(1).getTag();
            } else {
                lyt.setSelected(false);
            }
        }
    }

    public interface OnIdentitySelectedListener {
        void onIdentitySelected(String identity);
    }
}
