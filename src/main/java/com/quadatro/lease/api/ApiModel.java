/*
 * Wraps each call to the lease backend as an RxJava Observable built from a flat parameter map. A
 * lazily created singleton exposes one method per call. Each method resets ParamModel's
 * parameters, puts its own keys, and gets a request map from one of ParamModel's two signers. It
 * passes that map to the matching ApiService method through RetrofitUtils and composes a fresh
 * DefaultTransform onto the result. Many methods read the uid and default shop id from CommUtil,
 * others take them as arguments, and a few send neither.
 */
package com.quadatro.lease.api;

import android.text.TextUtils;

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
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ParamModel;

import rx.Observable;

/**
 * Builds and sends every request to the lease API. Each method fills the static map
 * ParamModel.params, signs it, and sends it through create(ApiService.class). Because that map is
 * shared by all methods, the steps from initParams to the sign call must not interleave between
 * threads. Endpoints differ in which signer they use: some pass the map to signParams, others call
 * buildUidSignedParams with no argument. A method should keep the signer it has.
 */
public class ApiModel {
    /**
     * Holds the one instance getInstance hands out. It stays null until the first getInstance
     * call, so loading the class builds nothing.
     */
    private static ApiModel instance;

    /**
     * Private, so getInstance is the only way to obtain an ApiModel. The class has no per-instance
     * fields, so every method works on ParamModel's static state rather than on anything held by
     * this object.
     */
    private ApiModel() {
    }

    public static ApiModel getInstance() {
        // The unlocked check skips the monitor on every call after the first. The second check
        // inside the lock is needed because two threads can both see null here; without it, the
        // thread that enters the lock second would build another instance and overwrite the field.
        if (instance == null) {
            synchronized (ApiModel.class) {
                if (instance == null) {
                    instance = new ApiModel();
                }
            }
        }
        return instance;
    }

