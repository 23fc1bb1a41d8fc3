// Stand-in for PictureSelector's preview screen: pages through the given media (extra "previewSelectList",
// starting at "extra_bottom_position_preview"), images full size, videos as their first frame.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaLoader;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends Activity {
    private final List<LocalMedia> medias = new ArrayList<>();
    private TextView title;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_preview);
        Object list = getIntent().getSerializableExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
        if (list instanceof List) {
            medias.addAll((List<LocalMedia>) list);
        }
        int position = getIntent().getIntExtra(PictureConfig.EXTRA_POSITION, 0);
        title = findViewById(R.id.tvTitle);
        findViewById(R.id.picture_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PreviewViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so pages can't be zoomed, unlike PictureSelector's preview,
                // which shows images in a zoomable PhotoView.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LocalMedia media = medias.get(position);
                String path = media.isEdit() && media.getEditPath() != null ? media.getEditPath()
                        : media.isCut() && media.getCutPath() != null ? media.getCutPath() : media.getPath();
                LocalMedia shown = new LocalMedia(path, media.getDuration(), media.getMimeType(), media.getPictureType());
                Bitmap bitmap = path == null ? null : MediaLoader.thumbnail(shown, 2048);
                image.setImageBitmap(bitmap);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        if (position >= 0 && position < medias.size()) {
            pager.setCurrentItem(position, false);
        }
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        title.setText(medias.isEmpty() ? "" : (position + 1) + "/" + medias.size());
    }
}
