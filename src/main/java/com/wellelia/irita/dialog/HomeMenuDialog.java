/*
 * Shows the home-page sort menu with newest, hot, price and random options. The sortType passed to
 * the constructor decides which option is drawn yellow, and the static flag priceHightToLow_d
 * decides the price arrow icon. Both are read once, in init. Taps on options go to the caller's
 * ClickListenerInterface, which must be set before the user taps, and a tap on lin_menu closes the
 * dialog.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.utility.util.StringUtils;

/**
 * Discription: homeMenuDialog
 * 首页菜单弹窗
 */

public class HomeMenuDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * These flags are static, so every instance shares them and they outlive any one dialog. The
     * next menu built reads whatever value an earlier caller left behind.
     */
    public static boolean priceHightToLow;
    public static boolean priceHightToLow_d;
    private String sortType = "";

    public HomeMenuDialog(Context context, String sortType) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.sortType = sortType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_menu, null);
        setContentView(view);
        TextView tvNew = view.findViewById(R.id.tv_new);
        TextView tvHot = view.findViewById(R.id.tv_hot);
        LinearLayout linPrice = view.findViewById(R.id.lin_price);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvRandom = view.findViewById(R.id.tv_random);
        ImageView imgPrice = view.findViewById(R.id.img_price);
        LinearLayout linMenu = view.findViewById(R.id.lin_menu);

        // true shows icon_lower, and false, which is the default for an unset static boolean,
        // shows icon_up.
        if (priceHightToLow_d) {
            imgPrice.setImageResource(R.drawable.icon_lower);
        } else {
            imgPrice.setImageResource(R.drawable.icon_up);
        }

        // An empty sortType skips highlighting. Codes "3" and "4" share the price row, so "4"
        // colors tvPrice just as "3" does. The arrow direction comes from priceHightToLow_d, not
        // from the code.
        if (StringUtils.isNotEmpty(sortType)) {
            switch (sortType) {
                case "1":
                    tvNew.setTextColor(context.getColor(R.color.yellow_fbc63c));
                    break;
                case "2":
                    tvHot.setTextColor(context.getColor(R.color.yellow_fbc63c));
                    break;
                case "3":
                case "4":
                    tvPrice.setTextColor(context.getColor(R.color.yellow_fbc63c));
                    break;
                case "5":
                    tvRandom.setTextColor(context.getColor(R.color.yellow_fbc63c));
                    break;
            }
        }

        tvNew.setOnClickListener(new clickListener());
        tvHot.setOnClickListener(new clickListener());
        // The listener sits on the whole price row, so a tap on the arrow or the label triggers
        // getPriceList.
        linPrice.setOnClickListener(new clickListener());
        tvRandom.setOnClickListener(new clickListener());
        linMenu.setOnClickListener(new clickListener());
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Option taps leave the dialog open, and the price tap does not change
            // priceHightToLow_d; the receiver handles both.
            switch (v.getId()) {
                case R.id.tv_new:
                    clickListenerInterface.getNewList();
                    break;
                case R.id.tv_hot:
                    clickListenerInterface.getHostList();
                    break;
                case R.id.lin_price:
                    clickListenerInterface.getPriceList();
                    break;
                case R.id.tv_random:
                    clickListenerInterface.getRandomList();
                    break;
                case R.id.lin_menu:
                    dismiss();
                    break;
            }
        }
    }


    public interface ClickListenerInterface {
        public void getNewList();

        public void getHostList();

        public void getPriceList();

        public void getRandomList();
    }


}
