/*
 * Shows one exit-style dialog at a time, held in a static field. Any dialog still showing is
 * dismissed before a new one is built from dialog_layout_app_exit with the given title, text and
 * button label. The close icon only dismisses, while the button dismisses and then calls
 * callback.onSuccess with an empty string. Any exception while building or showing the dialog is
 * printed and swallowed.
 */
package com.alvovo.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.homepage.ResponseCallback;

import com.alvovo.R;

public class ExitDialogHelper {
	
    public static Dialog dialog;

    static {
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                super.handleMessage(msg);
            }

        };
    }


    public static void showExitDialog(Context context, String title, String content, String btnText, final ResponseCallback callback) {
    	try {
    	if(dialog != null && dialog.isShowing()) {
    		dialog.dismiss();
			dialog.cancel();
    	}
    	
    	// Checked after the old dialog is dismissed, so a null context still closes the previous
    	// dialog.
    	if( context == null ) {
    		return ;
    	}
    	
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_layout_app_exit);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The width fills the screen and the height follows the content; this is set after
        // setContentView.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
            	// Clears the field only when it still holds this dialog, so a late dismissal of an
            	// older dialog cannot null out a newer one.
            	if (dialog == d) {
            		dialog = null;
            	}
            }
        });
        
        
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        ImageView iv_delete = (ImageView) dialog.findViewById(R.id.iv_dialog_delete);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        Button btn_b = (Button) dialog.findViewById(R.id.btn_dialog_btn);

        tv_title.setText(title);
        
        tv_content.setText(content);
        btn_b.setText(btnText);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            }
        });
        
        btn_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	callback.onSuccess("");
            }
        });
        dialog.show();
        
    	}catch(Exception e){
    		e.printStackTrace();
    	}

    }

}
