// Stand-in for the Baidu map SDK (com.baidu.mapapi): a map view that draws a plain grid with the
// centre's coordinates instead of map tiles (the tiles can't be had here); dragging it moves the
// centre as far as the zoom level makes a pixel worth, like the real map's pan.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mGridPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;
    private boolean mDragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#EAF2E3"));
        mGridPaint.setColor(Color.parseColor("#C9D8BD"));
        mTextPaint.setColor(Color.parseColor("#4A6B3A"));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * The lifecycle methods are empty in this stub, while the SDK's MapView needs them forwarded
     * from the activity to pause, resume and free its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Degrees of longitude a pixel spans at the current zoom (256 px tiles, 360 degrees at zoom 0).
     */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, mMap.getMapStatus().zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = Math.max(1, (int) (48 * getResources().getDisplayMetrics().density));
        for (int x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
        }
        for (int y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mGridPaint);
        }
        LatLng target = mMap.getMapStatus().target;
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f", target.latitude, target.longitude),
                getWidth() / 2f, getHeight() - mTextPaint.getTextSize(), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move only marks the gesture as a drag, and the centre changes once, when the
                // finger lifts. The SDK's map follows the finger and reports each step.
                // Multi-touch is not read, so there is no pinch zoom here.
                mDragged |= event.getX() != mLastX || event.getY() != mLastY;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragged) {
                    double perPixel = degreesPerPixel();
                    MapStatus status = mMap.getMapStatus();
                    // Latitude moves by the same degrees per pixel as longitude, so north-south
                    // drags are not scaled by latitude as they are on the SDK's projected map.
                    LatLng target = new LatLng(status.target.latitude + (event.getY() - mLastY) * perPixel,
                            status.target.longitude - (event.getX() - mLastX) * perPixel);
                    mMap.change(new MapStatus.Builder(status).target(target).build(), BaiduMap.REASON_GESTURE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
