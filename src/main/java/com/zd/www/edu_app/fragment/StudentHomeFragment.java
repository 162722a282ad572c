/*
 * Inflates the student home layout, and its only wiring is a click on btn_test that opens
 * SelectWalkClassActivity. The adapter, RecyclerView, text fields and service list declared here
 * are never assigned or filled in the shown code, so the screen's other views keep whatever the
 * layout gives them.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.walk_class.SelectWalkClassActivity;
import com.zd.www.edu_app.adapter.ShortcutAdapter;
import com.zd.www.edu_app.bean.ShortcutBean;

import java.util.ArrayList;

public class StudentHomeFragment extends Fragment {


    private ImageView ivAvatar;
    private TextView tvSubject;
    private TextView tvRoleType;
    private TextView tvDuty;
    private TextView tvMoreTodo;
    private RecyclerView rvTodo;
    private RecyclerView rvService;
    private ShortcutAdapter serviceAdapter;


    private String title;
    ArrayList<ShortcutBean> listService = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_home, container, false);

        initView(view);
        return view;
    }

    /**
     * Only the test button is looked up; the other declared views are left null.
     */
    private void initView(View view) {
        TextView btnTest = view.findViewById(R.id.btn_test);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() supplies the Context for the Intent, so this assumes the fragment
                // is still attached when clicked.
                startActivity(new Intent(getActivity(), SelectWalkClassActivity.class));
            }
        });
    }

}
