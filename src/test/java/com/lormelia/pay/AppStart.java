/*
 * Walks the app's screens from its launcher activity the way a user who never taps would: each
 * activity is built and set up, the main looper is advanced, the screen is printed and
 * photographed, and the next activity it started is followed. show prints the visible texts
 * collected from the decor view and saves it through snap, then does the same for a dialog still
 * showing; shot numbers the files across the whole run. Native graphics mode makes view.draw paint
 * real pixels into the bitmap. The walk ends at eight screens, at an activity class missing from
 * the build, at an intent leaving the app or when nothing new is started.
 */
package com.lormelia.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The start command (README): runs the app under Robolectric as a phone would. Robolectric creates
 * MyApplication from the manifest; this launches the manifest's launcher activity and lets the main
 * looper run, following each activity the app starts. For each screen it prints the class and the
 * visible texts, and writes a screenshot to target/screens/. The stand-in back end (stubs/standin)
 * is started first; its log lines, SMS codes included, start with "[stand-in]".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the walk at eight screens, so screens that keep starting one another still end the run.
     */
    private static final int MAX_SCREENS = 8;
    private final File screens = new File("target/screens");
    /**
     * Counts screenshots across the run, so file names sort in the order taken: 01_<screen>.png,
     * 02_<screen>.png and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity.");
            return;
        }
        // Only the first launcher match is started.
        String launcher = found.get(0).activityInfo.name;
        Intent next = new Intent(launch).setClassName(app, launcher);
        screens.mkdirs();
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is still left out of the build (see README): the start stops here.");
                return;
            }
            // setup takes the activity through create, start and resume and makes its view
            // visible; idleFor then moves the main looper's clock on five seconds, so work posted
            // with delays up to that runs before the screen is captured.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            show(controller.get());
            // Only the first activity this screen started is followed; any others it started are
            // not walked.
            next = shadowOf(app).getNextStartedActivity();
            // An intent with no component names no class in the app, so the walk stops there.
            if (next != null && next.getComponent() == null) {
                System.out.println("Started outside the app: " + next);
                next = null;
            }
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        snap(root, activity.getClass().getSimpleName());
        // The latest dialog can belong to an earlier screen; it is only shown while still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            View view = dialog.getWindow().getDecorView();
            print(view);
            snap(view, activity.getClass().getSimpleName() + "_dialog");
        }
    }

    private static void print(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void snap(View view, String name) throws Exception {
        // A view never laid out reports 0 for width and height, so a 1080 by 1920 canvas is used
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d_%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }
}
