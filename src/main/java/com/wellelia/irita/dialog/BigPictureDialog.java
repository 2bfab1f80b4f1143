/*
 * Shows a list of image URLs as a banner carousel that advances every 5000 ms and is clipped to
 * rounded corners. onCreate inflates the layout and configures the banner. A tap on the background
 * dismisses the dialog and notifies the listener. A tap on a slide reports its position, shifted
 * down by one, and halts autoplay. The listener must be set through setClicklistener before either
 * tap can happen, because both handlers call it directly.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.banner.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.List;

/**
 * Discription: BigPictureDialog
 */

public class BigPictureDialog extends Dialog {

    private Context context;
    public Banner banner;
    List<String> images;
    private ClickListenerInterface clickListenerInterface;
    private boolean shuiyin = true;

    public BigPictureDialog(Context context, List<String> images) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.images = images;
    }

    public BigPictureDialog(Context context, List<String> images, boolean shuiyin) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.images = images;
        this.shuiyin = shuiyin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_big_pic, null);
        setContentView(view);
        LinearLayout bgLayout = view.findViewById(R.id.lin_bg);
        banner = view.findViewById(R.id.banner);
        setBanner();
        bgLayout.setOnClickListener(new clickListener());
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner's click position is reduced by one before it is passed on, so a click
                // reported as 1 reaches openPage as 0. Autoplay then stops and stays stopped while
                // the dialog is open.
                clickListenerInterface.openPage(position - 1);
                banner.stopAutoPlay();
            }
        });
    }


    /**
     * This must run after init has looked up the banner view. start() comes last so that the
     * loader, images, animation and timing are all set before the carousel begins.
     */
    private void setBanner() {
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline spans the view's full current width and height with a 20-pixel
                // corner radius, and setClipToOutline below crops the slides to that shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20.0F);
            }
        });
        banner.setClipToOutline(true);
        banner.start();
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only lin_bg is handled, and the dialog is dismissed before the listener's dismiss
            // callback runs.
            switch (v.getId()) {
                case R.id.lin_bg:
                    dismiss();
                    clickListenerInterface.dismiss();
                    break;
            }
        }
    }

    public interface ClickListenerInterface {
        public void dismiss();

        public void openPage(int positon);
    }
}
