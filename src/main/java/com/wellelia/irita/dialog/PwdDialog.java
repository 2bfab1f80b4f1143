/*
 * Asks for a password in a dialog and hands it to the caller. onCreate calls init, which inflates
 * the layout and attaches clickListener to the back button, the confirm text and the outer layout.
 * On confirm, the text is checked with Waiter.checkEditText, passed to the ClickListenerInterface
 * set by setClicklistener, and the dialog is closed.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.tool.Waiter;

public class PwdDialog extends Dialog {
    private Context context;
    EditText wallet_send_pwd;
    private ClickListenerInterface clickListenerInterface;

    public PwdDialog(Context context) {
        super(context, R.style.checkinDialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pwd, null);
        setContentView(view);
        wallet_send_pwd=view.findViewById(R.id.wallet_send_pwd);
        TextView tv_sure=view.findViewById(R.id.tv_sure);
        LinearLayout lin_title_btn_back=view.findViewById(R.id.lin_title_btn_back);
        LinearLayout lin_outer=view.findViewById(R.id.lin_outer);
        lin_title_btn_back.setOnClickListener(new clickListener());
        tv_sure.setOnClickListener(new clickListener());
        lin_outer.setOnClickListener(new clickListener());
    }


    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_title_btn_back:
                   dismiss();
                    break;
                case R.id.tv_sure:
                    // The text is read before validation but used only if Waiter.checkEditText
                    // passes. When the check fails, onClick returns and the dialog stays open with
                    // the entered text.
                    String pwd=wallet_send_pwd.getText().toString();
                    if(!Waiter.checkEditText(wallet_send_pwd)){
                        return;
                    }
                    // The callback runs before dismiss, so the caller receives the password while
                    // the dialog is still showing. A listener must be set first, or this call
                    // throws.
                    clickListenerInterface.getPassowrd(pwd);dismiss();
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
        public void getPassowrd(String pwd);
    }
}
