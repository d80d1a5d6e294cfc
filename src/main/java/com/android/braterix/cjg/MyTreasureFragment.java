/*
 * Shows a paged list of treasures for the signed-in user and opens DetailActivity for a tapped
 * item. Teacher-level users load through getAlls, other users through getMy with their token; both
 * paths go through loadData, which picks the cursor from the last adapter item for later pages and
 * clears it for page 1. Pull-to-refresh loads page 1 and load-more loads the page after
 * mPageIndex, and setData fills or extends the adapter, toggles the "not subscribed" panel through
 * the shared isShowNoData flag and decides whether more pages may be loaded. A CreateEvent with
 * code 1 from EventBus also reloads page 1; registration happens in loadView and is undone in
 * onDestroy.
 */
package com.android.braterix.cjg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseActivity;
import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.TreasureAdapter;
import com.android.braterix.model.CreateEvent;
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.cjg.Treasure;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* @Description
 * 我的古币-藏金阁-我的藏金阁（我请求的或者我发起的）
*/
public class MyTreasureFragment extends BaseFragment implements MyTreasureContract.View {
    /**
     * Filled by ButterKnife.bind in onCreateView; loadView must not run before that call.
     */
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_ask_view)
    RelativeLayout mNoDataView;


    private LinearLayoutManager mLayoutManager;

    private TreasureAdapter mAdapter;

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SmartRefreshManager mSmartRefreshManager;

    private MyTreasureContract.Presenter mPresenter;
    private View mView;

    /**
     * Last page that came back with at least one item; setData only advances it when data arrives,
     * so load-more repeats the same page number after an empty reply.
     */
    private int mPageIndex = 1;
    /**
     * Also used in setData to decide whether a page was full enough to allow loading more.
     */
    private int mPageSize = 10 ;
    /**
     * Sent as the userId of getMy; set by the two-argument loadData and reset to 0 by refreshView.
     */
    private long mTeacherId = 0L;
    /**
     * Cursors for the next page, taken from the last adapter item and reset on page 1.
     */
    private long ltTreasureId = 0L;
    private String ltOrderId = null;


    public static MyTreasureFragment newInstance() {
        MyTreasureFragment fragment = new MyTreasureFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          getArguments();
       }

    @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         mView = inflater.inflate(R.layout.cjg_fragment_my_treasure, container, false);
         // The presenter is created before ButterKnife.bind, and loadView runs after it, because
         // loadView both uses the bound views and starts a request through mPresenter.
         mPresenter = new MyTreasurePresenter(this);
         ButterKnife.bind(this,mView);
         loadView();
         return mView;
       }

       /**
        * The no-data button calls onClick with 0; the listener is optional and checked for null at
        * each use.
        */
       public interface SelectTabListener{
            void onClick(int position);
       }

       private SelectTabListener mListener = null;
       public void setListener(SelectTabListener listener){
            mListener = listener;
       }

    @Override
    public void loadView() {

        // Runs first so a signed-out user sees the "not subscribed" panel before the list is set
        // up.
        isShowNoDataView();
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mView.getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color
                .default_color_e8e8e8)));
        // The adapter starts empty; setData replaces its items on page 1 and appends on later
        // pages.
        mAdapter = new TreasureAdapter(getContext(),new ArrayList<>());


        mAdapter.setOnItemClickListener(new TreasureAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                Treasure treasure = mAdapter.getItem(position);
                // getItem may return null, in which case the tap does nothing.
                if (treasure!=null){
                    Intent intentDetail = new Intent(getContext(), DetailActivity.class);
                    // The detail screen receives the id under the "treasure_id" extra.
                    intentDetail.putExtra("treasure_id",treasure.treasureId);
                    startActivity(intentDetail);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(),mSmartRefreshLayout);

        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Requests the page after the last one that returned data, for example page 3 when
                // mPageIndex is 2.
                loadData(mPageIndex + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(1);
            }
        });


        // loadView runs on every onCreateView, and EventBus throws if the same subscriber is
        // registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The first load asks for page 1, which resets both cursors.
        loadData(1);
    }

    /**
     * Shows or hides the "not subscribed" panel from the token alone; the isShowNoData flag makes
     * each branch act only on a change, so repeated calls do not add the panel twice.
     */
    private void isShowNoDataView() {
         String token = UserInfoUtils.getUserToken();
         // A null or empty token counts as signed out.
         if (token==null||token.isEmpty()){

             if (!isShowNoData){
                 ((BaseActivity)getActivity()).showNoData(mNoDataView, "您尚未订阅藏金阁", "我要订阅", new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {

                         if (mListener!=null){
                             mListener.onClick(0);
                         }
                     }
                 });

                 mRecyclerView.setVisibility(View.GONE);
                 isShowNoData =true;
             }


         }else {
             if (isShowNoData){
                 ((BaseActivity)getActivity()).hideView(mNoDataView);
                 mRecyclerView.setVisibility(View.VISIBLE);
                 isShowNoData = false;
             }
         }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

     /**
      * Runs on the main thread, so the reload may touch views; events with any code other than 1
      * are ignored.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onCreateEvent(CreateEvent event){
          if (event.getCode()== 1){
              loadData(1);
          }
      }

    /**
     * Shared by isShowNoDataView and setData to record whether the panel is currently shown.
     */
    private boolean isShowNoData = false;

    private void loadData(int pageIndex) {

        // Page 1 clears both cursors so the first page is requested from the start.
        if (pageIndex == 1){
            ltTreasureId = 0L;
            ltOrderId = null;
        }else {
               // With an empty adapter the cursors keep whatever values they had from the last
               // load.
               if (mAdapter!=null&&mAdapter.getItemCount()>0){

                   Treasure treasure = mAdapter.getItem(mAdapter.getItemCount()-1);
                   ltTreasureId = treasure.treasureId;
                   // orderId is only copied when present, so a last item without one leaves the
                   // earlier order cursor in place.
                   if (treasure.orderId!=null){
                       ltOrderId = treasure.orderId;
                   }
               }
        }

        User user = UserInfoUtils.getUser();
          // A null user is treated as a non-teacher and falls through to getMy.
          if (user!=null&&UserInfo.isTeacher(user.level)){
             // 当前用户为老师权限 加载所有的藏金阁
              mPresenter.getAlls(pageIndex,mPageSize,user.userId,ltTreasureId);
          }else {
              //  其他权限加载普通用户的藏金阁
              String token = UserInfoUtils.getUserToken();
              // With no token no request is sent, and the indicator that the user pulled is closed
              // here instead of by the presenter.
              if (token!=null){
                  mPresenter.getMy(pageIndex,mPageSize,mTeacherId,ltOrderId,token);
              }else {

                  if (pageIndex==1){
                      // Reports the refresh as successful with a count of -1 rather than a real
                      // item count.
                      finishRefresh(true,-1);
                  }else {
                      finishLoadMore(false);
                  }

              }

          }
    }

    @Override
    public void finishRefresh(boolean isSuccess,int count) {
        mSmartRefreshManager.finishRefresh(isSuccess,count);
    }
    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    /**
     * Entry point for callers that pick a teacher: updates the no-data panel, stores the id (an
     * int widened to long) and then loads the page.
     */
    public void loadData(int pageIndex,int teacherId){
        isShowNoDataView();
        mTeacherId = teacherId;
        loadData(pageIndex);
    }

    @Override
    public void showLoadFailing(boolean is) {
        if (is) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void refreshView() {
          // Resets the teacher id to 0 and reloads from page 1.
          loadData(1,0);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void setData(ModelFrom<Treasure> modelArrayFrom, int pageIndex) {
        /** 添加信息展示 */
        final ArrayList<Treasure> datas = modelArrayFrom.messages;

        // Only page 1 decides the no-data panel and ends the refresh, passing the number of items
        // received (0 when the list is null); later pages just end load-more.
        if (pageIndex==1){
            if (datas!=null&&datas.size()>0){
                if (isShowNoData){
                    ((BaseActivity)getActivity()).hideView(mNoDataView);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    isShowNoData = false;
                }

            }else {
                if (!isShowNoData) {
                    ((BaseActivity)getActivity()).showNoData(mNoDataView, "您尚未订阅藏金阁", "我要订阅", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener!=null){
                                mListener.onClick(0);
                            }
                        }
                    });
                    mRecyclerView.setVisibility(View.GONE);
                    isShowNoData =true;
                }

            }


            finishRefresh(true,datas!=null?datas.size():0);

        }else {
            finishLoadMore(true);
        }
         // A null or empty page leaves the adapter and mPageIndex unchanged.
         if (datas!=null&&datas.size()>0){
             if (pageIndex==1){
                 /** 刷新操作 */
                 mAdapter.setNewData(datas);
             }else {
                 mAdapter.addData(datas);
             }
             mPageIndex = pageIndex;
         }

         // More pages are allowed only when this page was full and fewer items have been shown
         // than totalCount, for example with 25 in total page 2 gives 2*10=20<25 and stays
         // enabled, while page 3 returns 5 items and disables it.
         if (datas!=null&&datas.size()>=mPageSize&&pageIndex*mPageSize<modelArrayFrom.totalCount){
             mSmartRefreshLayout.setEnableLoadMore(true);
          }else {
             mSmartRefreshLayout.setEnableLoadMore(false);
          }

    }

    @Override
    public void setPresenter(MyTreasureContract.Presenter presenter) {
        // A null presenter throws NullPointerException instead of being stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer end when the fragment's view is destroyed, so
        // callbacks do not reach views after onDestroyView.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in onDestroy, so the fragment keeps receiving events between
        // onDestroyView and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

}
