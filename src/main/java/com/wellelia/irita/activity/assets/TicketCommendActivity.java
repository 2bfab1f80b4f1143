/*
 * Collects a star rating, a text and up to five photos as a comment on the contract whose address
 * arrives in the intent extra "contractAddress", then posts it through
 * ContractStorage.commentSave. Tapping a photo slot stores the slot in imgType and opens a source
 * dialog. That dialog asks PermissionGen for storage or camera permission, and the annotated
 * success methods start taking or choosing a photo. onActivityResult previews the chosen image and
 * passes its file to uploadImg. Each uploaded URL is appended to describeImg and reveals the next
 * slot through handler, and save sends whatever describeImg holds when it is called.
 */
package com.wellelia.irita.activity.assets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.entity.ProductComment;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class TicketCommendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference set in onCreate; the handler, the permission requests, the alerts and the
     * Glide calls all go through it, so it points at the most recently created instance.
     */
    public static TicketCommendActivity mContext;

    TextView topbar_title;
    TextView tv_topbar_line;

    EditText edt_content;

    TextView btn_create;
    ImageView img_describe1, img_describe2, img_describe3, img_describe4, img_describe5;
    RelativeLayout rela_describe1, rela_describe2, rela_describe3, rela_describe4, rela_describe5;
    RatingBar ratingBar;
    TextView tv_score,tv_score_des;

    ContractGroupDetail contract;
    String contractAddress;
    ContractService service;
    boolean ispost = false;
    /**
     * Comma-separated upload URLs, each followed by a comma: after two uploads returning a and b
     * it reads "a,b,". It starts empty, so a comment without photos sends an empty string.
     */
    String describeImg = "";
    /**
     * Labels for the photo source dialog; index 0 (local photos) and index 1 (camera) match the
     * cases in showSettingFaceDialog.
     */
    private String[] items;


    private Dialog dialog;

    /**
     * Slot the current pick belongs to, 2 to 6 for slots 1 to 5. It is set in onClick before the
     * source dialog opens and read again in onActivityResult and in the UPLOAD_IMG case, so it
     * must still name the same slot when those run.
     */
    private int imgType = 1;
    static final int CREATE_COMMENTS_SUCCESS = 0;

    static final int CREATE_CONTRACT_ERROR = 8;

    /**
     * Runs on the main thread and is the only place where background results change views or close
     * the screen; uploadImg and save report to it with UPLOAD_IMG, CREATE_COMMENTS_SUCCESS or
     * CREATE_CONTRACT_ERROR.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_CONTRACT_ERROR:
                    if (msg.obj != null) {
                        Waiter.alertErrorMessage(msg.obj.toString(), mContext);
                    }
                    break;
                case CREATE_COMMENTS_SUCCESS:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The success text also goes through alertErrorMessage, and then finish closes
                    // the screen.
                    Waiter.alertErrorMessage(getString(R.string.commit_success), mContext);
                    finish();

                    break;
                case UPLOAD_IMG:
                    if (msg.obj != null) {
                        // Uploading into slot n makes slot n+1 visible: imgType 2 (slot 1) shows
                        // rela_describe2, and so on. imgType 5 and 6 both show rela_describe5
                        // because there is no sixth slot. The value read is imgType at delivery
                        // time, not at upload start.
                        if (imgType == 2) {
                            describeImg += msg.obj.toString() + ",";
                            rela_describe2.setVisibility(View.VISIBLE);
                        } else if (imgType == 3) {
                            describeImg += msg.obj.toString() + ",";
                            rela_describe3.setVisibility(View.VISIBLE);
                        } else if (imgType == 4) {
                            describeImg += msg.obj.toString() + ",";
                            rela_describe4.setVisibility(View.VISIBLE);
                        } else if (imgType == 5 || imgType == 6) {
                            describeImg += msg.obj.toString() + ",";
                            rela_describe5.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_ticket_commend);
        mContext = this;

        topbar_title = (TextView) findViewById(R.id.topbar_title);
        tv_topbar_line = (TextView) findViewById(R.id.tv_topbar_line);
        // May be null when the extra is missing; save copies it unchanged into the comment.
        contractAddress = getIntent().getStringExtra("contractAddress");
        LinearLayout lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        topbar_title.setText(getString(R.string.title_comments));
        tv_topbar_line.setVisibility(View.GONE);
        edt_content = (EditText) findViewById(R.id.edt_content);
        btn_create = (TextView) findViewById(R.id.create);
        img_describe1 = (ImageView) findViewById(R.id.img_describe1);
        img_describe2 = (ImageView) findViewById(R.id.img_describe2);
        img_describe3 = (ImageView) findViewById(R.id.img_describe3);
        img_describe4 = (ImageView) findViewById(R.id.img_describe4);
        img_describe5 = (ImageView) findViewById(R.id.img_describe5);
        rela_describe1 = (RelativeLayout) findViewById(R.id.rela_describe1);
        rela_describe2 = (RelativeLayout) findViewById(R.id.rela_describe2);
        rela_describe3 = (RelativeLayout) findViewById(R.id.rela_describe3);
        rela_describe4 = (RelativeLayout) findViewById(R.id.rela_describe4);
        rela_describe5 = (RelativeLayout) findViewById(R.id.rela_describe5);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tv_score = (TextView) findViewById(R.id.tv_score);

        tv_score_des = (TextView) findViewById(R.id.tv_score_des);

        btn_create.setOnClickListener(this);
        rela_describe1.setOnClickListener(this);
        rela_describe2.setOnClickListener(this);
        rela_describe3.setOnClickListener(this);
        rela_describe4.setOnClickListener(this);
        rela_describe5.setOnClickListener(this);
        service = NodeClient.getContractService();


        contract = new ContractGroupDetail();
        items = new String[]{getString(R.string.photo_local),
                getString(R.string.photo_camera)};


        // Maps the rating to a label by rounding half up to whole stars: 1.4 gives star_1, 2.5
        // gives star_3 and 4.5 gives star_5. Anything below 1.5, including 0, gets star_1, and
        // tv_score shows the float as text, such as "3.5".
        ratingBar.setOnRatingBarChangeListener((RatingBar ratingBar, float rating, boolean fromUser) -> {
            tv_score.setText(rating + "");
            int re_des=R.string.star_1;
            if(rating<1.5){
                re_des=R.string.star_1;
            }else if(rating<2.5){
                re_des=R.string.star_2;
            }else if(rating<3.5){
                re_des=R.string.star_3;
            }else if(rating<4.5){
                re_des=R.string.star_4;
            }else if(rating<5.5){
                re_des=R.string.star_5;
            }
            tv_score_des.setText(getString(re_des));
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                // Hides the soft keyboard, which edt_content may have opened, before the screen
                // closes.
                Waiter.hideSoftKeyboard(mContext);
                finish();
                break;
            case R.id.create:
                save();
                break;
            case R.id.rela_describe1:
                // choice camera or select pictures
                imgType = 2;
                showSettingFaceDialog();
                break;
            case R.id.rela_describe2:
                // choice camera or select pictures
                imgType = 3;
                showSettingFaceDialog();
                break;
            case R.id.rela_describe3:
                // choice camera or select pictures
                imgType = 4;
                showSettingFaceDialog();
                break;
            case R.id.rela_describe4:
                imgType = 5;
                showSettingFaceDialog();
                break;
            case R.id.rela_describe5:
                imgType = 6;
                showSettingFaceDialog();
                break;
        }
    }

    /**
     * Request code for the camera option. PermissionGen calls takePhoto when it is granted and
     * showTip1 when it is refused.
     */
    final static int REQUEST_EXTERNAL_STORAGE1 = 10001;

    //解决Android6.0权限问题，使用PermissionGen
    @PermissionSuccess(requestCode = REQUEST_EXTERNAL_STORAGE1)
    private void takePhoto() {
        // onActivityResult handles the image only when it returns with
        // PictureConfig.CHOOSE_REQUEST and RESULT_OK.
        Waiter.takePhoto(mContext, false, 1, 1);
    }

    /**
     * Request code for the local-photo option. A grant leads to selectPhoto, a refusal to
     * showTip2.
     */
    final static int REQUEST_EXTERNAL_STORAGE2 = 10002;

    @PermissionSuccess(requestCode = REQUEST_EXTERNAL_STORAGE2)
    private void selectPhoto() {
        Waiter.selectPhoto(mContext, false, 1, 1);
    }

    @PermissionFail(requestCode = REQUEST_EXTERNAL_STORAGE1)
    private void showTip1() {
        showDialog();
    }

    @PermissionFail(requestCode = REQUEST_EXTERNAL_STORAGE2)
    private void showTip2() {
        showDialog();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionGen can call the @PermissionSuccess or
        // @PermissionFail method with the matching request code; without this none of those
        // methods would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //权限处理
    public void showDialog() {
        // Shown after a refused permission. The positive button opens this app's system details
        // page, where camera and storage can be granted, and the negative button only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(TicketCommendActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");

        //negative和positive不要反了
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI selects this app's page, and FLAG_ACTIVITY_NEW_TASK starts
                // Settings in its own task.
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.wallet_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void showSettingFaceDialog() {
        // Item 0 asks only for the two storage permissions, while item 1 also asks for CAMERA. In
        // both cases picking starts only from the PermissionGen success callback, never directly
        // from here.
        new AlertDialog.Builder(TicketCommendActivity.this)
                .setTitle(getString(R.string.photo_soruce))
                .setCancelable(true)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //系统常量， 启动相册的 Intent
                                //设置6.0的权限处理
                                PermissionGen.needPermission(mContext, REQUEST_EXTERNAL_STORAGE2, new String[]{
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                });
                                break;
                            case 1:
                                //系统常量， 启动相机的 Intent
                                PermissionGen.with(mContext)
                                        .addRequestCode(REQUEST_EXTERNAL_STORAGE1)
                                        .permissions(
                                                "android.permission.READ_EXTERNAL_STORAGE",
                                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.CAMERA")
                                        .request();
                                break;
                        }
                    }
                })
                .setNegativeButton(getString(R.string.wallet_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    static final int UPLOAD_IMG = 5;

    /**
     * AsyncTask.execute runs tasks one at a time on the serial executor. A failed or empty upload
     * adds no URL and tells the user, whose slot stays open to choose the photo again.
     */
    protected void uploadImg(File file) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String res = null;
                try {
                    // The returned string is taken as the image URL. An exception leaves res null,
                    // which onPostExecute treats like an empty result.
                    res = HttpUtils.uploadFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String res) {
                if (!StringUtils.isNotEmpty(res)) {
                    Waiter.alertErrorMessage(getString(R.string.upload_fail), mContext);
                    return;
                }
                // Only a non-empty URL reaches handler, so describeImg never gets an empty entry.
                Message message = new Message();
                message.what = UPLOAD_IMG;
                message.obj = res;
                handler.sendMessage(message);
            }
        };
        task.execute();
    }


    /**
     * Sends the comment with its text, rating and the image URLs uploaded so far. Nothing is sent
     * when Waiter.checkEmoji returns false for edt_content.
     */
    protected void save() {
        //检查emoji
        if (!Waiter.checkEmoji(mContext, edt_content))
            return;

        ProductComment productComment = new ProductComment();
        productComment.setContractAddress(contractAddress);
        // The author is whatever SystemConfig.address holds at the moment of sending.
        productComment.setCommentBy(SystemConfig.address);
        productComment.setContent(edt_content.getText().toString());
        // Going through the float's text gives the double with the same digits, so a rating shown
        // as 3.5 is sent as 3.5 rather than a widened binary value.
        productComment.setScore(Double.parseDouble(ratingBar.getRating() + ""));
        // describeImg is read once here, so an upload still running when save is called is not
        // part of this comment. The string keeps its trailing comma.
        productComment.setImgUrl(describeImg);
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    // Only a JsonResult whose getSuccess() is true yields 0; a null result, a null
                    // or false flag, or any exception yields -1.
                    JsonResult result = ContractStorage.commentSave(productComment);
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {
                // Result 0 sends the success message. On -1 an error is shown and the screen stays
                // open for another try.
                if (returnJson != null && returnJson == 0) {
                    handler.sendEmptyMessage(CREATE_COMMENTS_SUCCESS);
                } else {
                    Message message = new Message();
                    message.what = CREATE_CONTRACT_ERROR;
                    message.obj = getString(R.string.commit_fail);
                    handler.sendMessage(message);
                }
            }
        };
        // The thread pool lets this request run alongside image uploads instead of waiting behind
        // them on the serial executor that uploadImg uses.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 || requestCode == 5) {
            if (data != null) {
                if (data.equals("")) {
                    return;
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, through its cut (cropped) path. imgType picks
            // the preview: 2 fills img_describe1, and so on up to 6 filling img_describe5.
            if (imgType == 2) {
                Glide.with(mContext).load(list.get(0).getCutPath()).into(img_describe1);
            } else if (imgType == 3) {
                Glide.with(mContext).load(list.get(0).getCutPath()).into(img_describe2);
            } else if (imgType == 4) {
                Glide.with(mContext).load(list.get(0).getCutPath()).into(img_describe3);
            } else if (imgType == 5) {
                Glide.with(mContext).load(list.get(0).getCutPath()).into(img_describe4);
            } else if (imgType == 6) {
                Glide.with(mContext).load(list.get(0).getCutPath()).into(img_describe5);
            }
            // The upload starts right after the preview. The slot's URL is added only when that
            // upload succeeds.
            uploadImg(new File(list.get(0).getCutPath()));
        }
    }

    protected void onDestroy() {
        // A null dialog is skipped; otherwise it is dismissed before the activity is torn down.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();

    }


}
