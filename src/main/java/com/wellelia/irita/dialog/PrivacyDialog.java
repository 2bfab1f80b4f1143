/*
 * Shows a privacy consent dialog with three parts: a body text passed in by the caller, a footer
 * line with two tappable spans that open BrowserActivity on fixed pages, and cancel and confirm
 * buttons. onCreate calls init, which inflates the layout, fills the texts, builds the spans and
 * widens the window to the screen width. Button taps go through clickListener to the
 * ClickListenerInterface given to setClicklistener. That listener must be set before a button is
 * tapped, since it is called without a null check. The dialog never dismisses itself, so closing
 * it is left to the listener.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BrowserActivity;
import com.wellelia.irita.view.NoLineClickSpan;

public class PrivacyDialog extends Dialog {
    private String link="";
    private Context context;
    private String content="";
    LinearLayout dialog_lin_button;
    TextView dialog_title,dialog_content,tv_content_bottom;
    Button dialog_cancel,dialog_sure;
    private ClickListenerInterface clickListenerInterface;

    public PrivacyDialog(Context context,String link,String content) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.link=link;
        this.content=content;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        setContentView(view);
        LinearLayout lin_border=view.findViewById(R.id.lin_border);
        dialog_lin_button=view.findViewById(R.id.dialog_lin_button);
        dialog_title=view.findViewById(R.id.dialog_title);
        dialog_content=view.findViewById(R.id.dialog_content);
        tv_content_bottom=view.findViewById(R.id.tv_content_bottom);
        dialog_cancel=view.findViewById(R.id.dialog_cancel);
        dialog_sure=view.findViewById(R.id.dialog_sure);
        dialog_cancel.setOnClickListener(new clickListener());
        dialog_sure.setOnClickListener(new clickListener());
        tv_content_bottom.setOnClickListener(new clickListener());

        dialog_content.setText(content);
        // The footer is built from the string resource privacy_desc, so the span offsets below
        // refer to characters in whichever translation is loaded.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(context.getString(R.string.privacy_desc));
        // Each span starts BrowserActivity through the dialog's context and passes the page
        // address in the "url" extra.
        NoLineClickSpan clickableSpan = new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent =new Intent(context, BrowserActivity.class);
                intent.putExtra("url","http://www.media-site.example/user.html");
                context.startActivity(intent);
            }
        };

        NoLineClickSpan clickableSpan2 = new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent =new Intent(context, BrowserActivity.class);
                intent.putExtra("url","http://www.media-site.example/privacy.html");
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.blue_4a41d9));
        // Offsets are end-exclusive character ranges, 11 to 17 and 18 to 24, six characters each.
        // setSpan throws if privacy_desc is shorter than 24 characters, and rewording the string
        // shifts which characters are clickable.
        spannable.setSpan(clickableSpan, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan2, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content_bottom.setText(spannable);
        // LinkMovementMethod is what lets the TextView deliver taps to the clickable spans;
        // without it the spans render but do nothing when tapped.
        tv_content_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        //实现让弹窗在屏幕左右居中
        Window window=getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is the full display width in pixels, read once when init runs from onCreate, so it
        // is not recomputed while the dialog stays open.
        p.width =context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(p);
    }
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancel maps to doCancel and confirm maps to doConfirm. Taps on tv_content_bottom
            // fall to the default branch, so in that view only the spans react.
            switch (v.getId()) {
                case R.id.dialog_cancel:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_onesure:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_sure:
                    clickListenerInterface.doConfirm();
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

        public void doCancel();

        public void doConfirm();
        public void goBroswer(String link);

    }
}
