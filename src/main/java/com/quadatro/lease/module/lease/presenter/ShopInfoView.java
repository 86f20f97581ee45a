/*
 * Callbacks a shop-info screen implements to receive a shop entity, a page of comments with its
 * page number, one comment or its child replies at a list position, and a signal that no more
 * pages exist.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.entity.LeaseShopEntity;

import java.util.ArrayList;

public interface ShopInfoView extends BaseView {
     void showShopInfo(LeaseShopEntity data);
     void showCommentList(int page, LeaseShopCommentEntity data);
     void showCommentDetail(int position,LeaseShopCommentEntity.DataBeanX.DataBean data);
     void showSonComments(int position,ArrayList<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean> data);
     void setNoMoreData();
 }
