/*
 * Registers PhoneBook as the contacts provider and grants the contacts permission in setUp, so
 * ChooseContactActivity reads PHONE_BOOK instead of device data; setUp also logs in a new account
 * against StubApiServer. Tests open activities through open, drive them with clicks and EditText
 * input, and wait on RecyclerView contents. Pick results are passed between activities by hand
 * through ShadowActivity. Saved data is checked both on the saved-contacts screen and directly
 * through ApiModel, and tearDown destroys every opened activity before it stops the server.
 */
package com.quadatro.lease.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.entity.ContactInfo;
import com.quadatro.lease.entity.YmzcMyContactEntity;
import com.quadatro.lease.module.lease.ChooseContactActivity;
import com.quadatro.lease.module.lease.RealNameCertificationResultActivity;
import com.quadatro.lease.module.lease.adapter.ChooseContactAdapter;
import com.quadatro.lease.module.user.EmergencyContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import apiserver.StubApiServer;

/** J27: emergency contacts picked from the phone book, saved on the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {
    /**
     * Each entry is a name and a number. The numbers mix spaces, dashes, a +86 prefix and a
     * five-digit number, and the names mix Chinese, Latin letters and digits, which the grouping
     * test relies on.
     */
    private static final String[][] PHONE_BOOK = {
            {"张三", "+86 138-0013-8000"}, {"李四", "139 0000 1111"}, {"Alice", "13700001111"},
            {"阿姨", "13600001111"}, {"123", "13500001111"}, {"短号", "10086"}, {"王五", "13900002222"}, {"456", "13500002222"}};

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubApiServer server;

    /** The device's contacts; like the system's provider, it refuses a caller without the contacts permission. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returns one row per PHONE_BOOK entry for any uri, selection or sort order: the NUMBER
         * column gets the number, PHOTO_ID gets 0, and every other requested column gets the name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // checkCallingOrSelfPermission is used because the caller runs in this process;
            // denyPermissions in a test makes this check throw.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
            }
            // The cursor's columns are exactly the projection the caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : PHONE_BOOK) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? contact[1]
                            : projection[i].equals(ContactsContract.CommonDataKinds.Phone.PHOTO_ID) ? 0L : contact[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only query is used; the other operations return null or 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server, "13844445555");
        // Registered under the contacts authority, so the app's queries for contacts URIs reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Granted for every test; the permission test withdraws it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        server.stop();
    }

    @Test
    public void addContactsFromPhoneBookThenListThem() {
        // MineAccountActivity ll_link_user while is_urgent != 1
        RealNameCertificationResultActivity a = open(RealNameCertificationResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameCertificationResultActivity.class)
                        .putExtra("isShowAddContact", true));
        // The screen shows a dialog while it loads; once that latest dialog is dismissed, the load
        // has finished.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // tv_concat in the first contact row opens the phone book for a result.
        row(rows, 0).findViewById(R.id.tv_concat).performClick();
        // The intent is kept so the result can later be returned against it.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ChooseContactActivity c = open(ChooseContactActivity.class, pick.intent);
        RecyclerView list = c.findViewById(R.id.rv_list);
        // More than one item means the list holds a letter header and at least one contact.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Tapping a contact row sets the result and finishes ChooseContactActivity.
        row(list, positionOf(list, "张三")).performClick();
        // Robolectric does not hand a finished activity's result to its caller, so it is passed
        // back here with the same intent.
        shadowOf(a).receiveResult(pick.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", text(row(rows, 0), R.id.et_name));
        // "+86 138-0013-8000" arrives as 13800138000: the prefix, spaces and dashes are removed.
        assertEquals("13800138000", text(row(rows, 0), R.id.et_phone));
        ((EditText) row(rows, 1).findViewById(R.id.et_name)).setText("赵六");
        ((EditText) row(rows, 1).findViewById(R.id.et_phone)).setText("13511112222");
        ((EditText) a.findViewById(R.id.et_province)).setText("广东省");
        ((EditText) a.findViewById(R.id.et_city)).setText("深圳市");
        ((EditText) a.findViewById(R.id.et_county)).setText("南山区");
        ((EditText) a.findViewById(R.id.et_address_info)).setText("科技路1号");
        a.findViewById(R.id.btn_submit).performClick();
        // The next activity starts only after the submit's answer arrives, so its appearance marks
        // the save as done.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        EmergencyContactActivity e = open(EmergencyContactActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView saved = e.findViewById(R.id.rv_list);
        // Both contacts entered above come back from the server, in the order they were entered.
        TestSupport.waitFor(() -> saved.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(row(saved, 0), R.id.et_name));
        assertEquals("长辈", text(row(saved, 0), R.id.tv_role));
        assertEquals("13511112222", text(row(saved, 1), R.id.et_phone));
        assertEquals("配偶", text(row(saved, 1), R.id.tv_role));
        // The address shows province, city and county run together with no separator, and without
        // the street.
        assertEquals("广东省深圳市南山区", text(e.getWindow().getDecorView(), R.id.tv_address));
    }

    /** The residence is chosen 省 -> 市 -> 区县 on the region list's picker and saved with the contacts. */
    @Test
    public void residenceRegionIsPickedFromTheRegionList() {
        // A residence is saved first, so the screen opens with it filled in and shows the county
        // waited for below.
        TestSupport.await(ApiModel.getInstance().saveOrderAddress("save", "北京市", "北京市", "东城区", "长安街1号",
                "[{\"urgent_name\":\"赵六\",\"urgent_phone\":\"13511112222\",\"tag\":\"PO\"}]", ""));
        RealNameCertificationResultActivity a = open(RealNameCertificationResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameCertificationResultActivity.class)
                        .putExtra("isShowAddContact", true));
        TestSupport.waitFor(() -> "东城区".equals(text(a.getWindow().getDecorView(), R.id.et_county)));
        // Tapping the city field opens the region picker.
        a.findViewById(R.id.et_city).performClick();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The picker panel is taken as the first child of the decor view's last child; its wheels
        // are the panel's second child and its button bar the first. A change in that layout
        // breaks these lookups.
        ViewGroup panel = (ViewGroup) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
        turn((ViewGroup) panel.getChildAt(1), 2, 1, 1);                                 // 广东省 深圳市 南山区
        ViewGroup bar = (ViewGroup) panel.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();                         // 确定
        // The city field takes the picker's choice once confirm is tapped.
        assertEquals("深圳市", text(decor, R.id.et_city));
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        YmzcMyContactEntity.DataBean saved = TestSupport.await(ApiModel.getInstance().getMyContacts("init")).getData();
        // The region is replaced by the picked one, while the street saved beforehand stays.
        assertEquals("广东省深圳市南山区长安街1号", saved.getProvince() + saved.getCity() + saved.getCounty() + saved.getAddress());
    }

    /** Turns each wheel to its value as a swipe does (NumberPicker.setValue tells no listener). */
    private static void turn(ViewGroup wheels, int... values) {
        // Reflection reaches NumberPicker's hidden setValueInternal, and its second argument true
        // is what makes it notify; the wheels are turned first to last.
        for (int i = 0; i < values.length; i++) {
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheels.getChildAt(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
    }

    @Test
    public void phoneBookKeepsMobilesNormalisedAndGroupsThemByPinyin() {
        // The "phones" extra holds 13900002222, and the contact with that number, 王五, is missing
        // from the expected list below.
        ChooseContactActivity c = open(ChooseContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseContactActivity.class).putExtra("phones", "13900002222"));
        RecyclerView list = c.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        List<String> shown = new ArrayList<>();
        for (ContactInfo info : ((ChooseContactAdapter) list.getAdapter()).getData()) {
            // Item type 1 is a letter header, written as its title in brackets; every other item
            // is written as its name and phone.
            shown.add(info.getItemType() == 1 ? "[" + info.getTypeTitle() + "]" : info.getName() + " " + info.getPhone());
        }
        // Expected: 阿姨 sorts under A with Alice, names starting with digits go under # at the end,
        // the five-digit 10086 is absent, and "139 0000 1111" is shown as 13900001111.
        assertEquals("[[A], Alice 13700001111, 阿姨 13600001111, [L], 李四 13900001111, [Z], 张三 13800138000, [#], 123 13500001111, 456 13500002222]",
                shown.toString());
        // Position 3 follows from [A]=0, Alice=1, 阿姨=2, [L]=3; a letter with no group gives -1.
        assertEquals(3, ((ChooseContactAdapter) list.getAdapter()).getPositionForLetter("L"));
        assertEquals(-1, ((ChooseContactAdapter) list.getAdapter()).getPositionForLetter("B"));
        // Tapping a header returns no result and leaves the activity open.
        row(list, 0).performClick();                                                    // the [A] letter header
        assertFalse(c.isFinishing());
    }

    /** Contacts permission withdrawn after it was granted: the phone book says so and the list stays empty. */
    @Test
    public void phoneBookWithoutPermissionShowsTheTipAndNoContacts() {
        // Withdrawn before the activity opens, so PhoneBook throws SecurityException at the first
        // query.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ChooseContactActivity c = open(ChooseContactActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseContactActivity.class));
        TestSupport.waitFor(() -> "未获得读取联系人权限 或 未获得联系人数据".equals(TestSupport.latestToast()));
        // The adapter holds no items at all, not even a header.
        assertEquals(0, ((ChooseContactAdapter) ((RecyclerView) c.findViewById(R.id.rv_list)).getAdapter()).getData().size());
    }

    private static int positionOf(RecyclerView list, String name) {
        List<ContactInfo> data = ((ChooseContactAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(data.get(i).getName())) {
                return i;
            }
        }
        // -1 when no entry carries that name.
        return -1;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures the list at 1080 px wide and at most 4000 px tall, then lays it out, so view
        // holders exist for the rows that fit; a position outside the laid-out rows has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is kept so tearDown can destroy this activity.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
