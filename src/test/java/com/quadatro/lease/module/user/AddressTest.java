/*
 * Drives the address screens end to end in Robolectric against a local StubApiServer. Each test
 * logs in through ApiModel, stores the session with CommUtil, and grants location permission with
 * a last known GPS fix so the map form has a position to start from. The list screen,
 * MyAddressActivity, launches the form, AddAddressActivity, for a result. The helpers openForm and
 * save replay that round trip: they build the form from the recorded intent and feed its result
 * back into the list. The main looper is idled after every click so posted UI work and callbacks
 * reach the views before the next assertion.
 */
package com.quadatro.lease.module.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.entity.MyAddressEntity;
import com.quadatro.lease.entity.MyAddressInfoEntity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import apiserver.StubApiServer;

/** J29: addresses, opened as new Intent(context, MyAddressActivity.class) (the code has no entry to it). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees its own server state;
     * formChecksComeBeforeSaving relies on this to find an empty address list.
     */
    private StubApiServer server;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clears the click throttle state kept by TestSupport, so the first tap of this test is
        // not swallowed as a repeat of a tap from an earlier test.
        TestSupport.forgetLastClick();
        server = TestSupport.startServer();
        // Blocks until the login answer arrives; its data is what CommUtil saves and what getUid
        // later reads the uid from.
        LoginEntity login = TestSupport.await(ApiModel.getInstance().login("13900000000", "123456", "", "", "", 1));
        CommUtil.getInstance().saveLoginInfo(login.getData());
        // the device stands in Shenzhen (WGS-84) with GPS on
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric's shadow LocationManager hands this fix out as the last known GPS location;
        // it carries the current time rather than zero.
        LocationManager manager = (LocationManager) MyApplication.instance.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is reported as enabled, and the fix from above is registered as its
        // last known location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addEditDeleteAndList() {
        // setup() runs the lifecycle through resume, so the list and its adapter exist before the
        // first click.
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(MyApplication.instance, MyAddressActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_address_recyclerView);
        // Kept as a raw BaseQuickAdapter because its items are read back below with casts to the
        // address row type.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();

        // add: the map centres on the fix, the nearby list comes from reverse geocoding
        click(list.findViewById(R.id.my_address_add));
        AddAddressActivity add = openForm(list);
        // The stored location is compared to the fix only to within 0.01 degrees, so a slightly
        // converted value still passes; for example, 22.5431 read back as 22.546 is accepted.
        String[] myLocation = CommUtil.getInstance().getMyLocation();
        assertEquals(22.54, Double.parseDouble(myLocation[0]), 0.01);
        assertEquals(114.06, Double.parseDouble(myLocation[1]), 0.01);
        choosePlace(add);
        ((EditText) add.findViewById(R.id.et_no)).setText("5栋301");
        save(list, add);
        // The list reloads asynchronously after save hands it the result, so the test polls for
        // exactly one row instead of asserting at once.
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        MyAddressEntity.DataBeanX.DataBean saved = (MyAddressEntity.DataBeanX.DataBean) adapter.getItem(0);
        assertEquals("演示用户", saved.getUsername());
        assertTrue(saved.getAddress().endsWith("5栋301"));
        // The first address of a fresh user comes back with is_default 1, and its row must then
        // show the default marker.
        assertEquals(1, saved.getIs_default());
        // getViewByPosition only finds views the RecyclerView has bound, so the looper is idled
        // first to let the row lay out.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, adapter.getViewByPosition(0, R.id.my_address_isDefault_item).getVisibility());

        // edit: the stored coordinate goes back to the map and returns unchanged
        TestSupport.forgetLastClick();
        // The throttle is reset again because this tap closely follows the save tap; the edit
        // button used is the one inside row 0.
        click(adapter.getViewByPosition(0, R.id.my_address_edit_item));
        // openForm peeks the intent most recently started by the list, here the one from the edit
        // button, which carries the stored address to load.
        AddAddressActivity edit = openForm(list);
        EditText door = edit.findViewById(R.id.et_no);
        // The door field is filled by an asynchronous load of the stored address, so the test
        // waits for text and sets the new value after that load, not before it.
        TestSupport.waitFor(() -> door.getText().length() > 0);
        door.setText("6栋101");
        save(list, edit);
        TestSupport.waitFor(() -> ((MyAddressEntity.DataBeanX.DataBean) adapter.getItem(0)).getAddress().endsWith("6栋101"));
        // Reads the record straight from the server rather than from the list row, so the
        // coordinate and default flag are checked as persisted.
        MyAddressInfoEntity.DataBean info = TestSupport.await(ApiModel.getInstance()
                .getAddressInfo(CommUtil.getInstance().getUid(), "info", saved.getId())).getData();
        // Coordinates are one comma-separated string; each part must match to within 1e-5 degrees,
        // about a metre, so an edit that only changes the door number must not move the point.
        String[] before = saved.getCoordinate().split(",");
        String[] after = info.getCoordinate().split(",");
        assertEquals(Double.parseDouble(before[0]), Double.parseDouble(after[0]), 1e-5);
        assertEquals(Double.parseDouble(before[1]), Double.parseDouble(after[1]), 1e-5);
        assertEquals(1, info.getIs_default());

        // delete after confirming
        click(adapter.getViewByPosition(0, R.id.my_address_del_item));
        // The delete goes through only after the dialog's confirm button; the test then waits for
        // the reloaded list to be empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        TestSupport.waitFor(() -> adapter.getData().isEmpty());
    }

    @Test
    public void formChecksComeBeforeSaving() {
        // Opens the form without the list, with clickType 0 and id 0 for a new address;
        // editingListsPlacesAroundTheStoredAddress passes clickType 1 with a real id instead.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(MyApplication.instance, AddAddressActivity.class).putExtra("clickType", 0).putExtra("id", 0))
                .setup().get();
        // Each check shows a toast and stops the save, in a fixed order: place, contact name,
        // phone format, door number. Every step fixes one field so that the next check becomes the
        // one reported.
        click(add.findViewById(R.id.btn_save));
        assertEquals("请选择地址", TestSupport.latestToast());
        choosePlace(add);
        EditText name = add.findViewById(R.id.et_username);
        EditText phone = add.findViewById(R.id.et_phone);
        // The name is cleared explicitly because the form can arrive prefilled; the saved row in
        // addEditDeleteAndList carries the logged-in user's name.
        name.setText("");
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入联系人", TestSupport.latestToast());
        name.setText("李四");
        // A seven-digit number fails the phone check; the eleven-digit one passes it, leaving the
        // empty door number as the last failure.
        phone.setText("1390000");
        click(add.findViewById(R.id.btn_save));
        assertEquals("手机号不存在", TestSupport.latestToast());
        phone.setText("13900000001");
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入门牌号", TestSupport.latestToast());
        // The server list is still empty, so none of the refused saves sent a request.
        assertTrue(TestSupport.await(ApiModel.getInstance().getAddressList(CommUtil.getInstance().getUid(), "list", 1))
                .getData().getData().isEmpty());
    }

    /** Editing an address whose stored place is far from the device: the map and the nearby list stay at that place. */
    @Test
    public void editingListsPlacesAroundTheStoredAddress() {
        // Seeds an address far from the device fix; the coordinate string is ordered longitude
        // first, then latitude.
        String uid = CommUtil.getInstance().getUid();
        TestSupport.await(ApiModel.getInstance().saveAddress("-1", uid, "manager", "王五", "13900000002",
                "东城区东长安街1号", "116.397428,39.90923", "天安门", "北京市东城区", 0));
        // Only this one address exists for the fresh server, so index 0 gives its id.
        int id = TestSupport.await(ApiModel.getInstance().getAddressList(uid, "list", 1)).getData().getData().get(0).getId();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(MyApplication.instance, AddAddressActivity.class).putExtra("clickType", 1).putExtra("id", id))
                .setup().get();
        TextView place = edit.findViewById(R.id.tv_address);
        // Waits for the asynchronous load of the stored record, shown by its place title in
        // tv_address.
        TestSupport.waitFor(() -> "天安门".contentEquals(place.getText()));
        // After btn_edit the map must stay near latitude 39.9, about 17 degrees north of the
        // device fix at 22.54, so a nearby list built around the device position would fail these
        // checks.
        click(edit.findViewById(R.id.btn_edit));
        BaseQuickAdapter nearby = (BaseQuickAdapter) ((RecyclerView) edit.findViewById(R.id.rv_add_list)).getAdapter();
        TestSupport.waitFor(() -> !nearby.getData().isEmpty());
        MapStatus map = ((MapView) edit.findViewById(R.id.mapView)).getMap().getMapStatus();
        PoiInfo first = (PoiInfo) nearby.getItem(0);
        assertEquals(39.9, map.target.latitude, 0.1);
        // The map centre must equal the first nearby place to within 1e-6 degrees, tying the list
        // and the map to the same point.
        assertEquals(first.getLocation().latitude, map.target.latitude, 1e-6);
        assertEquals(first.getLocation().longitude, map.target.longitude, 1e-6);
    }

    /** A search that finds nothing, and an address without coordinate that geocoding cannot place. */
    @Test
    public void placesThatAreNotFoundLeaveTheFormUsable() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(MyApplication.instance, AddAddressActivity.class).putExtra("clickType", 0).putExtra("id", 0))
                .setup().get();
        // A new form lists places around the device fix on open, so the list is non-empty before
        // the search runs.
        BaseQuickAdapter places = (BaseQuickAdapter) ((RecyclerView) add.findViewById(R.id.rv_add_list)).getAdapter();
        TestSupport.waitFor(() -> !places.getData().isEmpty());
        View search = add.findViewById(R.id.et_search);
        // Enter is sent as a key down followed by a key up on the search field; the search finds
        // nothing, and the list must then be emptied rather than keep the earlier places.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> places.getData().isEmpty());

        // Feeds a record into showAddressInfo as a parsed server answer, with an empty coordinate,
        // so the place must come from its city and address text, which cannot be placed here.
        add.showAddressInfo(new Gson().fromJson("{\"data\":{\"username\":\"王五\",\"tel\":\"13900000002\","
                + "\"city\":\"北京市\",\"address\":\"东长安街1号\",\"coordinate\":\"\",\"addr_title\":\"天安门\"}}",
                MyAddressInfoEntity.class));
        shadowOf(getMainLooper()).idle();
        // With no place resolved, the save is refused with the same toast as an untouched form,
        // even though a place title is shown.
        click(add.findViewById(R.id.btn_save));
        assertEquals("请选择地址", TestSupport.latestToast());
    }

    /**
     * Asserts the list started the form for a result with request code 25, then builds the form
     * from that exact intent so its extras arrive. peek leaves the entry queued; save later takes
     * it with getNextStartedActivityForResult.
     */
    private AddAddressActivity openForm(MyAddressActivity list) {
        ShadowActivity.IntentForResult next = shadowOf(list).peekNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(25, next.requestCode);
        return Robolectric.buildActivity(AddAddressActivity.class, next.intent).setup().get();
    }

    /** Taps the first nearby place. */
    private static void choosePlace(AddAddressActivity add) {
        RecyclerView places = add.findViewById(R.id.rv_add_list);
        // Waits for both adapter data and a laid-out child row, since performClick needs an actual
        // row view.
        TestSupport.waitFor(() -> !((BaseQuickAdapter) places.getAdapter()).getData().isEmpty() && places.getChildCount() > 0);
        click(places.getChildAt(0));
        // Choosing a place must copy the centre label into the address field.
        assertEquals(((TextView) add.findViewById(R.id.tv_center_info)).getText(),
                ((TextView) add.findViewById(R.id.tv_address)).getText());
    }

    private static void save(MyAddressActivity list, AddAddressActivity form) {
        click(form.findViewById(R.id.btn_save));
        // The form finishes only after the server answers the save, so the helper waits for
        // isFinishing.
        TestSupport.waitFor(form::isFinishing);
        assertEquals(32, shadowOf(form).getResultCode());
        // Delivers the form's result to the list with the intent that openForm peeked, the way
        // Android would call onActivityResult; Robolectric does not pass it between the two
        // activities by itself.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 32,
                shadowOf(form).getResultIntent());
    }

    /**
     * Idles the main looper after each click so posted work, such as dialogs and adapter updates,
     * runs before the next step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

}
