package pl.polidea.coverflow;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.lannovio.R;

import unnamed.CoverFlowAdapter;
import unnamed.LoopingAdapter;

/**
 * CoverFlow allows the user to scroll through not only images but also through
 * any given view placed into the gallery.
 */
public class CoverFlow extends Gallery {

	/**
	 * Last touch time.
	 */
    private long lastTouchTime;

    /**
     * CoverFlow's middle point coordinates of its center horizontal axis.
     */
    private int centerX;

    /**
     * Maximum absolute velocity allowed for the fling action.
     */
    private int maxFlingVelocity = 1200;

    /**
     * Defines the minimal speed of velocity for fling action.
     */
    private int minFlingVelocity = -1000;

    /**
     * Tool for modifying the children's appearance in a 4x4 matrix.
     */
    private final Camera camera = new Camera();

    /**
     * Max rotation angle (in degrees).
     */
    private int maxRotationAngle = 60;

    /**
     * The z axis coordinate of the camera (the default value positions the
     * camera away from the plane of the image).
     */
    private int zDepth = -120;

    /**
     * Defines width of the item view.
     */
    private float itemWidth;

    /**
     * Defines height of the item view.
     */
    private float itemHeight;

    /**
     * The flag use to determine if reflection should be computed.
     */
    private boolean reflectionEnabled;

    /**
     * Reflection ratio.
     */
    private float reflectionRatio;

    /**
     * Reflection gap.
     */
    private float reflectionGap;

    /**
     * Constructor.
     * @param context context
     */
    public CoverFlow(final Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
        // computeFlingLimits casts the context to Activity, so this view must be built with an
        // Activity context or construction throws ClassCastException.
        computeFlingLimits(context);
    }

