/*
 * Runs ApiModel request families against a fresh StubApiServer for each test, awaiting each
 * Observable through TestSupport and checking the parsed entities. Most tests log in with a number
 * of their own first, so each one starts from a separate account.
 */
package com.quadatro.lease.api;

import static com.quadatro.lease.TestSupport.await;
import static com.quadatro.lease.TestSupport.awaitError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadatro.lease.TestSupport;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.entity.LeaseCreateOrderInfo;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.entity.MyAddressEntity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StubApiServer;

/** Each ApiModel request family against the stand-in server, signed as the app signs it. */
@RunWith(RobolectricTestRunner.class)
public class ApiModelTest {
    private final ApiModel api = ApiModel.getInstance();
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginBySmsCode() {
        await(api.sendVerifyCode("13811112222"));
        // The wrong code is chosen to differ from the real one: if the sent code is "000000" the
        // test uses "111111", otherwise it uses "000000".
        Throwable wrong = awaitError(api.login("13811112222", "", "000000".equals(server.lastSmsCode("13811112222")) ? "111111" : "000000", "", "", 2));
        // A refused login comes back through the converter as a ServiceException, not as a value.
        assertTrue(wrong instanceof ServiceException);
        LoginEntity entity = await(api.login("13811112222", "", server.lastSmsCode("13811112222"), "", "", 2));
        assertFalse(entity.getData().getUid().isEmpty());
        assertEquals("13811112222", entity.getData().getMobile());
    }

    @Test
    public void indexShowsTheScannedShopsGoods() {
        TestSupport.login(server, "13811113333");
        // Scanning shop code "A1002" yields that shop's id, which is made the default so the index
        // request is made for that shop.
        CommUtil.getInstance().setDefaultShopId(await(api.scanStore("A1002")).getData().getShopid());
        LeaseIndexEntity index = await(api.getLeaseIndex());
        assertEquals("201", index.getData().getGoods().get(0).getId());
        // The shop info in the index must match the default shop id that was just set.
        assertEquals(CommUtil.getInstance().getDefaultShopId(), index.getData().getDeptinfo().getId());
    }

    @Test
    public void goodsDetailThenOrderCreated() {
        TestSupport.login(server, "13900000000");
        // The same goods id, spec ids and quantity go to the detail, order-info and order-creation
        // calls, so all three describe one item.
        LeaseGoodsDetailEntity detail = await(api.getGoodsDetail("101", "11,21", "1", "get_specs"));
        assertFalse(detail.getData().getGoods_name().isEmpty());
        LeaseCreateOrderInfo info = await(api.getOrderInfo("101", "11,21", "1", "info"));
        assertEquals(detail.getData().getGoods_name(), info.getData().getGoods().getGoods_name());
        String orderSn = await(api.createLeaseOrder("101", "11,21", "1", 0, 0, "", "xd")).getData().getOrder_sn();
        assertFalse(orderSn.isEmpty());
    }

    @Test
    public void addressAddedThenListed() {
        String uid = TestSupport.login(server, "13811114444").getData().getUid();
        // The user is new, so after this save the list holds exactly this one address, and it is
        // expected back as the default.
        await(api.saveAddress("-1", uid, "manager", "张三", "13811114444", "人民路1号", "121.4737,31.2304", "人民广场", "3号楼", 1));
        MyAddressEntity list = await(api.getAddressList(uid, "list", 1));
        assertEquals(1, list.getData().getData().size());
        assertEquals("张三", list.getData().getData().get(0).getUsername());
        assertEquals(1, list.getData().getData().get(0).getIs_default());
    }
}
