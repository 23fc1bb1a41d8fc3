// Stand-in for PictureSelector's picker screen: a grid of the device's images and/or videos; tapping one
// picks or unpicks it within the limits of the pick; "Done" returns the picked media (an image picked with
// crop on goes through UCropActivity first; with OCR on, the picture goes on to PicturePreviewOcrActivity
// instead), "Preview" shows them, "Cancel" returns nothing.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaLoader;
import com.yalantis.ucrop.UCropActivity;

import net.dravator.brilenor.mvp.ui.activity.PicturePreviewOcrActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureSelectorActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_PERMISSION = 71;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(60);
    private final List<LocalMedia> medias = new ArrayList<>();
    private final ArrayList<LocalMedia> selected = new ArrayList<>();
    private PictureSelectionConfig config;
    private GridAdapter adapter;
    private TextView okText;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_selector);
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        if (config == null) {
            config = new PictureSelectionConfig();
        }
        for (LocalMedia m : config.selectionMedias) {
            if (m.getPath() != null) {
                selected.add(m);
            }
        }
        TextView title = findViewById(R.id.tvTitle);
        // The title is a fixed label with no folder list, whereas PictureSelector's title opens a
        // dropdown of the device's albums.
        title.setText(config.mimeType == PictureMimeType.ofVideo() ? R.string.picture_all_video
                : config.mimeType == PictureMimeType.ofImage() ? R.string.picture_all_image : R.string.picture_all_media);
        findViewById(R.id.picture_left_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.picture_tv_preview).setOnClickListener(this);
        okText = findViewById(R.id.picture_tv_ok);
        okText.setOnClickListener(this);
        cellSize = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = findViewById(R.id.picture_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        updateOk();
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(readPermission()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{readPermission()}, REQUEST_PERMISSION);
        } else {
            loadMedia();
        }
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadMedia();
            } else {
                Toast.makeText(this, R.string.picture_jurisdiction, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadMedia() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> loaded = MediaLoader.load(getApplicationContext(), config);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        medias.clear();
                        medias.addAll(loaded);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.picture_empty).setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    private int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia media) {
        int index = indexOfSelected(media);
        if (index >= 0) {
            selected.remove(index);
        } else {
            String refusal = refusal(media);
            if (refusal != null) {
                Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
                return;
            }
            if (config.selectionMode == PictureConfig.SINGLE) {
                selected.clear();
            }
            media.setChecked(true);
            selected.add(media);
        }
        for (int i = 0; i < selected.size(); i++) {
            selected.get(i).setNum(i + 1);
        }
        adapter.notifyDataSetChanged();
        updateOk();
        if (config.selectionMode == PictureConfig.SINGLE && !selected.isEmpty() && !config.previewImage) {
            done();
        }
    }

    /** Why this media can't be added to the pick, or null when it can. */
    private String refusal(LocalMedia media) {
        if (config.selectionMode == PictureConfig.SINGLE) {
            return null;
        }
        boolean video = PictureMimeType.isVideo(media.getPictureType());
        int videos = 0;
        int images = 0;
        for (LocalMedia m : selected) {
            if (PictureMimeType.isVideo(m.getPictureType())) {
                videos++;
            } else {
                images++;
            }
        }
        if (!config.allSelection && ((video && images > 0) || (!video && videos > 0))) {
            return getString(R.string.picture_rule);
        }
        if (video && config.maxSelectVideoNum > 0 && videos >= config.maxSelectVideoNum) {
            return getString(R.string.picture_message_video_max_num, config.maxSelectVideoNum);
        }
        if (!video && config.maxSelectPictureNum > 0 && images >= config.maxSelectPictureNum) {
            return getString(R.string.picture_message_max_num, config.maxSelectPictureNum);
        }
        boolean perType = config.mimeType == PictureMimeType.ofAll()
                && (config.maxSelectPictureNum > 0 || config.maxSelectVideoNum > 0);
        if (!perType && config.maxSelectNum > 0 && selected.size() >= config.maxSelectNum) {
            return getString(R.string.picture_message_max_num, config.maxSelectNum);
        }
        return null;
    }

    private void updateOk() {
        okText.setEnabled(!selected.isEmpty());
        okText.setText(getString(R.string.picture_done_num, selected.size()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_left_back || id == R.id.tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.picture_tv_ok) {
            done();
        } else if (id == R.id.picture_tv_preview) {
            if (!selected.isEmpty()) {
                Intent intent = new Intent(this, PicturePreviewActivity.class);
                intent.putExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, new ArrayList<>(selected));
                intent.putExtra(PictureConfig.EXTRA_POSITION, 0);
                startActivity(intent);
            }
        }
    }

    private void done() {
        if (selected.isEmpty()) {
            return;
        }
        LocalMedia first = selected.get(0);
        if (config.enableOCR) {
            // the OCR fork: the picture goes on to the OCR preview; the result screen closes this picker
            PicturePreviewOcrActivity.showActivity(this, first.getPath());
            return;
        }
        if (config.enableCrop && selected.size() == 1 && !PictureMimeType.isVideo(first.getPictureType())
                && !PictureMimeType.isGif(first.getPictureType())) {
            Intent intent = new Intent(this, UCropActivity.class);
            intent.putExtra(UCropActivity.EXTRA_INPUT_URI, Uri.fromFile(new File(first.getPath())));
            intent.putExtra(UCropActivity.EXTRA_OUTPUT_URI,
                    Uri.fromFile(new File(getCacheDir(), "picture_crop_" + System.currentTimeMillis() + ".jpg")));
            intent.putExtra(UCropActivity.EXTRA_ASPECT_RATIO_X, (float) config.aspectRatioX);
            intent.putExtra(UCropActivity.EXTRA_ASPECT_RATIO_Y, (float) config.aspectRatioY);
            startActivityForResult(intent, PictureConfig.REQUEST_CROP);
            return;
        }
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri out = data.getParcelableExtra(UCropActivity.EXTRA_OUTPUT_URI);
            if (out != null) {
                LocalMedia media = selected.get(0);
                media.setCut(true);
                media.setCutPath(out.getPath());
            }
            finishWithResult();
        }
    }

    private void finishWithResult() {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            LocalMedia m = selected.get(i);
            m.setPosition(i);
            // Compression runs here on the main thread, one image after another, with a fixed 1280
            // limit, whereas PictureSelector compresses in the background behind a progress
            // dialog.
            if (config.compress && !PictureMimeType.isVideo(m.getPictureType())) {
                String compressed = MediaLoader.compress(this, m.isCut() ? m.getCutPath() : m.getPath(), 1280);
                if (compressed != null) {
                    m.setCompressed(true);
                    m.setCompressPath(compressed);
                }
            }
            result.add(m);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public LocalMedia getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PictureSelectorActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(PictureSelectorActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                int s = cellSize / 4;
                cell.addView(check, new FrameLayout.LayoutParams(s, s, Gravity.TOP | Gravity.END));
                TextView duration = new TextView(PictureSelectorActivity.this);
                duration.setTextColor(Color.WHITE);
                cell.addView(duration, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            }
            final LocalMedia media = getItem(position);
            final ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            TextView duration = (TextView) cell.getChildAt(2);
            int index = indexOfSelected(media);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            check.setBackgroundColor(index >= 0 ? Color.parseColor("#E53935") : Color.parseColor("#66000000"));
            boolean video = PictureMimeType.isVideo(media.getPictureType());
            duration.setText(video ? String.format(Locale.US, "%d:%02d", media.getDuration() / 60000,
                    (media.getDuration() / 1000) % 60) : "");
            Bitmap cached = thumbs.get(media.getPath());
            if (cached == null) {
                // decoded here, as the preview does: a first native decode on two pool threads at once
                // could abort the process while the decoder set itself up
                cached = MediaLoader.thumbnail(media, cellSize);
                if (cached != null) {
                    thumbs.put(media.getPath(), cached);
                }
            }
            image.setImageBitmap(cached);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(media);
                }
            });
            return cell;
        }
    }
}
