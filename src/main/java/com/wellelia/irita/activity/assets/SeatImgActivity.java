/*
 * Shows one image in a zoomable view under a title bar with a back button. onCreate reads the
 * "imgurl" and "title" extras and passes the image URL to Waiter.getNewFileUrl to load it into the
 * view. When no title is given, the URL first goes through Waiter.getFileUrl. A static instance
 * field points to the live activity and is cleared when it is destroyed.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseFragmentActivity;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.ZoomImageView;

public class SeatImgActivity extends BaseFragmentActivity implements View.OnClickListener {

    LinearLayout backButton;
    ContractService contractService;
    String contractAddress;
    public Handler handler;
    public static SeatImgActivity instance;
    private final String mPageName = this.getClass().getName();

    ZoomImageView img_zhantai_img;
    String imgUrl = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_img);
        instance = this;
        TextView topText = (TextView) findViewById(R.id.banner_text);
        topText.setText(getString(R.string.title_seat_img));
        contractService = NodeClient.getContractService();
        backButton = (LinearLayout) findViewById(R.id.topbar_back);
        backButton.setOnClickListener(this);
        img_zhantai_img = (ZoomImageView) findViewById(R.id.img_zhantai_img);
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("imgurl");
        String titleExtra = intent.getStringExtra("title");
        // A non-empty title replaces the default banner text, and then the URL is used exactly as
        // passed.
        if (StringUtils.isNotEmpty(titleExtra)) {
            topText.setText(titleExtra);
            Waiter.getNewFileUrl(getApplicationContext(), imgUrl, img_zhantai_img);
        } else {
            // Without a title, the URL is first passed through Waiter.getFileUrl before the image
            // is loaded.
            imgUrl = Waiter.getFileUrl(imgUrl);
            Waiter.getNewFileUrl(getApplicationContext(), imgUrl, img_zhantai_img);
        }

        // Only the default message handling runs here, so any message sent to this handler has no
        // effect in this class.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }

        };

    }


    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.topbar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this activity, so a newer
        // instance set in its own onCreate is not lost.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
