/*
 * Shows the user's saved delivery addresses in a paged list with pull-to-refresh and load-more,
 * plus edit and delete buttons on each row. The page field is shared state: refresh and every
 * reload reset it to 1, load-more increments it, and showAddressPage replaces the list for page 1
 * and appends otherwise. Adding or editing opens AddAddressActivity with request code 25, and a
 * result of 32 with refreshAddr set reloads from page 1. When started with type "choose_address",
 * tapping a row returns that address to the caller with result 32 and closes the screen.
 */
package com.quadatro.lease.module.user;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.MyAddressEntity;
import com.quadatro.lease.module.comm.presenter.PageView;
import com.quadatro.lease.module.user.adapter.MyAddressAdapter;
import com.quadatro.lease.module.user.presenter.MyAddressPresenter;
import com.quadatro.lease.module.user.presenter.MyAddressView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MyAddressActivity extends BaseActivity implements PageView,MyAddressView {

    @BindView(R.id.srl)SmartRefreshLayout srl;
    @BindView(R.id.my_address_recyclerView)RecyclerView myAddressRecyclerView;

    private MyAddressPresenter presenter;
    private MyAddressAdapter adapter;
    /**
     * The page most recently requested. For example, two load-mores after a refresh leave it at 3.
     */
    private int page = 1;
    /**
     * Becomes null when the launching intent has no "type" extra. onItemClick compares with
     * "choose_address".equals, so null simply means browse mode.
     */
    private String addressType="";

    @Override
    protected int getLayoutId() {
        return R.layout.my_address_layout;
    }

    @Override
    protected void initView() {
        setTitleText("收货地址");
        initToolbar();
        addressType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {
        final String userId = CommUtil.getInstance().getUid();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before requesting, so the next page is fetched. Load-more and refresh
                // pass false as the last argument, while the initial load and later reloads pass
                // true.
                page++;
                presenter.loadAddressPage(userId,"list",page,false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                presenter.loadAddressPage(userId,"list",page,false);

            }
        });

        myAddressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myAddressRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.windowbgColor))
                .size(2).build());
        adapter = new MyAddressAdapter();
        adapter.bindToRecyclerView(myAddressRecyclerView);
        adapter.setEmptyView(createEmptyView("暂无地址"));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        presenter = new MyAddressPresenter(this,this);
        page = 1;
        presenter.loadAddressPage(userId,"list",page,true);
    }

    //Child item的点击事件
    private void onChildItemClick(BaseQuickAdapter adapter, View v, int position){
        // getItem gives null for a position with no item, so the click is ignored in that case.
        MyAddressEntity.DataBeanX.DataBean item = (MyAddressEntity.DataBeanX.DataBean) adapter.getItem(position);
        if (item==null){
            return;
        }
        switch (v.getId()){
            case R.id.my_address_edit_item://编辑按钮点击
                // clickType 1 together with the row's id opens the editor for that address. Adding
                // uses clickType 0 and id 0.
                startAddressActivity(AddAddressActivity.class,1,item.getId());
                break;
            case R.id.my_address_del_item://删除按钮
                showDeleteConfirm(item.getId(),position);
                break;
            default:
                break;
        }
    }

    /**
     * Item的点击事件
     */
    private void onItemClick(BaseQuickAdapter adapter,View view,int position){
        MyAddressEntity.DataBeanX.DataBean dbean = (MyAddressEntity.DataBeanX.DataBean) adapter.getItem(position);
        if (dbean==null){
            return;
        }
        // Outside choose mode a row tap does nothing; only the child buttons act.
        if ("choose_address".equals(addressType)){
        	//选择地址逻辑
        	String userName=dbean.getUsername();
        	String phone = dbean.getTel();
        	String province = dbean.getProvince();
        	String city=dbean.getCity();
        	String county=dbean.getCounty();
        	String address=dbean.getAddress();
        	// Reuses the launching intent as the result, so its original extras, including "type",
        	// go back to the caller along with the address fields.
        	Intent intent = getIntent();
        	intent.putExtra("id",dbean.getId());
        	intent.putExtra("username",userName);
            intent.putExtra("userMobile",phone);
        	intent.putExtra("province",province);
        	intent.putExtra("city",city);
        	intent.putExtra("area",county);
        	intent.putExtra("address",address);
        	intent.putExtra("refreshAddr",true);
        	intent.putExtra("coordinate",dbean.getCoordinate());
        	// 32 is also the result code this screen expects back from AddAddressActivity.
        	setResult(32,intent);
        	finish();
        }
    }

    @OnClick(R.id.my_address_add)
    public void onViewClicked() {
        startAddressActivity(AddAddressActivity.class,0,0);
    }

    private void startAddressActivity(Class<? extends BaseActivity> target,int clickType,int id){

        // Returns early when isRepeatClick reports a repeat, so a quick double tap does not open
        // two editors.
        if (CommUtil.getInstance().isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this,target);
        intent.putExtra("clickType",clickType);
        intent.putExtra("id",id);
        startActivityForResult(intent, 25);
    }

    @Override
    public void showAddressPage(MyAddressEntity myAddressEntity, int pager) {

        MyAddressEntity.DataBeanX data = myAddressEntity.getData();
        // A null data block leaves the list unchanged. Page 1 replaces the whole list, and any
        // other page is appended to it.
        if (data != null) {
            List<MyAddressEntity.DataBeanX.DataBean> dataBeanXList = data.getData();
            if (pager == 1) {
                adapter.setNewData(dataBeanXList);
            } else {
                adapter.addData(dataBeanXList);
            }
        }
    }

    /**
     * The position is passed to the presenter, but onAddressChanged ignores it and reloads from
     * page 1.
     */
    private void showDeleteConfirm(final int addressId,final int position){
        ConfirmDialogUtil.show(this, "提示", "确定要删除该地址吗?", "取消",
                "删除", new ConfirmDialogUtil.OnClickListener(){
					@Override
					public void onConfirm(){
						String uid = CommUtil.getInstance().getUid();
						// Deletion goes through operateAddress with the "del" action, passing
						// the row position along.
						presenter.operateAddress(uid,"del",addressId,position);
					}

					@Override
					public void onCancel(){
						
					}
				}, "showDialog");
    }

    @Override
    public void onAddressChanged(int position) {

            // Reloads everything from page 1 instead of removing just one row, so paging restarts
            // from the beginning.
            page =1;
            presenter.loadAddressPage(CommUtil.getInstance().getUid(),"list",page,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor returned result 32 with refreshAddr true. Other results, or
        // a null intent, keep the current list.
        if (requestCode==25){
            if (resultCode==32){
                if (data==null){
                    return;
                }
                boolean change = data.getBooleanExtra("refreshAddr",false);
                if (change){
                    String userId = CommUtil.getInstance().getUid();
                    page=1;
                    presenter.loadAddressPage(userId,"list",page,true);
                }
            }
        }
    }

    @Override
    public void finishRefresh() {
        srl.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        srl.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        srl.finishLoadMoreWithNoMoreData();
    }
    @Override
    protected void onDestroy() {
        // The presenter is assumed to exist here because initData always creates it.
        presenter.detachView();
        super.onDestroy();
    }
}
