/*
 * Personal-info screen whose rows let the user pick an avatar, edit a phone number, choose a sex
 * and pick a birthday, each result shown only in this screen's views. The avatar path needs
 * storage permission. openSelectImage either opens the gallery, shows a toast or asks for
 * permission, and onRequestPermissionsResult opens the gallery once storage is granted.
 * GalleryPick then reports the chosen paths to iHandlerCallBack, which scales them into the round
 * image view. The other rows use MixedDialog or DateTimePickDialog callbacks that write straight
 * into their text views.
 */
package com.solnoto.ytzh.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.utils.BitmapUtils;
import com.solnoto.ytzh.utils.DateUtils;
import com.solnoto.ytzh.utils.GlideLoader;
import com.solnoto.ytzh.utils.dialog.MixedDialog;
import com.solnoto.ytzh.utils.widget.DateTimePickDialog;
import com.solnoto.ytzh.utils.widget.XCRoundImageView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.Date;
import java.util.List;

public class MineInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.imageView)
    XCRoundImageView imageView;
    @BindView(R.id.ly_sex)
    LinearLayout lySex;
    @BindView(R.id.ly_birthday)
    LinearLayout lyBirthday;
    @BindView(R.id.ly_phoneNumber)
    LinearLayout lyPhoneNumber;
    @BindView(R.id.ly_personPicture)
    LinearLayout lyPersonPicture;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    public static final int PERMISSIONS_REQUEST_OPEN_GALLERY = 1;

    /**
     * Holds the current phone-number dialog so its click and dismiss listeners can reach it; it is
     * replaced on each tap.
     */
    private MixedDialog mixedDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initView() {

        initToolbar(toolbar, "个人资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineInfoActivity.this.finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Gallery callback; only onSuccess acts, and the other events are ignored.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Each path is decoded by BitmapUtils.getSmallBitmap with 100 by 100 and set in turn.
            // With several paths the last one stays shown, and an empty list leaves the image
            // unchanged.
            for (String path : photoList) {
                imageView.setImageBitmap(BitmapUtils.getSmallBitmap(path, 100, 100));
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };


    @OnClick({R.id.ly_personPicture, R.id.ly_phoneNumber, R.id.ly_sex, R.id.ly_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //个人头像
            case R.id.ly_personPicture:
                openSelectImage();
                break;
            //手机号
            case R.id.ly_phoneNumber:
                editPhoneNumber();
                break;
            //性别
            case R.id.ly_sex:
                setSexInfo();
                break;
            //生日
            case R.id.ly_birthday:
                setTimeDialog();
                break;
        }
    }

    /**
     * 动态申请SD卡读写权限
     */
    private void openSelectImage() {
        // Only storage is checked; if it is already granted, the gallery opens at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When Android says a rationale should be shown, the user is only told to grant
            // storage in settings, and no request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请在 设置-应用管理 中开启此应用的储存授权。",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Asks for storage and camera together; the answer arrives in
                // onRequestPermissionsResult under PERMISSIONS_REQUEST_OPEN_GALLERY.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        PERMISSIONS_REQUEST_OPEN_GALLERY);
            }
        } else {
            openGallery();
        }
    }

    /**
     * 选择性别
     */
    private void setSexInfo() {
        // which is the tapped index, 0 or 1, so items[which] is the label shown.
        final String[] items = {"男", "女"};
        MixedDialog.showDialog(this, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //执行点击事件
                tvSex.setText(items[which]);//取出字符串数组中选中的项
            }
        });
    }

    /**
     * 日期选择器
     */
    private void setTimeDialog() {
        DateTimePickDialog mDateTimePickDialog = new DateTimePickDialog(this, new DateTimePickDialog.DateChangedCallBack() {
            @Override
            public void onDateChanged(Date date) {
                // The pattern gives a four-digit year, then a two-digit month and day, joined by
                // dashes, with no time part.
                tvBirthday.setText(DateUtils.format(date, "yyyy-MM-dd"));
            }
        });
        mDateTimePickDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which is storage since it comes first in the requested
        // array; the camera result does not matter. An empty result array, as from an interrupted
        // request, or a denial does nothing.
        if (requestCode == PERMISSIONS_REQUEST_OPEN_GALLERY
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    private void openGallery() {
        //设置参数
        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.yancy.gallerypickdemo.fileprovider")
                .multiSelect(false)
                .multiSelect(false, 9)
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .build();
        // The config, with single selection, the camera tile and iHandlerCallBack, is set on the
        // GalleryPick singleton before open launches the picker.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(MineInfoActivity.this);
    }


    /**
     * 修改手机号
     */
    public void editPhoneNumber() {
        // A new SINGLE dialog is built on each tap and shown before its listeners are set. Tapping
        // outside cancels it without changing the number.
        mixedDialog = new MixedDialog(this, MixedDialog.SINGLE, R.style.MyDialog);
        mixedDialog.setTitleText("手机号");
        mixedDialog.show();
        mixedDialog.setCanceledOnTouchOutside(true);
        mixedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mixedDialog.dismiss();
            }
        });

        mixedDialog.buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK copies the input text as typed, unchecked and possibly empty, into the
                // phone-number view and closes the dialog.
                tvPhoneNumber.setText(mixedDialog.importEditText.getText().toString());
                mixedDialog.dismiss();
            }
        });
    }


}
