/*
 * Walks the app from its launcher intent through at most five screens. Each activity is built and
 * taken through setup, given up to 2.5 s to start another, and then has its visible text printed.
 * When a screen starts nothing but has the agree button, the button is clicked and whatever that
 * starts becomes the next screen. The walk ends after five screens or when no next intent appears.
 */
package com.quadatro.lease;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StubApiServer;

/**
 * The README's start command: starts the stand-in server, points the app at it and launches the
 * app from its launcher as a user would, printing the visible text of each screen it reaches. On
 * the privacy tip it taps the agree button, as a first-time user must.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubApiServer server = TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // Class.forName on the component name resolves whichever activity the intent targets,
            // so the walk can follow screens without naming them in advance.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // A one-element array, because the waitFor lambda may only capture effectively final
            // locals and still needs to store the intent it finds.
            Intent[] next = new Intent[1];
            // a screen that starts no other within 2.5 s is where the user now is
            long settled = System.currentTimeMillis() + 2500;
            TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || System.currentTimeMillis() > settled);
            print(activity);
            View agree = activity.findViewById(R.id.btn_agree);
            if (next[0] == null && agree != null) {
                agree.performClick();
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            intent = next[0];
        }
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is global to the run, so a dialog is printed only while it is still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("== dialog: " + dialogTexts);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Also covers TextView subclasses such as buttons and edit fields. Empty texts are left
        // out and newlines become spaces, so each screen prints as one line of " | "-separated
        // pieces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
