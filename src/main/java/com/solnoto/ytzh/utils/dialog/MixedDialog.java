/*
 * Shows one of four custom dialog layouts, picked by the mode passed to the constructor, and also
 * offers static helpers that build plain list and confirm dialogs with AlertDialog.Builder. The
 * constructor sets the layout and calls the matching init method. That method looks up only the
 * views its layout holds and wires the buttons to onClick. The setters and public view fields work
 * only in the modes whose init method assigned them. onClick handles just the close buttons,
 * hiding the keyboard where a text field may have raised it and then cancelling.
 */
package com.solnoto.ytzh.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoto.ytzh.R;

/**
 * 混合Dialog All
 */

public class MixedDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned by all four init methods, so setTitleText works in every listed mode.
     */
    private TextView mTitle;
    /**
     * Set for SINGLE, MULTI and ALERT, but left null in SHARE mode.
     */
    private TextView nameTextView;
    public Button cancel_btn;
    /**
     * Public so callers can read the typed text; set in SINGLE, MULTI and SHARE, null in ALERT.
     */
    public EditText importEditText;
    public ImageButton buttonCancel;
    public Button buttonOK;
    public Button wechat_btn;
    public LinearLayout text1_ll;


    /**
     * The second and third name and input fields exist only in MULTI mode; in other modes they
     * stay null.
     */
    private TextView name2TextView;
    public EditText import2EditText;

    private TextView name3TextView;
    public EditText import3EditText;

    private Context mContext;


    public static final int SINGLE = 1;
    public static final int MULTI = 2;
    public static final int ALERT = 3;
    public static final int SHARE = 4;
    public MixedDialog(Context context, int mode, int theme) {
        super(context, theme);
        mContext = context;
        // Any other mode sets no content view and assigns no field, so every setter then throws
        // NullPointerException.
        switch (mode) {
            case SINGLE:
                setContentView(R.layout.dialog_basic_data_single);
                // Asks for the keyboard to show whenever the window gains focus, since these modes
                // open on text input; ALERT and SHARE keep the default soft input mode.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                initSingleImportDialogView();
                break;
            case MULTI:
                setContentView(R.layout.dialog_basic_data_multi);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                initMultiImportDialogView();
                break;
            case ALERT:
                setContentView(R.layout.dialog_basic_data_alert);
                initAlertImportDialogView();
                break;
            case SHARE:
                setContentView(R.layout.dialog_share_message);
                initShareImportDialogView();
                break;
            default:
                break;
        }
    }

    private void initShareImportDialogView() {
        mTitle = (TextView) findViewById(R.id.tv_dlg_share_title);
        importEditText = (EditText) findViewById(R.id.et_dlg_share_import);
        buttonCancel = (ImageButton) findViewById(R.id.imgbtn_dlg_share_cancel);
        buttonCancel.setOnClickListener(this);
        buttonCancel = (ImageButton) findViewById(R.id.imgbtn_dlg_share_cancel);
        buttonCancel.setOnClickListener(this);
        // Held only as a local, so callers cannot reach it later; its clicks land in onClick's
        // default branch and do nothing.
        Button msg_btn = (Button)findViewById(R.id.btn_dlg_msg);
        msg_btn.setOnClickListener(this);
        wechat_btn = (Button)findViewById(R.id.btn_dlg_wechat);
        wechat_btn.setOnClickListener(this);
    }

    private void initSingleImportDialogView() {
        mTitle = (TextView) findViewById(R.id.tv_dlg_single_title);
        nameTextView = (TextView) findViewById(R.id.tv_dlg_single_name);
        importEditText = (EditText) findViewById(R.id.et_dlg_single_import);
        buttonCancel = (ImageButton) findViewById(R.id.imgbtn_dlg_single_cancel);
        buttonCancel.setOnClickListener(this);
        // onClick has no case for OK, so a caller must set its own listener on this public button;
        // doing so replaces the one set here.
        buttonOK = (Button) findViewById(R.id.btn_dlg_single_ok);
        buttonOK.setOnClickListener(this);
    }

    private void initMultiImportDialogView() {
        text1_ll = (LinearLayout)findViewById(R.id.text1_ll);
        mTitle = (TextView) findViewById(R.id.tv_dlg_multi_title);
        nameTextView = (TextView) findViewById(R.id.tv_dlg_multi_name1);
        importEditText = (EditText) findViewById(R.id.et_dlg_multi_import1);
        name2TextView = (TextView) findViewById(R.id.tv_dlg_multi_name2);
        import2EditText = (EditText) findViewById(R.id.et_dlg_multi_import2);
        name3TextView = (TextView) findViewById(R.id.tv_dlg_multi_name3);
        import3EditText = (EditText) findViewById(R.id.et_dlg_multi_import3);
        buttonCancel = (ImageButton) findViewById(R.id.imgbtn_dlg_multi_cancel);
        buttonCancel.setOnClickListener(this);
        buttonOK = (Button) findViewById(R.id.btn_dlg_multi_ok);
        buttonOK.setOnClickListener(this);
    }

    private void initAlertImportDialogView() {
        // These lookups use the multi layout's title, name and OK ids, found here inside the alert
        // layout.
        mTitle = (TextView) findViewById(R.id.tv_dlg_multi_title);
        nameTextView = (TextView) findViewById(R.id.tv_dlg_multi_name1);
        buttonOK = (Button) findViewById(R.id.btn_dlg_multi_ok);
        buttonOK.setOnClickListener(this);
        cancel_btn = (Button)findViewById(R.id.btn_dlg_alert_cancel);
        cancel_btn.setOnClickListener(this);
    }


    public void setTitleText(String titleString) {
        mTitle.setText(titleString);
    }

    public void setNameText(String nameString) {
        nameTextView.setText(nameString);
    }

    /**
     * name2TextView is set only in MULTI mode, so calling this in any other mode throws
     * NullPointerException; setName3Text below follows the same rule.
     */
    public void setName2Text(String nameString) {
        name2TextView.setText(nameString);
    }

    public void setName3Text(String nameString) {
        name3TextView.setText(nameString);
    }



    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.imgbtn_dlg_share_cancel:
                // The keyboard is hidden before cancel() so it does not remain open once the
                // dialog closes. The dialog's own window token serves whether or not a view in it
                // holds focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                cancel();
                break;
            case R.id.imgbtn_dlg_single_cancel:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                cancel();
                break;
            case R.id.imgbtn_dlg_multi_cancel:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                cancel();
                break;
            // ALERT mode has no text field and never asks for the keyboard, so it closes without
            // hiding it.
            case R.id.btn_dlg_alert_cancel:
                cancel();
                break;
            // OK, msg_btn and wechat_btn clicks reach here and are ignored.
            default:
                break;
        }
    }

    /**
     * Shows a list dialog; onClickListener receives the tapped index in items, and the list dialog
     * closes itself after a tap.
     */
    public static void showDialog(Activity context, String[] items, String title, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // isEmpty is true for both null and an empty string, so either one leaves the dialog
        // without a title; the overload below relies on this by passing null.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, onClickListener).create().show();
    }

    public static void showDialog(Activity context, String[] items, DialogInterface.OnClickListener onClickListener) {
        showDialog(context, items,null, onClickListener);
    }

    /**
     * Confirm dialog with a fixed title and confirm and cancel buttons; only the confirm button
     * calls the listener, and the cancel button only closes.
     */
    public static void showAlertDialog(Activity context, @Nullable CharSequence message, final OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the dialog still closes, after the callback
                        // when one is given.
                        if (onClickListener != null) {
                            onClickListener.onPositiveButtonClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Declaring OnClickListener here hides the one MixedDialog inherits through Dialog from
     * DialogInterface, so inside this class the bare name means this interface and the Android one
     * needs its full name, as in showDialog.
     */
    public interface OnClickListener {
        void onPositiveButtonClick();
    }
}
