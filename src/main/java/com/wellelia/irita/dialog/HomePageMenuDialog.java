/*
 * Shows a filter menu with three choices (all items, items on sale and sold items) and reports the
 * tapped choice to a caller-supplied ClickListenerInterface. The constructor stores the current
 * filter code, onCreate calls init, and init inflates the layout, highlights the current choice
 * and attaches one listener class to every tappable view. setClicklistener must be called before
 * the user taps a choice, because onClick calls the interface without a null check. Choosing an
 * item does not close the dialog; only a tap on lin_menu dismisses it.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;

public class HomePageMenuDialog extends Dialog {
    private Context context;
    /**
     * Filter code picked by the caller, as the switch in init reads it: "" marks all items, "0"
     * marks sold and "1" marks on sale. Any other value leaves every option in its default color.
     */
    private String chooseType="";
    /**
     * Static, so one value is shared by every instance of this dialog and is kept after the dialog
     * closes.
     */
    public static boolean priceHightToLow=false;//是否从高到低排序 true:  false:否
    public static boolean priceHightToLow_d=false;

    private ClickListenerInterface clickListenerInterface;

    public HomePageMenuDialog(Context context,String chooseType) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.chooseType=chooseType;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_homepage_menu, null);
        setContentView(view);
        TextView tv_all=view.findViewById(R.id.tv_all);
        TextView tv_onsale=view.findViewById(R.id.tv_onsale);
        TextView tv_sold=view.findViewById(R.id.tv_sold);
        LinearLayout lin_menu=view.findViewById(R.id.lin_menu);


        switch (chooseType){
            case "":
                tv_all.setTextColor(context.getColor(R.color.yellow_fbc63c));
                break;
            case "0":
                tv_sold.setTextColor(context.getColor(R.color.yellow_fbc63c));
                break;
            case "1":
                tv_onsale.setTextColor(context.getColor(R.color.yellow_fbc63c));
                break;
        }

        tv_all.setOnClickListener(new clickListener());
        tv_onsale.setOnClickListener(new clickListener());
        tv_sold.setOnClickListener(new clickListener());
        lin_menu.setOnClickListener(new clickListener());
    }


    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Views are told apart by id, so one listener class serves all four views. The three
            // choices only forward to the caller and leave dismissal to it.
            switch (v.getId()) {
                case R.id.lin_menu:
                    dismiss();
                    break;
                case R.id.tv_all:
                    clickListenerInterface.getAllList();
                    break;
                case R.id.tv_onsale:
                    clickListenerInterface.getOnsaleList();
                    break;
                case R.id.tv_sold:
                    clickListenerInterface.getSoldList();
                    break;

                default:
                    break;
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        public void getAllList();
        public void getOnsaleList();
        public void getSoldList();
    }
}
