/*
 * Shows a card with the details of one asset: its name, issue time, issuer and owner with their
 * images, and a location for activity-type assets. The constructor keeps the AssetInfoDto,
 * onCreate calls init, and init inflates the layout, widens the window to the screen width and
 * copies the fields into the views. Taps on the background close the dialog. Taps on the head
 * image ask the ClickListenerInterface set through setClicklistener to show a larger image.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.entity.AssetInfoDto;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;

public class ScanQrcodeDialog extends Dialog {
    private Context context;
    AssetInfoDto assetInfoDto;
    LinearLayout lin_title_issue_time;
    ImageView img_head,img_link,img_minter,img_owner;
    TextView tv_name,tv_card_time,tv_location,tv_parname,
            tv_card_minter,tv_card_minter_addr,tv_card_owner,tv_card_owner_addr;
    public static String num ="";
    private ClickListenerInterface clickListenerInterface;

    public ScanQrcodeDialog(Context context,AssetInfoDto assetInfoDto) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.assetInfoDto=assetInfoDto;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scanqrcode, null);
        setContentView(view);
        LinearLayout lin_border=view.findViewById(R.id.lin_border);
        LinearLayout lin_bg=view.findViewById(R.id.lin_bg);
        img_head=view.findViewById(R.id.img_head);
        img_link=view.findViewById(R.id.img_link);
        img_minter=view.findViewById(R.id.img_minter);
        img_owner=view.findViewById(R.id.img_owner);
        lin_title_issue_time=view.findViewById(R.id.lin_title_issue_time);
        tv_name=view.findViewById(R.id.tv_name);
        tv_card_time=view.findViewById(R.id.tv_card_time);
        tv_location=view.findViewById(R.id.tv_location);
        tv_parname=view.findViewById(R.id.tv_parname);
        tv_card_minter=view.findViewById(R.id.tv_card_minter);
        tv_card_minter_addr=view.findViewById(R.id.tv_card_minter_addr);
        tv_card_owner=view.findViewById(R.id.tv_card_owner);
        tv_card_owner_addr=view.findViewById(R.id.tv_card_owner_addr);
        lin_border.setOnClickListener(new clickListener());
        lin_bg.setOnClickListener(new clickListener());
        img_head.setOnClickListener(new clickListener());
        //实现让弹窗在屏幕左右居中
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width =context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(p);
        // Fields are filled only when both the DTO and its contract address are present; otherwise
        // every view keeps what the layout defines.
        if(assetInfoDto!=null&&assetInfoDto.getContractAddress()!=null){
            tv_name.setText(assetInfoDto.getContractName());
            // The issue timestamp is turned into text with the pattern yyyy.MM.dd HH:mm by
            // Waiter.timestamp2StringForDate.
            tv_card_time.setText(Waiter.timestamp2StringForDate(assetInfoDto.getIssuesTimeLong(),"yyyy.MM.dd HH:mm"));
            tv_card_minter.setText(assetInfoDto.getIssuerName());
            tv_card_minter_addr.setText(assetInfoDto.getIssuerAddress());
            tv_card_owner.setText(assetInfoDto.getOwnerName());
            tv_card_owner_addr.setText(assetInfoDto.getOwner());
            // The three image loads share one try block, so an exception from one skips the loads
            // after it, while the texts set above stay in place.
            try{
                if(assetInfoDto.getIssuesImg()!=null){
                    Waiter.getNewFileUrl(context,assetInfoDto.getIssuesImg(),img_minter);
                }
                if(assetInfoDto.getOwnerImg()!=null){
                    Waiter.getNewFileUrl(context,assetInfoDto.getOwnerImg(),img_owner);
                }
                if(assetInfoDto.getContractImgUrl()!=null){
                    Waiter.getNewFileUrl(context,assetInfoDto.getContractImgUrl(),img_head);
                }
            }catch (Exception e){e.printStackTrace();}


            // Activity assets show the location and the standard ticket template label and hide
            // the issue-time row. Other types hide the location and the label but leave the
            // issue-time row at its layout visibility.
            if(assetInfoDto.getDenomType()!=null&&assetInfoDto.getDenomType()== DenomType.ACTIVITY.getValue()){
                tv_location.setVisibility(View.VISIBLE);
                tv_parname.setVisibility(View.VISIBLE);
                tv_parname.setText(context.getString(R.string.title_ticket_model_standard));
                tv_location.setText(assetInfoDto.getLocation());
                lin_title_issue_time.setVisibility(View.GONE);
            }else{
                tv_location.setVisibility(View.GONE);
                tv_parname.setVisibility(View.GONE);
            }
        }
    }


    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap on lin_border is handled here and does nothing, so it does not close the
                // dialog the way a tap on lin_bg does.
                case R.id.lin_border:
                    break;
                case R.id.lin_bg:
                    dismiss();
                    break;
                case R.id.img_head:
                    // There is no null check here, so setClicklistener must be called before the
                    // head image is tapped.
                    clickListenerInterface.showBigImg();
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
        public void showBigImg();

    }
}
