/*
 * Static helpers shared across screens: debug logging, styled toasts, progress dialogs the user
 * cannot cancel, soft keyboard control, RecyclerView layout setup, dialog window sizing, and small
 * conversions such as dp to pixels and a lotto number to its colored circle drawable. None of the
 * methods keep state, so they can be called in any order. Each one acts only on the context, view
 * or dialog passed in.
 */
package com.project.jjan.lottocreate.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.project.jjan.lottocreate.Constant;
import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.view.ListDecoration;

import java.util.Date;

public class FunctionUtil {

    /** Log */
    public static void log(String message) {
        // Every message goes under the single tag from Constant at debug level, so filtering
        // logcat by that tag shows all output from these calls.
        Log.d(Constant.TAG, message);
    }

    /** Toast */
    public static void showToast(final Context context, final String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The default toast frame is made transparent first, so only the rounded drawable set on
        // the message text below is visible. The text view is looked up by the platform's own
        // message id.
        toast.getView().setBackgroundColor(Color.TRANSPARENT);
        TextView textView = toast.getView().findViewById(android.R.id.message);
        textView.setBackgroundResource(R.drawable.shape_toast_background);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setGravity(Gravity.CENTER);
        toast.show();
    }

    /** ProgressDialog */
    public static ProgressDialog getProgressDialogSpinner(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Both touch-outside and back-key cancellation are turned off, so the caller owns the
        // dialog and must dismiss it when the work ends.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Uses the same locked-down setup as the spinner variant, but shows a bar whose value the
     * caller moves with setProgress.
     */
    public static ProgressDialog getProgressDialogHorizontal(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static ProgressDialog getProgressDialogHorizontal(Context context, String message, String confirmText, DialogInterface.OnClickListener onClickListener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, so this negative button, labelled with confirmText, is
        // the only built-in way for the user to close it. The click goes to onClickListener.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, confirmText, onClickListener);
        return progressDialog;
    }

    /** Keyboard */
    public static void showSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the call is skipped rather than throwing. Flag 0
        // asks for a plain show with no forcing.
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding takes the window token of the field rather than the field itself.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** RecyclerView */
    public static void setRecyclerViewCommonSetting(Context context, RecyclerView recyclerView, boolean isUseDecoration) {
        // Fixed size tells RecyclerView that adapter changes do not alter its own bounds, so it
        // can skip a full relayout on item updates. The linear manager is vertical by default.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new ListDecoration is added on each call, so calling this twice on one view stacks two
        // decorations.
        if (isUseDecoration) recyclerView.addItemDecoration(new ListDecoration(context));
    }

    public static void setRecyclerViewGridSetting(Context context, RecyclerView recyclerView, int spanCount) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    public static void setRecyclerViewStaggeredGridSetting(RecyclerView recyclerView, int spanCount) {
        // The size is left non-fixed, so the view re-measures itself when its content changes.
        // There are spanCount columns running vertically.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    /** Dialog */
    public static void setDialogCommonSetting(Dialog dialog, boolean cancelable, boolean widthFull, boolean heightFull, int gravity) {
        // A transparent window background lets the dialog's own layout drawables show without the
        // default frame. setCanceledOnTouchOutside only governs taps outside the window and does
        // not affect the back key.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(cancelable);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = widthFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = heightFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity;
        // The attributes are read, edited and written back, and setAttributes is what applies the
        // new width, height and gravity to the live window. Example: widthFull true, heightFull
        // false and Gravity.BOTTOM give a full-width window docked at the bottom.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /** Etc. */
    public static Point getDeviceSize(Context context) {
        // The context must be an Activity, otherwise the cast throws ClassCastException. The
        // returned point holds width in x and height in y, in pixels.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static Date getToday() {
        return new Date(System.currentTimeMillis());
    }

    public static int getDpToPixel(Context context, float value) {
        // The float result is truncated, not rounded: 10 dp on a screen with density 2.75 gives
        // 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static int getLottoBackgroundResource(String value) {
        // Integer.valueOf throws NumberFormatException for blank or non-numeric text. Ranges are
        // upper-inclusive tens: 1–10, 11–20, 21–30 and 31–40 each get their own circle, and
        // anything else, including 41 and above, 0 or negatives, falls to the last one. For
        // example, "17" picks the ten background.
        int lottoNumber = Integer.valueOf(value);
        if (lottoNumber > 0 && lottoNumber <= 10) {
            return R.drawable.shape_view_circlebox_one_background;
        }
        else if (lottoNumber > 10 && lottoNumber <= 20) {
            return R.drawable.shape_view_circlebox_ten_background;
        }
        else if (lottoNumber > 20 && lottoNumber <= 30) {
            return R.drawable.shape_view_circlebox_twenty_background;
        }
        else if (lottoNumber > 30 && lottoNumber <= 40) {
            return R.drawable.shape_view_circlebox_thirty_background;
        }
        else {
            return R.drawable.shape_view_circlebox_forty_background;
        }
    }
}
