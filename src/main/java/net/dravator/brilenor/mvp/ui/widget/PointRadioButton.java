/*
 * Radio button that can draw a small dot bitmap near its top centre, as a marker over the normal
 * button. The bitmap is decoded once at construction, and setShowPoint turns drawing on or off and
 * redraws.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.cydarex.DensityUtils;

public class PointRadioButton extends AppCompatRadioButton {
    private Bitmap pointBitmap;
    private boolean showPoint=false;

    public PointRadioButton(Context context) {
        this(context,null);
    }

    public PointRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, org.webrtc.R.attr.radioButtonStyle);
    }

    public PointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        pointBitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.ic_task_point);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showPoint){
            // The dot's left edge sits 1dp to the right of the horizontal centre and its top 2dp
            // below the view's top, drawn after the normal content so it paints over it.
            float left=getWidth()/2+DensityUtils.dp2px(1.0F);
            float top=DensityUtils.dp2px(2.0F);
            canvas.drawBitmap(pointBitmap,left,top,null);
        }
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
        // Calls invalidate so onDraw runs again and picks up the new flag.
        invalidate();
    }
}
