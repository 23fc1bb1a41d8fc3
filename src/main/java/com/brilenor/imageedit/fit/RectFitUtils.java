package com.brilenor.imageedit.fit;

import android.graphics.Matrix;
import android.graphics.RectF;
import com.brilenor.imageedit.core.model.ImageTransform;

/**
 * Utility class for fitting {@link RectF} objects within/around others.
 */
public class RectFitUtils
{
    /**
     * Shared by every method here; each call resets it with setScale before mapping, so no state
     * carries over between calls.
     */
    private static final Matrix scratchMatrix = new Matrix();

    private RectFitUtils()
    {
        // Unused
    }

    /**
     * Center innerRect within outerRect.
     * 
     * @param outerRect The rect to center within
     * @param innerRect The rect to be centered. It will be mutated
     */
    public static void centerInRect( RectF outerRect, RectF innerRect )
    {
        final float offsetCenterX = outerRect.centerX() - innerRect.centerX();
        final float offsetCenterY = outerRect.centerY() - innerRect.centerY();

        innerRect.offset( offsetCenterX, offsetCenterY );
    }

    /**
     * Convenience method for calling fitInsidePadded(outerRect, innerRect, 0).
     * Does not require padding, or remove any existing padding, i.e. outerRect and innerRect
     * should already have their respective padding baked in.
     * 
     * @param outerRect The rect we want to fit inside of. Not mutated
     * @param innerRect The rect we want to fit within outer.  Will be mutated
     */
    public static void fitInside( RectF outerRect, RectF innerRect )
    {
        fitInsidePadded( outerRect, innerRect, 0f );
    }

    /**
     * Convenience method to fit with padding.
     * 
     * @param outerRect The rect we want to fit inside of. Not mutated
     * @param innerRect The rect we want to fit within outer.  Will be mutated
     * @param padding Amount of padding on all sides
     */
    public static void fitInsidePadded( RectF outerRect, RectF innerRect, float padding )
    {
        fitInsideMargins( outerRect, innerRect, padding, padding, padding, padding );
    }

    /**
     * Fit innerRect into outerRect. innerRect's aspect ratio will stay the same,
     * but it's size will be maximized and then centered.
     * <p/>
     * Margins that do not fit into outerRect are ignored for that axis.
     * 
     * @param outerRect The rect we want to fit inside of. Not mutated
     * @param innerRect The rect we want to fit within outer.  Will be mutated
     * @param marginLeft   margin to maintain between outerRect and innerRect after fitting
     * @param marginTop    see marginLeft
     * @param marginRight  see marginLeft
     * @param marginBottom see marginLeft
     */
    public static void fitInsideMargins( RectF outerRect, RectF innerRect,
                                         float marginLeft, float marginTop, float marginRight, float marginBottom )
    {
        // RectF.isEmpty is true when left >= right or top >= bottom; such input leaves innerRect
        // unchanged and keeps the divisions below from using a zero width or height.
        if ( outerRect.isEmpty() || innerRect.isEmpty() )
        {
            return;
        }

        // Margins wider than outerRect are dropped on that axis only, so outerWidth cannot go
        // negative and flip the scale.
        if ( outerRect.width() < marginLeft + marginRight )
        {
            marginLeft = 0f;
            marginRight = 0f;
        }

        if ( outerRect.height() < marginTop + marginBottom )
        {
            marginTop = 0f;
            marginBottom = 0f;
        }

        final float outerWidth = outerRect.width() - marginLeft - marginRight;
        final float outerHeight = outerRect.height() - marginTop - marginBottom;
        // The smaller ratio is the axis that reaches its bound first. With outer 0,0,100,200,
        // inner 50x50 and margins of 10: outerWidth 80, outerHeight 180, scale min(1.6, 3.6) =
        // 1.6.
        final float scale = Math.min( outerWidth / innerRect.width(), outerHeight / innerRect.height() );

        // Rebuilt at the origin so the offsets below can be measured from the scaled rect's own
        // center. In the example it becomes 0,0,80,80.
        innerRect.set( 0f, 0f, innerRect.width() * scale, innerRect.height() * scale );

        // Uneven margins move the target center by half their difference; left 20 with right 0
        // moves it 10 to the right. In the example the offsets are 10 and 60, giving 10,60,90,140.
        final float offsetX = outerRect.centerX() + (marginLeft - marginRight) / 2f - innerRect.centerX();
        final float offsetY = outerRect.centerY() + (marginTop - marginBottom) / 2f - innerRect.centerY();

        innerRect.offset( offsetX, offsetY );
    }

