/*
 * onCreate fills the title, message and button labels, hiding any view whose text is null or
 * empty. It shows the number field only when withNumberInput is set and widens the window to 85%
 * of the screen. Confirm copies the trimmed input into the static num before calling doConfirm, so
 * the listener reads NormalDialog.num. Neither button dismisses the dialog, so the listener has to
 * do so.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellelia.irita.R;

import java.util.List;

/**
 * A prompt with a title, a message, an optional number field and one or two buttons:
 * buttons.get(0) confirms, buttons.get(1), if given, cancels.
 */
public class NormalDialog extends Dialog {
    /** The number typed into the last confirmed dialog that had a number field. */
    public static String num = "";
    private String title;
    private String content;
    private List<String> buttons;
    private boolean withNumberInput;
    private ClickListenerInterface clickListenerInterface;

    public NormalDialog(Context context, String title, String content, List<String> buttons) {
        // Builds the dialog without a number field.
        this(context, title, content, buttons, false);
    }

    public NormalDialog(Context context, String title, String content, List<String> buttons, boolean withNumberInput) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttons = buttons;
        this.withNumberInput = withNumberInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the window feature must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        final EditText edt_num = findViewById(R.id.edt_num);
        Button btn_confirm = findViewById(R.id.btn_confirm);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        setTextOrHide(tv_title, title);
        setTextOrHide(tv_content, content);
        edt_num.setVisibility(withNumberInput ? View.VISIBLE : View.GONE);
        // A one-label list shows only confirm; a null or empty list hides both buttons.
        setTextOrHide(btn_confirm, buttons != null && buttons.size() > 0 ? buttons.get(0) : null);
        setTextOrHide(btn_cancel, buttons != null && buttons.size() > 1 ? buttons.get(1) : null);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num changes only when the field is shown, so a dialog without the field leaves
                // the previous value in place.
                if (withNumberInput) {
                    num = edt_num.getText().toString().trim();
                }
                // With no listener set, a tap does nothing.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // A 1080 px screen gives a width of 918 px; the height is left unchanged.
        p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(p);
    }

    private static void setTextOrHide(TextView view, String text) {
        // Empty text hides the view, yet the text is still set on it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * Read when a button is tapped, so the listener may also be set after the dialog is shown.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
