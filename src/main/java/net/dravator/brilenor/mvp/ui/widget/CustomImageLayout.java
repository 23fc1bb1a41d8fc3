/*
 * Builds image thumbnails for a manuscript inside a horizontal LinearLayout, picking the
 * arrangement from the image count and a display mode. setImages sizes everything from the shorter
 * screen side and clears old children. It then either lays out one to four images itself or hands
 * off to addSingleImage and addGridImages. setNoDividerImages is a separate compact variant inside
 * fixed 70dp heights. Each thumbnail is wrapped by createImageContainer, which adds a badge for
 * vertical long images, and gets a PhotoClickListener that opens the gallery at that image's
 * position (setImages skips the listener while editing); both public methods call removeAllViews
 * first, so only the latest list is shown.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gcssloop.widget.RCImageView;
import com.ucap.xcycompanies.R;
import net.dravator.brilenor.cydarex.DensityUtils;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.ui.activity.PhotoGalleryActivity;

public class CustomImageLayout extends LinearLayout {

    public CustomImageLayout(Context context) {
        this(context, null);
    }

    public CustomImageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors chain here, so the horizontal orientation is set however the view is
     * created.
     */
    public CustomImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(HORIZONTAL);
    }



    /**
     * 设置图片
     *
     * @param images   图片列表
     * @param bigModle 是否是大图模式
     */
    public void setImages(List<Manuscript.Image> images, boolean bigModle, boolean listModle, boolean isEditing) {

        // A null list is treated as empty: in big or list mode nothing is added, and otherwise
        // addGridImages builds an empty group with zero rows.
        if (images == null) {
            images = new ArrayList<>();
        }

        int width_0 = IntentUtils.getScreenWidth(getContext());
        int height_0 = IntentUtils.getScreenHeight(getContext());
        // The shorter screen side keeps sizes the same in portrait and landscape; a 1080×2340 px
        // screen gives 1080.
        int deviceWidth_0 = width_0 > height_0 ? height_0 : width_0;
        int groupWidth;
        //大图模式
        if (bigModle) {
            //间距包括左右两端及每张图距离两边的间距
            groupWidth = deviceWidth_0 - IntentUtils.dp2px(getContext(), 16.0f);
        } else if(listModle){
            // List mode reserves 72dp and default mode 28dp; at density 3 on a 1080 px side that
            // leaves 864 and 996 px, against 1032 px in big mode.
            groupWidth = deviceWidth_0 - IntentUtils.dp2px(getContext(), 72f);
        }else{
            groupWidth = deviceWidth_0 - IntentUtils.dp2px(getContext(), 28f);
        }
        //每列的宽度
        int column_2Width = groupWidth / 2;
        //两侧间距
        int margin = IntentUtils.dp2px(getContext(), 4.0f);
        //每列宽度
        int imgWidth = column_2Width - margin;
        //每列的宽度(三列)
        int column_3Width = groupWidth / 3;
        //三列时每张图的宽度
        int  imgWidth_3 = column_3Width - margin;

        //两张图中间分割线的大小
        int middle = IntentUtils.dp2px(getContext(), 2.0f);
        //移除所有View
        removeAllViews();
        // Big and list modes build one to four images directly and send five to nine to the
        // three-column grid. Counts of 0 or above 9 match no case, so the layout stays empty after
        // the removal above.
        if (bigModle || listModle) {
            switch (images.size()) {
                case 1:

                    // A single image gets a size from its own scale ratio rather than a grid cell.
                    addSingleImage(images, bigModle, listModle, deviceWidth_0, groupWidth, isEditing);
                    break;
                // Each cell is imgWidth square with middle on both sides, which fills groupWidth
                // exactly: with groupWidth 1032 px, margin 12 and middle 6, each image is 504 and
                // 504 + 6 + 6 = 516, half of 1032.
                case 2:
                    //创建线性布局由横向状态完成
                    LinearLayout groupLinear = new LinearLayout(getContext());
                    //创建横向线性布局
                    groupLinear.setOrientation(LinearLayout.HORIZONTAL);
                    //创建线性布局的layoutParams，指定宽高信息
                    LayoutParams linearParams = new LayoutParams(groupWidth, column_2Width);
                    // In big mode the row gets 50dp above it and 12dp below; the same margins are
                    // repeated for three and four images and in the grid.
                    if(bigModle){
                        linearParams.topMargin = DensityUtils.dp2px(getContext(),50);
                        linearParams.bottomMargin = DensityUtils.dp2px(getContext(),12);
                    }
                    //遍历两次
                    for (int i = 0; i < 2; i++) {
                        //创建Image
                        ImageView image = new ImageView(getContext());
                        ImageLoaderFacade.newRequest(getContext()).load(images.get(i).url).transformation(1).cornerRadius(6).placeholder(R.drawable.common_list_video_default_background).into(image);
                        //是否支持点击预览
                        if (!isEditing) {
                            // The listener receives the whole list plus this image's index, so the
                            // gallery starts at the tapped image.
                            image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i));
                        }
                        //创建Image的LayoutParams
                        LayoutParams imageParams = new LayoutParams(imgWidth, imgWidth);
                        //居中对齐
                        imageParams.gravity = Gravity.CENTER;
                        //左右间距
                        imageParams.rightMargin = middle;
                        imageParams.leftMargin = middle;

                        // The image goes into a FrameLayout wrapper, so imageParams size the
                        // container and the image fills it.
                        groupLinear.addView(createImageContainer(image, images.get(i)), imageParams);

                    }
                    //将线性布局添加到当前布局中
                    addView(groupLinear, linearParams);
                    break;
                // Three equal cells: for groupWidth 1032, column_3Width is 344, imgWidth_3 is 344
                // − 12 = 332, and 332 + 6 + 6 gives back 344.
                case 3:

                    LinearLayout groupLinear_3 = new LinearLayout(getContext());
                    groupLinear_3.setOrientation(LinearLayout.HORIZONTAL);
                    // The row is one third of groupWidth tall, so the three square cells fit with
                    // their margins.
                    LayoutParams linearParams_3 = new LayoutParams(groupWidth, column_3Width);
                    if(bigModle){
                        linearParams_3.topMargin = DensityUtils.dp2px(getContext(),50);
                        linearParams_3.bottomMargin = DensityUtils.dp2px(getContext(),12);
                    }
                    for (int i = 0; i < 3; i++) {
                        ImageView image = new ImageView(getContext());
                        ImageLoaderFacade.newRequest(getContext()).load(images.get(i).url).transformation(1).cornerRadius(6).placeholder(R.drawable.common_list_video_default_background).into(image);
                        //是否支持点击预览
                        if (!isEditing) {
                            image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i));
                        }
                        //创建Image的LayoutParams
                        LayoutParams imageParams = new LayoutParams(imgWidth_3, imgWidth_3);
                        //居中对齐
                        imageParams.gravity = Gravity.CENTER;
                        //左右间距
                        imageParams.rightMargin = middle;
                        imageParams.leftMargin = middle;
                        groupLinear_3.addView(createImageContainer(image, images.get(i)), imageParams);

                    }
                    addView(groupLinear_3, linearParams_3);
                    break;
                // Four images form a 2×2 block: a vertical group, square at groupWidth, holding
                // two horizontal rows.
                case 4:

                    //集合中是四张图的情况
                    LinearLayout groupLinear_4 = new LinearLayout(getContext());
                    //创建纵向线性布局
                    groupLinear_4.setOrientation(LinearLayout.VERTICAL);
                    //创建线性布局的layoutParams，指定宽高信息
                    LayoutParams linearParams_4 = new LayoutParams(groupWidth, groupWidth);
                    if(bigModle){
                        linearParams_4.topMargin = DensityUtils.dp2px(getContext(),50);
                        linearParams_4.bottomMargin = DensityUtils.dp2px(getContext(),12);
                    }
                    //遍历两次


                        for(int j=0; j<2;j++){
                            LinearLayout groupLinearMiniRowLayout = new LinearLayout(getContext());

                            //创建横向线性布局
                            groupLinearMiniRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                            //创建线性布局的layoutParams，指定宽高信息
                            LayoutParams linearParamsMiniRowLayout = new LayoutParams(groupWidth, 0);
                            // Height 0 with weight 1 splits the square group's height evenly
                            // between the two rows.
                            linearParamsMiniRowLayout.weight = 1;
                            //只有第一行底部留出间距
                            linearParamsMiniRowLayout.bottomMargin = j==0?middle:0;

                            // The image index is i + j: row 0 (j = 0) visits i = 0, 1 for images 0
                            // and 1; row 1 (j = 1) visits i = 1, 2, giving 2 and 3, so each image
                            // appears once.
                            for (int i = j; i <j+2; i++) {
                                //创建Image
                                ImageView image = new ImageView(getContext());
                                if (!isEditing) {
                                    image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i+j));
                                }
                                ImageLoaderFacade.newRequest(getContext()).load(images.get(i+j).url).transformation(1).cornerRadius(6).placeholder(R.drawable.common_list_video_default_background).into(image);


                                //创建Image的LayoutParams
                                LayoutParams imageParams = new LayoutParams(imgWidth, imgWidth);
                                //居中对齐
                                imageParams.gravity = Gravity.CENTER;
                                //左右间距
                                imageParams.rightMargin = middle;
                                imageParams.leftMargin = middle;


                                groupLinearMiniRowLayout.addView(createImageContainer(image, images.get(i+j)), imageParams);
                            }
                            //将行布局添加到纵向布局中
                            groupLinear_4.addView(groupLinearMiniRowLayout,linearParamsMiniRowLayout);
                        }



                    //将线性布局添加到当前布局中
                    addView(groupLinear_4, linearParams_4);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Five to nine images use the three-column grid, adding rows as needed.
                    addGridImages(images, groupWidth, imgWidth_3, bigModle, listModle, isEditing);
                    break;
            }
            // Asks for a new measure and layout pass after the child swap, then returns so the
            // default-mode code below never runs in these modes.
            requestLayout();
            return;
        }
        // Default mode has no per-count cases: one image goes to addSingleImage and every other
        // count, including zero and four, goes to addGridImages.
        if (images.size() == 1) {
            addSingleImage(images, bigModle, listModle, deviceWidth_0, groupWidth, isEditing);
        } else {
            addGridImages(images, groupWidth, imgWidth_3, bigModle, listModle, isEditing);
        }


    }

    /**
     * Adds the one image as an RCImageView. In big mode the box is the shorter screen side at
     * 16:9. Otherwise width W is (side − 28dp) / 1.5 and height follows the scale ratio: W / 0.75
     * below 1, W at exactly 1, W × 0.75 below 3, and a fixed 110dp from 3 up. With a 1080 px side
     * at density 3, W = 996 / 1.5 = 664, so a ratio of 0.5 gives 664×885 and a ratio of 2 gives
     * 664×498.
     */
    private void addSingleImage(List<Manuscript.Image> images, boolean bigModle, boolean listModle, int deviceWidth_0, int groupWidth, boolean isEditing) {

        //图片信息
        Manuscript.Image image = images.get(0);
        RCImageView image_0 = new RCImageView(getContext());
        //非大图模式正常显示
        image_0.setRadius(bigModle || image.getScaleRatio() >= 3 ? 0 : IntentUtils.dp2px(getContext(), 8.0f));
        if (!isEditing) {
            // Index 0, since only the first entry is shown.
            image_0.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, 0));
        }


        //默认显示正常的高度或者宽度
        LayoutParams params = bigModle ?
                new LayoutParams(deviceWidth_0, deviceWidth_0 * 9 / 16) :
                new LayoutParams((int) ((deviceWidth_0 - IntentUtils.dp2px(getContext(), 28f)) / 1.5),
                        image.getScaleRatio() < 1 ? (int) ((int) ((deviceWidth_0 - IntentUtils.dp2px(getContext(), 28f)) / 1.5) / 0.75) : (image.getScaleRatio() == 1) ? (int) ((deviceWidth_0 - IntentUtils.dp2px(getContext(), 28f)) / 1.5)
                                : (image.getScaleRatio() < 3) ? (int) ((int) ((deviceWidth_0 - IntentUtils.dp2px(getContext(), 28f)) / 1.5) * 0.75) : DensityUtils.dp2px(getContext(), 110));

        //图片为大图（长或者短图）的时候。
        if (image.isVerticalLongImg()) {

            // The target below computes its matrix from these box sizes, not from the view's
            // measured size.
            LayoutParams finalParams = params;
            // Vertical long images skip the view's scale types: the drawable is delivered to this
            // target and fitted by hand.
            ImageLoader.with(getContext()).load(image.url).placeholder(R.drawable.common_list_video_default_background).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    fitDrawable(resource, transition);

                }

                public void fitDrawable(Drawable resource, Transition<? super Drawable> transition) {
                    Matrix matrix = image_0.getImageMatrix();
                    float scaleX = finalParams.width / (float) resource.getIntrinsicWidth();
                    float scaleY = finalParams.height / (float) resource.getIntrinsicHeight();
                    //取较大的比例做缩放，使宽高都铺满。
                    float max = scaleX > scaleY ? scaleX : scaleY;
                    //设置缩放比例
                    matrix.setScale(max, max, 0, 0);

                    // If the height ratio wins, the scaled width overflows the box, so the image
                    // is shifted left by half the overflow to center it. If the width ratio wins
                    // it stays pinned at the top-left and shows its upper part. For a 664×885 box
                    // and a 2000×500 drawable, scaleY 1.77 wins, the scaled width is 3540 and the
                    // shift is −1438; a 500×3000 drawable lets scaleX 1.328 win with no shift.
                    if (max == scaleY) {

                        float size = finalParams.width;
                        float size_live = resource.getIntrinsicWidth() * max;
                        matrix.postTranslate(-(size_live - size) / 2, 0);
                    }
                    // The view uses the matrix set below only in MATRIX scale type.
                    image_0.setScaleType(ImageView.ScaleType.MATRIX);
                    image_0.setImageResource(R.drawable.common_list_video_default_background);
                    image_0.setImageDrawable(resource);
                    image_0.setImageMatrix(matrix);
                    image_0.invalidate();

                }
            });

        } else {
            // Other images are center-cropped, filling the box and trimming the overflow.
            ImageLoader.with(getContext()).load(image.url).centerCrop().placeholder(R.drawable.common_list_video_default_background).into(image_0);
        }


        // An empty url puts the placeholder resource straight on the view.
        if (TextUtils.isEmpty(image.url)) {
            image_0.setImageResource(R.drawable.common_list_video_default_background);
        }
        // The box is centered in this layout, and the params apply to the wrapper container.
        params.gravity = Gravity.CENTER;
        addView(createImageContainer(image_0, image), params);


    }

    /**
     * Builds rows of up to three cells inside one vertical group. The row count is the ceiling of
     * size / 3, so 7 images give 3 rows.
     */
    private void addGridImages(List<Manuscript.Image> images, int groupWidth, int imgWidth_3, boolean bigModle, boolean listModle, boolean isEditing) {
        int column_count = 3;
        int row_count = (int) Math.ceil(images.size() / (double) column_count);


        LinearLayout groupLinear_3 = new LinearLayout(getContext());
        //纵向排列各行
        groupLinear_3.setOrientation(LinearLayout.VERTICAL);

        // Each row is one third of groupWidth tall, so group height grows with the rows: 5 images
        // → 2 rows → groupWidth × 2 / 3.
        int column_3Height = groupWidth * row_count / column_count;

        int imgWidth_3_finally = imgWidth_3;

        //两张图中间分割线的大小
        int middle_0 = IntentUtils.dp2px(getContext(), 2.0f);

        LayoutParams linearParams_3 = new LayoutParams(groupWidth, column_3Height);

        if (bigModle) {
            linearParams_3.topMargin = DensityUtils.dp2px(getContext(),50);
            linearParams_3.bottomMargin = DensityUtils.dp2px(getContext(),12);
        }

        LinearLayout groupLinearCol_3 = null;
        // Default row size: full width, one third of groupWidth tall.
        LayoutParams linearParams_L_3 = new LayoutParams(groupWidth, groupWidth / column_count);

        int startIndex = 0;
        // Four images reach here only in default mode. The branch below keeps two rows but
        // switches to two columns and narrows each row to two thirds of groupWidth, so two
        // third-width cells fill it. The 2×2 block still matches the group height groupWidth × 2 /
        // 3 from row_count = 2.
        int endIndex = row_count;

        //特殊处理
        if (images.size() == 4) {
            //折叠为两行
            endIndex = 2;
            //折叠为两列
            column_count = 2;
            //行布局规格改变
            linearParams_L_3 = new LayoutParams(groupWidth * 2 / 3, groupWidth / 3);
        }


        for (int j = startIndex; j < endIndex; j++) {


            groupLinearCol_3 = new LinearLayout(getContext());
            groupLinearCol_3.setOrientation(LinearLayout.HORIZONTAL);

            // Cells of row j start at j × column_count; the break stops at the end of the list, so
            // a short last row has fewer cells: with 5 images, row 1 holds indices 3 and 4 only.
            for (int i = j * column_count; i < j * column_count + column_count; i++) {

                //空情况不占位置
                if (i == images.size()) {
                    break;
                }
                ImageView image = new ImageView(getContext());
                if (!isEditing) {
                    image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i));
                }
                ImageLoaderFacade.newRequest(getContext()).load(images.get(i).url).transformation(1).cornerRadius(6).placeholder(R.drawable.common_list_video_default_background).into(image);


                //创建Image的LayoutParams
                LayoutParams imageParams = new LayoutParams(imgWidth_3_finally, imgWidth_3_finally);
                //居中对齐
                imageParams.gravity = Gravity.CENTER;
                //左右间距
                imageParams.rightMargin = middle_0;
                imageParams.leftMargin = middle_0;
                groupLinearCol_3.addView(createImageContainer(image, images.get(i)), imageParams);
            }

            groupLinear_3.addView(groupLinearCol_3, linearParams_L_3);

        }
        addView(groupLinear_3, linearParams_3);
    }

    /**
     * Wraps the image in a FrameLayout. Since the image is added without params, FrameLayout's
     * default match-parent params make it fill the container, so the caller's params size the
     * image. For vertical long images a badge is stacked on top at the bottom-right corner with
     * zero margins.
     */
    @NonNull
    public FrameLayout createImageContainer(ImageView image, Manuscript.Image imageData) {
        FrameLayout container = new FrameLayout(getContext());
        container.addView(image);
        if (imageData.isVerticalLongImg()) {
            ImageView tag = new ImageView(getContext());
            tag.setImageResource(R.mipmap.xcy_changtu);
            FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            tagParams.bottomMargin = IntentUtils.dp2px(getContext(), 0.0f);
            tagParams.rightMargin = IntentUtils.dp2px(getContext(), 0.0f);
            container.addView(tag, tagParams);


        }
        return container;
    }

    /**
     * Compact variant with no spacing between images: the shape depends on the count and heights
     * are fixed at 70dp. Listeners are attached here whatever the editing state.
     */
    public void setNoDividerImages(List<Manuscript.Image> images) {

        /**
         * 初始化尺寸
         */


        if (images == null) {
            // Null becomes empty and falls to the last branch, which shows the placeholder
            // drawable.
            images = new ArrayList<>();
        }

        int fixedWidth = IntentUtils.dp2px(getContext(), 70.0f);
        int fixedHeight = IntentUtils.dp2px(getContext(), 70.0f);

        removeAllViews();

        //集合中为一张图片的情况
        if (images.size() == 1) {
            ImageView image = new ImageView(getContext());
            image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, 0));
            // One image spans the full width at 70dp, center-cropped.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, fixedHeight);
            Manuscript.Image url = images.get(0);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderFacade.newRequest(getContext()).load(url.url).placeholder(R.drawable.common_list_video_default_background).into(image);
            addView(image, params);
            //集合中是两张图的情况
        } else if (images.size() == 2) {
            for (int i = 0; i < images.size(); i++) {
                ImageView image = new ImageView(getContext());
                image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderFacade.newRequest(getContext()).load(images.get(i).url).placeholder(R.drawable.common_list_video_default_background).into(image);
                // Zero width with weight 1 gives the two images equal halves of the width.
                LayoutParams params = new LayoutParams(0, fixedHeight);
                params.weight = 1;
                addView(image, params);

            }
            //三张图片的情况
        } else if (images.size() == 3) {
            // With three images the first takes the left half at full height, and images 1 and 2
            // stack vertically in the right half, each half as tall through weight 1.
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, 0));
            ImageLoaderFacade.newRequest(getContext()).load(images.get(0).url).placeholder(R.drawable.common_list_video_default_background).into(image);
            LayoutParams params = new LayoutParams(0, fixedHeight);
            params.weight = 1;
            addView(image, params);

            LinearLayout subGroup = new LinearLayout(getContext());
            subGroup.setOrientation(LinearLayout.VERTICAL);
            LayoutParams subGrouParams = new LayoutParams(0, fixedHeight);
            subGrouParams.weight = 1;

            for (int i = 1; i <= 2; i++) {
                ImageView subImage = new ImageView(getContext());
                subImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderFacade.newRequest(getContext()).load(images.get(i).url).placeholder(R.drawable.common_list_video_default_background).into(subImage);
                subImage.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i));
                LayoutParams subParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                subParams.weight = 1;
                subGroup.addView(subImage, subParams);
            }
            addView(subGroup, subGrouParams);

        } else if (images.size() >= 4) {

            //四张图片以上的情况
            //截直规定个数，忽略其他的图片
            int sum = 4;
            int rows = 2;
            int columns = 2;
            // Keeps only the first four entries in a copy, leaving the caller's list as it is, so
            // the gallery opened on click gets at most four images.
            if (images.size() > sum) {
                //移除多出的个数
                images = new ArrayList<>(images.subList(0, sum));
            }
            LinearLayout groung = new LinearLayout(getContext());
            // The grid sits in a fixed 70×70dp box rather than the full width.
            LayoutParams groupParams = new LayoutParams(fixedWidth, fixedHeight);
            groung.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < rows; i++) {
                LinearLayout linearParams = new LinearLayout(getContext());

                linearParams.setOrientation(LinearLayout.HORIZONTAL);
                // Rows are 0 tall with weight 1, sharing the 70dp height evenly.
                LayoutParams params = new LayoutParams(fixedWidth, 0);
                params.weight = 1;
                // The cell index is i + j with j starting at i: row 0 gives 0 and 1, row 1 gives 2
                // and 3, matching the four kept images.
                for (int j = i; j < i + columns; j++) {
                    ImageView image = new ImageView(getContext());
                    image.setOnClickListener(new CustomImageLayout.PhotoClickListener((ArrayList<Manuscript.Image>) images, i + j));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoaderFacade.newRequest(getContext()).load(images.get(i + j).url).placeholder(R.drawable.common_list_video_default_background).into(image);
                    // Cells split the row width by weight; their height of fixedWidth / 2 is half
                    // the box, 35dp.
                    LayoutParams subParams = new LayoutParams(0, fixedWidth / 2);
                    subParams.weight = 1;
                    subParams.gravity = Gravity.CENTER;
                    //横向排列

                    linearParams.addView(image, subParams);
                }
                groung.addView(linearParams, params);
            }

            //竖向排列添加
            addView(groung, groupParams);

        } else {
            //0张图片的情况 显示默认缺省图
            ImageView image_zero = new ImageView(getContext());
            image_zero.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image_zero, new LayoutParams(LayoutParams.MATCH_PARENT, fixedHeight));

            // The placeholder drawable is loaded as the image, so an empty list still shows a
            // full-width 70dp tile.
            ImageLoaderFacade.newRequest(getContext()).load(R.drawable.common_list_video_default_background).into(image_zero);
        }
        requestLayout();

    }

    /**
     * An inner class so it can use the enclosing view's context to launch the gallery with the
     * stored list and start index; 0L and the nulls are passed as given.
     */
    class PhotoClickListener implements OnClickListener {

        /**
         * Keeps the list reference it was given; this class does not copy it.
         */
        private ArrayList<Manuscript.Image> images;
        private int index;

        PhotoClickListener(ArrayList<Manuscript.Image> imgUrls, int index) {
            this.images = imgUrls;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            PhotoGalleryActivity.launch(getContext(), images, null, index, 0L, null);
        }
    }

}
