/*
 * Lets the user pick one of four transition types with radio buttons and passes choices and button
 * clicks to a TransferListener. The type is an int: 0 none, 1 left-in, 2 right-in, 3 fade. It
 * arrives in the "type" argument, is shown on the radio group in initViews and follows the checked
 * button afterwards. Without a listener, check changes and clicks are ignored and transferType is
 * not updated on check changes.
 */
package net.dravator.brilenor.cydarex.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;

public class TransferFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbtnTransferFade)
    RadioButton rbtnTransferFade;
    @BindView(R.id.rbtnTransferLeftIn)
    RadioButton rbtnTransferLeftIn;
    @BindView(R.id.rbtnTransferRightIn)
    RadioButton rbtnTransferRightIn;
    @BindView(R.id.rbtnTransferNone)
    RadioButton rbtnTransferNone;

    /**
     * Stays 0 (none) when no arguments are supplied.
     */
    private int transferType = 0;

    /**
     * The type travels in the arguments bundle under "type" and is read back in initArguments.
     */
    public static TransferFragment newInstance(int transferType) {
        TransferFragment fragment = new TransferFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",transferType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transfer;
    }

    /**
     * The fragment takes no data through this base-class hook.
     */
    @Override
    public void setData(Object event) {

    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // An argument bundle without "type" yields 0 from getInt, which selects none.
        if (arguments != null){
            // The type is read from the arguments whenever they are present.
            transferType = arguments.getInt("type");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The listener is attached before the initial selection, so if a TransferListener is
        // already set, the setChecked below can report the initial type through onTypeChanged.
        radioGroup.setOnCheckedChangeListener(this);
        selectTransferType(transferType);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (listener == null){
            return;
        }
        // An id outside these four leaves transferType as it was, and onTypeChanged still receives
        // it.
        switch (checkedId) {
            case R.id.rbtnTransferFade:
                // Codes match the cases in selectTransferType: fade is 3, left-in 1, right-in 2,
                // none 0.
                transferType = 3;
                break;
            case R.id.rbtnTransferLeftIn:
                transferType = 1;
                break;
            case R.id.rbtnTransferRightIn:
                transferType = 2;
                break;
            case R.id.rbtnTransferNone:
                transferType = 0;
                break;
        }
        listener.onTypeChanged(transferType);
    }
    /**
     * All three buttons share this handler and are told apart by view id.
     */
    @OnClick(value = {R.id.tvForAll,R.id.tvSure,R.id.tvCancel})
    public void onClick(View v) {
        if (listener == null){
            return;
        }

        switch (v.getId()) {
            // Applies the current type to every clip after showing a short toast.
            case R.id.tvForAll:
                HToast.showShort("\u5df2\u5e94\u7528\u5230\u6240\u6709\u7247\u6bb5");
                listener.onApplyAll(transferType);
                break;
            case R.id.tvSure:
                listener.onSure();
                break;
            case R.id.tvCancel:
                listener.onCancel();
                break;
        }
    }

    /**
     * Values outside 0–3 check no button.
     */
    public void selectTransferType(int transferType) {
        switch (transferType) {
            case 0:
                rbtnTransferNone.setChecked(true);
                break;
            case 1:
                rbtnTransferLeftIn.setChecked(true);
                break;
            case 2:
                rbtnTransferRightIn.setChecked(true);
                break;
            case 3:
                rbtnTransferFade.setChecked(true);
                break;
        }
    }

    /**
     * A single listener; a later call replaces the earlier one.
     */
    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    private TransferListener listener;

    /**
     * Receives confirm, cancel, apply-to-all and every type change made on the radio group.
     */
    public interface TransferListener {
        void onSure();

        void onCancel();

        /**
         * 应用到所有转场片段
         * @param transferType 转场类型
         */
        void onApplyAll(int transferType);
        //类型改变
        void onTypeChanged(int transferType);
    }

}
