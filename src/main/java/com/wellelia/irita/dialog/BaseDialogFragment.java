/*
 * onCreateView drops the title bar, applies isCancelableOutside and inflates getLayoutRes().
 * onViewCreated hands the view to setView. onStart sizes the live window from the overridable
 * getters. Defaults are four fifths of the screen width, wrap-content height, centered, 0.5 dim
 * and cancel on outside touch.
 */
package com.wellelia.irita.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from one layout: subclasses give the layout and bind its views; size, gravity and dim are theirs to change.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void setView(View view);

    public int getDialogWidth() {
        // Uses integer arithmetic, so a 1080 px screen gives 864 px.
        return getScreenWidth(getContext()) * 4 / 5;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isCancelableOutside() {
        return true;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public void show(FragmentManager manager) {
        // Uses the subclass's simple name as the fragment tag.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it is done
        // here before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCancelableOutside());
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /** Views are bound once attached, so setView may call requireView(). */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView(view);
    }

    @Override
    public void onStart() {
        // Runs after super.onStart has shown the dialog, so these layout values apply to its
        // actual window.
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getDialogWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        params.dimAmount = getDimAmount();
        window.setAttributes(params);
    }
}
