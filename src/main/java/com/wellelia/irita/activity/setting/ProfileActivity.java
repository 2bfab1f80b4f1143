/*
 * Shows and edits the signed-in user's profile. On start it loads the user record, fills the form
 * from it, and keeps per-slot values for the avatar, the header background and three description
 * images. Each image slot is picked, shown as a loading animation, uploaded, and then stored until
 * the profile is saved. Email and mobile verification form a chain: the profile is saved with the
 * key, a code is requested, the code typed into the inline panel is verified, and the user is
 * reloaded. Network work runs in AsyncTasks that post Message codes to handlermain, which updates
 * the views on the main thread. imgType is shared state: it is set by each image tap and read
 * later by the permission callbacks, the picker result and the upload.
 */
package com.wellelia.irita.activity.setting;

import android.Manifest;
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.entity.AreaCode;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.tool.CountDownTimerUtils;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.PaymentLogDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	LinearLayout topbar_back, lin_border, lin_next, lin_content;
	TextView topbar_title, tv_nickname_error, tv_sendcode_email, tv_sendcode_mobile, tv_content_title,
			tv_contentlimit,tv_verify_desc;
	ImageView img_avatar, img_email_yes, img_mobile_yes,
			img_describe1, img_describe2, img_describe3, img_head_bg, img_head_bgload, img_upload,
			img_del1, img_del2, img_del3;
	EditText edt_name, edt_email, edt_nickname, edt_mobile, edt_code, edt_content;
	TextView tv_verify_error, dialog_cancel, dialog_sure;
	RelativeLayout rela_describe1, rela_describe2, rela_describe3;
	/**
	 * Target slot for the next pick: 0 avatar, 1 header background, 2 to 4 description images one
	 * to three. It is set in onClick before the source dialog opens, and the upload captures it.
	 */
	private int imgType = 0;
	/**
	 * Values returned by uploads, or loaded from the user record. An empty avatarHash keeps the
	 * current photo on save. An empty bgImgURL means there is no background.
	 */
	String avatarHash = "", bgImgURL="";
	/**
	 * One value per description slot; empty marks the slot as empty. On save, the non-empty values
	 * are joined with commas.
	 */
	private String describeImg1 = "", describeImg2 = "", describeImg3 = "";
	ProfileActivity mContext;
	DidUserDto didUser;
	String email = "";
	CountDownTimerUtils mCountDownTimerUtils;
	/**
	 * The email or mobile that a code was last sent to successfully. dialog_sure will not verify
	 * while it is empty, and SEND_CODE_SUCCESS uses it to pick which button counts down.
	 */
	String BINDingkey = "";
	List<String> list_code;
	/**
	 * Blocks a second sendCode while one is running; it is reset in that task's finally step.
	 */
	boolean isPost = false;
	/**
	 * Progress dialog, created on the first in-progress message and reused after that.
	 */
	private Dialog dialog;

	/**
	 * Codes posted by the background tasks and switched on in handlermain. All are positive, so
	 * they pass the handler's what > 0 check.
	 */
	private final int SAVE_IMG_SUCCESS = 1;
	private final int SAVE_INFO_BACKGROUND = 2;
	private final int SAVE_INFO_FORCE = 3;
	private final int GET_INFO_SUCCESS = 4;
	private final int SAVE_PUBLICK_INFO_SUCCESS = 6;
	private final int SAVE_PUBLICK_INFO_FAIL = 7;
	private final int SAVE_PUBLICK_INFO_INPROGESS = 8;
	private final int SEND_CODE_SUCCESS = 9;
	private final int VERIFY_CODE_SUCCESS = 10;
	private final int VERIFY_CODE_FAIL = 11;
	private final int CHECK_NAME_SUCCESS = 12;
	private final int CHECK_NAME_FAIL = 13;

	/**
	 * Binds every view and listener first, and starts the user load last, because that load's
	 * result fills these views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		mContext = this;
		topbar_back = findViewById(R.id.topbar_back);
		topbar_title = findViewById(R.id.topbar_title);
		topbar_title.setText(getString(R.string.title_user_profile));
		TextView topbar_save = findViewById(R.id.topbar_save);
		topbar_save.setVisibility(View.VISIBLE);
		topbar_back.setOnClickListener(this);
		topbar_save.setOnClickListener(this);
		img_avatar = findViewById(R.id.img_avatar);
		img_avatar.setOnClickListener(this);
		// The nickname field uses the id edt_wallet_name, and onFocusChange matches on that id.
		edt_nickname = findViewById(R.id.edt_wallet_name);
		edt_name = findViewById(R.id.edt_name);
		edt_email = findViewById(R.id.edt_email);
		edt_mobile = findViewById(R.id.edt_mobile);
		edt_code = findViewById(R.id.edt_code);

		// These two buttons act on the inline verification panel lin_next, not on an Android
		// Dialog.
		dialog_cancel = findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		dialog_sure = findViewById(R.id.dialog_sure);
		dialog_sure.setOnClickListener(this);

		tv_nickname_error = findViewById(R.id.tv_nickname_error);
		tv_sendcode_email = findViewById(R.id.tv_sendcode_email);
		tv_sendcode_mobile = findViewById(R.id.tv_sendcode_mobile);
		tv_content_title = findViewById(R.id.tv_content_title);
		img_email_yes = findViewById(R.id.img_email_yes);
		img_mobile_yes = findViewById(R.id.img_mobile_yes);
		lin_border = findViewById(R.id.lin_border);

		lin_next = findViewById(R.id.lin_next);
		tv_verify_desc = findViewById(R.id.tv_verify_desc);
		tv_verify_error = findViewById(R.id.tv_verify_error);
		tv_sendcode_email.setOnClickListener(this);
		tv_sendcode_mobile.setOnClickListener(this);
		lin_border.setOnClickListener(this);
		lin_next.setOnClickListener(this);

		// Leaving any of these three fields runs the checks in onFocusChange.
		edt_nickname.setOnFocusChangeListener(this);
		edt_mobile.setOnFocusChangeListener(this);
		edt_email.setOnFocusChangeListener(this);

		edt_content = findViewById(R.id.edt_content);
		tv_contentlimit = findViewById(R.id.tv_contentlimit);
		lin_content = findViewById(R.id.lin_content);

		img_head_bg = findViewById(R.id.img_head_bg);
		img_head_bgload = findViewById(R.id.img_head_bgload);
		img_upload = findViewById(R.id.img_upload);

		img_describe1 = findViewById(R.id.img_describe1);
		img_describe2 = findViewById(R.id.img_describe2);
		img_describe3 = findViewById(R.id.img_describe3);
		rela_describe1 = findViewById(R.id.rela_describe1);
		rela_describe2 = findViewById(R.id.rela_describe2);
		rela_describe3 = findViewById(R.id.rela_describe3);
		img_del1 = findViewById(R.id.img_del1);
		img_del2 = findViewById(R.id.img_del2);
		img_del3 = findViewById(R.id.img_del3);

		img_upload.setOnClickListener(this);
		rela_describe1.setOnClickListener(this);
		rela_describe2.setOnClickListener(this);
		rela_describe3.setOnClickListener(this);
		img_del1.setOnClickListener(this);
		img_del2.setOnClickListener(this);
		img_del3.setOnClickListener(this);

		// While the synopsis box can still scroll vertically, the parent is told not to intercept
		// touches, so a drag scrolls the text. The parent is released on ACTION_UP. Returning
		// false lets the EditText handle the event as usual.
		edt_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((v.getId() == R.id.edt_content)) {
					if (Waiter.canVerticalScroll(edt_content)) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
						if (event.getAction() == MotionEvent.ACTION_UP) {
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
				}
				return false;
			}
		});
		edt_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Displays the current length against a fixed 800; for example, 120 characters
				// shows "120/800". It only shows the count.
				tv_contentlimit.setText(s.length() + "/" + 800);
			}
		});

		list_code = new ArrayList<>();
		getDidUser();
	}

	/**
	 * Copies didUser into the form and rebuilds the image-slot state from it. A stored mobile
	 * number locks the mobile field and shows its check mark. It runs only from the
	 * GET_INFO_SUCCESS branch of handlermain.
	 */
	private void setSecretInfo() {
		if (didUser != null) {
			edt_email.setText(didUser.getEmail());
			edt_name.setText(didUser.getName());
			edt_mobile.setText(didUser.getMobile());
			if (StringUtils.isNotEmpty(didUser.getMobile())) {
				img_mobile_yes.setVisibility(View.VISIBLE);
				edt_mobile.setEnabled(false);
			}
			if (StringUtils.isNotEmpty(didUser.getProfilePhoto()) && !Waiter.isDestroy(mContext)) {
				Waiter.getNewFileUrl(mContext, didUser.getProfilePhoto(), img_avatar);
			} else {
				img_avatar.setImageResource(R.drawable.my_photo);
			}

			if (StringUtils.isNotEmpty(didUser.getSynopsisImage()) && !Waiter.isDestroy(mContext)) {
				// Spaces are removed and the value is split on commas. Saves write a trailing
				// comma, so "a,b," splits to two entries because split drops trailing empty
				// strings. Only the first three entries are used. Filling slot one reveals slot
				// two's container, and filling slot two reveals slot three's, so slots open one
				// after another.
				String[] describeStr = didUser.getSynopsisImage().replace(" ", "").split(",");
				if (describeStr.length > 0) {
					for (int i = 0; i < describeStr.length; i++) {
						if (StringUtils.isNotEmpty(describeStr[i])) {
							if (i == 0) {
								Waiter.getNewFileUrl(mContext, describeStr[i], img_describe1);
								img_del1.setVisibility(View.VISIBLE);
								rela_describe2.setVisibility(View.VISIBLE);
								describeImg1 = describeStr[i];
							} else if (i == 1) {
								Waiter.getNewFileUrl(mContext, describeStr[i], img_describe2);
								img_del2.setVisibility(View.VISIBLE);
								rela_describe2.setVisibility(View.VISIBLE);
								rela_describe3.setVisibility(View.VISIBLE);
								describeImg2 = describeStr[i];
							} else if (i == 2) {
								Waiter.getNewFileUrl(mContext, describeStr[i], img_describe3);
								img_del3.setVisibility(View.VISIBLE);
								describeImg3 = describeStr[i];
								rela_describe3.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			if (StringUtils.isNotEmpty(didUser.getHomeBackground()) && !Waiter.isDestroy(mContext)) {
				bgImgURL = didUser.getHomeBackground();
				Waiter.getNewFileUrl(mContext, didUser.getHomeBackground(), img_head_bg);
				img_head_bg.setVisibility(View.VISIBLE);
			}

			edt_nickname.setText(didUser.getNickName());
			// Passes only the profile photo to NativeDataService, with a null name.
			NativeDataService.getInstance().saveDidUptade(mContext, null, didUser.getProfilePhoto());
			edt_content.setText(didUser.getSynopsis());
			// The activation hint is built only if the user is flagged new and both fee_map counts
			// are present and not "0". Before that, any payment with gasType 1 whose logNum
			// reaches creatDenomNum clears the flag. For example, with creatDenomNum "3", a
			// gasType 1 payment with logNum 3 sets haveNew to false and the hint is skipped.
			if(didUser.getHaveNew()!=null&& didUser.getHaveNew() && SystemConfig.fee_map != null
				&&SystemConfig.fee_map.get("creatDenomNum") != null&& !SystemConfig.fee_map.get("creatDenomNum").equals("0")
				&&!SystemConfig.fee_map.get("mintNftNum").equals("0") ) {
				if(didUser.getPayment()!=null){
					for(PaymentLogDto pay:didUser.getPayment()){
						if(pay.getGasType()!=null && pay.getGasType()==1){
							if(pay.getLogNum()!=null && SystemConfig.fee_map.get("creatDenomNum")!=null){
								String creatDenomNum=SystemConfig.fee_map.get("creatDenomNum");
								if(pay.getLogNum()>=Integer.parseInt(creatDenomNum)){
									didUser.setHaveNew(false);
								}
							}
						}

					}
				}
				if(didUser.getHaveNew()!=null&& didUser.getHaveNew()){
					// Replaces the 【M】 and 【N】 placeholders with the two fee_map counts, and
					// renders that part in bold through Html.fromHtml.
					String desc=getString(R.string.profile_activate_desc)+
							"<b>"+getString(R.string.paid_by_uptick_desc).replace("【M】", SystemConfig.fee_map.get("creatDenomNum")).replace("【N】", SystemConfig.fee_map.get("mintNftNum"))+"</b>";
					tv_verify_desc.setText(Html.fromHtml(desc));
				}
			}

		}
	}

	/**
	 * PermissionGen calls this once request 10001 (storage and camera) is granted. The last two
	 * arguments are 1,1 for the avatar, 2,1 for the background and 0,0 for any description slot.
	 */
	@PermissionSuccess(requestCode = 10001)
	private void takePhoto() {
		if (imgType == 0) {
			Waiter.takePhoto(mContext, true, 1, 1);
		} else if (imgType == 1) {
			Waiter.takePhoto(mContext, true, 2, 1);
		} else {
			Waiter.takePhoto(mContext, true, 0, 0);
		}
	}

	/**
	 * PermissionGen calls this once request 10002 (storage only) is granted. It opens the gallery
	 * with the same per-slot arguments as takePhoto.
	 */
	@PermissionSuccess(requestCode = 10002)
	private void selectPhoto() {
		if (imgType == 0) {
			Waiter.selectPhoto(mContext, true, 1, 1);
		} else if (imgType == 1) {
			Waiter.selectPhoto(mContext, true, 2, 1);
		} else {
			Waiter.selectPhoto(mContext, true, 0, 0);
		}
	}

	/**
	 * If either request is denied, the user is shown the prompt that links to the app settings.
	 */
	@PermissionFail(requestCode = 10001)
	private void showTip1() {
		showDialog();
	}

	@PermissionFail(requestCode = 10002)
	private void showTip2() {
		showDialog();
	}

	/**
	 * Forwarding the result to PermissionGen is what makes it call the annotated success and fail
	 * methods above.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionGen.onRequestPermissionsResult(this, requestCode,
				permissions, grantResults);
	}

	/**
	 * Codes 3 and 5 return from this branch without checking resultCode, and only 3 is read. Every
	 * other code is handled only when the result is RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 || requestCode == 5) {
			if (data == null || data.equals("")) {
				return;
			}
			if (requestCode == 3) {
				if (data == null) {
					return;
				}
				Bundle extras = data.getExtras();
				AreaCode user = (AreaCode) extras.getSerializable("obj");
				if (user == null || user.getPrefix() == null || didUser == null) {
					return;
				}
				// The prefix and region are stored only on didUser and reach the server on the
				// next save. The Chinese region name is used when the app language maps to "zh"
				// and the name is present; otherwise the English name is used.
				didUser.setMobileCode(user.getPrefix());
				if (Waiter.getlanguageType(SystemConfig.appLanguage).equals("zh")) {
					if (user.getRegion() != null) {
						didUser.setRegion(user.getRegion());
					}
				} else {
					didUser.setRegion(user.getEn());
				}
			}

		} else if (resultCode == RESULT_OK) {
			// Only the first picked item is used. Its slot shows the in-progress GIF, and for the
			// background the loader view replaces the image. The cropped path is passed along so
			// the local file can be shown once the upload succeeds.
			if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
				String cutpath = list.get(0).getCutPath();
				if (imgType == 0) {
					Glide.with(mContext).asGif().load(R.drawable.inprogress)
							.into(img_avatar);
				} else if (imgType == 1) {
					Glide.with(mContext).asGif().load(R.drawable.inprogress)
							.into(img_head_bgload);
					img_head_bgload.setVisibility(View.VISIBLE);
					img_head_bg.setVisibility(View.GONE);
				} else if (imgType == 2) {
					Glide.with(mContext).asGif().load(R.drawable.inprogress)
							.into(img_describe1);
				} else if (imgType == 3) {
					Glide.with(mContext).asGif().load(R.drawable.inprogress)
							.into(img_describe2);
				} else if (imgType == 4) {
					Glide.with(mContext).asGif().load(R.drawable.inprogress)
							.into(img_describe3);
				}
				uploadImg(new File(list.get(0).getCutPath()),cutpath);
			}
		}

	}

	/**
	 * A fixed alert whose positive button opens this app's details page in system settings. The
	 * negative button only closes the alert.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("权限申请");
		builder.setMessage("在设置-应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");

		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Delete buttons reset only that slot's image and value; the slot containers stay visible.
	 * Image taps record the slot in imgType before the source dialog opens, so later callbacks
	 * know which slot to fill.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_del1: {
				img_describe1.setImageResource(R.drawable.add_image_s);
				img_del1.setVisibility(View.GONE);
				describeImg1 = "";
			}
			break;
			case R.id.img_del2: {
				img_describe2.setImageResource(R.drawable.add_image_s);
				img_del2.setVisibility(View.GONE);
				describeImg2 = "";
			}
			break;
			case R.id.img_del3: {
				img_describe3.setImageResource(R.drawable.add_image_s);
				img_del3.setVisibility(View.GONE);
				describeImg3 = "";
			}
			break;
			case R.id.dialog_cancel: {
				lin_next.setVisibility(View.GONE);
			}
			break;
			case R.id.dialog_sure: {
				// Verification needs both a key from a successful sendCode and a non-empty code
				// field.
				if (StringUtils.isEmpty(BINDingkey)) {
					return;
				}
				if (!Waiter.checkEditText(edt_code)) {
					return;
				}
				verifyCode(BINDingkey, edt_code.getText().toString());
			}
			break;
			case R.id.img_avatar: {
				imgType = 0;
				showSettingFaceDialog();
			}
			break;
			case R.id.img_upload: {
				imgType = 1;
				showSettingFaceDialog();
			}
			break;
			case R.id.rela_describe1: {
				imgType = 2;
				showSettingFaceDialog();
			}
			break;
			case R.id.rela_describe2: {
				imgType = 3;
				showSettingFaceDialog();
			}
			break;
			case R.id.rela_describe3: {
				imgType = 4;
				showSettingFaceDialog();
			}
			break;
			case R.id.lin_border:
				// Request code 3 is the one read back in onActivityResult.
				startActivityForResult(new Intent(mContext, ChooseAreaCodeActivity.class), 3);
				break;
			case R.id.topbar_back:
				finish();
				break;
			// A plain save with an empty key. On success it shows the success toast and closes the
			// screen.
			case R.id.topbar_save:
				Waiter.hideSoftKeyboard(mContext);
				NativeDataService.getInstance().saveDidUptade(mContext, edt_nickname.getText().toString(), avatarHash);
				bindDidUser("");
				break;
			// An invalid email shows a one-button notice that does not save. A valid email shows a
			// two-button confirmation; confirming saves with the email as the key, and the save
			// then requests the code.
			case R.id.tv_sendcode_email: {
				Waiter.hideSoftKeyboard(mContext);
				if (!Waiter.checkEditText(edt_email)) {
					return;
				}
				if (!Waiter.isEmail(edt_email.getText().toString())) {
					showNormalDialog(getString(R.string.common_email_error), edt_mobile.getText().toString(), false, 1);
					return;
				}
				showNormalDialog(getString(R.string.profile_activate_email), edt_email.getText().toString(), true, 2);
			}
			break;
			case R.id.tv_sendcode_mobile: {
				Waiter.hideSoftKeyboard(mContext);
				if (!Waiter.checkEditText(edt_mobile)) {
					return;
				}
				// If a mobile code other than "0086" is set, the dialog's confirm still saves.
				// sendCode then returns without sending, because the key has no "@" and the code
				// is not "0086".
				if (didUser != null && didUser.getMobileCode() != null && !didUser.getMobileCode().equals("0086")) {
					showNormalDialog(getString(R.string.profile_activate_mobileerror), edt_mobile.getText().toString(), true, 1);
					return;
				}
				if (!Waiter.isValidMobileNumber(edt_mobile.getText().toString())) {
					showNormalDialog(getString(R.string.common_mobile_error), edt_mobile.getText().toString(), false, 1);
					return;
				}
				// Saves first; the save's SAVE_INFO_BACKGROUND message then calls sendCode with
				// this number.
				bindDidUser(edt_mobile.getText().toString());
			}
			break;
		}
	}

	/**
	 * Item 0 (gallery) requests storage under 10002, and item 1 (camera) requests storage and
	 * camera under 10001. PermissionGen routes the outcome to the annotated methods.
	 */
	private void showSettingFaceDialog() {
		String[] items = new String[]{getString(R.string.photo_local),
				getString(R.string.photo_camera)};
		new AlertDialog.Builder(this).setTitle(getString(R.string.photo_soruce))
				.setCancelable(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						switch (pos) {
							case 0:
								PermissionGen.needPermission(mContext, 10002,
										new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
								break;
							case 1:
								PermissionGen.with(mContext)
										.addRequestCode(10001)
										.permissions(
												Manifest.permission.READ_EXTERNAL_STORAGE,
												Manifest.permission.WRITE_EXTERNAL_STORAGE,
												Manifest.permission.CAMERA)
										.request();
								break;

							default:
								break;
						}
					}
				})
				.setNegativeButton(getString(R.string.wallet_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	/**
	 * Uploads the picked image and stores the returned value in the slot chosen by imgType.
	 * imgType is captured here, so the result goes to the slot that started the upload. An empty
	 * or failed result restores the slot's previous image and reports the error.
	 */
	protected void uploadImg(final File file, String cutPatch) {
		final int type = imgType;
		new AsyncTask<Void, Void, String>() {
			String error;

			@Override
			protected String doInBackground(Void... params) {
				// Starts empty, so an exception during upload returns "" and takes the failure
				// branch, with error holding the exception message.
				String msg = "";
				try {
					msg = HttpUtils.uploadFile(file);
					System.out.println("avatarHash=" + msg);
				} catch (Exception e) {
					e.printStackTrace();
					error = e.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(final String json) {
				if (StringUtils.isNotEmpty(json)) {
					if (type == 0) {
						avatarHash = json;
					} else if (type == 1) {
						bgImgURL = json;
					} else if (type == 2) {
						describeImg1 = json;
					} else if (type == 3) {
						describeImg2 = json;
					} else if (type == 4) {
						describeImg3 = json;
					}
					// obj carries the cropped path and arg1 the slot, so the handler shows the
					// local file in the right view.
					Message msg = new Message();
					msg.what = SAVE_IMG_SUCCESS;
					msg.obj = cutPatch;
					msg.arg1 = type;
					handlermain.sendMessage(msg);
				} else {
					// onPostExecute runs on the main thread, so the slot is restored directly
					// before the error is posted.
					restoreImg(type);
					Message msg = new Message();
					msg.what = SAVE_PUBLICK_INFO_FAIL;
					msg.obj = error;
					handlermain.sendMessage(msg);
				}
			}
		}.execute();
	}

	/**
	 * Removes the in-progress GIF after a failed upload. For the background, the loader is hidden
	 * and the image is shown only if a background value exists. Other slots redisplay their
	 * current value. The avatar falls back to didUser's photo and then to my_photo; description
	 * slots fall back to add_image_s. It does nothing once the activity is destroyed.
	 */
	private void restoreImg(int type) {
		if (Waiter.isDestroy(mContext)) {
			return;
		}
		if (type == 1) {
			img_head_bgload.setVisibility(View.GONE);
			img_head_bg.setVisibility(StringUtils.isNotEmpty(bgImgURL) ? View.VISIBLE : View.GONE);
			return;
		}
		// Type 0 maps to the avatar, 2 and 3 to description slots one and two, and any other value
		// to slot three.
		ImageView view = type == 0 ? img_avatar : type == 2 ? img_describe1 : type == 3 ? img_describe2 : img_describe3;
		String hash = type == 0 ? avatarHash : type == 2 ? describeImg1 : type == 3 ? describeImg2 : describeImg3;
		if (type == 0 && StringUtils.isEmpty(hash) && didUser != null) {
			hash = didUser.getProfilePhoto();
		}
		// Clears the GIF load from the view before a new image or drawable is set.
		Glide.with(mContext).clear(view);
		if (StringUtils.isNotEmpty(hash)) {
			Waiter.getNewFileUrl(mContext, hash, view);
		} else {
			view.setImageResource(type == 0 ? R.drawable.my_photo : R.drawable.add_image_s);
		}
	}

	/**
	 * Skipped unless both the address and the token are set. The result arrives as
	 * GET_INFO_SUCCESS; an exception or null data posts nothing. It is also called after a
	 * successful code verification to refresh the screen.
	 */
	private void getDidUser() {
		if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
			return;
		}
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					// The query holds only the address. didUser is replaced on the main thread
					// once the response arrives.
					DidUserDto query = new DidUserDto();
					query.setAddress(SystemConfig.address);
					JsonResult<DidUserDto> result = new UserStorage().findByAcetoken(query);
					if (result != null && result.getData() != null) {
						Message msg = new Message();
						msg.what = GET_INFO_SUCCESS;
						msg.obj = result.getData();
						handlermain.sendMessage(msg);
						return 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}

			@Override
			protected void onPostExecute(final Integer returnJson) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * All form text is read on the main thread before the task starts. An empty validateStr means
	 * a plain save that ends the screen; a non-empty one is the email or mobile to send a code to
	 * after the save. The nickname must be non-empty, and the name and nickname must have no
	 * emoji, before the progress dialog shows.
	 */
	private void bindDidUser(String validateStr) {
		email = edt_email.getText().toString();
		String name = (edt_name.getText().toString());
		String uname = edt_nickname.getText().toString();
		String mobile = edt_mobile.getText().toString();
		String synopsis = edt_content.getText().toString().trim();
		if (!Waiter.checkEditText(edt_nickname)) {
			return;
		}
		if (!Waiter.checkEmoji(mContext, edt_name)) {
			return;
		}
		if (!Waiter.checkEmoji(mContext, edt_nickname)) {
			return;
		}
		handlermain.sendEmptyMessage(SAVE_PUBLICK_INFO_INPROGESS);
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					// Creates a record if none was loaded; otherwise the shared didUser is
					// overwritten in place.
					if (didUser == null) {
						didUser = new DidUserDto();
					}
					didUser.setAddress(SystemConfig.address);
					didUser.setName(name);
					didUser.setEmail(email);
					didUser.setMobile(mobile);
					didUser.setNickName(uname);
					// An empty synopsis, image list or background is sent as the literal
					// "[do-null]". The avatar is left as it was unless a new one was uploaded.
					if (StringUtils.isEmpty(synopsis)) {
						didUser.setSynopsis("[do-null]");
					} else {
						didUser.setSynopsis(synopsis);
					}
					if (StringUtils.isNotEmpty(avatarHash)) {
						didUser.setProfilePhoto(avatarHash);
					}
					// Non-empty slots are joined, each followed by a comma. For example, slots
					// "a", "", "c" give "a,c,", which setSecretInfo later loads as "a" in slot one
					// and "c" in slot two.
					String synopsisImage = "";
					if (StringUtils.isNotEmpty(describeImg1)) {
						synopsisImage += describeImg1 + ",";
					}
					if (StringUtils.isNotEmpty(describeImg2)) {
						synopsisImage += describeImg2 + ",";
					}
					if (StringUtils.isNotEmpty(describeImg3)) {
						synopsisImage += describeImg3 + ",";
					}
					if (StringUtils.isEmpty(synopsisImage)) {
						didUser.setSynopsisImage("[do-null]");
					} else {
						didUser.setSynopsisImage(synopsisImage);
					}
					if (StringUtils.isEmpty(bgImgURL)) {
						didUser.setHomeBackground("[do-null]");
					} else {
						didUser.setHomeBackground(bgImgURL);
					}
					didUser.setCreateTime(null);
					didUser.setUpdateTime(null);
					UserStorage userStorage = new UserStorage();
					JsonResult<DidUserDto> result = userStorage.bindEth(didUser);
					if (result != null && result.getData() != null) {
						// With a key, SAVE_INFO_BACKGROUND makes the handler call sendCode on the
						// main thread.
						if (StringUtils.isNotEmpty(validateStr)) {
							Message msg = new Message();
							msg.what = SAVE_INFO_BACKGROUND;
							msg.obj = validateStr;
							handlermain.sendMessage(msg);
						} else {
							handlermain.sendEmptyMessage(SAVE_INFO_FORCE);
							finish();
						}
						return 1;
					} else {
						Message msg = new Message();
						msg.what = SAVE_PUBLICK_INFO_FAIL;
						if (result != null && result.getMsg() != null) {
							msg.obj = result.getMsg();
						}
						handlermain.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = SAVE_PUBLICK_INFO_FAIL;
					msg.obj = e.getMessage();
					handlermain.sendMessage(msg);
				} finally {
					handlermain.sendEmptyMessage(SAVE_PUBLICK_INFO_FAIL);
				}
				return 0;
			}

			@Override
			protected void onPostExecute(final Integer returnJson) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Email keys (containing "@") always pass; mobile keys pass only when the mobile code is
	 * "0086". isPost stops overlapping requests. On success the key is stored in BINDingkey before
	 * SEND_CODE_SUCCESS is posted, because the handler reads it. The finally step resets isPost
	 * and posts the message that dismisses the progress dialog.
	 */
	private void sendCode(String key) {
		if (!key.contains("@") && !"0086".equals(didUser.getMobileCode())) {
			return;
		}
		if (isPost) {
			return;
		}
		isPost = true;
		handlermain.sendEmptyMessage(SAVE_PUBLICK_INFO_INPROGESS);
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					UserStorage userStorage = new UserStorage();
					JsonResult result = userStorage.sendCode(key);
					if (result != null && result.getData() != null) {
						BINDingkey = key;
						handlermain.sendEmptyMessage(SEND_CODE_SUCCESS);
						return 1;
					} else {
						Message msg = new Message();
						msg.what = SAVE_PUBLICK_INFO_FAIL;
						if (result != null && result.getMsg() != null) {
							msg.obj = result.getMsg();
						}
						handlermain.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = SAVE_PUBLICK_INFO_FAIL;
					msg.obj = e.getMessage();
					handlermain.sendMessage(msg);
				} finally {
					isPost = false;
					handlermain.sendEmptyMessage(SAVE_PUBLICK_INFO_FAIL);
				}
				return 0;
			}

			@Override
			protected void onPostExecute(final Integer returnJson) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Passes only when the success flag is true and the data is non-null. Failure text goes inline
	 * into tv_verify_error instead of a toast.
	 */
	private void verifyCode(String validateStr, String code) {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					UserStorage userStorage = new UserStorage();
					JsonResult result = userStorage.verifyCode(validateStr, SystemConfig.address, code);
					if (result != null && result.getSuccess() && result.getData() != null) {
						handlermain.sendEmptyMessage(VERIFY_CODE_SUCCESS);
						return 1;
					} else {
						Message msg = new Message();
						msg.what = VERIFY_CODE_FAIL;
						if (result != null && result.getMsg() != null) {
							msg.obj = result.getMsg();
						}
						handlermain.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = VERIFY_CODE_FAIL;
					msg.obj = e.getMessage();
					handlermain.sendMessage(msg);
				}
				return 0;
			}

			@Override
			protected void onPostExecute(final Integer returnJson) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Skipped when the nickname matches the loaded one, ignoring case. Data true posts
	 * CHECK_NAME_SUCCESS, which has no branch in handlermain, so an available name shows nothing.
	 * False, an unsuccessful result or an exception posts CHECK_NAME_FAIL.
	 */
	private void checkName() {
		String nickeName = edt_nickname.getText().toString();
		if (didUser != null && nickeName.equalsIgnoreCase(didUser.getNickName())) {
			return;
		}
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					UserStorage userStorage = new UserStorage();
					JsonResult<Boolean> result = userStorage.checkName(nickeName);
					if (result != null && result.getSuccess() != null && result.getSuccess()) {
						if (result.getData() != null && result.getData()) {
							handlermain.sendEmptyMessage(CHECK_NAME_SUCCESS);
						} else {
							handlermain.sendEmptyMessage(CHECK_NAME_FAIL);
						}
					} else {
						Message msg = new Message();
						msg.what = CHECK_NAME_FAIL;
						if (result != null && result.getMsg() != null) {
							msg.obj = result.getMsg();
						}
						handlermain.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = CHECK_NAME_FAIL;
					msg.obj = e.getMessage();
					handlermain.sendMessage(msg);
				}
				return 0;
			}

			@Override
			protected void onPostExecute(final Integer returnJson) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * A btnNum above 1 adds a cancel button. Confirm dismisses the dialog and, when dosave is set,
	 * saves with key as the value to verify.
	 */
	public void showNormalDialog(String content, String key, boolean dosave, int btnNum) {
		ArrayList<String> list = new ArrayList<>();
		list.add(getString(R.string.wallet_confirm));
		if (btnNum > 1) {
			list.add(getString(R.string.wallet_cancel));
		}

		final NormalDialog normalDialog = new NormalDialog(mContext, getString(R.string.title_tips), content, list);
		normalDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				normalDialog.dismiss();
				if (dosave) {
					bindDidUser(key);
				}
			}
			@Override
			public void doCancel() {
				normalDialog.dismiss();
			}
		});
		normalDialog.show();
	}

	/**
	 * Runs only when a field loses focus. The mobile warning applies only when the mobile code is
	 * "0086". The email check skips an empty field and otherwise tests only for "@".
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
			case R.id.edt_wallet_name:
				if (!hasFocus) {
					checkName();
				}
				break;
			case R.id.edt_mobile:
				if (!hasFocus) {
					if (didUser != null && "0086".equals(didUser.getMobileCode()) && !Waiter.isValidMobileNumber(edt_mobile.getText().toString())) {
						Waiter.alertErrorMessageCenter(getString(R.string.common_mobile_error), mContext);
						return;
					}
				}
				break;
			case R.id.edt_email:
				if (!hasFocus) {
					email = edt_email.getText().toString().trim();
					if (email.length() == 0) {
						return;
					}
					if (!email.contains("@")) {
						Waiter.alertErrorMessageCenter(getString(R.string.common_email_error), mContext);
						return;
					}
				}
				break;
		}
	}

	/**
	 * Created while the activity is being constructed on the main thread, so every branch runs
	 * there and may touch views.
	 */
	public Handler handlermain = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what > 0) {
				switch (msg.what) {
					// Shows the local cropped file rather than the uploaded value. It reveals the
					// next description slot's container and the delete button for the filled slot.
					case SAVE_IMG_SUCCESS:
						if (msg.obj == null) {
							return;
						}
						String cutpath = msg.obj.toString();
						int imgType = msg.arg1;
						if (imgType == 0) {
							Glide.with(mContext).load(cutpath)
									.into(img_avatar);
						} else if (imgType == 1) {
							Glide.with(mContext).load(cutpath)
									.into(img_head_bg);
							img_head_bgload.setVisibility(View.GONE);
							img_head_bg.setVisibility(View.VISIBLE);
						} else if (imgType == 2) {
							rela_describe2.setVisibility(View.VISIBLE);
							Glide.with(mContext).load(cutpath)
									.into(img_describe1);
							img_del1.setVisibility(View.VISIBLE);
						} else if (imgType == 3) {
							rela_describe3.setVisibility(View.VISIBLE);
							Glide.with(mContext).load(cutpath)
									.into(img_describe2);
							img_del2.setVisibility(View.VISIBLE);
						} else if (imgType == 4) {
							Glide.with(mContext).load(cutpath)
									.into(img_describe3);
							img_del3.setVisibility(View.VISIBLE);
						}
						break;
					case SAVE_INFO_FORCE:
						Waiter.alertErrorMessageCenter(getString(R.string.change_success), mContext);
						break;
					case SAVE_INFO_BACKGROUND:
						if (msg.obj != null) {
							sendCode(msg.obj.toString());
						}
						break;
					case GET_INFO_SUCCESS:
						if (msg.obj != null) {
							didUser = (DidUserDto) msg.obj;
							// Also published to SystemConfig.didUser, where other code can read
							// it.
							SystemConfig.didUser = didUser;
						}
						if (didUser != null) {
							setSecretInfo();
						}
						break;
					case SAVE_PUBLICK_INFO_FAIL:
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (msg.obj != null) {
							Waiter.alertErrorMessageCenter(msg.obj.toString(), mContext);
						}
						break;
					case SAVE_PUBLICK_INFO_INPROGESS:
						if (dialog == null) {
							dialog = Waiter.initProgressDialog(mContext, getString(R.string.title_loading));
						}
						dialog.show();
						break;
					case SAVE_PUBLICK_INFO_SUCCESS:
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							Waiter.alertErrorMessageCenter(getString(R.string.title_transfer_loading), mContext);
						}
						break;
					// Clears the code field, opens the panel, hides any old error, and starts a
					// 60-second countdown with 1-second ticks on the email button if the key
					// contains "@", otherwise on the mobile button.
					case SEND_CODE_SUCCESS:
						edt_code.setText("");
						lin_next.setVisibility(View.VISIBLE);
						tv_verify_error.setVisibility(View.INVISIBLE);
						if (BINDingkey.contains("@")) {
							mCountDownTimerUtils = new CountDownTimerUtils(mContext, tv_sendcode_email, 60000, 1000);
						} else {
							mCountDownTimerUtils = new CountDownTimerUtils(mContext, tv_sendcode_mobile, 60000, 1000);
						}
						mCountDownTimerUtils.start();
						break;
					case VERIFY_CODE_SUCCESS:
						// Closes the panel and reloads the user so the verified email or mobile
						// state shows.
						lin_next.setVisibility(View.GONE);
						getDidUser();
						break;
					case VERIFY_CODE_FAIL:
						if (msg.obj != null) {
							tv_verify_error.setText(msg.obj.toString());
							tv_verify_error.setVisibility(View.VISIBLE);
						}
						break;
					case CHECK_NAME_FAIL:
						if (msg.obj != null) {
							Waiter.alertErrorMessageCenter(msg.obj.toString(), mContext);
						} else {
							Waiter.alertErrorMessageCenter(getString(R.string.profile_nickname_error), mContext);
						}
						break;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown along with the activity.
		if (mCountDownTimerUtils != null) {
			mCountDownTimerUtils.cancel();
		}
	}
}
