/*
 * Exercises the account screen as reached from IndexActivity's drawer avatar. The nickname is sent
 * to the server from the keyboard's done action, and the avatar is picked with the lzy picker,
 * cropped square and uploaded. After each change myInfo reads the profile back from the server, so
 * the test checks what the server stored, not only what the screen shows.
 */
package com.quadatro.lease.module.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.entity.MyInfoEntity;
import com.quadatro.lease.module.lease.IndexActivity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import apiserver.StubApiServer;

/** J28: the account screen, reached from the home drawer's avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Marks the privacy policy as agreed in the public preferences; commit writes
        // synchronously, so the value is in place before IndexActivity is built.
        MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 1).commit();
        LoginEntity login = TestSupport.await(ApiModel.getInstance().login("13900000000", "123456", "", "", "", 1));
        CommUtil.getInstance().saveLoginInfo(login.getData());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileNicknameAndAvatarAreChangedOnTheServer() throws Exception {
        MineAccountActivity account = openFromHome();
        EditText name = account.findViewById(R.id.et_name);
        TestSupport.waitFor(() -> "演示用户".equals(name.getText().toString()));
        assertEquals("13900000000", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());

        // The next action must not save; the typed name carries a trailing newline, yet the server
        // value must come back without it.
        name.onEditorAction(EditorInfo.IME_ACTION_NEXT);   // a keyboard's other actions come without a key event
        name.setText("小王\n");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The local username changes only after the server accepted the name, so waiting on
        // CommUtil also waits for the request.
        TestSupport.waitFor(() -> "小王".equals(CommUtil.getInstance().getAppString("username")));   // saved once the server took it
        assertEquals("小王", myInfo().getUsername());

        // the picture is picked from the album through the picker, which crops it
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.jpg");
        picture.getParentFile().mkdirs();
        // A 300 by 200 red JPEG gives the picker a real image with unequal sides, which is what
        // makes the square check at the end meaningful.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Granted before tapping the avatar row; the picker must then start for a result with
        // request code 17.
        shadowOf(account.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(account.findViewById(R.id.ll_avatar));
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(17, pick.requestCode);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // the picker's grid: its camera cell, then the album
        GridView cells = (GridView) ((ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Picks grid position 1, the album file me.jpg; the picker's result is then handed to the
        // account screen explicitly.
        cells.performItemClick(null, 1, 1);
        shadowOf(account).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // Upload and profile update finish asynchronously; when done, the avatar address ends in
        // .jpg and lies under the server's upload path.
        TestSupport.waitFor(() -> myInfo().getAvatar().endsWith(".jpg"));
        assertTrue(myInfo().getAvatar().startsWith(server.baseUrl() + "upload/"));
        // the 300x200 picture went up cropped square
        BufferedImage uploaded = ImageIO.read(new URL(myInfo().getAvatar()));
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }


    /**
     * Opens the account screen the way a user does, by tapping the drawer avatar, and asserts the
     * started intent targets MineAccountActivity.
     */
    private MineAccountActivity openFromHome() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class,
                new Intent(MyApplication.instance, IndexActivity.class)).setup().get();
        click(home.findViewById(R.id.iv_drawer_user_avatar));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MineAccountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MineAccountActivity.class, intent).setup().get();
    }

    private MyInfoEntity.DataBean myInfo() {
        // The profile answer is held as Object and round-tripped through Gson JSON, whatever type
        // the call declares, so it can be read as MyInfoEntity.
        Object answer = TestSupport.await(ApiModel.getInstance().submitShopAction("", ""));
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(answer), MyInfoEntity.class).getData();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

}