    /**
     * 避免出现null字符串
     */
    private String blank(String s) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so blank(null) and
        // blank("") both give "", while blank("abc") returns the same reference. A string of
        // spaces such as " " is not empty and passes through unchanged.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    public Observable<CheckVersionEntity> checkVersion() {
        // Asks for version data with the single key a set to 1. No uid or shop id is put, so the
        // request does not depend on any user stored in CommUtil.
        ParamModel.initParams();
        ParamModel.params.put("a", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getLastVersion(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseKeFuEntity> getServiceContact() {
        // Same single a=1 body as checkVersion, sent to the getKeFuTel endpoint instead. A change
        // to the keys of one method does not carry over to the other.
        ParamModel.initParams();
        ParamModel.params.put("a", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getKeFuTel(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    /**
     * Only model and uuid go through blank. mobile, password and code are put exactly as passed.
     */
    public Observable<LoginEntity> login(String mobile, String pwd, String captcha, String model, String uuid, int systemType) {
        // No uid or shop id is put. systemType is boxed and sent as an Integer under type, not as
        // text.
        ParamModel.initParams();
        ParamModel.params.put("mobile", mobile);
        ParamModel.params.put("password", pwd);
        ParamModel.params.put("code", captcha);
        // A device that reports no model or uuid sends "" under these keys, so the server receives
        // an empty value rather than a null entry.
        ParamModel.params.put("model", blank(model));
        ParamModel.params.put("uuid", blank(uuid));
        ParamModel.params.put("type", systemType);
        return RetrofitUtils.getInstance().create(ApiService.class).userLogin(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<Object> sendVerifyCode(String phone) {
        // Puts only phone, with no uid or shop id, so the request carries nothing from CommUtil's
        // stored user.
        ParamModel.initParams();
        ParamModel.params.put("phone", phone);
        return RetrofitUtils.getInstance().create(ApiService.class).sendLoginSms(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> verifyCode(String type, String code) {
        ParamModel.initParams();
        // uid is read from CommUtil when this method runs rather than passed in, so it reflects
        // whichever user CommUtil holds at that moment. Every method that calls getUid or
        // getDefaultShopId here behaves the same way.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        // The type argument travels under the key dopost, the action key that other methods fill
        // from parameters named dopost, cmds or shopAction.
        ParamModel.params.put("dopost", type);
        ParamModel.params.put("code", code);
        return RetrofitUtils.getInstance().create(ApiService.class).logout(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> operateWithId(String uid, String dopost, int id) {
        // Sends uid, dopost and id to the same updateShipping endpoint as saveAddress. Here id is
        // an int and is boxed as an Integer, while saveAddress sends id as a String.
        ParamModel.initParams();
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", id);
        return RetrofitUtils.getInstance().create(ApiService.class).updateShipping(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> saveAddress(String id, String uid, String dopost, String username,
                                               String tel, String address, String lng_lat,
                                               String address_name, String address_detail, int is_default) {
        ParamModel.initParams();
        // id is a String here, so an empty or null id reaches the map as passed. No blank call is
        // applied to any address field.
        ParamModel.params.put("id", id);
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("username", username);
        ParamModel.params.put("tel", tel);
        // Parameter names and keys differ: lng_lat goes under coordinate, address_name under
        // addr_title and address_detail under addr_detail, while address keeps its own name.
        // Swapping two String arguments at a call site would still compile and send the values
        // under the wrong keys.
        ParamModel.params.put("coordinate", lng_lat);
        ParamModel.params.put("address", address);
        ParamModel.params.put("addr_title", address_name);
        ParamModel.params.put("addr_detail", address_detail);
        // is_default is boxed as an Integer, so the server receives a number rather than the text
        // of a boolean.
        ParamModel.params.put("is_default", is_default);
        return RetrofitUtils.getInstance().create(ApiService.class).updateShipping(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<MyAddressInfoEntity> getAddressInfo(String uid, String dopost, int id) {
        // Uses the same uid, dopost and int id keys as operateWithId, but sends them to
        // getShippingInfo and is answered with a MyAddressInfoEntity.
        ParamModel.initParams();
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", id);
        return RetrofitUtils.getInstance().create(ApiService.class).getShippingInfo(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    /**
     * page is sent as p, the key the other paged lists use for the page number.
     */
    public Observable<MyAddressEntity> getAddressList(String uid, String dopost, int page) {
        ParamModel.initParams();
        // uid comes from the caller here, unlike the paged lists further down, such as
        // getMyOrderList, which read it from CommUtil.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("dopost", dopost);
        // page is sent unchanged, so the server sees whatever numbering the caller uses; for
        // example, 1 for the first page arrives as 1. No bounds check is made.
        ParamModel.params.put("p", page);
        return RetrofitUtils.getInstance().create(ApiService.class).getShippingList(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<UploadImgEntity> uploadImage(String imgString) {
        // This is one of only two methods before getLeaseIndex that sign through
        // buildUidSignedParams instead of signParams. The image string travels under data exactly
        // as given, with no encoding or size check here.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("data", imgString);
        return RetrofitUtils.getInstance().create(ApiService.class).uploadImages(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<UploadImgEntity> uploadImageForUser(String uid, String imgString) {
        // Identical to uploadImage except that the caller supplies the uid instead of CommUtil, so
        // an upload can be tagged with a uid other than the stored one.
        ParamModel.initParams();
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("data", imgString);
        return RetrofitUtils.getInstance().create(ApiService.class).uploadImages(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<Object> submitShopAction(String shopAction, String paramVal) {
        ParamModel.initParams();
        // Both uid and shopid come from CommUtil. shopAction is the action name under dopost and
        // paramVal its value under dopost_val, so the two form one action with its argument.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", shopAction);
        ParamModel.params.put("dopost_val", paramVal);
        return RetrofitUtils.getInstance().create(ApiService.class).updateMy(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    /**
     * imgId is a String, not a number.
     */
    public Observable<OcrFaceEntity> recognizeOcr(String uid, int shopId,
                                                  String imgId,
                                                  int ocrType,
                                                  int sourceFlag) {
        ParamModel.initParams();
        // Each argument maps to one key: shopId to shopid, imgId to img_id, ocrType to ocr_type
        // and sourceFlag to source_flag. The three ints are boxed as Integers.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("img_id", imgId);
        ParamModel.params.put("ocr_type", ocrType);
        ParamModel.params.put("source_flag", sourceFlag);
        return RetrofitUtils.getInstance().create(ApiService.class).recognizeOcrFace(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<AuthEntity> submitIdentityAuth(String uid, int shopId,
                                                     String name,
                                                     String sex,
                                                     String folk,
                                                     String identifyNo,
                                                     String addr,
                                                     String agency,
                                                     String expire_start,
                                                     String expire_end,
                                                     String identity_front,
                                                     String identify_after,
                                                     String mobile,
                                                     String dopost,
                                                     int sourceFlag) {
        ParamModel.initParams();
        // Parameter names and keys differ for the identity fields: folk goes under mz, identifyNo
        // under sfzh, addr under zz, agency under qfjg, expire_start and expire_end under yxq_s
        // and yxq_e, identity_front under zm_img and identify_after under fm_img.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("name", name);
        ParamModel.params.put("sex", sex);
        ParamModel.params.put("mz", folk);
        ParamModel.params.put("sfzh", identifyNo);
        ParamModel.params.put("zz", addr);
        ParamModel.params.put("qfjg", agency);
        ParamModel.params.put("yxq_s", expire_start);
        ParamModel.params.put("yxq_e", expire_end);
        ParamModel.params.put("zm_img", identity_front);
        ParamModel.params.put("fm_img", identify_after);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("source_flag", sourceFlag);
        // mobile comes before dopost and sourceFlag in the parameter list but is put after them.
        // With this many String parameters in a row, argument order at the call site is the only
        // thing that decides which key gets which value.
        ParamModel.params.put("mobile", mobile);
        // source_type and source_auth are fixed at 1 rather than taken from arguments. faceAuth
        // and submitFaceVerify also fix source_type at 1 but send no source_auth.
        ParamModel.params.put("source_type", 1);
        ParamModel.params.put("source_auth", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getAuth(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<FaceAuthEntity> faceAuth(String uid, int shopId,
                                               String data,
                                               String dopost,
                                               int sourceFlag) {
        ParamModel.initParams();
        // The data argument is sent under data with no transformation. sourceFlag comes from the
        // caller, unlike the bank-card methods, which fix source_flag at 1.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("source_flag", sourceFlag);
        ParamModel.params.put("data", data);
        ParamModel.params.put("source_type", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getFaceAuth(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> submitFaceVerify(String uid, int shopId,
                                                    String answer,
                                                    String ext,
                                                    String face_id,
                                                    String dopost,
                                                    int sourceFlag) {
        ParamModel.initParams();
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("source_flag", sourceFlag);
        // The answer argument is sent under the key data, so the parameter name does not match its
        // key. ext and face_id keep their names.
        ParamModel.params.put("data", answer);
        ParamModel.params.put("ext", ext);
        ParamModel.params.put("face_id", face_id);
        ParamModel.params.put("source_type", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).updateAuth(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<ArgumentEntity> getPayArgument(String uid, int shopId,
                                                     String alias,
                                                     String leaseId,
                                                     String cycleId,
                                                     String order_sn) {
        ParamModel.initParams();
        // source_flag is fixed at 1 here rather than passed in as in recognizeOcr. leaseId goes
        // under ext_id and cycleId under package_id.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("alias", alias);
        ParamModel.params.put("ext_id", leaseId);
        ParamModel.params.put("package_id", cycleId);
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getArgument(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<YmzcOcrBankEntity> recognizeBankCard(String uid,
                                                           int shopId,
                                                           String imgId,
                                                           String dopost) {
        ParamModel.initParams();
        // Uses the same img_id key as recognizeOcr but sends no ocr_type, and source_flag is fixed
        // at 1 instead of taken from the caller.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("img_id", imgId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).recognizeBankCard(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<YmzcBankCodeEntity> getBankCode(String uid, int shopId,
                                                      String dopost,
                                                      String bankcardNo,
                                                      String trans_mobile,
                                                      String itemType) {
        ParamModel.initParams();
        // bankcardNo is sent as card_num, trans_mobile as yltel and itemType as trade_type.
        // bindBankCard uses the same three keys with the same parameter names.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("card_num", bankcardNo);
        ParamModel.params.put("yltel", trans_mobile);
        ParamModel.params.put("trade_type", itemType);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getBankCode(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> bindBankCard(String uid, int shopId,
                                                String dopost,
                                                String bankcardNo,
                                                String trans_mobile,
                                                String sms_id,
                                                String verifyCode,
                                                String itemType) {
        ParamModel.initParams();
        // Repeats getBankCode's card_num, yltel and trade_type keys and adds sms_id and
        // verify_code. source_flag is fixed at 1.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("card_num", bankcardNo);
        ParamModel.params.put("yltel", trans_mobile);
        ParamModel.params.put("sms_id", sms_id);
        ParamModel.params.put("verify_code", verifyCode);
        ParamModel.params.put("trade_type", itemType);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).bindBankCard(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> selectBank(String uid, int shopId,
                                              String dopost,
                                              int bank_id) {
        ParamModel.initParams();
        // Builds exactly the same keys as confirmBank and sends them to the same unbindBankCard
        // endpoint, so only the dopost value a caller passes separates the two requests.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("bank_id", bank_id);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).unbindBankCard(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> confirmBank(String uid, int shopId,
                                               String dopost,
                                               int bank_id) {
        // Same body as selectBank: bank_id is boxed as an Integer and source_flag is fixed at 1.
        ParamModel.initParams();
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopId);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("bank_id", bank_id);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).unbindBankCard(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<YmzcMyContactEntity> getMyContacts(String dopost) {
        ParamModel.initParams();
        // uid and shopid are read from CommUtil and source_flag is fixed at 1, so dopost is the
        // only key the caller supplies.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getUrgentContact(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    /**
     * uid and shopid come from CommUtil.
     */
    public Observable<AppCommPayParamEntity> getPayParams(String feeType, int payType, String orderSn) {
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        // did is filled by a second getDefaultShopId call, so it carries the same shop id as
        // shopid unless the stored default changes between the two calls.
        ParamModel.params.put("did", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("fee_type", feeType);
        // payType is boxed as an Integer, while feeType and orderSn stay text.
        ParamModel.params.put("pay_type", payType);
        ParamModel.params.put("order_sn", orderSn);
        return RetrofitUtils.getInstance().create(ApiService.class).getCommonPayParam(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<IndexRentMyEntity> getRentIndex() {
        ParamModel.initParams();
        // Puts only uid and shopid from CommUtil, so the request depends on nothing but the stored
        // user and default shop.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        return RetrofitUtils.getInstance().create(ApiService.class).getRealName(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> verifyMobile(String dopost, String mobile, String code) {
        ParamModel.initParams();
        // Puts the same five keys as submitMobileVerify (uid, shopid, dopost, mobile and code),
        // but signs them with signParams and sends them to updateMobile rather than
        // updateRentcarMobile.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("mobile", mobile);
        ParamModel.params.put("code", code);
        return RetrofitUtils.getInstance().create(ApiService.class).updateMobile(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseIndexEntity> getLeaseIndex() {
        ParamModel.initParams();
        // This method starts a run, ending with checkRefund, that signs through
        // buildUidSignedParams. That call takes no argument, so the keys put before it reach it
        // only through ParamModel's shared static state.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        return RetrofitUtils.getInstance().create(ApiService.class).getIndex(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseScanStoreEntity> scanStore(String storeCode) {
        ParamModel.initParams();
        // Unlike its neighbours, this method puts no shopid, only uid and the scanned code under
        // code, so it does not depend on CommUtil's default shop.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("code", storeCode);
        return RetrofitUtils.getInstance().create(ApiService.class).scanStoreCode(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseGoodsDetailEntity> getGoodsDetail(String goodsId, String speidStr, String cycleId, String dopost) {
        ParamModel.initParams();
        // goodsId goes under id and speidStr under speid_str. cycleId and dopost keep their key
        // names.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", goodsId);
        ParamModel.params.put("speid_str", speidStr);
        ParamModel.params.put("cycle_id", cycleId);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getGoodsDetail(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseCreateOrderInfo> getOrderInfo(String goodsId, String speidStr, String cycleId, String dopost) {
        // Sends the same six keys and values as getGoodsDetail; only the createOrderInfo endpoint
        // and the LeaseCreateOrderInfo response type differ.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", goodsId);
        ParamModel.params.put("speid_str", speidStr);
        ParamModel.params.put("cycle_id", cycleId);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).createOrderInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<LeaseCreateOrderXdEntity> createLeaseOrder(String goodsId, String speidStr, String cycleId, int isZmxy, int payType, String postscript, String cmds) {
        // The action arrives as cmds but is sent under dopost like elsewhere. isZmxy and payType
        // are boxed Integers, and postscript is text sent as passed, null included.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", goodsId);
        ParamModel.params.put("speid_str", speidStr);
        ParamModel.params.put("cycle_id", cycleId);
        ParamModel.params.put("is_zmxy", isZmxy);
        ParamModel.params.put("pay_type", payType);
        ParamModel.params.put("postscript", postscript);
        ParamModel.params.put("dopost", cmds);
        return RetrofitUtils.getInstance().create(ApiService.class).createOrderXd(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseCreateOrderPayDepositEntity> getDepositPayInfo(String id, String orderSn, String dopost) {
        ParamModel.initParams();
        // id and orderSn are both sent, as id and order_sn. getRentInfo and getLoanStatus start
        // from these same five keys.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", id);
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).createOrderPayDeposit(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    /**
     * Sends the same fields as getDepositPayInfo.
     */
    public Observable<LeaseCreateOrderRentInfoEntity> getRentInfo(String id, String orderSn, String dopost) {
        ParamModel.initParams();
        // Differs from getDepositPayInfo only in its createOrderRentInfo endpoint and its
        // LeaseCreateOrderRentInfoEntity response.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", id);
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).createOrderRentInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    /**
     * Sends the same fields as getDepositPayInfo, plus audit_id.
     */
    public Observable<LeaseLoanStatusEntity> getLoanStatus(String id, String orderSn, String dopost, int auditId) {
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", id);
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        // auditId is boxed as an Integer, unlike id and orderSn, which stay text.
        ParamModel.params.put("audit_id", auditId);
        return RetrofitUtils.getInstance().create(ApiService.class).getLoanStatus(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseBankPayEntity> payByBank(String orderSn, String dopost, int isXuZu, int isZhiFu) {
        // isXuZu and isZhiFu are sent as boxed ints under is_xuzu and is_zhifu. confirmLeaseOrder
        // sends the same pair under the same keys.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("is_xuzu", isXuZu);
        ParamModel.params.put("is_zhifu", isZhiFu);
        return RetrofitUtils.getInstance().create(ApiService.class).payByBank(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> confirmLeaseOrder(String orderSn, String smsId, String verifyCode, String dopost, int isXuZu, int isZhiFu) {
        // Adds smsId and verifyCode, sent as sms_id and verify_code, on top of the order_sn,
        // dopost, is_xuzu and is_zhifu keys that payByBank uses. The request goes to
        // updateOrderStatus.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("verify_code", verifyCode);
        ParamModel.params.put("sms_id", smsId);
        ParamModel.params.put("is_xuzu", isXuZu);
        ParamModel.params.put("is_zhifu", isZhiFu);
        return RetrofitUtils.getInstance().create(ApiService.class).updateOrderStatus(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<Object> payOrder(String id, String orderSn, int payType, String hbFqNum, String dopost) {
        // hbFqNum is a String sent under hb_fq_num, while payType is an int under pay_type;
        // payRenewal uses the same two keys with the same types. The reply is an untyped Object,
        // so callers read it without an entity class.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", id);
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("pay_type", payType);
        ParamModel.params.put("hb_fq_num", hbFqNum);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).submitOrder(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<Object> getSignStatus() {
        // Sends only uid and shopid and returns a bare Object from the getMyInfo endpoint.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        return RetrofitUtils.getInstance().create(ApiService.class).getMyInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> submitMobileVerify(String dopost, String mobileNum, String code) {
        // Uses the same five keys as verifyMobile, but signs them through buildUidSignedParams and
        // sends them to updateRentcarMobile.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("mobile", mobileNum);
        ParamModel.params.put("code", code);
        return RetrofitUtils.getInstance().create(ApiService.class).updateRentcarMobile(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<LeaseShopEntity> getShopInfo(String dopost) {
        // dopost is the only caller value; uid and shopid come from CommUtil, as in the other shop
        // methods that follow.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getShopInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<LeaseShopCommentEntity> getShopComments(String dopost, int tab, int page) {
        // tab and page are boxed ints. page goes under p as in the other paged lists, and tab is
        // an int here, whereas getViolationList sends tab as a String.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("tab", tab);
        ParamModel.params.put("p", page);
        return RetrofitUtils.getInstance().create(ApiService.class).getShopComments(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<Object> submitShopComment(String dopost, String id, String content, float star, String images, String order_id) {
        // star is a float boxed to a Float, so a rating of 4.5f is sent as the number 4.5 under
        // star_num. images is a single String, so joining several images into it is left to the
        // caller.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", id);
        ParamModel.params.put("content", content);
        ParamModel.params.put("star_num", star);
        ParamModel.params.put("images", images);
        ParamModel.params.put("order_id", order_id);
        return RetrofitUtils.getInstance().create(ApiService.class).submitShopInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> submitShopFeedback(String dopost, String content, String phone, String images) {
        // The phone argument is sent under the key remark, not under a phone or mobile key.
        // content and images keep their names.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("content", content);
        ParamModel.params.put("remark", phone);
        ParamModel.params.put("images", images);
        return RetrofitUtils.getInstance().create(ApiService.class).updateShopInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseMyOrderListEntity> getMyOrderList(int page) {
        // Paged with p like getShopComments. Both uid and shopid come from CommUtil, so the list
        // belongs to the stored user and shop.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("p", page);
        return RetrofitUtils.getInstance().create(ApiService.class).getMyOrderList(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<LeaseMyOrderInfoEntity> getMyOrderInfo(String order_sn) {
        // Adds only order_sn to the CommUtil uid and shopid. getMyOrderLog and getPayLog add
        // dopost to these same keys.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        return RetrofitUtils.getInstance().create(ApiService.class).getMyOrderInfo(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeaseMyOrderLogEntity> getMyOrderLog(String order_sn, String dopost) {
        // Puts the same keys as getPayLog and sends them to getOrderLog; the two differ only in
        // endpoint and response type.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getOrderLog(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<LeasePayLogEntity> getPayLog(String order_sn, String dopost) {
        // Mirrors getMyOrderLog key for key; only the getPayLog endpoint and the LeasePayLogEntity
        // result differ.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getPayLog(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> submitOrderAction(String orderSn, String shopAction) {
        // shopAction is sent as dopost, the same renaming submitShopAction makes, but no
        // dopost_val is added.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", shopAction);
        return RetrofitUtils.getInstance().create(ApiService.class).operateOrder(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }


    public Observable<LeaseTuiXuCheckEntity> checkRefund(String order_sn, String dopost, String flag) {
        // This is the last method signed with buildUidSignedParams. flag is text under flag, a key
        // that later order methods such as applyCancel and getRenewalInfo also send.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("flag", flag);
        return RetrofitUtils.getInstance().create(ApiService.class).checkRefund(ParamModel.buildUidSignedParams()).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> saveOrderAddress(String cmds, String province, String city, String region, String address, String json, String reamrk) {
        // Every method from here to the end of the class signs with signParams. cmds goes under
        // dopost, region under county and reamrk under addmark.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", cmds);
        ParamModel.params.put("province", province);
        ParamModel.params.put("city", city);
        ParamModel.params.put("county", region);
        ParamModel.params.put("address", address);
        ParamModel.params.put("json", json);
        // city_str is plain concatenation with no separator: province "A", city "B" and region "C"
        // give "ABC". A null part becomes the text "null", so a null region gives "ABnull".
        ParamModel.params.put("city_str", province + city + region);
        // source_flag is fixed at 1, and json is sent as one String exactly as given.
        ParamModel.params.put("source_flag", 1);
        ParamModel.params.put("addmark", reamrk);
        return RetrofitUtils.getInstance().create(ApiService.class).updateUrgentContact(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> submitRemark(String orderSn, String cmds,String flag, String remarkId, String remark) {
        ParamModel.initParams();
        // cmds goes under dopost. flag, remark_id and remark are all text and are sent as passed,
        // with no blank conversion for null.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", cmds);
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("flag", flag);
        ParamModel.params.put("remark_id", remarkId);
        ParamModel.params.put("remark", remark);
        return RetrofitUtils.getInstance().create(ApiService.class).submitOrderOpt(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseApplyCancelEntity> applyCancel(String orderSn,String cmds, String flag) {
        // Sends the same uid, shopid, dopost, order_sn and flag keys as submitRemark, without the
        // two remark keys, to applyCancelOrder.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", cmds);
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("flag", flag);
        return RetrofitUtils.getInstance().create(ApiService.class).applyCancelOrder(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseExitRentMsgEntity> getExitRentMsg(String uid, int shopid, String order_sn, String dopost) {
        ParamModel.initParams();
        // uid and shopid come from the caller here, not from CommUtil, and shopid is an int;
        // submitExtension takes them the same way.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopid);
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getExitRentMsg(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> submitExtension(String uid, int shopid, String order_sn, String flag, int isYq, String dopost) {
        ParamModel.initParams();
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopid);
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("flag", flag);
        // isYq is boxed under is_yq, while flag and dopost stay text. getRepayParams also sends
        // is_yq.
        ParamModel.params.put("is_yq", isYq);
        return RetrofitUtils.getInstance().create(ApiService.class).confirmExitRent(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    /**
     * The uid key comes from CommUtil.
     */
    public Observable<LeaseRenewalEntity> getRenewalInfo(String dopost, String order_sn, String flag) {
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        // shopid also comes from CommUtil; dopost, order_sn and flag are the caller's values.
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("flag", flag);
        return RetrofitUtils.getInstance().create(ApiService.class).getRenewal(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    /**
     * The uid key comes from CommUtil.
     */
    public Observable<LeaseRenewalPayTypeEntity> getRenewalPayTypes(String dopost, String order_sn, String flag, int date_id) {
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("flag", flag);
        // date_id is an int here and in payRenewal, while getAgreement sends date_id as a String.
        ParamModel.params.put("date_id", date_id);
        return RetrofitUtils.getInstance().create(ApiService.class).getRenewalPayType(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    /**
     * The uid key comes from CommUtil.
     */
    public Observable<Object> payRenewal(String dopost, String order_sn, String flag, int date_id, int pay_type, String hb_fq_num) {
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("flag", flag);
        ParamModel.params.put("date_id", date_id);
        // Adds pay_type and hb_fq_num to the keys getRenewalPayTypes sends. hb_fq_num stays a
        // String, as in payOrder, and the reply is an untyped Object.
        ParamModel.params.put("pay_type", pay_type);
        ParamModel.params.put("hb_fq_num", hb_fq_num);
        return RetrofitUtils.getInstance().create(ApiService.class).submitRenewal(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseMyBankListEntity> getMyBankList(String uid, int shopid, int p, String dopost) {
        ParamModel.initParams();
        // uid and shopid are supplied by the caller, p carries the page number and source_flag is
        // fixed at 1, like the other bank methods.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopid);
        ParamModel.params.put("p", p);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("source_flag", 1);
        return RetrofitUtils.getInstance().create(ApiService.class).getMyBankList(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<AppCommPayParamEntity> getRepayParams(String uid, int shopid, String order_sn, int pay_type, String dopost, String flag, int is_yq) {
        ParamModel.initParams();
        // Returns the same AppCommPayParamEntity type as getPayParams but from getOrderPayParam,
        // with uid and shopid passed in and no did key.
        ParamModel.params.put("uid", uid);
        ParamModel.params.put("shopid", shopid);
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("pay_type", pay_type);
        ParamModel.params.put("flag", flag);
        ParamModel.params.put("is_yq", is_yq);
        return RetrofitUtils.getInstance().create(ApiService.class).getOrderPayParam(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> verifyOrderCode(String orderSn, String dopost, String verifyCode) {
        ParamModel.initParams();
        // verify_code is the same key that bindBankCard and confirmLeaseOrder use. This request
        // goes to updateOrderPay and carries no sms_id.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("verify_code", verifyCode);
        return RetrofitUtils.getInstance().create(ApiService.class).updateOrderPay(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    /**
     * 租金贷放款前给租赁手机号发验证码，dopost 为 sendVerifyCode
     */
    public Observable<Object> sendBankSmsCode(String orderSn, String dopost) {
        ParamModel.initParams();
        // submitJxBank also serves confirmReceipt and confirmItem. The three requests differ in
        // dopost and in which id key they send: order_sn here, receipt_id and id in the other two.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).submitJxBank(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseOrderDetailGetThCodeEntity> getReturnCode(String orderSn, String dopost) {
        // Uses the same uid, shopid, order_sn and dopost keys as sendBankSmsCode, but sends them
        // to getOrderThCode and gets a typed response.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("order_sn", orderSn);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getOrderThCode(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    /**
     * Shares its endpoint with confirmItem.
     */
    public Observable<Object> confirmReceipt(String dopost, String receipt_id) {
        ParamModel.initParams();
        // receipt_id is text sent as passed, and this request carries no order_sn.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("receipt_id", receipt_id);
        return RetrofitUtils.getInstance().create(ApiService.class).submitJxBank(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<Object> confirmItem(String dopost, String itemId) {
        ParamModel.initParams();
        // itemId goes under id, not under receipt_id as in confirmReceipt.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", itemId);
        return RetrofitUtils.getInstance().create(ApiService.class).submitJxBank(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<RepayMentScheduleEntity> getRepaySchedule(String dopost, String loanId) {
        ParamModel.initParams();
        // loanId travels under the generic id key, as the item id does in confirmItem.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", loanId);
        return RetrofitUtils.getInstance().create(ApiService.class).getRepaySchedule(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }

    public Observable<LeaseAgreeEntity> getAgreement(String alias, String order_sn, String date_id, String plan_id, String order_id, String getfile) {
        ParamModel.initParams();
        // Every argument is a String, including date_id, plan_id and order_id. getfile is put
        // first, but its value is sent as the caller gives it, null included.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("getfile", getfile);
        ParamModel.params.put("alias", alias);
        ParamModel.params.put("order_sn", order_sn);
        ParamModel.params.put("date_id", date_id);
        ParamModel.params.put("plan_id", plan_id);
        ParamModel.params.put("order_id", order_id);
        return RetrofitUtils.getInstance().create(ApiService.class).getAgreement(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<LeaseWeiZhangListEntity> getViolationList(int pageNum, String tab) {
        // pageNum goes under p like the other paged lists. tab is a String here, unlike the int
        // tab in getShopComments.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("p", pageNum);
        ParamModel.params.put("tab", tab);
        return RetrofitUtils.getInstance().create(ApiService.class).getBreakRuleList(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }


    public Observable<LeaseBreakRuleDetailEntity> getViolationDetail(String id, String dopost) {
        // id and dopost are the only caller values. uid and shopid come from CommUtil, as in
        // getViolationList, so the detail and the list refer to the same user and shop.
        ParamModel.initParams();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("shopid", CommUtil.getInstance().getDefaultShopId());
        ParamModel.params.put("id", id);
        ParamModel.params.put("dopost", dopost);
        return RetrofitUtils.getInstance().create(ApiService.class).getBreakRuleDetail(ParamModel.signParams(ParamModel.params)).compose(new DefaultTransform<>());
    }
}
