/*
 * Stateless static helpers; the only fields are the two compiled patterns. All message helpers end
 * in showToast, which moves to the main thread. All date helpers end in format, which fills in a
 * default pattern. The image loaders build their URL with getFileUrl and pass it to Glide. Some
 * helpers touch app-wide state: showFingerDialog sets SystemConfig and calls NativeDataService,
 * checkPwd reads SystemConfig.pwd, and isTodayFirstStartApp keeps its own preferences file. The
 * dialog builders return dialogs unshown, so the caller must call show().
 */
package com.wellelia.irita.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.languagelib.LanguageConstants;
import com.wellelia.irita.languagelib.LanguageType;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.conf.HostUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Static helpers shared by the screens: messages, dialogs, input checks, dates, image URLs and
 * languages.
 */
public class Waiter {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Used only by isValidMobileNumber. A country prefix or inner spaces fail, for example
     * +8613812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The message comes before the context here, the reverse of toast. Both show a short toast at
     * the default position.
     */
    public static void alertErrorMessage(String msg, Context context) {
        showToast(context, msg, false);
    }

    /**
     * The input checks below report through this centered variant.
     */
    public static void alertErrorMessageCenter(String msg, Context context) {
        showToast(context, msg, true);
    }

    public static void toast(Context context, String msg) {
        showToast(context, msg, false);
    }

