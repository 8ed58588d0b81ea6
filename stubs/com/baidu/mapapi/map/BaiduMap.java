// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map of a MapView, its status and the
// listener told when the user drags the view.
package com.baidu.mapapi.map;

public class BaiduMap {

    /** reason of a change the user made by a gesture */
    public static final int REASON_GESTURE = 1;

    private final MapView mView;
    private MapStatus mStatus = new MapStatus.Builder().build();
    private OnMapStatusChangeListener mListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /**
     * Moves the map; only the user's gestures are told to the listener.
     */
    public void setMapStatus(MapStatusUpdate update) {
        // No listener call is made here, unlike the Baidu SDK, which also reports status changes
        // that come from API calls, with a reason other than REASON_GESTURE.
        mStatus = update.applyTo(mStatus);
        mView.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mListener = listener;
    }

    void change(MapStatus status, int reason) {
        if (mListener != null) {
            mListener.onMapStatusChangeStart(mStatus);
            mListener.onMapStatusChangeStart(mStatus, reason);
        }
        mStatus = status;
        mView.invalidate();
        if (mListener != null) {
            mListener.onMapStatusChange(mStatus);
            mListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
