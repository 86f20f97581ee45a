/*
 * Checks that the manifest's application class is SophixStubApplication, that it has created
 * MyApplication and that MyApplication.instance is that same object. It also checks that
 * MyApplication's two static preference objects write to the files app_user and app_public, read
 * back through the stub's own context; commit() writes synchronously, so the reads see the values
 * at once.
 */
package com.quadatro.lease;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationHandsOverToMyApplication() {
        SophixStubApplication stub = (SophixStubApplication) RuntimeEnvironment.getApplication();
        assertTrue(stub.getRealApplication() instanceof MyApplication);
        assertSame(stub.getRealApplication(), MyApplication.instance);
        MyApplication.userPrefs.edit().putString("username", "u").commit();
        MyApplication.publicPrefs.edit().putBoolean("isAgreePermission", true).commit();
        assertNotNull(stub.getSharedPreferences("app_user", 0).getString("username", null));
        assertTrue(stub.getSharedPreferences("app_public", 0).getBoolean("isAgreePermission", false));
    }
}