    /**
     * Computes the scale and translation that fit innerRect inside outerRect.
     * innerRect is only scaled up when it is smaller than outerRect in both directions,
     * and is centered on any axis where it is narrower than outerRect.
     * 
     * @param outerRect The rect we want to fit inside of. Not mutated
     * @param innerRect The rect we want to fit within outer. Not mutated
     */
    public static ImageTransform computeFitTransform( RectF outerRect, RectF innerRect) {

        // Every early return hands back this starting transform.
        ImageTransform imageTransform = new ImageTransform(0f, 0f ,1f ,0);

        // innerRect 已完全包含 outerRect 时，不需要变换
        if (innerRect.contains(outerRect)) {
            // RectF.contains is false when innerRect is empty, so an empty innerRect goes on to
            // the scale step.
            return imageTransform;
        }

        // 外操作view中，面积小于父view中，可以放大
        if (innerRect.width() < outerRect.width() && innerRect.height() < outerRect.height()) {
            // 每个方向的外层离内层的最小值,为最大可放大倍数
            float maxScaleH = outerRect.width() / innerRect.width();
            float maxScaleV = outerRect.height() / innerRect.height();
            // The scale only grows when innerRect is smaller on both axes, and min stops at the
            // first axis to touch. With outer 100x100 and inner 50x25, min(2, 4) = 2, giving
            // 100x50.
            float max = Math.min(maxScaleH, maxScaleV);
            // 值S：缩放比 最大放大倍数scale
            imageTransform.scale = max;
        }

        // innerRect 缩放后的位置
        RectF rectX = new RectF();
        // Scaling about innerRect's center keeps rectX on that center. Per axis, a scaled side
        // shorter than outerRect is centered. Otherwise at most one gap is closed, and the left or
        // top gap is checked first.
        scratchMatrix.setScale(imageTransform.scale, imageTransform.scale, innerRect.centerX(), innerRect.centerY());
        // 计算，innerview在父view中占位的面积和位置
        scratchMatrix.mapRect(rectX, innerRect);
        // 值Y：对齐尺寸，左右是否完全填满
        if ( rectX.width() < outerRect.width() ) {
            // 宽度不足时水平居中
            imageTransform.translateX += ( outerRect.centerX() - rectX.centerX() );
        }
        else if ( rectX.left > outerRect.left ) {
            // 左侧有空隙，向左移动贴齐
            imageTransform.translateX += ( outerRect.left - rectX.left );
        }
        else if( rectX.right < outerRect.right )
        {
            // 右侧有空隙，向右移动贴齐
            imageTransform.translateX += ( outerRect.right - rectX.right );

        }
        // 上下是否完全填满
        if(rectX.height() < outerRect.height()) {
            // 高度不足时垂直居中
            imageTransform.translateY += (outerRect.centerY() - rectX.centerY());
        } else if(rectX.top > outerRect.top) {
            // 上侧有空隙，向上移动贴齐
            imageTransform.translateY += (outerRect.top - rectX.top);

        } else if (rectX.bottom < outerRect.bottom) {
            // 下侧有空隙，向下移动贴齐
            imageTransform.translateY += (outerRect.bottom - rectX.bottom);

        }

        return imageTransform;
    }

