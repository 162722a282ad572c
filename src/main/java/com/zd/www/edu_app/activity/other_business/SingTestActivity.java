/*
 * Test screen that reads a file from the root of external storage into bytes, hands them to the
 * CustomScoreView in the layout with fixed arguments, and sets the view's four colors.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.os.Environment;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.view.CustomScoreView;

import java.io.File;

public class SingTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sing_test);
        setTitle("音基测试");

        initView();
    }

    private void initView() {
        CustomScoreView customSrollScoreView = findViewById(R.id.score_view);
        byte[] doFile = FileUtils.file2Bytes(new File(Environment.getExternalStorageDirectory() + "/十年.vea"));
        customSrollScoreView.init(doFile, false, 48000, 1);
        customSrollScoreView.setColors(0xff000000, 0xff0f96da, 0xffe57373, 0xff27ae60);
    }
}
