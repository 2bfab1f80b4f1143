/*
 * Pops up a sort menu with three choices: receive time, create time and creator. The choice
 * matching the sortType passed to the constructor is highlighted. A tap on a choice is forwarded
 * to the caller's ClickListenerInterface and leaves the dialog open, while a tap on lin_menu
 * closes it. The caller supplies the listener through setClicklistener, and it is called without a
 * check, so it has to be set before the user can tap.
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

/**
 * Discription: CardMenuDialog
 * 卡牌菜单弹窗
 */

public class CardMenuDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String sortType = "";

    public CardMenuDialog(Context context, String sortType) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_card_menu, null);
        setContentView(view);
        TextView tvReceivetime = view.findViewById(R.id.card_choose_receivetime);
        TextView tvCreatetime = view.findViewById(R.id.card_choose_createtime);
        TextView tvCreater = view.findViewById(R.id.card_choose_creater);
        LinearLayout linMenu = view.findViewById(R.id.lin_menu);
        LinearLayout linContent = view.findViewById(R.id.lin_content);
        // A sortType of "1", "2" or "3" colors the matching option yellow, and any other string
        // leaves all three in their layout color. A null sortType throws a NullPointerException
        // here, because Java rejects a switch on a null String.
        switch (sortType) {
            case "1":
                tvReceivetime.setTextColor(context.getColor(R.color.yellow_fbc63c));
                break;
            case "2":
                tvCreatetime.setTextColor(context.getColor(R.color.yellow_fbc63c));
                break;
            case "3":
                tvCreater.setTextColor(context.getColor(R.color.yellow_fbc63c));
                break;
        }

        tvReceivetime.setOnClickListener(new clickListener());
        tvCreatetime.setOnClickListener(new clickListener());
        tvCreater.setOnClickListener(new clickListener());
        linMenu.setOnClickListener(new clickListener());
        // Taps on lin_content match no case in onClick, so nothing happens. Setting a listener
        // still makes the view clickable.
        linContent.setOnClickListener(new clickListener());
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Option taps leave the dialog showing, and the receiver decides whether to dismiss
            // it; only lin_menu closes it here.
            switch (v.getId()) {
                case R.id.lin_menu:
                    dismiss();
                    break;
                case R.id.card_choose_receivetime:
                    clickListenerInterface.getReceivetimeList();
                    break;
                case R.id.card_choose_createtime:
                    clickListenerInterface.getCreatetimeList();
                    break;
                case R.id.card_choose_creater:
                    clickListenerInterface.getCreaterList();
                    break;
            }
        }
    }

    public interface ClickListenerInterface {
        public void getReceivetimeList();

        public void getCreatetimeList();

        public void getCreaterList();
    }
}