    /**
     * Constructor.
     * @param context context
     * @param attrs attribute set
     */
    public CoverFlow(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
        computeFlingLimits(context);
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attrs
     * @param defStyle def style
     */
    public CoverFlow(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray arrayTypes = context.obtainStyledAttributes(attrs,
                R.styleable.CoverFlow);

        try {
            // Indexes are positions in the R.styleable.CoverFlow array. When an attribute
            // is absent its default is used as given, so 480 and 320 are raw pixels.
            itemWidth = arrayTypes.getDimension(R.styleable.CoverFlow_imageWidth, 480);
            itemHeight = arrayTypes.getDimension(R.styleable.CoverFlow_imageHeight, 320);
            reflectionEnabled = arrayTypes.
                getBoolean(R.styleable.CoverFlow_withReflection, false);
            reflectionRatio = arrayTypes.
                getFloat(R.styleable.CoverFlow_imageReflectionRatio, 0.2f);
            reflectionGap = arrayTypes.
                getDimension(R.styleable.CoverFlow_reflectionGap, 4);
            // A negative spacing makes neighbouring items overlap by 60 px, which the rotation
            // relies on to look stacked.
            this.setSpacing(-60);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            arrayTypes.recycle();
        }

        // The Coverflow is basically just a gallery with static
        // transformations.
        this.setStaticTransformationsEnabled(true);

        computeFlingLimits(context);
    }

    /**
     * Computes the fling limits.
     * @param context the context
     */
    private void computeFlingLimits(final Context context) {
        // The same Activity cast applies here. Display size drives the fling limits.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().
            getMetrics(metrics);
        // Multiply before dividing to keep integer precision. A 720x1280 display gives 720 * 1200
        // / 480 = 1800.
        maxFlingVelocity = Math.min(metrics.widthPixels, metrics.heightPixels)
            * 1200 / 480;
        // Five sixths of the maximum, negated: 1800 gives -1500. onFling clamps with
        // maxFlingVelocity only, so this value is reachable only through its getter.
        minFlingVelocity = - (maxFlingVelocity * 10 / 12);
    }

    /**
     * Transform a single image on the strip.
     * 
     * @param child
     *            The ImageView containing the image.
     * @param transformation
     *            Transformation properties between the image's current and
     *            target position.
     * @param rotationAngle
     *            The angle by which this view will be rotated.
     */
    private void transformItem(final ImageView child,
            final Transformation transformation, final int rotationAngle) {

        // Saves the camera.
        camera.save();

        // Get a hook to the child's 4x4 matrix and use it to contain the
        // transformation.
        final Matrix imageMatrix = transformation.getMatrix();

        // Obtain the view's height and width.
        final int imageHeight = child.getLayoutParams().height;
        // The pivot comes from the layout params, not the measured size. It is the true centre
        // only when the params hold explicit pixel sizes.
        final int imageWidth = child.getLayoutParams().width;

        // The absolute (non-negative) rotation angle.
        final int imageRotationAngle = Math.abs(rotationAngle);

        // We should now modify the camera's properties to create the
        // cover-flow effect.
        // Translate the child forward just so it seems a bit bigger.
        // This might need to be adjusted (or removed) if the image (or its
        // containing view) has some margins.
        camera.translate(0.0f, 0.0f, 100.0f);

        // Now translate the child back once it's rotation has reached the
        // specified angle, (which simulates the cover-flow effect).
        if (imageRotationAngle < maxRotationAngle) {
            // The z offset shrinks as the angle grows. With zDepth -120, angle 0 gives -120 (total
            // z -20) and angle 40 gives -60 (total 40). From 60 degrees on there is no extra
            // offset and z stays 100.
            final float zoomAmount = (float) (zDepth + imageRotationAngle * 1.5);

            // The camera must be restored after use so that the next item starts from the
            // untransformed state saved above.
            camera.translate(0.0f, 0.0f, zoomAmount);
        }

        // Now let's do the rotation around the y-axis.
        camera.rotateY(rotationAngle);

        // Update the camera matrix to contain all the above changes.
        camera.getMatrix(imageMatrix);

        // Translate the image using the image dimensions
        // (centering the image, since it was drawn from the top left).
        imageMatrix.preTranslate(-(imageWidth / 2.0f), -(imageHeight / 2.0f));

        // Translate the image back to its original coordinates.
        imageMatrix.postTranslate(imageWidth / 2.0f, imageHeight / 2.0f);

        // Revert the camera to its original orientation.
        camera.restore();
    }

    /**
     * Get the last touch time.
     * 
     * @return Milliseconds since the last touch event.
     */
    public final long getLastTouchTime() {
        return lastTouchTime;
    }

    /**
     * Sets image height.
     * @param itemHeight height
     */
    public final void setItemHeight(final float itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Getter for minFlingVelocity.
     * @return minFlingVelocity int
     */
    public final int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    /**
     * Sets image width.
     * @param itemWidth width
     */
    public final void setItemWidth(final float itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Transform the Image Bitmap by the Angle passed.
     * 
     * @param child
     *            ImageView the ImageView whose bitmap we want to rotate
     * @param transformation
     *            the transformation object
     * @return true
     */
    @Override
    protected boolean getChildStaticTransformation(final View child,
            final Transformation transformation) {

        child.invalidate();
        // centerX is set only in onSizeChanged, so before the first layout it is 0.
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final int childWidth = child.getWidth();
        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_MATRIX);

        // An exact pixel match is needed to get zero rotation. Any other offset goes through the
        // angle formula.
        if (childCenter == centerX) {// In the center of the gallery
            // Every child must be an ImageView, or these casts throw ClassCastException.
            transformItem((ImageView) child, transformation, 0);
        } else {
            // Calculate the angle of the view from the center of the gallery.
            final float centerDifference = (centerX - childCenter)
                    / (float) childWidth;

            // Example: a 200 px wide child whose centre is 100 px left of centerX gives 0.5 * 60 =
            // 30 degrees. Children to the right get negative angles.
            int rotationAngle = (int) (centerDifference * maxRotationAngle);

            // If the view is somehow outside the given threshold, set it's
            // rotation angle to the threshold (negative or positive).
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                if (rotationAngle < 0) {
                    rotationAngle = -maxRotationAngle;
                } else {
                    rotationAngle = maxRotationAngle;
                }
            }

            transformItem((ImageView) child, transformation, rotationAngle);
        }

        // Returning true tells Gallery to apply the matrix set on the transformation.
        return true;
    }

    /**
     * Fling the gallery.
     * 
     * @param event1
     *            event 1
     * @param event2
     *            event 2
     * @param velocityX
     *            velocity x component
     * @param velocityY
     *            velocity y component
     * @return result of {@link Gallery#onFling} with the clamped velocity.
     */
    @Override
    public boolean onFling(final MotionEvent event1,
            final MotionEvent event2, final float velocityX, final float velocityY) {
        // make sure that velocity is not more than the maximum fling velocity
        float newVelocityX = velocityX;
        // Only the horizontal component is clamped: with a limit of 1800, -3000 becomes -1800.
        // velocityY passes through unchanged.
        if (Math.abs(velocityX) > maxFlingVelocity) {
            if (velocityX > maxFlingVelocity) {
                newVelocityX = maxFlingVelocity;
            } else {
                newVelocityX = -maxFlingVelocity;
            }
        }

        return super.onFling(event1, event2, newVelocityX, velocityY);
    }

    /**
     * Sizes chenged.
     * @param w w
     * @param h h
     * @param oldw oldw
     * @param oldh oldh
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The centre of the content area: width 500 with padding 10 left and 30 right gives 460 /
        // 2 + 10 = 240.
        centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
            + getPaddingLeft();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Stores an absolute wall-clock timestamp taken before Gallery handles the event.
        lastTouchTime = System.currentTimeMillis();
        return super.onTouchEvent(event);
    }

    /** {@inheritDoc} */
    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        // null also fails instanceof, so clearing the adapter with null throws.
        if (!(adapter instanceof CoverFlowAdapter)) {
            throw new IllegalArgumentException(
                    "The adapter should derive from " + CoverFlowAdapter.class.getName());
        }
        final CoverFlowAdapter coverFlowAdapter = (CoverFlowAdapter) adapter;
        // Sizes are copied into the adapter only here. Calling setItemWidth or setItemHeight later
        // does not reach an adapter that is already set.
        coverFlowAdapter.setWidth(itemWidth);
        coverFlowAdapter.setHeight(itemHeight);

        if (reflectionEnabled) {
            final LoopingAdapter decoratedAdapter = new LoopingAdapter(coverFlowAdapter);
            decoratedAdapter.setReflectionGap(reflectionGap);
            decoratedAdapter.setReflectionRatio(reflectionRatio);
            decoratedAdapter.setWidth(itemWidth);
            // The height includes the reflection: 320 * (1 + 0.2) = 384.
            decoratedAdapter.setHeight(itemHeight * (1.0f + reflectionRatio));
            super.setAdapter(decoratedAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

}
