/*
 * Shows an activity image from an Activites bean, with a close button. Tapping the image dismisses
 * the dialog and then notifies the optional ActivitesCallback; the close button only dismisses.
 * setActivites must be called before setupViews runs, because the image URL is read only there;
 * without a bean no image is loaded. Outside touches do not close it.
 */
package com.peltebex.luckycat.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.bean.Activites;
import com.peltebex.luckycat.common.image.ImageLoader;

/**
 * @describle 活动弹窗
 */
public class CloudActivitesDialog extends SimpleBaseDialog<CloudActivitesDialog> {
    private ImageView activitesImage, closeButton;
    /**
     * Read once in loadActivitesImage; changing it after setupViews does not reload the image.
     */
    private Activites       activites;
    private ActivitesCallback callback;

    public CloudActivitesDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.dialog_activites, null);
        closeButton = view.findViewById(R.id.iv_close);
        activitesImage = view.findViewById(R.id.iv_activites);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);
        bindListeners();
        loadActivitesImage();
    }

    private void loadActivitesImage() {
        if (!AppUtils.isNull(activitesImage) && !AppUtils.isNull(activites)) {
            // Loads the bean's image URL into the image view, passing a drawable resource along
            // with it to ImageLoader.
            ImageLoader.load(getContext(), activitesImage, activites.getImg_url(), R.drawable.shape_rectangle_e4e4e4_6);
        }
    }

    private void bindListeners() {
        // Unlike a confirm-then-dismiss order, this listener calls dismiss() first, so the
        // callback runs after the dialog has been asked to close.
        activitesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                invokeCallback();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void invokeCallback() {
        if (!AppUtils.isNull(callback)) {
            callback.onActivitesClick();
        }
    }

    public void setCallback(ActivitesCallback callback) {
        this.callback = callback;
    }

    public interface ActivitesCallback {
        void onActivitesClick();
    }

    public void setActivites(Activites activites) {
        this.activites = activites;
    }
}
