package com.peltebex.luckycat.common.util;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.image.ImageLoader;

/**
 * 图片资源相关工具类.
 *
 */
public class ImageViewUtils {

    /**
     * 更改ImageView
     * @param targetView 目标ImageView
     * @param isSelected 是否在已选中状态
     * @param selectRes 选中时显示的图片资源
     * @param unSelectRes 未选中时显示的图片资源
     */

    public static void setImage(View targetView, boolean isSelected, @DrawableRes int selectRes, @DrawableRes int unSelectRes) {
        // Both load flags reach setImageView, which ignores them, so each state sets the drawable
        // directly.
        setImageOrBackground(targetView, isSelected, selectRes, false, unSelectRes, true);
    }

    /**
     * 更改|设置ImageView.
     * @param targetView 目标ImageView
     * @param isSelected 是否在已选中状态
     * @param selectRes 选中时显示的图片资源
     * @param unselectRes 未选中时显示的图片资源
     */
    public static void setImage(View targetView , boolean isSelected, @DrawableRes int selectRes, @DrawableRes int unselectRes, boolean loadUnselectRes){
        setImageOrBackground(targetView,isSelected,selectRes,false,unselectRes,loadUnselectRes);
    }

    /**
     * 更改ImageView的图像或者背景.
     * @param targetView 目标ImageView
     *      如果目标为<code>ImageView</code>实例，则设置图片；其它实例，则设置背景.
     * @param isSelected 是否在已选中状态
     * @param selectedRes 选中时图片资源
     * @param loadSelectedRes 未使用
     * @param unselectedRes 未选中时图片资源
     * @param loadUnselectedRes 未使用
     */
    public static void setImageOrBackground(View targetView, boolean isSelected,
                                            @DrawableRes int selectedRes, boolean loadSelectedRes,
                                            @DrawableRes int unselectedRes, boolean loadUnselectedRes) {
        // Both ids must be valid even though only one is shown. Otherwise the view is left
        // unchanged.
        if (AppUtils.isNull(targetView)||!AppUtils.isValidId(selectedRes)||!AppUtils.isValidId(unselectedRes)) {
            return ;
        }
        try {
            if (targetView instanceof ImageView || targetView instanceof AppCompatImageView) {
                setImageView((ImageView) targetView ,isSelected, selectedRes, loadSelectedRes, unselectedRes,
                        loadUnselectedRes);
            }else {
                // A view that is not an ImageView gets the chosen resource as its background
                // instead.
                setBackgroundRes(targetView,(isSelected?selectedRes:unselectedRes));
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更改ImageView的图像.
     * @param targetView 目标ImageView
     * @param isSelected 是否在已选中状态
     * @param selectRes 选中时的图片资源
     * @param loadSelectRes 未使用
     * @param unselectRes 未选中时的图片资源
     * @param loadUnselectRes 未使用
     */
    public static void setImageView(ImageView targetView, boolean isSelected, @DrawableRes int selectRes, boolean loadSelectRes, @DrawableRes int unselectRes, boolean loadUnselectRes) {
        if (AppUtils.isNull(targetView)||!AppUtils.isValidId(selectRes)||!AppUtils.isValidId(unselectRes)) {
            return ;
        }
        try {
            setImageResource(targetView, (isSelected?selectRes:unselectRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改ImageView的图像.
     * @param targetView 目标<code>ImageView</code>
     * @param isSelected 是否在已选中状态
     * @param selectRes 选中时的图片资源
     * @param loadSelectedRes 选中时是否加载图片资源，<code>true-(setImageRes),false-(loadImageRes)</code>
     * @param unselectRes 未选中时的图片资源
     * @param loadUnselectedRes 未选中时是否加载图片资源，<code>true-(setImageRes),false-(loadImageRes)</code>
     */
    public static void setImageViewWithCheck(ImageView targetView,boolean isSelected,@DrawableRes int selectRes,boolean loadSelectedRes,@DrawableRes int unselectRes,boolean loadUnselectedRes) {
        if (AppUtils.isNull(targetView)||!AppUtils.isValidId(selectRes)||!AppUtils.isValidId(unselectRes)) {
            return ;
        }
        try {
            // A flag of true sets the drawable directly. A flag of false hands the resource to
            // ImageLoader.load instead.
            if (isSelected) {
                if (loadSelectedRes) {
                    setImageResource(targetView, selectRes);
                }else {
                    loadImageResource(targetView,selectRes);
                }
            }else {
                if (loadUnselectedRes) {
                    setImageResource(targetView, unselectRes);
                }else {
                    loadImageResource(targetView,unselectRes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置图片资源.
     * @param targetView 目标ImageView
     * @param resId 图片资源id
     */
    private static void setImageResource(ImageView targetView, @DrawableRes int resId) {
        if (AppUtils.isNull(targetView) || !AppUtils.isValidId(resId)) {
            return ;
        }
        try {
            // A missing resource leaves the current image in place.
            targetView.setImageDrawable(ContextCompat.getDrawable(targetView.getContext(),resId));
        }catch(Resources.NotFoundException ex) {
        }
    }
    /**
     * 设置背景资源.
     * @param targetView 目标View
     * @param resId 背景资源id
     */
    private static void setBackgroundRes(View targetView,@DrawableRes int resId) {
        if (AppUtils.isNull(targetView)||!AppUtils.isValidId(resId)) {
            return ;
        }
        // A NotFoundException here is not caught in this method. It reaches the catch in
        // setImageOrBackground.
        targetView.setBackgroundResource(resId);
    }

    /**
     * 加载图片资源.
     * @param targetView 目标ImageView
     * @param resId 图片资源id
     */
    private static void loadImageResource(ImageView targetView,@DrawableRes int resId) {
        if (AppUtils.isNull(targetView)||!AppUtils.isValidId(resId)) {
            return ;
        }
        ImageLoader.load(targetView.getContext(), targetView, resId);
    }
}
