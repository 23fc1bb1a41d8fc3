/*
 * Shows a swipeable full-screen gallery of images, returns the viewed page to the caller when an
 * image is tapped, and saves the current image to device storage. Images arrive both as
 * Manuscript.Image objects and as plain URL strings, and initData merges them into one list that
 * the pager adapter reads by position. onPageSelected keeps currentPosition and currentImage in
 * step with the pager, and the tap handlers and the download button both read that shared state.
 * Saving runs only from the permission callback's granted branch, downloads on the io scheduler,
 * and ends with a media-scan broadcast for the new file.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.Md5Utils;
import com.dravator.xinhuasdk.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.di.component.DaggerPhotoGalleryComponent;
import net.dravator.brilenor.injection.GalleryModule;
import net.dravator.brilenor.mvp.contract.StubContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.presenter.OrgPresenter;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Also serves as its own page-change listener and as the StubView for the injected OrgPresenter,
 * whose component is built in injectComponent.
 */
public class PhotoGalleryActivity extends HBaseActivity<OrgPresenter> implements ViewPager.OnPageChangeListener, StubContract.StubView {

    /**
     * These keys are used both for the launch intent extras and for the saved-state bundle read in
     * initBundle.
     */
    public static final String EXTRA_IMAGE_DATAS = "image_datas";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_ORIGIN_IMAGES = "orign_images";
    public static final String EXTRA_LIVE_ID = "live_id";
    public static final String EXTRA_LIVE_TOPIC = "live_topic";
    @BindView(R.id.preview_pager)
    PreviewViewPager mImagePager;
    @BindView(R.id.tv_index)
    TextView mIndexText;
    @BindView(R.id.ivDownload)
    ImageView ivDownload;

