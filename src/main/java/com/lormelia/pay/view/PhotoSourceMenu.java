/*
 * Bottom popup menu offering two photo sources. The constructor inflates the layout and wires
 * three buttons, setListener registers who hears a pick, and showAt and dismiss open and close the
 * window. Picking camera or gallery reports 0 or 1 but does not close the popup; cancel does.
 */
package com.lormelia.pay.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lormelia.pay.R;

/**
 * 选择头像来源的底部菜单: 拍照 (0) or 从相册选择 (1). The listener gets the choice; cancel only
 * closes the menu.
 */
public class PhotoSourceMenu {

    /**
     * Receives 0 for the camera button and 1 for the gallery button.
     */
    public interface PhotoSourceMenuListener {
        void onSelected(int type);
    }

    private final PopupWindow popupWindow;
    private PhotoSourceMenuListener listener;

    public PhotoSourceMenu(Activity activity) {
        // Inflated without a parent, so the PopupWindow's own size arguments set the layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_source_menu, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as Back while it is shown.
        popupWindow.setFocusable(true);
        // A background drawable is set, here fully transparent, which PopupWindow needs on older
        // Android versions for outside touches to close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.photo_source_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after this; closing it is left to the listener or the
                // cancel button.
                select(0);
            }
        });
        view.findViewById(R.id.photo_source_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
        view.findViewById(R.id.photo_source_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A pick made before setListener is silently dropped.
     */
    private void select(int type) {
        if (listener != null) {
            listener.onSelected(type);
        }
    }

    public void setListener(PhotoSourceMenuListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        // Placed at the bottom of the anchor's window, not relative to the anchor view itself.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