    /**
     * Same as {@link #computeFitTransform(RectF, RectF)}, but when forced, innerRect is
     * always scaled to fit outerRect, even if it already contains outerRect.
     *
     * @param outerRect The rect we want to fit inside of. Not mutated
     * @param innerRect The rect we want to fit within outer. Not mutated
     * @param forced Always compute the fit scale
     */
    public static ImageTransform computeFitTransformForced( RectF outerRect, RectF innerRect, boolean forced ) {

        ImageTransform imageTransform = new ImageTransform(0f, 0f ,1f ,0);

        // innerRect 已完全包含 outerRect 且未强制时，不需要变换
        if (innerRect.contains(outerRect) && !forced) {
            return imageTransform;
        }

        // 强制时，或面积小于父view时，可以放大
        if (forced || innerRect.width() < outerRect.width() && innerRect.height() < outerRect.height()) {
            // 每个方向的外层离内层的最小值,为最大可放大倍数
            float maxScaleH = outerRect.width() / innerRect.width();
            // && binds tighter than ||, so forced alone takes this path. Forced, the scale can
            // drop below 1: outer 100x100 and inner 200x400 give min(0.5, 0.25) = 0.25, or 50x100.
            float maxScaleV = outerRect.height() / innerRect.height();
            float max = Math.min(maxScaleH, maxScaleV);
            // 值S：缩放比 最大放大倍数scale
            imageTransform.scale = max;
        }

        // innerRect 缩放后的位置
        RectF rectX = new RectF();
        // Alignment follows the same rules as computeFitTransform.
        scratchMatrix.setScale(imageTransform.scale, imageTransform.scale, innerRect.centerX(), innerRect.centerY());
        // 计算，innerview在父view中占位的面积和位置
        scratchMatrix.mapRect(rectX, innerRect);
        // 值Y：对齐尺寸，左右是否完全填满
        if ( rectX.width() < outerRect.width() ) {
            // 宽度不足时水平居中
            imageTransform.translateX += ( outerRect.centerX() - rectX.centerX() );
        }
        else if ( rectX.left > outerRect.left ) {
            // 左侧有空隙，向左移动贴齐
            imageTransform.translateX += ( outerRect.left - rectX.left );
        }
        else if( rectX.right < outerRect.right )
        {
            // 右侧有空隙，向右移动贴齐
            imageTransform.translateX += ( outerRect.right - rectX.right );

        }
        // 上下是否完全填满
        if(rectX.height() < outerRect.height()) {
            // 高度不足时垂直居中
            imageTransform.translateY += (outerRect.centerY() - rectX.centerY());
        } else if(rectX.top > outerRect.top) {
            // 上侧有空隙，向上移动贴齐
            imageTransform.translateY += (outerRect.top - rectX.top);

        } else if (rectX.bottom < outerRect.bottom) {
            // 下侧有空隙，向下移动贴齐
            imageTransform.translateY += (outerRect.bottom - rectX.bottom);

        }

        return imageTransform;
    }

    /**
     * Computes the transform that makes innerRect cover outerRect (sides can overlap).
     * outerRect will most likely overlap with innerRect's bounds.
     * <p/>
     * innerRect's aspect ratio will stay the same; it is scaled up when it is smaller than
     * outerRect in either direction. innerRect is not mutated.
     */
    public static ImageTransform computeFillTransform( RectF outerRect, RectF innerRect) {

        ImageTransform imageTransform = new ImageTransform(0f, 0f ,1f ,0);

        // innerRect 已完全包含 outerRect 时，不需要变换
        if (innerRect.contains(outerRect)) {
            return imageTransform;
        }

        // 任一方向小于 outerRect 时，等比放大至充满
        if (innerRect.width() < outerRect.width() || innerRect.height() < outerRect.height()) {
            // 每个方向的外层离内层的最大值,为最小可放大倍数
            float maxScaleH = outerRect.width() / innerRect.width();
            float maxScaleV = outerRect.height() / innerRect.height();
            // max makes both axes reach outerRect, and this runs only when one axis is short, so
            // it never shrinks. With outer 100x100 and inner 50x25, max(2, 4) = 4, giving 200x100.
            imageTransform.scale = Math.max(maxScaleH, maxScaleV);
        }

        // innerRect 缩放后的位置
        RectF rectX = new RectF();
        // Nothing is centered here. Each axis closes at most one gap, left or top first.
        scratchMatrix.setScale(imageTransform.scale, imageTransform.scale, innerRect.centerX(), innerRect.centerY());
        // 计算，innerview在父view中占位的面积和位置
        scratchMatrix.mapRect(rectX, innerRect);
        // 水平方向贴齐
        if ( rectX.left > outerRect.left ) {
            // 左侧有空隙，向左移动贴齐
            imageTransform.translateX += ( outerRect.left - rectX.left );
        }
        else if( rectX.right < outerRect.right )
        {
            // 右侧有空隙，向右移动贴齐
            imageTransform.translateX += ( outerRect.right - rectX.right );
        }
        // 垂直方向贴齐
        if(rectX.top > outerRect.top) {
            // 上侧有空隙，向上移动贴齐
            imageTransform.translateY += (outerRect.top - rectX.top);

        } else if (rectX.bottom < outerRect.bottom) {
            // 下侧有空隙，向下移动贴齐
            imageTransform.translateY += (outerRect.bottom - rectX.bottom);

        }

        return imageTransform;
    }

