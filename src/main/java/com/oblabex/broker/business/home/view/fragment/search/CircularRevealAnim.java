/*
 * Shows or hides a view with a circular reveal centred on a trigger view, then reports the end
 * through AnimListener. show and hide both call actionOtherVisible. Below Lollipop it only
 * switches visibility and calls the listener at once. Otherwise it runs a 200 ms decelerating
 * reveal whose radius spans the animated view.
 */
package com.oblabex.broker.business.home.view.fragment.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class CircularRevealAnim {

    /**
     * Shared by both directions; when null, visibility still changes but nobody is told.
     */
    private AnimListener mListener;

    public interface AnimListener {
        void onShowAnimationEnd();

        void onHideAnimationEnd();
    }

    @SuppressLint("NewApi")
    private void actionOtherVisible(boolean isShow, View view, final View
            animView) {

        float radius = 0;
        // With no circular reveal available, the end state is applied and the listener is called
        // synchronously inside show or hide.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isShow) {
                animView.setVisibility(View.VISIBLE);
                if (mListener!=null){
                    mListener.onShowAnimationEnd();
                }
            }else {
                animView.setVisibility(View.GONE);
                if (mListener!=null){
                    mListener.onHideAnimationEnd();
                }
            }

        }  else {
            //获取某控件的中点
            int[] locationView = new int[2];
            view.getLocationInWindow(locationView);
            int cx = locationView[0] + view.getWidth() / 2;
            int cy = locationView[1] + view.getHeight() / 2;

            int[] location = new int[2];
            animView.getLocationInWindow(location);

            int cxAll = location[0] + animView.getWidth() / 2;
            int cyAll = location[1] + animView.getHeight() / 2;

            //控件中点在动画视图中点左侧时，取动画视图宽度减去中点横坐标，否则取中点到动画视图左边的距离
            int new_cx;
            // Example: animView at window (0,0), 1080x1920, trigger centre (60,80); 60 is left of
            // 540 so new_cx is 1080-60=1020, 80 is above 960 so new_cy is 1920-80=1840, radius
            // about 2104.
            if (cx < cxAll) {

                new_cx = animView.getWidth() - cx;

            } else {

                new_cx = cx - location[0];
            }

            int new_cy;
            //纵向同理
            if (cy < cyAll) {

                new_cy = animView.getHeight() - cy;

            } else {

                new_cy = cy - location[1];
            }

            //半径为矩形的对角线长
            radius = (float) Math.sqrt(new_cx * new_cx + new_cy * new_cy);
            float radius1 = 0;
            // Showing grows the circle from 0 to the full radius; hiding starts at that radius and
            // shrinks it to 0.
            if (isShow) {
                radius1 = radius;
                radius = 0;
            }

            Animator anim = null;
            try {
                anim = ViewAnimationUtils.createCircularReveal(animView, cx, cy, radius, radius1);
                // The view must be visible while the circle animates in both directions; hiding
                // sets GONE only in the end callback.
                animView.setVisibility(View.VISIBLE);
                anim.setDuration(200);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);
                        if (isShow) {
                            animView.setVisibility(View.VISIBLE);
                            if (mListener!=null){
                                mListener.onShowAnimationEnd();
                            }
                        }else {
                            animView.setVisibility(View.GONE);
                            if (mListener!=null){
                                mListener.onHideAnimationEnd();
                            }
                        }
                    }
                });
                anim.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    public void show(View circleView, View animView) {
        actionOtherVisible(true, circleView, animView);
    }

    public void hide(View circleView, View animView) {
        actionOtherVisible(false, circleView, animView);
    }


    public void setAnimListener(AnimListener listener) {
        this.mListener = listener;
    }
}
