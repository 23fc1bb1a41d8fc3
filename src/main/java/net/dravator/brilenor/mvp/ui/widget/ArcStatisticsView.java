/*
 * Shows a legend of up to four rows, each with a colored swatch and a text label, filled from a
 * list of ArcPieData. The constructor inflates the row layout, caches each row's container, swatch
 * background and label, and adds the inflated view as this frame's child. setData walks the list
 * by position, so the first entry fills the first row, the second fills the second row, and so on.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.rank.ArcPieData;

public class ArcStatisticsView extends FrameLayout{

    private Context context;

    private LinearLayout editorLayout;
    private LinearLayout reportLayout;
    private LinearLayout corLayout;
    private LinearLayout directorLayout;
    private TextView editorWeight;
    private TextView reportWeight;
    private TextView corWeight;
    private TextView directorWeight;

    private GradientDrawable editorBackground;
    private GradientDrawable reportBackground;
    private GradientDrawable corBackground;
    private GradientDrawable directorBackground;

    public ArcStatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initViews();

    }

    private void initViews() {
        // With a null root the layout's own root comes back detached and its layout_ attributes
        // are not applied; addView below gives it this frame's default layout params instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_arc_statistics, null);
        editorLayout = inflate.findViewById(R.id.ll_arc_editor);
        reportLayout = inflate.findViewById(R.id.ll_arc_report);
        corLayout = inflate.findViewById(R.id.ll_arc_cor);
        directorLayout = inflate.findViewById(R.id.ll_arc_director);

        // Each swatch background is cast to GradientDrawable, so these views need shape
        // backgrounds in the layout or the cast throws ClassCastException; setData recolors these
        // drawables in place.
        editorBackground = (GradientDrawable) inflate.findViewById(R.id.view_arc_editor).getBackground();
        reportBackground = (GradientDrawable) inflate.findViewById(R.id.view_arc_statistics_report).getBackground();
        corBackground = (GradientDrawable) inflate.findViewById(R.id.view_arc_cor).getBackground();
        directorBackground = (GradientDrawable) inflate.findViewById(R.id.view_arc_director).getBackground();

        editorWeight = inflate.findViewById(R.id.tv_weight_editor);
        reportWeight = inflate.findViewById(R.id.tv_weight_report);
        corWeight = inflate.findViewById(R.id.tv_weight_cor);
        directorWeight = inflate.findViewById(R.id.tv_weight_director);

        addView(inflate);


    }

    /**
     * Requires a non-null list. Entries past index 3 are ignored, and rows are only ever made
     * visible here, so a list of four followed by a list of two leaves rows three and four showing
     * their old values. Example: two entries show the editor and report rows, each with textColor
     * as the swatch color and text as the label.
     */
    public void setData(List<ArcPieData> arcPieDataList) {
        int size = arcPieDataList.size();
        for(int i = 0;i < size;i++) {
            switch (i) {
                case 0:
                    editorLayout.setVisibility(VISIBLE);
                    editorBackground.setColor(arcPieDataList.get(i).textColor);
                    editorWeight.setText(arcPieDataList.get(i).text);
                    break;
                case 1:
                    reportLayout.setVisibility(VISIBLE);
                    reportBackground.setColor(arcPieDataList.get(i).textColor);
                    reportWeight.setText(arcPieDataList.get(i).text);
                    break;
                case 2:
                    corLayout.setVisibility(VISIBLE);
                    corBackground.setColor(arcPieDataList.get(i).textColor);
                    corWeight.setText(arcPieDataList.get(i).text);
                    break;
                case 3:
                    directorLayout.setVisibility(VISIBLE);
                    directorBackground.setColor(arcPieDataList.get(i).textColor);
                    directorWeight.setText(arcPieDataList.get(i).text);
                    break;
            }
        }

    }
}
