/*
 * Creates the centre-cropped ImageView for a banner page and hands the page's item to
 * ImageLoaderFacade to fill it.
 */
package net.dravator.brilenor.mvp.ui.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

/**
 * Makes the image view of one banner page and loads the page's picture into it; a page is a
 * manuscript image (its url) or anything the image loader takes.
 */
public class BannerHolderCreator {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        // A Manuscript.Image is replaced by its url field; any other object, such as a path string
        // or a file, goes to the loader unchanged.
        Object source = path instanceof Manuscript.Image ? ((Manuscript.Image) path).url : path;
        ImageLoaderFacade.newRequest(context).load(source).centerCrop().into(imageView);
    }
}
