// Stand-in for com.smarteist.autoimageslider.SliderView of the AutoImageSlider library (not served
// here): a view that shows one page of its SliderViewAdapter at a time, draws a dot per page, and
// when auto-cycling moves to the next page every scrollTimeInSec seconds in the given direction
// (right, left, or back and forth).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter<?> mAdapter;
    private SliderViewAdapter.ViewHolder mHolder;
    private int mCurrentPage;
    private int mAutoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private boolean mGoingBack;
    private int mScrollTimeInSec = 2;
    private boolean mCycling;
    private SliderAnimations mTransformAnimation;
    private IndicatorAnimationType mIndicatorAnimation;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(mCurrentPage < getCount() ? mCurrentPage : 0, false);
        }
    };

    private final Runnable mCycleStep = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) {
                showPage(nextPage(), true);
            }
            mHandler.postDelayed(this, mScrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the adapter's first page; null empties the slider. */
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        if (mHolder != null) {
            removeView(mHolder.itemView);
            mHolder = null;
        }
        mAdapter = adapter;
        mGoingBack = false;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        showPage(0, false);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        mTransformAnimation = animation;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
        mIndicatorAnimation = type;
        invalidate();
    }

    public void setAutoCycleDirection(int direction) {
        mAutoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        mScrollTimeInSec = seconds;
        if (mCycling) {
            startAutoCycle();
        }
    }

    public void setAutoCycle(boolean autoCycle) {
        if (autoCycle) {
            startAutoCycle();
        } else {
            stopAutoCycle();
        }
    }

    public void startAutoCycle() {
        mCycling = true;
        mHandler.removeCallbacks(mCycleStep);
        mHandler.postDelayed(mCycleStep, mScrollTimeInSec * 1000L);
    }

    public void stopAutoCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleStep);
    }

    public int getCurrentPagePosition() {
        return mCurrentPage;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private int nextPage() {
        int count = getCount();
        switch (mAutoCycleDirection) {
            case AUTO_CYCLE_DIRECTION_LEFT:
                return (mCurrentPage - 1 + count) % count;
            case AUTO_CYCLE_DIRECTION_BACK_AND_FORTH:
                if (mGoingBack ? mCurrentPage <= 0 : mCurrentPage >= count - 1) {
                    mGoingBack = !mGoingBack;
                }
                return mGoingBack ? mCurrentPage - 1 : mCurrentPage + 1;
            default:
                return (mCurrentPage + 1) % count;
        }
    }

    /**
     * A single page view is rebound in place here, so the user cannot swipe between pages, unlike
     * the library's SliderView, which moves between pages through a ViewPager.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showPage(int position, boolean animate) {
        mCurrentPage = position;
        if (getCount() == 0) {
            if (mHolder != null) {
                mHolder.itemView.setVisibility(INVISIBLE);
            }
        } else {
            if (mHolder == null) {
                mHolder = mAdapter.onCreateViewHolder(this);
                addView(mHolder.itemView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mHolder.itemView.setVisibility(VISIBLE);
            ((SliderViewAdapter) mAdapter).onBindViewHolder(mHolder, position);
            if (animate && mTransformAnimation == SliderAnimations.SIMPLETRANSFORMATION) {
                mHolder.itemView.setAlpha(0f);
                mHolder.itemView.animate().alpha(1f).setDuration(400).start();
            }
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps mCycling, so cycling resumes when the view comes back.
        mHandler.removeCallbacks(mCycleStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getCount();
        // Dots are drawn here straight onto this view, in fixed white and translucent white at
        // fixed sizes, and only once setIndicatorAnimation has given a type. The library draws
        // them with its own indicator view, whose colours can be set.
        if (mIndicatorAnimation == null || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        float wormLength = 4 * radius;
        float total = (count - 1) * (2 * radius + gap) + wormLength;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() - 12 * density;
        for (int i = 0; i < count; i++) {
            if (i == mCurrentPage) {
                mIndicatorPaint.setColor(Color.WHITE);
                canvas.drawRoundRect(x, y - radius, x + wormLength, y + radius, radius, radius, mIndicatorPaint);
                x += wormLength + gap;
            } else {
                mIndicatorPaint.setColor(Color.argb(136, 255, 255, 255));
                canvas.drawCircle(x + radius, y, radius, mIndicatorPaint);
                x += 2 * radius + gap;
            }
        }
    }
}