    /**
     * Fit innerRect around outerRect, such that innerRect completely surrounds outerRect (sides can overlap).
     */
    public static ImageTransform computeCoverTransform( RectF outerRect, RectF innerRect )
    {
        ImageTransform retVal = new ImageTransform( 0, 0, 1, 0 );

        // equals compares all four edges, so only an identical rect skips. Otherwise the scale is
        // always computed and may be below 1.
        if ( outerRect.equals( innerRect ) )
        {
            return retVal;
        }

        final float outerWidth = outerRect.width();
        final float outerHeight = outerRect.height();

        final float maxScaleH = outerWidth / innerRect.width();
        final float maxScaleV = outerHeight / innerRect.height();
        // With outer 100x100 and inner 400x200, max(0.25, 0.5) = 0.5, giving 200x100, which
        // overhangs on the horizontal axis.
        retVal.scale = Math.max( maxScaleH, maxScaleV );

        RectF scaledInnerRect = new RectF();

        scratchMatrix.setScale( retVal.scale, retVal.scale, innerRect.centerX(), innerRect.centerY() );
        scratchMatrix.mapRect( scaledInnerRect, innerRect );

        // Center the scaled innerRect on the outerRect
        final float offsetX = outerRect.centerX() - scaledInnerRect.centerX();
        // Centers are matched even where the scaled rect overhangs, unlike the fill methods, which
        // only close gaps at an edge.
        final float offsetY = outerRect.centerY() - scaledInnerRect.centerY();

        retVal.translateX += offsetX;
        retVal.translateY += offsetY;

        return retVal;
    }

    /**
     * Same as {@link #computeFillTransform(RectF, RectF)}, but scales around the point (x, y).
     * <p/>
     * innerRect's aspect ratio will stay the same. innerRect is not mutated.
     */
    public static ImageTransform computeFillTransformAt( RectF outerRect, RectF innerRect, float x, float y ) {

        ImageTransform imageTransform = new ImageTransform(0f, 0f ,1f ,0);

        // innerRect 已完全包含 outerRect 时，不需要变换
        if (innerRect.contains(outerRect)) {
            return imageTransform;
        }

        // 任一方向小于 outerRect 时，等比放大至充满
        if (innerRect.width() < outerRect.width() || innerRect.height() < outerRect.height()) {
            // 每个方向的外层离内层的最大值,为最小可放大倍数
            float maxScaleH = outerRect.width() / innerRect.width();
            float maxScaleV = outerRect.height() / innerRect.height();
            imageTransform.scale = Math.max(maxScaleH, maxScaleV);
        }

        // innerRect 以 (x, y) 为中心缩放后的位置
        RectF rectX = new RectF();
        // The pivot (x, y) fixes where the growth happens. A pivot on innerRect's left edge keeps
        // that edge in place while the rect grows rightward, so the gaps closed below differ from
        // those of computeFillTransform.
        scratchMatrix.setScale(imageTransform.scale, imageTransform.scale, x, y);
        // 计算，innerview在父view中占位的面积和位置
        scratchMatrix.mapRect(rectX, innerRect);
        // 水平方向贴齐
        if ( rectX.left > outerRect.left ) {
            // 左侧有空隙，向左移动贴齐
            imageTransform.translateX += ( outerRect.left - rectX.left );
        }
        else if( rectX.right < outerRect.right )
        {
            // 右侧有空隙，向右移动贴齐
            imageTransform.translateX += ( outerRect.right - rectX.right );
        }
        // 垂直方向贴齐
        if(rectX.top > outerRect.top) {
            // 上侧有空隙，向上移动贴齐
            imageTransform.translateY += (outerRect.top - rectX.top);

        } else if (rectX.bottom < outerRect.bottom) {
            // 下侧有空隙，向下移动贴齐
            imageTransform.translateY += (outerRect.bottom - rectX.bottom);

        }

        return imageTransform;
    }
    /**
     * Same as {@link #computeFitTransform(RectF, RectF)}, but scales around the point (x, y).
     * <p/>
     * innerRect's aspect ratio will stay the same. innerRect is not mutated.
     */
    public static ImageTransform computeFitTransformAt( RectF outerRect, RectF innerRect, float x, float y ) {

        ImageTransform imageTransform = new ImageTransform(0f, 0f ,1f ,0);

        // innerRect 已完全包含 outerRect 时，不需要变换
        if (innerRect.contains(outerRect)) {
            return imageTransform;
        }

        // 外操作view中，面积小于父view中，可以放大
        if (innerRect.width() < outerRect.width() && innerRect.height() < outerRect.height()) {
            // 每个方向的外层离内层的最小值,为最大可放大倍数
            float maxScaleH = outerRect.width() / innerRect.width();
            float maxScaleV = outerRect.height() / innerRect.height();
            float max = Math.min(maxScaleH, maxScaleV);
            // 值S：缩放比 最大放大倍数scale
            imageTransform.scale = max;
        }

        // innerRect 以 (x, y) 为中心缩放后的位置
        RectF rectX = new RectF();
        // The pivot is (x, y) rather than the center. Centering still measures rectX's own center
        // after scaling.
        scratchMatrix.setScale(imageTransform.scale, imageTransform.scale, x, y);
        // 计算，innerview在父view中占位的面积和位置
        scratchMatrix.mapRect(rectX, innerRect);
        // 值Y：对齐尺寸，左右是否完全填满
        if ( rectX.width() < outerRect.width() ) {
            // 宽度不足时水平居中
            imageTransform.translateX += ( outerRect.centerX() - rectX.centerX() );
        }
        else if ( rectX.left > outerRect.left ) {
            // 左侧有空隙，向左移动贴齐
            imageTransform.translateX += ( outerRect.left - rectX.left );
        }
        else if( rectX.right < outerRect.right )
        {
            // 右侧有空隙，向右移动贴齐
            imageTransform.translateX += ( outerRect.right - rectX.right );

        }
        // 上下是否完全填满
        if(rectX.height() < outerRect.height()) {
            // 高度不足时垂直居中
            imageTransform.translateY += (outerRect.centerY() - rectX.centerY());
        } else if(rectX.top > outerRect.top) {
            // 上侧有空隙，向上移动贴齐
            imageTransform.translateY += (outerRect.top - rectX.top);

        } else if (rectX.bottom < outerRect.bottom) {
            // 下侧有空隙，向下移动贴齐
            imageTransform.translateY += (outerRect.bottom - rectX.bottom);

        }

        return imageTransform;
    }


