/*
 * Draws a horizontal row of star bitmaps as a rating display, with an optional highlighted frame
 * around one star. Construction reads the XML attributes and decodes the grey, yellow and focus
 * bitmaps. onMeasure sizes the view from the star count, and onSizeChanged derives the star edge
 * length and ratingX from the laid-out size. onDraw paints every grey star first and then lays
 * yellow stars over them up to the rating. srcRect, dstRect and paint are shared by all stars, so
 * each draw step resets the rectangles before it draws.
 */
package com.galbelix.store.appstore.ui.detail.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.f.d_2;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.util.ResUtils;

/**
 * 带焦点的ratingBar
 */
public class ASFocusRatingBarView extends d_2 {
    private Rect srcRect, dstRect;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Decoded from starGreyRes, starYellowRes and focusRes in initAttributes; setStarGrey and
     * setStarYellow replace the first two.
     */
    private Bitmap yellowBitmap, greyBitmap, focusBitmap;
    private Paint paint;
    /**
     * The last size passed to onSizeChanged.
     */
    private int width, height;
    private int starYellowRes, starGreyRes, focusRes;
    /**
     * The number of stars (total).
     */
    private int starCount = 5;
    /**
     * 默认最大评分5颗星
     */
    private int maxRating = 5;
    /**
     * 设置评分，默认是5颗星
     */
    private float rating = 5;
    /**
     * 步长，默认为1
     */
    private float step = 1;
    /**
     * 单颗星的填充宽度（步长 × 星宽）
     */
    private float filledWidth = 0;
    /**
     * star彼此间的距离
     */
    private int starDistance;
    /**
     * starWidth is the side of one star in pixels and stays 0 until onSizeChanged runs.
     * bitmapWidth and bitmapHeight give the aspect ratio used for each star's bottom edge. padding
     * offsets every star from the top-left corner.
     */
    private int starWidth = 0, bitmapWidth = 0, bitmapHeight = 0, padding = ResUtils.dp(10);
    /**
     * rating向右偏移量
     */
    private float ratingX = 0;
    /**
     * 是否绘制焦点样式
     */
    private boolean focusType;