    private List<Manuscript.Image> images;
    private int currentPosition;
    private List<String> originImages;
    private long liveId;
    private String liveTopic;

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerPhotoGalleryComponent.builder().appComponent(appComponent).module(new GalleryModule(this)).build().inject(this);
    }

    /**
     * Starts the gallery only when at least one list has an entry; with both lists null or empty
     * it does nothing. The context is cast to Activity, so any other Context throws
     * ClassCastException. 1432 is the request code, the same number the tap handlers use as their
     * result code.
     */
    public static void launch(Context context, ArrayList<Manuscript.Image> images, ArrayList<String> originImages, int position
            , long liveId, String liveTopic) {
        if ((images != null && images.size() != 0) || (originImages != null && originImages.size() != 0)) {
            Intent intent = new Intent(context, PhotoGalleryActivity.class);
            intent.putExtra(EXTRA_IMAGE_DATAS, images);
            intent.putExtra(EXTRA_POSITION, position);
            intent.putExtra(EXTRA_ORIGIN_IMAGES, originImages);
            intent.putExtra(EXTRA_LIVE_ID, liveId);
            intent.putExtra(EXTRA_LIVE_TOPIC, liveTopic);
            ((Activity) context).startActivityForResult(intent, 1432);
        }
    }

    private RxPermissions rxPermissions;

    @SuppressWarnings("unchecked")
    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // Fields are restored only when a saved state exists, read under the same keys that launch
        // writes.
        if (savedInstanceState != null) {
            images = (ArrayList<Manuscript.Image>) savedInstanceState.getSerializable(EXTRA_IMAGE_DATAS);
            currentPosition = savedInstanceState.getInt(EXTRA_POSITION, 0);
            originImages = (ArrayList<String>) savedInstanceState.getSerializable(EXTRA_ORIGIN_IMAGES);
            liveId = savedInstanceState.getLong(EXTRA_LIVE_ID);
            liveTopic = savedInstanceState.getString(EXTRA_LIVE_TOPIC);
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The activity listens for its own page changes so that onPageSelected can update the
        // counter and currentImage.
        mImagePager.addOnPageChangeListener(this);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // URL strings are wrapped as Image objects and appended after any Image entries. With 2
        // images and 3 URLs the pager has 5 pages, and the URLs sit at indices 2 to 4.
        if (originImages != null) {
            if (images == null) {
                images = new ArrayList<>();
            }
            for (String originImage : originImages) {
                // Image is an inner class, so each wrapped URL needs a fresh Manuscript as its
                // enclosing instance.
                Manuscript.Image image = new Manuscript().new Image();
                image.url = originImage;
                images.add(image);
            }
        }
        // An out-of-range start position falls back to the first page; for example, position 7
        // with 5 images becomes 0.
        if (currentPosition < 0 || currentPosition >= images.size()) {
            currentPosition = 0;
        }

        // With a single image the counter would only ever read 1/1, so it is hidden.
        if (images.size() == 1) {
            mIndexText.setVisibility(View.GONE);
        }

        mImagePager.setAdapter(new PhotoPagerAdapter());
        mImagePager.setCurrentItem(currentPosition);
        // Called directly because ViewPager does not report a selection when the requested item
        // equals its current one, which is the case for position 0. This makes sure currentImage
        // is set before any tap or download reads it.
        onPageSelected(currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is 0-based and the counter shows it 1-based over the total, so page index 2 of
        // 5 reads 3/5.
        this.currentPosition = position;
        mIndexText.setText(String.format("%s/%s", position + 1, images.size()));
        currentImage = images.get(position);
    }

    /**
     * Image of the page last selected; null until onPageSelected first runs, and read by the
     * download handler.
     */
    Manuscript.Image currentImage;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @OnClick(R.id.ivDownload)
    public void onViewClicked(View view) {
        // Only the download view is bound to this method, and the id check confirms the click came
        // from it.
        if(view.getId() == R.id.ivDownload){
            // The callback is built with both storage permissions. The download happens only in
            // its onGranted branch; a denial does nothing.
            new PermissionCallback(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE){

                @Override
                public void onGranted() {
                    //同意，执行操作
                    String url = currentImage.url;
                    String savePath = StorageUtils.getImageDir(PhotoGalleryActivity.this, true);
                    // The file name is the MD5 of the URL plus .jpg, so the same image URL always
                    // maps to the same file name in the image directory.
                    String fileName = Md5Utils.md5(url)+".jpg";
                    downloadImage(url,savePath,fileName);
                }

                @Override
                public void onDenied() {
                    //拒绝
                }
            };
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message or intent is rejected by checkNotNull before the shared helper is used.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Each page holds both a zoomable PhotoView and a LargeImageView; instantiateItem shows one of
     * them and hides the other, depending on the image's type and shape.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_page_gallery, container, false);
            PhotoView iv_preview = view.findViewById(R.id.iv_preview);
            final LargeImageView longPic = view.findViewById(R.id.longPic);
            longPic.setEnabled(true);
            // Tapping either view closes the gallery with result code 1432 and a photoPage extra
            // holding currentPosition, the page last selected, rather than this item's position
            // argument.
            iv_preview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    Intent intent = new Intent();
                    intent.putExtra("photoPage", currentPosition);
                    setResult(1432, intent);
                    finish();
                }
            });
            longPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("photoPage", currentPosition);
                    setResult(1432, intent);
                    finish();
                }
            });
            final Manuscript.Image image = images.get(position);
            // GIFs are checked first, so even a vertical GIF goes to the PhotoView. Vertical long
            // images go to the LargeImageView, and every other image, whether vertical but short
            // or not vertical, goes to the PhotoView.
            if(image.isGifImg(images.get(position).toString())) {
                longPic.setVisibility(View.GONE);
                iv_preview.setVisibility(View.VISIBLE);
                ImageLoaderFacade.newRequest(PhotoGalleryActivity.this).load((Object) image.url)
                    .into(iv_preview);
            }else if (image.isVerticalImg()) {
                if (image.isVerticalLongImg()) {
                    longPic.setVisibility(View.VISIBLE);
                    iv_preview.setVisibility(View.GONE);
                    longPic.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The bitmap is obtained by waiting on the loader with get() inside subscribe,
                    // which is why the subscription runs on the io scheduler. The bitmap is then
                    // set on longPic back on the main thread.
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {

                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                            Bitmap bitmap = ImageLoader.with(PhotoGalleryActivity.this).asBitmap().load(image.url)
                                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                            e.onNext(bitmap);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LoggingObserver() {
                                @Override
                                public void onNext(Object o) {
                                    Bitmap bitmap = (Bitmap) o;
                                    longPic.setImage(bitmap);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                } else {
                    longPic.setVisibility(View.GONE);
                    iv_preview.setVisibility(View.VISIBLE);
                    ImageLoaderFacade.newRequest(PhotoGalleryActivity.this).load((Object) image.url)
                        .into(iv_preview);
                }
            } else {
                longPic.setVisibility(View.GONE);
                iv_preview.setVisibility(View.VISIBLE);
                ImageLoaderFacade.newRequest(PhotoGalleryActivity.this).load((Object) image.url)
                    .into(iv_preview);
            }
            // The inflated page itself is the key object returned to the pager, which is why
            // isViewFromObject compares by identity and destroyItem can remove it directly.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void downloadImage(String url, String path ,String fileName){
        // Download status updates are ignored. Only failure and completion give feedback, each as
        // a short toast.
        RxDownload.getInstance(this).download(url,fileName,path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HToast.showShort(getString(R.string.download_fail));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        String realPath;
                        // The full path is rebuilt from the directory and file name passed to
                        // RxDownload; for example, a directory ending in /images plus abc.jpg
                        // gives .../images/abc.jpg, and that exact file's URI goes into the scan
                        // broadcast below.
                        realPath = path + "/" + fileName;
                        HToast.showShort(getString(R.string.save_success));
                        //通知系统相册刷新
                        PhotoGalleryActivity.this.sendBroadcast(new
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(realPath))));
                    }
                });
    }

}
