/*
 * An empty or error placeholder that inflates common_empty_layout into itself and has setters for
 * its error icon, error text, tips icon, retry button and margins. setStyle and setErrorText
 * return the view, so calls can be chained. Taps on the tips icon and the retry button go to a
 * single EmptyViewClickListener. A tap on the error icon is caught but does nothing, and no tap is
 * reported while no listener is set.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import net.dravator.brilenor.cydarex.StringUtils;

public class CommonDataEmptyView extends LinearLayout implements View.OnClickListener {

    /**
     * Style ids for setStyle; STYLE_MIDDLE makes no change and keeps the layout file's own
     * visibility.
     */
    public static final int STYLE_TIPS = 3;
    public static final int STYLE_TIPS_RETRY = 1;
    public static final int STYLE_MIDDLE = 2;
    private static final String TAG = "CommonDataEmptyView";
    ImageView errorIcon;
    TextView errorText;
    Button retryButton;
    ImageView tipsIcon;
    LinearLayout emptyLayout;
    EmptyViewClickListener clickListener;
    private Context context;

    public CommonDataEmptyView(Context context) {
        this(context, null);
    }

    public CommonDataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with this as parent but not attached, so the XML root's layout params are built
        // for LinearLayout and are kept when addView adds it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, this, false);
        errorIcon = v.findViewById(R.id.img_error_icon);
        errorText = v.findViewById(R.id.tv_error_text);
        tipsIcon = v.findViewById(R.id.img_explain);
        retryButton = v.findViewById(R.id.btn_retry);
        emptyLayout = v.findViewById(R.id.ll_empty);
        tipsIcon.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        errorIcon.setOnClickListener(this);
        addView(v);
    }



    @Override
    public void onClick(View v) {
        if (clickListener==null){
            return;
        }
        switch (v.getId()){
            case R.id.img_error_icon:
                break;
            case R.id.img_explain:
                clickListener.onTipsClick();
                break;
            case R.id.btn_retry:
                clickListener.onRetryClick();
                break;
        }
    }

    /**
     * Both tips styles hide errorText and show the tips icon, and STYLE_TIPS_RETRY also shows the
     * retry button. Nothing is hidden again, so calling STYLE_TIPS after STYLE_TIPS_RETRY leaves
     * the button visible.
     */
    public CommonDataEmptyView setStyle(int style) {
        switch (style) {
            case STYLE_MIDDLE:
                break;
            case STYLE_TIPS_RETRY:
                errorText.setVisibility(GONE);
                tipsIcon.setVisibility(VISIBLE);
                retryButton.setVisibility(VISIBLE);
                break;
            case STYLE_TIPS:
                errorText.setVisibility(GONE);
                tipsIcon.setVisibility(VISIBLE);
                break;
            default:
                break;

        }
        return this;
    }

    /**
     * 设置顶部异常的图片
     */
    public void setErrorImg(int imgId) {
        errorIcon.setImageResource(imgId);
    }

    public void setErrorImgVisible(boolean visible){
        errorIcon.setVisibility(visible?VISIBLE:GONE);
    }

    public void setTipsImg(int imgId){
        tipsIcon.setImageResource(imgId);
    }

    public void setTipsImgVisible(boolean visible){
        tipsIcon.setVisibility(visible?VISIBLE:GONE);
    }
    /**
     * 错误提示文字描述
     *
     * @param errorText 提示文字
     * @return 返回本控件 可以继续链式调用
     */
    public CommonDataEmptyView setErrorText(String errorText) {
        this.errorText.setText(errorText);
        return this;
    }

    public void setErrorTextColor(int colorId) {
        // Takes a color resource id, not a color value, and resolves it through the stored
        // context.
        errorText.setTextColor(context.getResources().getColor(colorId));
    }

    public void setErrorTextVisible(boolean visible) {
        errorText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnText(String text) {
        // When StringUtils.isEmpty reports the text as empty, the default reload label is used
        // instead.
        text = StringUtils.isEmpty(text) ? "重新加载" : text;
        retryButton.setText(text);
    }

    public void setBtnVisible(boolean visible) {
        retryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 动态设置view离顶部的距离
     *
     * @param dp 距离，单位dp
     */
    public void setMarginTop(int dp) {
        // The cast needs emptyLayout's params to be LinearLayout.LayoutParams. Both margin setters
        // also set gravity, so whichever ran last decides the gravity, while both margins are
        // kept.
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
        params.topMargin = dpToPx(dp);
        emptyLayout.setLayoutParams(params);
    }

    /**
     * 动态设置view离底部的距离
     */
    public void setMarginBottom(int dp) {
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
        params.bottomMargin = dpToPx(dp);
        emptyLayout.setLayoutParams(params);
    }

    /**
     * dp转px
     */

    public int dpToPx(float val) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (val * scale + 0.5f);
    }

    public void setClickViewsListener(EmptyViewClickListener listener) {
        this.clickListener = listener;
    }

    public interface EmptyViewClickListener {
        /**
         * 点击了提示icon
         */
        void onTipsClick();

        /**
         * 点击刷新按钮
         */
        void onRetryClick();
    }
}
