/*
 * Reads and updates the user's account through the submitShopAction endpoint, and uploads a new
 * avatar. updateAccount sends one field/value pair and reacts according to the field name.
 * uploadAvatar chains an image upload into an "avatar" update and keeps the uploaded URL in
 * avatarUrl so the final callback can show it. Every successful call posts EventModel.RefreshMy on
 * the default EventBus.
 */
package com.quadatro.lease.module.user.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.MyInfoEntity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MineAccountPresenter extends BasePresenter {

    /**
     * Written inside the flatMap just before the avatar update request is made, and read in the
     * subscriber's onNext once that request succeeds.
     */
    private String avatarUrl = "";

    public MineAccountPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void updateAccount(String field, String val) {
        addSubscription(ApiModel.getInstance().submitShopAction(field, val)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        Gson gson = new Gson();
                        // With an empty field, the response is treated as the account data: Gson
                        // has parsed it into a LinkedTreeMap, so it is serialised back to JSON and
                        // read into MyInfoEntity. Other known field names only get a toast, and
                        // unknown ones get nothing but the refresh event below.
                        if (field.equals("")) {
                            LinkedTreeMap tm = (LinkedTreeMap) t;
                            ((MineAccountView) view).showAccountInfo(gson.fromJson(gson.toJson(tm), MyInfoEntity.class));
                        } else if (field.equals("username")) {
                            ToastUtils.showToast("修改成功");
                            ((MineAccountView) view).showUsername(val);
                        } else if (field.equals("avatar")) {
                            ToastUtils.showToast("修改成功");
                        }
                        EventBus.getDefault().post(new EventModel.RefreshMy());

                    }
                }));
    }

    public void uploadAvatar(String imgFile) {
        addSubscription(ApiModel.getInstance().uploadImage(imgFile)
                .flatMap(it -> {
                            return requestAvatarUpdate(it);
                        }
                )
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        ((MineAccountView) view).showAvatar(avatarUrl);
                        EventBus.getDefault().post(new EventModel.RefreshMy());
                    }
                }));
    }

    private Observable requestAvatarUpdate(UploadImgEntity it) {
        avatarUrl = ((UploadImgEntity.DataBean) it.getData().get(0)).getUrl();
        return ApiModel.getInstance().submitShopAction("avatar", avatarUrl);
    }
}
