/*
 * Small dialog-style screen that reports the user's choice to the screen that started it: the
 * delete button returns result 1 and the keep button returns result 2, each with an empty Intent,
 * and the screen then closes. finish is overridden, so closing always plays the slide animation.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.activity.BaseActivity;

/**
 * @name MyFileDeleteNewActivity.java
 * @description 此类为弹出的提示窗口
 */
public class MyFileDeleteNewActivity extends BaseActivity implements View.OnClickListener {

    private Button deleteButton;
    private Button keepButton;

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish, so it applies to every call of finish, both
        // buttons included.
        overridePendingTransition(R.anim.activity_slide_in_left_anim, R.anim.activity_slide_out_right_anim);
    }

    /**
     * 控制点击事件<br>
     * <p/>
     * <li>删除按钮：返回结果1并结束当前界面</li>
     * <li>保留按钮：返回结果2并结束当前界面</li>
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_file_delete_btn_delete:

                setResult(1, new Intent());
                finish();
                break;
            case R.id.my_file_delete_btn_keep:
                setResult(2, new Intent());
                finish();
                break;
        }
    }

    /**
     * 初始化删除界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_file_delete_activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        getWindow().setLayout(-1, -2);
        deleteButton = (Button) findViewById(R.id.my_file_delete_btn_delete);
        keepButton = (Button) findViewById(R.id.my_file_delete_btn_keep);

        deleteButton.setOnClickListener(this);
        keepButton.setOnClickListener(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

}
