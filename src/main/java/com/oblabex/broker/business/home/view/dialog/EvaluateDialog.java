/*
 * Shows a centred dialog with a message built around a name and a QR image, and passes the QR's
 * container layout to a listener when the save button is pressed. The views are bound in the
 * constructor, so setData and setListener work before show, and onCreate then sizes the window.
 */
package com.oblabex.broker.business.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.oblabex.broker.R;
import com.oblabex.commonlib.util.DensityUtils;

public class EvaluateDialog extends Dialog{

    /**
     * Optional; without it the save button does nothing.
     */
    private ClickListener listener;
    private LinearLayout ll_qr;
    private TextView tv_content;
    private ImageView img_qr;
    private Button btn_save;

    public  interface ClickListener {
        void onButtonClick(View layout);
    }

    public EvaluateDialog(Context context) {
        this(context, 0);
    }

    public EvaluateDialog(Context context, int themeResId) {
        super(context, R.style.dialog_home_ad);
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height= DensityUtils.dp2px(getContext(),420);
        // Multiplying before dividing keeps the integer math close: a display 1080 px wide gives
        // 1080 * 13 / 15 = 936 px.
        p.width= d.getWidth()*13/15; //宽度为屏幕宽度的13/15
        getWindow().setAttributes(p);
    }

    private void initDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_dialog_evaluate, null);
        setContentView(root);
        setCancelable(true);
        // Both the back key and a touch outside the window dismiss this dialog.
        setCanceledOnTouchOutside(true);
        tv_content = root.findViewById(R.id.content_sub_tv);
        img_qr = root.findViewById(R.id.qr_iv);
        btn_save= root.findViewById(R.id.btn_save);
        ll_qr = root.findViewById(R.id.layout_qr);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(listener!=null){
                    // Passes ll_qr, the layout that holds the QR image, rather than the button
                    // view the click came from.
                    listener.onButtonClick(ll_qr);
                }
            }
        });
    }

    public void setData(String name,String qrCode){
        // name fills the argument of the renter_eva_tip format string; qrCode is given to
        // ImageLoaderManager as the image source for img_qr.
        tv_content.setText(getContext().getString(R.string.renter_eva_tip, name));
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(img_qr, qrCode));
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void  setListener(ClickListener clickListener){
        this.listener=clickListener;
    }
}
