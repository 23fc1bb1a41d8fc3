/*
 * An image view that clips its drawable to a circle, a rounded rectangle or a polygon star by
 * painting through a BitmapShader. The shape type, corner radius, vertex count and start angle
 * come from XML attributes. onMeasure squares the view for the circle and polygon types and
 * computes the radius or the vertex list, and onSizeChanged sets the round-rect bounds. onDraw
 * rebuilds the shader on every frame and then fills the shape, and setType requests a new layout
 * so these values are computed again.
 */
package com.brilenor.imageloader.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.imageview.res.R;

import java.util.ArrayList;
import java.util.List;

public class MultiView extends AppCompatImageView {

    private static final String KEY_INSTANCE_STATE = "state_instance";
    private static final String KEY_TYPE = "state_type";
    private static final String KEY_BORDER_RADIUS = "state_border_radius";
    private  static final int DEFAULT_BORDER_RADIUS = 10;
    //圆半径
    private int radius;
    /**
     * The side of the squared view for the circle and polygon types, set in onMeasure.
     */
    private int size;
    private int startAngle;
    /**
     * The number of polygon vertices; it must be at least 2 because buildPolygonPath reads points
     * 0 and 1, and 0 would divide by zero in onMeasure.
     */
    private int angleCount;
    private int[] angles;
    /**
     * Half the side: the distance of each vertex from the center, and the shift that moves the
     * path into view coordinates.
     */
    private int centerOffset;
    private int type;
    private int borderRadius;
    private RectF rect;
    private Matrix matrix;
    private Paint paint;

    public final static int TYPE_CIRCLE = 0;
    public final static int TYPE_ROUND_RECT = 1;
    public final static int TYPE_POLYGON = 3;
    public final static int DEFAULT_ANGLE_COUNT = 5;
    public final static int HALF_TURN_DEGREES = 180;
    private BitmapShader shader;

    /**
     * Vertices relative to the view center, filled in onMeasure for the polygon type.
     */
    private List<PointF> points = new ArrayList<>();
    private Context context;

    public MultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context =context;
        initAttributes(context, attrs);
    }

    public MultiView(Context context) {
        this(context, null);
    }


    public MultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initAttributes(Context context, AttributeSet attrs) {

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        // The default corner radius is 10 dp converted to pixels, for example 30 px at a density
        // of 3.
        borderRadius = array.getDimensionPixelSize(
                R.styleable.RoundImageView_borderRadius, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                DEFAULT_BORDER_RADIUS, getResources()
                                        .getDisplayMetrics()));
        type = array.getInt(R.styleable.RoundImageView_type, 0);
        angleCount = array.getInt(R.styleable.RoundImageView_angleCount, DEFAULT_ANGLE_COUNT);
        // The default is the field's current value, which is 0 when this is called from the
        // constructor.
        startAngle = array.getInt(R.styleable.RoundImageView_currentAngle, startAngle);
        array.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
        if (type == TYPE_POLYGON) {
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
            angles = new int[angleCount];
            // drop the vertices of an earlier measure pass
            points.clear();
            for (int i = 0; i < angleCount; i++) {
                // Integer division sets the spacing: 5 vertices are 72 degrees apart, while 7 are
                // 51 apart, so a count that does not divide 360 leaves a wider last gap.
                int averageAngle = 360 / angleCount;
                angles[i] = startAngle + averageAngle * i;
                centerOffset = size / 2;
                // Sine for x and cosine for y put angle 0 straight below the center, since y grows
                // downward; with a size of 200, that vertex sits at (0, 100) before the offset.
                float x = (float) (Math.sin(Math.toRadians(angles[i])) * centerOffset);
                float y = (float) (Math.cos(Math.toRadians(angles[i])) * centerOffset);
                points.add(new PointF(x, y));

            }
        }

    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scales the bitmap's shorter side to the view side. The shader is anchored at the
            // top-left, so a 400 by 300 bitmap in a 200 view scales by 0.667 to 267 by 200, and
            // only its leftmost 200 pixels show.
            scale = size * 1.0f / bSize;
        } else if (type == TYPE_ROUND_RECT) {
            if (bitmap.getWidth() != getWidth()
                    || bitmap.getHeight() != getHeight()) {
                // The larger ratio makes the bitmap cover the whole view; a 150 by 150 bitmap in a
                // 300 by 200 view scales by 2.
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                        getHeight() * 1.0f / bitmap.getHeight());
            }
        } else if (type == TYPE_POLYGON) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / bSize;
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        updateShader();
        if (type == TYPE_ROUND_RECT) {
            // rect is created in onSizeChanged or setType while the type is round rect.
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else if (type == TYPE_POLYGON) {
            Path path = buildPolygonPath();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    /**
     * Joins the even-indexed vertices and then the odd ones, which draws a star. With 5 vertices
     * the path runs 0, 2, 4, 1, 3, and filling closes it. With an even count the odd vertices
     * start a new sub-path, so 6 vertices give the two triangles 0-2-4 and 1-3-5.
     */
    private Path buildPolygonPath() {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);

        for (int i = 2; i < angleCount; i++) {
            if (i % 2 == 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        if (angleCount % 2 == 0) {
            path.moveTo(points.get(1).x, points.get(1).y);
        } else {
            path.lineTo(points.get(1).x, points.get(1).y);
        }
        for (int i = 3; i < angleCount; i++) {
            if (i % 2 != 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        // The points are relative to the center, so shifting by half the side places the shape
        // inside the view.
        path.offset(centerOffset, centerOffset);
        return path;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND_RECT) {
            // Only the round-rect type needs bounds here; the circle and polygon types take their
            // geometry from onMeasure.
            rect = new RectF(0, 0, w, h);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's bitmap is used directly; any other drawable is drawn into a new
        // ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables without intrinsic size report -1, so the view size is used instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only type and borderRadius are saved alongside the parent state; the vertex count and
        // start angle are not saved.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_BORDER_RADIUS, borderRadius);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle
                    .getParcelable(KEY_INSTANCE_STATE));
            type = bundle.getInt(KEY_TYPE);
            borderRadius = bundle.getInt(KEY_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Unknown values, including 2, fall back to the circle type.
            if (this.type != TYPE_ROUND_RECT && this.type != TYPE_CIRCLE && this.type != TYPE_POLYGON) {
                this.type = TYPE_CIRCLE;
            }
            if (this.type == TYPE_ROUND_RECT) {
                rect = new RectF(0, 0, getWidth(), getHeight());
            }
            // requestLayout reruns onMeasure, so the square size, radius and vertices match the
            // new type.
            requestLayout();
        }
    }

}
