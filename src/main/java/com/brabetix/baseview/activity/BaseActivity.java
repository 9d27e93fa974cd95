/*
 * Common base activity that, on creation, registers the instance with a shared
 * ActivityStackManager, darkens the status bar and sets the screen orientation, then offers
 * helpers for subclasses. The progress helpers post their visibility change to the main looper so
 * callback threads can call them. The navigation helpers start an activity by class and then apply
 * a slide animation. Subclasses must call super.onCreate for the registration and orientation to
 * take effect.
 */
package com.brabetix.baseview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.util.ActivityStackManager;
import com.brabetix.baseview.util.CommonUtil;

public class BaseActivity extends Activity {


    /**
     * Set in onCreate from the singleton, so it is null before that call.
     */
    protected ActivityStackManager uiHelper;

    @SuppressLint("SourceLockedOrientationActivity")
    private void applyOrientation() {
        // Only API level 26 exactly is left unspecified; every other level, older or newer, is
        // forced to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    protected void hideProgress(final ProgressBar progressBar) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting instead of setting directly lets SDK callbacks on worker threads call this; the
        // change runs later, not before the method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    protected void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
        // Called right after startActivity so the new screen slides in from the right while this
        // one slides out to the left.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    protected void openActivityWithExtras(Class<?> pClass, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        // Same as openActivity, but the started activity can read the bundle's keys from its
        // intent extras.
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    protected void setImageById(int resource, int drawable) {
        // The id must name an ImageView in a content view that has already been set with
        // setContentView, or the cast fails.
        ImageView imageView = (ImageView) findViewById(resource);
        imageView.setImageDrawable(getResources().getDrawable(drawable));
    }


    /**
     * color2 and txtid are resource ids, not a color value or literal text; both are resolved
     * through getResources.
     */
    protected void setColoredText(int resource, int color2, int txtid) {
        TextView textView = (TextView) findViewById(resource);
        textView.setTextColor(getResources().getColor(color2));
        textView.setText(getResources().getString(txtid));
    }


    protected void showProgress(final ProgressBar progressBar) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = ActivityStackManager.getInstance();
        uiHelper.addActivity(this);
        CommonUtil.setStatusBarDarkMode(this);
        applyOrientation();
    }


}
