/*
 * Declares the server endpoints as a Retrofit interface: every method sends a form-encoded POST
 * built from its params map to a relative path and returns an Observable of the parsed response.
 * Instances come from RetrofitUtils.create, which supplies the base address, interceptors, JSON
 * converter and RxJava call adapter, and the request is made only when the Observable is
 * subscribed. Many methods share one path and differ only in their declared response type. For
 * those calls the request line is identical, so the fields in the map are all that tell them
 * apart, and the caller must pick the method whose type fits the data those fields ask for.
 */
package com.quadatro.lease.api;

import com.quadatro.lease.entity.AppCommPayParamEntity;
import com.quadatro.lease.entity.ArgumentEntity;
import com.quadatro.lease.entity.AuthEntity;
import com.quadatro.lease.entity.CheckVersionEntity;
import com.quadatro.lease.entity.FaceAuthEntity;
import com.quadatro.lease.entity.IndexRentMyEntity;
import com.quadatro.lease.entity.LeaseAgreeEntity;
import com.quadatro.lease.entity.LeaseApplyCancelEntity;
import com.quadatro.lease.entity.LeaseBankPayEntity;
import com.quadatro.lease.entity.LeaseBreakRuleDetailEntity;
import com.quadatro.lease.entity.LeaseCreateOrderInfo;
import com.quadatro.lease.entity.LeaseCreateOrderPayDepositEntity;
import com.quadatro.lease.entity.LeaseCreateOrderRentInfoEntity;
import com.quadatro.lease.entity.LeaseCreateOrderXdEntity;
import com.quadatro.lease.entity.LeaseExitRentMsgEntity;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.entity.LeaseKeFuEntity;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;
import com.quadatro.lease.entity.LeaseMyBankListEntity;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.entity.LeaseMyOrderListEntity;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;
import com.quadatro.lease.entity.LeaseOrderDetailGetThCodeEntity;
import com.quadatro.lease.entity.LeasePayLogEntity;
import com.quadatro.lease.entity.LeaseRenewalEntity;
import com.quadatro.lease.entity.LeaseRenewalPayTypeEntity;
import com.quadatro.lease.entity.LeaseScanStoreEntity;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.entity.LeaseShopEntity;
import com.quadatro.lease.entity.LeaseTuiXuCheckEntity;
import com.quadatro.lease.entity.LeaseWeiZhangListEntity;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.entity.MyAddressEntity;
import com.quadatro.lease.entity.MyAddressInfoEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.entity.OcrFaceEntity;
import com.quadatro.lease.entity.RepayMentScheduleEntity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.entity.YmzcBankCodeEntity;
import com.quadatro.lease.entity.YmzcMyContactEntity;
import com.quadatro.lease.entity.YmzcOcrBankEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base address's path. Every map
 * key and value must be non-null, because Retrofit rejects null entries in a FieldMap.
 */
public interface ApiService {

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("zuzu/index/goodsinfo")
    Observable<LeaseGoodsDetailEntity> getGoodsDetail(@FieldMap Map<String, Object> params);

    /**
     * 创建订单信息
     */
    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<LeaseCreateOrderInfo> createOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * Shares this path with createOrderInfo and the six methods after this one; only the field map
     * distinguishes these eight requests, and here the body is parsed into
     * LeaseCreateOrderXdEntity.
     */
    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<LeaseCreateOrderXdEntity> createOrderXd(@FieldMap Map<String, Object> params);

    /**
     * 订单详情--支付押金
     */
    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<LeaseCreateOrderPayDepositEntity> createOrderPayDeposit(@FieldMap Map<String, Object> params);

    /**
     * 订单详情--首期租金
     */
    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<LeaseCreateOrderRentInfoEntity> createOrderRentInfo(@FieldMap Map<String, Object> params);

