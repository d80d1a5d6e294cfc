/*
 * Shows the certification screen: after the layout is inflated and ButterKnife fills the bound
 * views, it sets the title and fills a vertical list with five fixed question strings through the
 * answers adapter. The back button closes the screen, and the teacher button opens the teacher
 * application screen. The bind must happen before the title or list fields are read, since both
 * are null until then.
 */
package com.android.braterix.user.apply;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.home.CertificationAnswersAdapter;

import java.util.ArrayList;

/**
 * 认证
 */
public class CertificationActivity extends BaseActivity {

	private CertificationAnswersAdapter mAdapter;

	@BindView(R.id.tv_title)
	TextView mTitleView;
	@BindView(R.id.rv_content_list)
	RecyclerView mRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_activity_certification);
		// Must follow setContentView, because the views are looked up in the layout just inflated.
		ButterKnife.bind(this);
		mTitleView.setText("认证");
		loadView();
	}

	@OnClick(R.id.iv_back_but)
	public void onBackClick() {
		finish();
	}

	@OnClick(R.id.rl_teacher_but)
	public void onTeacherClick() {
		startActivity(new Intent(this, TeacherApplyActivity.class));
	}

	/**
	 * The order of the adds below is the order the questions appear in the list.
	 */
	public void loadView() {
		// 常见问答
		ArrayList<String> list = new ArrayList<>();
		list.add("认证后如何修改资料");
		list.add("如何取消认证");
		list.add("认证审核所需时间及结果查询");
		list.add("认证未通过审核常见原因及说明");
		list.add("境外用户如何申请个人身份认证");

		mAdapter = new CertificationAnswersAdapter(this, list);

		// The manager is vertical and not reversed, so the first string shows at the top.
		setRecyclerView(mRecyclerView, mAdapter, new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
	}

	/**
	 * 设置RecyclerView和数据
	 *
	 * @param recyclerView  RecyclerView 控件
	 * @param adapter
	 * @param layoutManager LinearLayoutManager 布局类型
	 */
	private void setRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter,
	                             LinearLayoutManager layoutManager) {
		layoutManager.setSmoothScrollbarEnabled(true);//可以平滑地滚动视图
		layoutManager.setAutoMeasureEnabled(true);//高度自适应
		// With a fixed size, content changes in the adapter do not make the list re-measure its
		// own bounds.
		recyclerView.setHasFixedSize(true);//如果知道每个项目的宽度/高度将与适配器内容变化无关,可以设置此属性为true，以避免重复布局调整大小。
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(layoutManager);

		// The adapter is set after the layout manager, so the first layout pass already has a
		// manager to use.
		recyclerView.setAdapter(adapter);

	}
}
