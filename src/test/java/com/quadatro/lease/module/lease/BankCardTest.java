/*
 * Covers the bank card screens against the stub server with a logged-in account, through the
 * LeaseFlows helpers. Cards are added either from a camera photo or by typing, and each add needs
 * the SMS code the server recorded for MOBILE. The tests check that the list reloads after an add,
 * a default change and a delete. They also check that a rebound row clears a logo the card does
 * not have.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.module.lease.LeaseFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseMyBankListEntity;
import com.quadatro.lease.module.lease.adapter.MyBankListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Before
    public void setUp() {
        start();
        login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A fresh list screen is built for each call, so the list is loaded from the server at that
     * moment.
     */
    private static MyBankListActivity openList() {
        return Robolectric.buildActivity(MyBankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankListActivity.class)).setup().get();
    }

    /**
     * Confirms whichever dialog is showing last, such as the prompts for the default and delete
     * actions.
     */
    private static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /**
     * A button label ending in s shows the countdown has started, so the code request has gone out
     * and the server has a code to return.
     */
    private static String sendCode(AddBankActivity add) {
        add.etBankPhone.setText(MOBILE);
        click(add.btnGetCode);
        await(() -> add.btnGetCode.getText().toString().endsWith("s"));
        return server.lastSmsCode(MOBILE);
    }

    /** J21: empty card list -> add a card read from a camera photo, SMS code -> the list reloads with it, bank looked up, as default. */
    @Test
    public void addCardFromPhotoThenListed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyBankListActivity list = openList();
        click(list.findViewById(R.id.ll_add_bank));
        AddBankActivity add = next(list, AddBankActivity.class);

        click(add.findViewById(R.id.iv_scan));
        // Row 0 of the action sheet is the camera choice. The image grid screen acts as the camera
        // and is driven by hand.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_action_sheet);
        click(row(sheet, 0, R.id.tv_action_sheet_item)); // 拍照
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, camera).setup().get();
        // The shutter is reached by position as the first child of the content view's first child,
        // because it has no id to look up.
        click(((ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)); // shutter
        // The grid's result goes back to the add screen, and the card number then appears grouped
        // with spaces, such as 6222 0240.
        shadowOf(add).receiveResult(camera, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        await(() -> add.etBankNo.getText().toString().startsWith("6222 0240"));

        // The agreement row must be tapped before submitting. After the add screen finishes, the
        // list reloads with one default card.
        add.etBankCode.setText(sendCode(add));
        click(add.findViewById(R.id.ll_agree));
        click(add.btnSubmit);
        await(add::isFinishing);
        await(() -> count(list.rvList) == 1);
        assertEquals("工商银行", text(row(list.rvList, 0, R.id.tv_bank_name)));
        assertTrue(((CheckBox) row(list.rvList, 0, R.id.cb_def)).isChecked());
    }

    /** A typed card number with a wrong SMS code is refused and the screen stays; the right code adds it. */
    @Test
    public void typedCardNeedsTheSmsCode() {
        MyBankListActivity list = openList();
        click(list.findViewById(R.id.ll_add_bank));
        AddBankActivity add = next(list, AddBankActivity.class);
        add.etBankNo.setText("6217000000000002");
        String code = sendCode(add);
        click(add.findViewById(R.id.ll_agree));
        // The wrong code only has to differ from the real one: when the real code is 000000,
        // 111111 is used, and otherwise 000000.
        add.etBankCode.setText(code.equals("000000") ? "111111" : "000000");
        click(add.btnSubmit);
        // The loading dialog closes when the refusal arrives. The add screen then stays open and
        // the list is still empty.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes with the answer
        assertFalse(add.isFinishing());
        assertEquals(0, count(list.rvList));
        add.etBankCode.setText(code);
        click(add.btnSubmit);
        await(add::isFinishing);
        await(() -> count(list.rvList) == 1);
    }

    /** Setting a default card and deleting a card each reload the list (the first card is the default). */
    @Test
    public void setDefaultAndDeleteReloadTheList() {
        // Two cards are added, and the first card added is the default, so row 1 starts unchecked.
        addCard("6222020000000001");
        addCard("6217000000000002");
        MyBankListActivity list = openList();
        await(() -> count(list.rvList) == 2);
        assertFalse(((CheckBox) row(list.rvList, 1, R.id.cb_def)).isChecked());

        // After row 1 is made the default, the reloaded first row is the bank named 建设银行 with
        // is_default 1.
        click(row(list.rvList, 1, R.id.ll_def));
        confirmDialog();
        await(() -> "建设银行".equals(LeaseFlows.<LeaseMyBankListEntity.DataBean.BanklistBean>item(list.rvList, 0).getBack_name()));
        assertEquals(1, LeaseFlows.<LeaseMyBankListEntity.DataBean.BanklistBean>item(list.rvList, 0).getIs_default());

        // Deleting row 1 leaves one card, still 建设银行.
        click(row(list.rvList, 1, R.id.tv_del));
        confirmDialog();
        await(() -> count(list.rvList) == 1);
        assertEquals("建设银行", LeaseFlows.<LeaseMyBankListEntity.DataBean.BanklistBean>item(list.rvList, 0).getBack_name());
    }

    /** A row that showed a bank logo, rebound to a card with no logo, shows no logo either. */
    @Test
    public void cardWithoutLogoDropsThePreviousLogo() {
        addCard("6222020000000001");
        MyBankListActivity list = openList();
        await(() -> count(list.rvList) == 1);
        // The test waits until the row really shows a logo, so the later null check proves the
        // logo was cleared and not just never loaded.
        await(() -> ((ImageView) row(list.rvList, 0, R.id.iv_bg_logo)).getDrawable() != null);
        // The JSON has no logo field. setNewData rebinds the same row with it, and the old
        // drawable must not carry over.
        LeaseMyBankListEntity.DataBean.BanklistBean noLogo = new Gson().fromJson(
                "{\"back_name\":\"某银行\",\"all_card_num\":\"6299000000000001\"}", LeaseMyBankListEntity.DataBean.BanklistBean.class);
        ((MyBankListAdapter) list.rvList.getAdapter()).setNewData(new ArrayList<>(Collections.singletonList(noLogo)));
        assertNull(((ImageView) row(list.rvList, 0, R.id.iv_bg_logo)).getDrawable());
    }
}