    /**
     * Declared as Object, so the caller gets the response with no typed fields; submitOrder,
     * updateMy, submitShopInfo, submitRenewal, submitJxBank, sendLoginSms and getMyInfo are the
     * seven methods typed this way.
     */
    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<Object> submitOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<LeaseLoanStatusEntity> getLoanStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<LeaseBankPayEntity> payByBank(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/order")
    Observable<NomalEntity> updateOrderStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/my")
    Observable<Object> updateMy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rentcar/index/upmobile")
    Observable<NomalEntity> updateRentcarMobile(@FieldMap Map<String, Object> params);

    /**
     * These four shop methods share one path; only their field maps and declared response types
     * differ.
     */
    @FormUrlEncoded
    @POST("zuzu/comment/shopinfo")
    Observable<LeaseShopEntity> getShopInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/comment/shopinfo")
    Observable<LeaseShopCommentEntity> getShopComments(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/comment/shopinfo")
    Observable<Object> submitShopInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/comment/shopinfo")
    Observable<NomalEntity> updateShopInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询订单
     */
    @FormUrlEncoded
    @POST("zuzu/index/orderlist")
    Observable<LeaseMyOrderListEntity> getMyOrderList(@FieldMap Map<String, Object> params);
    /**
     * getMyOrderInfo and getOrderLog share this path, so the map must ask for the data that
     * matches each response type.
     */
    @FormUrlEncoded
    @POST("zuzu/index/orderinfo")
    Observable<LeaseMyOrderInfoEntity> getMyOrderInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderinfo")
    Observable<LeaseMyOrderLogEntity> getOrderLog(@FieldMap Map<String, Object> params);
    /**
     * Thirteen methods, from getPayLog down to getOrderThCode, post to this same order-operation
     * path, including the renewal and pay ones placed after getLastVersion; each depends on its
     * field map to request the operation its return type expects.
     */
    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeasePayLogEntity> getPayLog(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<NomalEntity> operateOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeaseTuiXuCheckEntity> checkRefund(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<NomalEntity> submitOrderOpt(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeaseApplyCancelEntity> applyCancelOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeaseExitRentMsgEntity> getExitRentMsg(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<NomalEntity> confirmExitRent(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeaseRenewalEntity> getRenewal(@FieldMap Map<String, Object> params);

    /**
     * 获取版本信息
     */
    @FormUrlEncoded
    @POST("index/indexc/getlastversion")
    Observable<CheckVersionEntity> getLastVersion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeaseRenewalPayTypeEntity> getRenewalPayType(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<Object> submitRenewal(@FieldMap Map<String, Object> params);

    /**
     * Five methods share this path: this one plus recognizeBankCard, getBankCode, bindBankCard and
     * unbindBankCard further down.
     */
    @FormUrlEncoded
    @POST("rentcar/index/bank")
    Observable<LeaseMyBankListEntity> getMyBankList(@FieldMap Map<String, Object> params);

    /**
     * Returns the same AppCommPayParamEntity type as getCommonPayParam, but from the
     * order-operation path rather than the common pay path.
     */
    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<AppCommPayParamEntity> getOrderPayParam(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<NomalEntity> updateOrderPay(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/orderopt")
    Observable<LeaseOrderDetailGetThCodeEntity> getOrderThCode(@FieldMap Map<String, Object> params);

    /**
     * submitJxBank and getRepaySchedule share this path; only the latter has a typed response.
     */
    @FormUrlEncoded
    @POST("zuzu/index/jxbank")
    Observable<Object> submitJxBank(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/jxbank")
    Observable<RepayMentScheduleEntity> getRepaySchedule(@FieldMap Map<String, Object> params);

    /**
     * There are two agreement endpoints: this one under zuzu parses into LeaseAgreeEntity, while
     * getArgument posts to the rentcar path and parses into ArgumentEntity.
     */
    @FormUrlEncoded
    @POST("zuzu/comment/getdeal")
    Observable<LeaseAgreeEntity> getAgreement(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("zuzu/indexa/breakrulelist")
    Observable<LeaseWeiZhangListEntity> getBreakRuleList(@FieldMap Map<String, Object> params);

    /**
     * The break-rule list and a single record's detail use two distinct paths, breakrulelist and
     * breakruleopt.
     */
    @FormUrlEncoded
    @POST("zuzu/indexa/breakruleopt")
    Observable<LeaseBreakRuleDetailEntity> getBreakRuleDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/index/kefutel")
    Observable<LeaseKeFuEntity> getKeFuTel(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("index/indexc/userlogin")
    Observable<LoginEntity> userLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/indexa/logout")
    Observable<NomalEntity> logout(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("index/indexc/loginsms")
    Observable<Object> sendLoginSms(@FieldMap Map<String, Object> params);

    /**
     * updateShipping, getShippingList and getShippingInfo share this path; their return types
     * separate the update, the list and the single entry.
     */
    @FormUrlEncoded
    @POST("wechat/my/shipping")
    Observable<NomalEntity> updateShipping(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("wechat/my/shipping")
    Observable<MyAddressEntity> getShippingList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("wechat/my/shipping")
    Observable<MyAddressInfoEntity> getShippingInfo(@FieldMap Map<String, Object> params);

    /**
     * Because the method is form-encoded, the image data the path refers to travels as form field
     * values rather than as a multipart body.
     */
    @FormUrlEncoded
    @POST("index/upload/uploadPictureBase64s")
    Observable<UploadImgEntity> uploadImages(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("wechat/my/myinfo")
    Observable<Object> getMyInfo(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("rentcar/index/discern")
    Observable<OcrFaceEntity> recognizeOcrFace(@FieldMap Map<String, Object> params);

    /**
     * 基础认证
     */
    @FormUrlEncoded
    @POST("rentcar/index/my")
    Observable<AuthEntity> getAuth(@FieldMap Map<String, Object> params);

    /**
     * 人脸识别
     */
    @FormUrlEncoded
    @POST("rentcar/index/my")
    Observable<FaceAuthEntity> getFaceAuth(@FieldMap Map<String, Object> params);

    /**
     * getAuth, getFaceAuth and updateAuth share this path; only the field map and response type
     * separate the two reads from the update.
     */
    @FormUrlEncoded
    @POST("rentcar/index/my")
    Observable<NomalEntity> updateAuth(@FieldMap Map<String, Object> params);

    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST("rentcar/index/getdeal")
    Observable<ArgumentEntity> getArgument(@FieldMap Map<String, Object> params);

    /**
     * 银行卡识别
     */
    @FormUrlEncoded
    @POST("rentcar/index/bank")
    Observable<YmzcOcrBankEntity> recognizeBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rentcar/index/bank")
    Observable<YmzcBankCodeEntity> getBankCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rentcar/index/bank")
    Observable<NomalEntity> bindBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rentcar/index/bank")
    Observable<NomalEntity> unbindBankCard(@FieldMap Map<String, Object> params);

    /**
     * getUrgentContact and updateUrgentContact share this path: one typed read and one NomalEntity
     * update.
     */
    @FormUrlEncoded
    @POST("rentcar/index/urgent")
    Observable<YmzcMyContactEntity> getUrgentContact(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rentcar/index/urgent")
    Observable<NomalEntity> updateUrgentContact(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("index/pay/commonpay")
    Observable<AppCommPayParamEntity> getCommonPayParam(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("wechat/my/realname")
    Observable<IndexRentMyEntity> getRealName(@FieldMap Map<String, Object> params);
    /**
     * Mobile update on the wechat path; updateRentcarMobile posts to a separate rentcar path with
     * the same NomalEntity response.
     */
    @FormUrlEncoded
    @POST("wechat/my/upmobile")
    Observable<NomalEntity> updateMobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/indexa/index")
    Observable<LeaseIndexEntity> getIndex(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zuzu/indexa/scancode")
    Observable<LeaseScanStoreEntity> scanStoreCode(@FieldMap Map<String, Object> params);
}