    public ASFocusRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaint();
    }

    /**
     * Lays out starCount grey stars at full width, each starWidth + starDistance right of the
     * previous one. With starWidth 40, starDistance 4 and padding 10, star 1 spans x 54 to 94. The
     * bottom edge is starWidth * bitmapHeight / bitmapWidth, so a square bitmap gives 40.
     */
    private void drawGreyStars(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // bitmapWidth is overwritten with the grey bitmap's width, and drawYellowStars later uses
        // it together with bitmapHeight taken from the yellow bitmap.
        bitmapWidth = greyBitmap.getWidth();
        srcRect.set(0, 0, greyBitmap.getWidth(), greyBitmap.getHeight());
        for (int i = 0; i < starCount; i++) {
            // The first-star branch is the general formula with starDistance * 0 dropped.
            if (i == 0) {
                dstRect.set(starWidth * i + padding, padding, starWidth * (i + 1) + padding, starWidth * bitmapHeight / bitmapWidth);
                canvas.drawBitmap(greyBitmap, srcRect, dstRect, paint);
            } else {
                dstRect.set(starWidth * i + starDistance * i + padding, padding, starWidth * (i + 1) + starDistance * i + padding, starWidth * bitmapHeight / bitmapWidth);
                canvas.drawBitmap(greyBitmap, srcRect, dstRect, paint);
            }
        }
    }

    /**
     * Draws yellow stars from the left over the grey row. Stars that lie wholly under the rating
     * are drawn full, and the star where the rating ends is clipped both in the source bitmap and
     * on screen.
     */
    private void drawYellowStars(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        filledWidth = step * starWidth;
        // tempCount reduces to step * rating, the number of star slots to cover. With step 1 and
        // rating 3.5 it is 3.5, so the loop runs for i = 0 to 3.
        float tempCount = filledWidth * rating / starWidth;
        // A rating under half a star draws no yellow.
        if (tempCount < 0.5) return;
        for (int i = 0; i < tempCount; ++i) {
            int tempLeft = starWidth * i + padding, tempRight = starWidth * (i + 1) + padding;
            if (i != 0) {
                tempLeft += starDistance * i;
                tempRight += starDistance * i;
            }
            // Pixels of yellow this star would show; with starWidth 40, rating 3.5 and i = 3 it is
            // 140 - 120 = 20.
            int tempWidth = (int) (filledWidth * rating - starWidth * i);
            int tempBitmapWidth = yellowBitmap.getWidth();
            int tempBitmapHeight = yellowBitmap.getHeight();
            // ratingX is width * rating / starCount from onSizeChanged; when it falls strictly
            // inside this star, the star is drawn partly.
            if(ratingX > tempLeft && ratingX < tempRight){
                // The source is cut in the same ratio: an 80-pixel-wide bitmap with tempWidth 20
                // of 40 gives its left 40 pixels.
                srcRect.set(0, 0, tempBitmapWidth * tempWidth / starWidth, tempBitmapHeight);
                dstRect.set(tempLeft, padding, starDistance * i + starWidth * i + tempWidth, starWidth * bitmapHeight / bitmapWidth);
            }else {
                // Even when ratingX is outside this star, it is still partial if the covered count
                // ends before its right edge, as with i = 3 and a count of 3.5.
                if ((filledWidth * rating / starWidth) < (i + 1)) {
                    srcRect.set(0, 0, tempBitmapWidth * tempWidth / starWidth, tempBitmapHeight);
                    dstRect.set(tempLeft, padding, starDistance * i + starWidth * i + tempWidth, starWidth * bitmapHeight / bitmapWidth);
                } else {
                    srcRect.set(0, 0, tempBitmapWidth, tempBitmapHeight);
                    dstRect.set(tempLeft, padding, tempRight, starWidth * bitmapHeight / bitmapWidth);
                }
            }
            // The frame goes only on index rating - 1, which can match only when rating is a whole
            // number; rating 3 frames the third star.
            if(focusType && i == rating - 1){
                // The frame reaches padding beyond the star on every side, which is why
                // onSizeChanged shrinks starWidth in focus mode.
                RectF r = new RectF(dstRect.left - padding, dstRect.top - padding, dstRect.right + padding, dstRect.bottom + padding);
                LinearGradient linearGradient = new LinearGradient(r.left, r.top, r.right, r.bottom,  0xffffd968, 0xffffb137, Shader.TileMode.CLAMP);
                // The shader stays set on the shared paint, so it is also on the paint for the
                // focus bitmap and for later draws.
                paint.setShader(linearGradient);
                canvas.drawRoundRect(r, ResUtils.dp(10), ResUtils.scaleY(10), paint);
                canvas.drawBitmap(focusBitmap, srcRect, dstRect, paint);
            }else {
                canvas.drawBitmap(yellowBitmap, srcRect, dstRect, paint);
            }
        }
    }

    /**
     * Called from the constructor before initPaint. It reads the styled attributes with their
     * defaults, converts the star gap from dp to pixels, decodes the three bitmaps and allocates
     * the shared rectangles.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ASFocusRatingBarView);
        typedArray.getBoolean(R.styleable.ASFocusRatingBarView_is_indicator, true);
        starCount = typedArray.getInt(R.styleable.ASFocusRatingBarView_total_star_count, 5);
        step = typedArray.getFloat(R.styleable.ASFocusRatingBarView_mark_step, 1);
        // The rating is read as an integer and defaults to 0, so no yellow shows unless it is set.
        rating = typedArray.getInt(R.styleable.ASFocusRatingBarView_star_rating, 0);
        starYellowRes = typedArray.getResourceId(R.styleable.ASFocusRatingBarView_star_yellow, R.drawable.asdt_star_yellow);
        starGreyRes = typedArray.getResourceId(R.styleable.ASFocusRatingBarView_star_grey, R.drawable.asdt_star_white);
        focusRes = typedArray.getResourceId(R.styleable.ASFocusRatingBarView_focus_bitmap, R.drawable.asdt_star_focus);
        starDistance = typedArray.getInt(R.styleable.ASFocusRatingBarView_distnce, 2);
        starDistance = ResUtils.dp(starDistance);
        // The TypedArray must not be read after it is recycled.
        typedArray.recycle();

        // Each resource has to be a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        greyBitmap = ((BitmapDrawable) getResources().getDrawable(starGreyRes)).getBitmap();
        yellowBitmap = ((BitmapDrawable) getResources().getDrawable(starYellowRes)).getBitmap();
        focusBitmap = ((BitmapDrawable) getResources().getDrawable(focusRes)).getBitmap();
        srcRect = new Rect();
        dstRect = new Rect();
        // While set on a canvas, this filter adds anti-aliasing and bitmap filtering to every
        // paint drawn with it.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        loadBitmapSize();
    }

    /**
     * Uses the yellow bitmap's size as the aspect ratio for every star's height; it decodes the
     * resource again rather than reading the field.
     */
    private void loadBitmapSize() {
        Bitmap yellowBitmap = ((BitmapDrawable) getResources().getDrawable(starYellowRes)).getBitmap();
        bitmapWidth = yellowBitmap.getWidth();
        bitmapHeight = yellowBitmap.getHeight();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grey must be drawn before yellow so the yellow stars cover it.
        drawGreyStars(canvas);
        drawYellowStars(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Fits starCount square stars whose side is the height spec size, plus the gaps and
            // the horizontal padding. Height 40, 5 stars and gap 4 give 16 + 200 = 216 plus
            // padding.
            width = starDistance * (starCount - 1) + heightSize * starCount + getPaddingLeft() + getPaddingRight();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = heightSize + getPaddingBottom() + getPaddingTop();
        }
        // resolveSize keeps the computed size under UNSPECIFIED and caps it at the spec size under
        // AT_MOST.
        width = View.resolveSize(width, widthMeasureSpec);
        height = View.resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.width = width;
        this.height = height;
        // starWidth and ratingX are computed only here, so later calls to setFocusType, setRating
        // or setStarSum do not change them until the next size change.
        ratingX = width * rating / starCount;
        // In focus mode, dp(20) of the height is kept for the frame's padding above and below the
        // star.
        starWidth = focusType ? (height - ResUtils.dp(20)) : height;
    }

    /**
     * 距离
     *
     * @param distance
     */
    public void setDistance(int distance) {
        // Unlike setStarDistance, this does not invalidate; the new gap shows at the next redraw.
        starDistance = ResUtils.dp(distance);
    }

    public void setFocusType(boolean focusType) {
        this.focusType = focusType;
    }

    /**
     * 设置默认的rating
     *
     * @param rating
     */
    public void setRating(int rating) {
        // Stores the value without clamping or redrawing. An int argument binds to this overload,
        // not to setRating(float).
        this.rating = rating;
    }

    /**
     * 设置 星与星之间的距离
     *
     * @param starDistance
     */
    public void setStarDistance(int starDistance) {
        this.starDistance = ResUtils.dp(starDistance);
        invalidate();
    }

    /**
     * 设置 star grey bitmap
     *
     * @param starGrey star grey bitmap
     */
    public void setStarGrey(int starGrey) {
        this.starGreyRes = starGrey;
        // Only the grey bitmap changes; the height ratio still comes from the yellow one.
        greyBitmap = ((BitmapDrawable) getResources().getDrawable(starGreyRes)).getBitmap();
        invalidate();
    }

    /**
     * 设置 star 总数
     *
     * @param starCount star的总数量
     */
    public void setStarSum(int starCount) {
        // Changes the count without remeasuring or redrawing.
        this.starCount = starCount;
    }

    /**
     * 设置 star yellow bitmap
     *
     * @param starYellow star的yellow bitmap
     */
    public void setStarYellow(int starYellow) {
        this.starYellowRes = starYellow;
        yellowBitmap = ((BitmapDrawable) getResources().getDrawable(starYellowRes)).getBitmap();
        // Reloads bitmapWidth and bitmapHeight so the new yellow bitmap's aspect ratio sets the
        // star heights.
        loadBitmapSize();
        invalidate();
    }

    public void setStep(float step) {
        this.step = step;
    }

    /**
     * 评分发生变化时的回调接口
     */
    public interface OnRatingBarChangeListener {
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
    }

    public void setRating(float rating) {
        // Clamps to [0, maxRating]. maxRating is fixed at 5, so 7.2 becomes 5 and -1 becomes 0.
        if (rating > maxRating) {
            rating = maxRating;
        }
        if (rating < 0) {
            rating = 0;
        }
        this.rating = rating;
        // postInvalidate queues a redraw and can be called off the UI thread.
        postInvalidate();
    }

}
