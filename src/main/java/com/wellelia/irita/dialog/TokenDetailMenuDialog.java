/*
 * Shows a token detail menu with confirm, leave-message and cancel entries, forwarding each tap to
 * ClickListenerInterface while a tap on the background only dismisses. The constructors pick the
 * confirm label and whether the confirm or leave-message entry is hidden, and init applies these
 * choices once the view exists. setClicklistener must be called before the three entries are
 * tapped.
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
import com.wellelia.irita.utility.util.StringUtils;

public class TokenDetailMenuDialog extends Dialog {

    private Context context;

    private ClickListenerInterface clickListenerInterface;

    private String confirmTitle;

    boolean ispost = false;

    /**
     * Defaults to false in the constructors that do not set it, so the confirm entry shows unless
     * the boolean-only constructor asks otherwise.
     */
    private boolean hideShare;

    /**
     * Only the three-argument constructor sets this; elsewhere it stays false and the
     * leave-message entry keeps its layout visibility.
     */
    private boolean hideLeaveMsg;

    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm();

        void leaveMsg();
    }

    public TokenDetailMenuDialog(Context context) {
        super(context, R.style.checkinDialog);
        this.context = context;
    }

    public TokenDetailMenuDialog(Context context, String confirmTitle) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.confirmTitle = confirmTitle;
        this.hideShare = false;
    }

    public TokenDetailMenuDialog(Context context, String confirmTitle, boolean hideLeaveMsg) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.confirmTitle = confirmTitle;
        this.hideLeaveMsg = hideLeaveMsg;
    }

    public TokenDetailMenuDialog(Context context, boolean hideShare) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.hideShare = hideShare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tokendetail_menu, null);
    setContentView(view);

        LinearLayout ll = view.findViewById(R.id.lin_bg);

        TextView mDialogCancel = view.findViewById(R.id.dialog_cancel);
        TextView mDialogSure = view.findViewById(R.id.dialog_sure);
        TextView line = view.findViewById(R.id.line);
        TextView textLeaveMsg = view.findViewById(R.id.dialog_leave_msg);

        mDialogCancel.setOnClickListener(new clickListener());
        mDialogSure.setOnClickListener(new clickListener());

        textLeaveMsg.setOnClickListener(new clickListener());

        ll.setOnClickListener(new clickListener());

        // An empty or missing title keeps the label defined in the layout.
        if (StringUtils.isNotEmpty(confirmTitle)) {
            mDialogSure.setText(confirmTitle);
        }

        // Visibility is set in both branches so the divider check below reads a definite state for
        // the confirm entry.
        if (hideShare) {
            mDialogSure.setVisibility(View.GONE);
        } else {
            mDialogSure.setVisibility(View.VISIBLE);
        }

        if (hideLeaveMsg) {
            textLeaveMsg.setVisibility(View.GONE);
        }
        // The divider shows only between two visible entries; for example, hideLeaveMsg true makes
        // the leave-message entry GONE, so the divider is hidden too.
        if (textLeaveMsg.getVisibility() == View.VISIBLE && mDialogSure.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

    }

    /**
     * Only the background tap dismisses the dialog itself; for the other entries, closing is left
     * to the listener.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.dialog_cancel:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_leave_msg:
                    clickListenerInterface.leaveMsg();
                    break;
                case R.id.dialog_sure:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.lin_bg:
                    dismiss();
                    break;
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
