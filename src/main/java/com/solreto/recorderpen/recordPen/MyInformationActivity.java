/*
 * Profile screen that fills the avatar and name from the UserInfoDurationMode passed as the "bean"
 * extra. It saves a new nickname and optional avatar path through UserPresenterImp with request
 * code 4. A successful save, reported to onSuccess with code 4, closes the screen with RESULT_OK.
 * A picture result with request code 5 sets avatarPath for the next save. A text watcher shows the
 * clear button while the field has text and focus.
 */
package com.solreto.recorderpen.recordPen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.user.presenter.presenterImp.UserPresenterImp;

import app.config.ApiUrls;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息
 */

public class MyInformationActivity extends BaseActivity {
    @BindView(R.id.iv_user_photo)
    public RoundedImageView ivAvatar;

    @BindView(R.id.etUsername)
    public EditText etUsername;
    @BindView(R.id.rlSave)
    public RelativeLayout rlSave;
    @BindView(R.id.ivSurnameClose)
    public ImageView ivSurnameClose;

    /**
     * Stays null until a picture result arrives, and is passed to postUserInfo as it is.
     */
    public String avatarPath;
    public ArrayList<String> resultPaths;
    public UserPresenterImp presenter;
    public UserInfoDurationMode userInfo;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_myinformation_layout;
    }

    @Override
    public void initData() {
        presenter = new UserPresenterImp(this);
        // When no "bean" extra is present, both fields keep their layout defaults.
        userInfo = (UserInfoDurationMode) getIntent().getSerializableExtra("bean");
        if(userInfo != null){
            // getInfo() is used without a null check, so a bean must carry its info object.
            if(!TextUtils.isEmpty(userInfo.getInfo().getAvatar())){
                // URL is resourceRoot + uid + "/" + file name; for uid 42 and avatar "a.png" it
                // ends in "42/a.png". The same drawable serves as placeholder and error image.
                String avatar = ApiUrls.resourceRoot + presenter.getLoginModel().getUid() + "/" + userInfo.getInfo().getAvatar();
                Glide.with(MyInformationActivity.this).load(avatar).placeholder(R.drawable.icon_record_pen).error(R.drawable.icon_record_pen).into(ivAvatar);
            }
            if(!TextUtils.isEmpty(userInfo.getInfo().getUsername())){
                etUsername.setText(userInfo.getInfo().getUsername());
            }
        }
    }

    public class UsernameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed-empty text hides the button. Non-empty text shows it only while the field is
            // focused and never hides it.
            if (TextUtils.isEmpty(s.toString().trim())) {
                ivSurnameClose.setVisibility(View.GONE);
            } else {
                if (etUsername.hasFocus()) {
                    ivSurnameClose.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void savePersonalInfo(String nickName, String path) {
        // Request code 4 must match the check in onSuccess, or a successful save will not close
        // the screen.
        presenter.postUserInfo(path, nickName, 4);
    }



    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        // Other request codes are ignored, so this screen stays open.
        if (requestCode == 4) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.img_back, R.id.rlSave, R.id.ivSurnameClose, R.id.iv_user_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_user_photo:
                openAvatarPicker();
                break;
            case R.id.rlSave:
                String username = etUsername.getText().toString().trim();
                // A blank name shows a toast and sends nothing, so no loading indicator appears.
                if(TextUtils.isEmpty(username)){
                    showToast(getString(R.string.noUserNameMessage));
                }else{
                    showLoading();
                    savePersonalInfo(username, avatarPath);
                }
                break;
            case R.id.ivSurnameClose:
                // Clearing the text fires the watcher, which hides this button again.
                etUsername.setText("");
                break;
        }
    }

    public final void openAvatarPicker() {
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass. data must then be non-null and hold at least one path in
        // "result".
        if (resultCode == RESULT_OK && requestCode == 5) {
            resultPaths = data.getStringArrayListExtra("result");
            // Only the first returned path is used as the avatar.
            avatarPath = resultPaths.get(0);
            Glide.with(MyInformationActivity.this).load(new File(avatarPath)).into(ivAvatar);
        }
    }

    @Override
    public void initView() {
        // The watcher is attached in initView, so afterTextChanged runs again when initData sets
        // the stored username.
        etUsername.addTextChangedListener(new UsernameWatcher());
    }


}