    // Callers also report from worker threads, so the toast is posted to the main thread.
    private static void showToast(final Context context, final String msg, final boolean center) {
        // A null context or message shows nothing and raises no error.
        if (context == null || msg == null) {
            return;
        }
        Runnable show = () -> {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // On the main thread the toast is shown at once, with no extra post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // Toast.makeText needs a thread with a Looper, so calls from worker threads are posted
            // to a new main-thread Handler.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Touching outside does not dismiss the dialog, but the back key still cancels it because
     * cancelable stays at its default.
     */
    public static Dialog initProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The OK button has a null listener, so it only closes the dialog.
     */
    public static Dialog showTipsDialog(Context context, String msg) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.tips)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static NormalDialog showFingerDialog(Context context) {
        // With no password panel, a refusal only records the answer.
        return showFingerDialog(context, null);
    }

    /**
     * Asks whether to verify by fingerprint from now on. Callers may replace the listener; the
     * default one stores the answer and, on refusal, shows pwdView (the password panel).
     */
    public static NormalDialog showFingerDialog(final Context context, final View pwdView) {
        List<String> buttons = new ArrayList<>();
        buttons.add(context.getString(R.string.finger_open));
        buttons.add(context.getString(R.string.finger_later));
        final NormalDialog dialog = new NormalDialog(context, context.getString(R.string.tips),
                context.getString(R.string.finger_ask), buttons);
        dialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // The in-memory SystemConfig flags and the value passed to NativeDataService are
                // set to the same 1, so both agree after a confirm.
                SystemConfig.openedFinger = true;
                SystemConfig.openedFingerValue = 1;
                NativeDataService.getInstance().saveFingerVerify(context, 1);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                SystemConfig.openedFingerValue = 0;
                NativeDataService.getInstance().saveFingerVerify(context, 0);
                // pwdView is null when the one-argument overload was used.
                if (pwdView != null) {
                    pwdView.setVisibility(View.VISIBLE);
                }
            }
        });
        return dialog;
    }

    public static void showShareOne(String platformName, String title, String desc, String url, String imgUrl) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // When getPlatform yields null, the share is dropped and the user sees nothing.
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // Sent as a web page share: the title, text, link and image URL form one link card.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(desc);
        sp.setUrl(url);
        sp.setImageUrl(imgUrl);
        platform.share(sp);
    }

    /** Opens the camera; the cropped result comes back to onActivityResult under CHOOSE_REQUEST. */
    public static void takePhoto(Activity activity, boolean compress, int aspectX, int aspectY) {
        // The camera and the gallery both use CHOOSE_REQUEST, so one onActivityResult branch
        // handles both results.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .enableCrop(true).withAspectRatio(aspectX, aspectY).compress(compress)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Picks one image from the gallery; aspect 0,0 leaves the crop free. */
    public static void selectPhoto(Activity activity, boolean compress, int aspectX, int aspectY) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .enableCrop(true).withAspectRatio(aspectX, aspectY).compress(compress)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's window token is used, so the keyboard of this
            // window is still hidden.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, so callers can skip UI work with one check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** A required field: an empty (or blank) one gets an error mark and the focus. */
    public static boolean checkEditText(EditText editText) {
        // A null field fails the check but gets no error mark.
        if (editText == null) {
            return false;
        }
        // Because of trim, "   " counts as empty. The field's own text is left unchanged.
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(editText.getContext().getString(R.string.input_empty));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public static boolean checkEmoji(Context context, EditText editText) {
        // Unlike checkEditText, this method does not handle a null field, so callers must pass a
        // real one.
        if (EmojiFilter.containsEmoji(editText.getText().toString())) {
            editText.requestFocus();
            alertErrorMessageCenter(context.getString(R.string.emoji_error), context);
            return false;
        }
        return true;
    }

    /** The entered password must be the one the user logged in with. */
    public static boolean checkPwd(String pwd, Context context) {
        // An empty password gets its own message before the comparison runs.
        if (pwd == null || pwd.length() == 0) {
            alertErrorMessageCenter(context.getString(R.string.pwd_empty), context);
            return false;
        }
        // The comparison is exact and case-sensitive, with no trimming. If SystemConfig.pwd is
        // null, any non-empty input fails.
        if (!pwd.equals(SystemConfig.pwd)) {
            alertErrorMessageCenter(context.getString(R.string.pwd_error), context);
            return false;
        }
        return true;
    }

    public static boolean isEmail(String email) {
        // Surrounding spaces are accepted because the text is trimmed before matching.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isValidMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean canVerticalScroll(EditText editText) {
        // -1 checks upward and 1 checks downward, so the result is true when the text is taller
        // than the view in either direction.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    public static void copyString(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Same rounding as UnitsUtils.dip2px, but for a float dp: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static PackageInfo getAppPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static boolean netWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false. This tests only the connected state,
        // not whether a server can be reached.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only the process named exactly like the package counts, so a ":push" process of
                // the same app is ignored.
                if (p.processName.equals(context.getPackageName())) {
                    // The first match decides the result. A visible process that is below
                    // foreground importance returns false.
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /** True on the first call of each calendar day; the day is kept across launches. */
    public static boolean isTodayFirstStartApp(Context context) {
        // This file is separate from SPUtil's, so SPUtil.clear() does not reset the day.
        SharedPreferences sp = context.getSharedPreferences("waiter", Context.MODE_PRIVATE);
        // An eight-digit day string in the default time zone, so the day turns over at local
        // midnight.
        String today = date2String(new Date(), "yyyyMMdd");
        // On the very first run the stored value is null, so the comparison fails and the method
        // returns true.
        if (today.equals(sp.getString("startDay", null))) {
            return false;
        }
        // apply updates the in-memory value at once, so a second call in the same run returns
        // false.
        sp.edit().putString("startDay", today).apply();
        return true;
    }

    public static String date2String(Date date, String pattern) {
        // A null or empty pattern falls back to the date-and-time default.
        return format(date, pattern, "yyyy.MM.dd HH:mm");
    }

    /** Like date2String, without the time of day unless a pattern is given. */
    public static String date2StringNO(Date date, String pattern) {
        return format(date, pattern, "yyyy.MM.dd");
    }

    /**
     * Same output as date2StringNO, but takes epoch milliseconds.
     */
    public static String timestamp2StringForDate(long time, String pattern) {
        return format(new Date(time), pattern, "yyyy.MM.dd");
    }

    public static String timestamp2StringForHour(long time) {
        return format(new Date(time), "HH:mm", null);
    }

    public static String timestamp2StringForTime(long time) {
        // This pattern is fixed; the caller cannot change it.
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss", null);
    }

    private static String format(Date date, String pattern, String defaultPattern) {
        // A null date gives "" instead of an exception.
        if (date == null) {
            return "";
        }
        if (pattern == null || pattern.length() == 0) {
            pattern = defaultPattern;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd HH:mm", the month 1-based. */
    public static String buildDate(int year, int month, int day, int hour, int minute) {
        // Locale.US keeps ASCII digits on any device. Nothing is range-checked, so month 0 prints
        // as 00.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
    }

    /** "yyyy.MM.dd HH:mm", the month 1-based. */
    public static String buildDatePoint(int year, int month, int day, int hour, int minute) {
        // getSecondsFromDate reads exactly this layout.
        return String.format(Locale.US, "%04d.%02d.%02d %02d:%02d", year, month, day, hour, minute);
    }

    /** Unix seconds of a "yyyy.MM.dd HH:mm" text, as buildDatePoint writes it; 0 if unreadable. */
    public static long getSecondsFromDate(String text) {
        try {
            // Parsing uses the default time zone and is lenient, so month 13 rolls into the next
            // year. Dividing by 1000 drops the milliseconds.
            return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A span of milliseconds as days, hours and minutes. */
    public static String getDatePoor(Context context, long millis) {
        // Negative spans count as 0, and leftover seconds are dropped. For example, 90,061,000 ms
        // is 1501 minutes, which gives 1 day, 25 % 24 = 1 hour and 1 minute.
        long minutes = Math.max(millis, 0) / 60000;
        return context.getString(R.string.date_poor, minutes / 1440, minutes / 60 % 24, minutes % 60);
    }

    /** A countdown: "HH:mm:ss", with the days in front when there are any. */
    public static String getDatePoorSec(long millis) {
        long s = Math.max(millis, 0) / 1000;
        // 90,061,000 ms is 90061 s, which gives 25 % 24 = 01 hours, 1501 % 60 = 01 minutes and 01
        // seconds.
        String hms = String.format(Locale.US, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        // Days are shown only from 86400 s up, so the example above reads "1d 01:01:01".
        return s >= 86400 ? (s / 86400) + "d " + hms : hms;
    }

    /** The URL of a stored file: a full URL stays as it is, a file key goes to the server's file store. */
    public static String getFileUrl(String path) {
        if (path == null || path.trim().length() == 0) {
            // getNewFileUrl treats this empty result as nothing to load.
            return "";
        }
        path = path.trim();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Keeps API_ID_URL up to and including its last slash; a base ending in /files/get gives
        // .../files/. With no slash in it, the prefix is empty and the path is returned alone.
        String store = HostUrl.API_ID_URL.substring(0, HostUrl.API_ID_URL.lastIndexOf('/') + 1);
        // One leading slash is dropped so the slash kept in the prefix is not doubled.
        return store + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String getFileUrlS3(Context context, String path) {
        return getFileUrl(path);
    }

    public static RequestOptions setGlideoption() {
        // ALL caches both the source and the transformed image on disk. A new options object is
        // built on each call.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** Loads the stored file into the view, unless the screen is already gone. */
    public static void getNewFileUrl(Context context, String path, ImageView view) {
        String url = getFileUrl(path);
        // When getFileUrl returns an empty URL, no request is made and the view keeps its current
        // image.
        if (context == null || view == null || url.length() == 0 || !ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).apply(setGlideoption()).into(view);
    }

    /** Loads the stored file blurred, as a background. */
    public static void getNewFileUrlBlur(Context context, String path, final ImageView view) {
        String url = getFileUrl(path);
        if (context == null || view == null || url.length() == 0 || !ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // asBitmap gives a Bitmap that can be blurred before display. A CustomTarget is not bound
        // to the view's own request slot.
        Glide.with(context).asBitmap().load(url).apply(setGlideoption()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The blurred copy replaces the view's image each time a bitmap arrives.
                view.setImageBitmap(BlurUtil.doBlur(resource, 7, 15));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** The language tag of a LanguageType code; follow-system gives the system's language. */
    public static String getlanguage(int type) {
        // Codes not listed here fall to the default branch, which is also used for following the
        // system.
        switch (type) {
            case LanguageType.LANGUAGE_EN: return LanguageConstants.ENGLISH;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED: return LanguageConstants.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL: return LanguageConstants.TRADITIONAL_CHINESE;
            case LanguageType.LANGUAGE_ID: return LanguageConstants.INDIA;
            case LanguageType.LANGUAGE_DE: return LanguageConstants.GERMAN;
            case LanguageType.LANGUAGE_FRENCH: return LanguageConstants.FRANCE;
            case LanguageType.LANGUAGE_DUTCH: return LanguageConstants.DUTCH;
            case LanguageType.LANGUAGE_THAILAND: return LanguageConstants.THAILAND;
            case LanguageType.LANGUAGE_ITALIAN: return LanguageConstants.ITALIAN;
            case LanguageType.LANGUAGE_JAPANESE: return LanguageConstants.JAPAN;
            case LanguageType.LANGUAGE_KOREAN: return LanguageConstants.KOREAN;
            // Only the language part of the device locale is returned, so fr-FR gives "fr".
            default: return Locale.getDefault().getLanguage();
        }
    }

    /** The "lang" the server takes: "zh" for any Chinese, else "en". */
    public static String getlanguageType(int type) {
        return getlanguage(type).startsWith(LanguageConstants.SIMPLIFIED_CHINESE)
                ? LanguageConstants.SIMPLIFIED_CHINESE : LanguageConstants.ENGLISH;
    }
}