    /**
     * Scale innerRect so that it covers outerRect, then extend its edges to outerRect's edges where needed.
     * outerRect will most likely overlap with innerRect's bounds.
     * <p/>
     * innerRect will be mutated.
     */
    public static void coverInPlace( RectF outerRect, RectF innerRect )
    {
        // Already equal, no need to update anything
        if ( outerRect.equals( innerRect ) )
        {
            return;
        }

        final float maxScaleH = outerRect.width() / innerRect.width();
        final float maxScaleV = outerRect.height() / innerRect.height();
        // Uses the same cover scale as computeCoverTransform, which can shrink as well as grow.
        float outerScale = Math.max( maxScaleH, maxScaleV );

        scratchMatrix.setScale( outerScale, outerScale, innerRect.centerX(), innerRect.centerY() );
        // The single-argument mapRect writes the result back into innerRect.
        scratchMatrix.mapRect( innerRect );

        // Extend the scaled innerRect so it covers the outerRect
        if ( innerRect.left > outerRect.left )
        {
            // Edges are assigned directly, so innerRect can stop being proportional. Per axis at
            // most one edge moves, and the left or top edge takes precedence.
            innerRect.left = outerRect.left;
        }
        else if ( innerRect.right < outerRect.right )
        {
            innerRect.right = outerRect.right;
        }

        if ( innerRect.top > outerRect.top )
        {
            innerRect.top = outerRect.top;
        }
        else if ( innerRect.bottom < outerRect.bottom )
        {
            innerRect.bottom = outerRect.bottom;
        }
    }

    public static int nextPowerOfTwo( int number )
    {
        int retVal = 1;

        // Each shift counts one bit below the highest, so retVal is the highest power of two <=
        // number. 239 halves seven times, giving 128.
        for( int current = number; current > 1; current >>= 1 )
        {
            retVal <<= 1;
        }

        // 239 turns into 256
        if ( retVal != number )
        {
            // Powers of two stay unchanged, so 256 returns 256. Zero and negative input skip the
            // loop and return 2, and 1 returns 1.
            retVal <<= 1;
        }

        return retVal;
    }
}
