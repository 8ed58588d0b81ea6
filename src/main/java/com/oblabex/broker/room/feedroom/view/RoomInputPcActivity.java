/*
 * Screen for entering listings through the web version. It shows the PC address and quota counts
 * that the presenter supplies, and it logs the PC side in by scanning a QR code. A code can come
 * from the routed "code" extra, which init reads, or from the scanner callback. In both cases it
 * is RSA-decrypted with the embedded public key and handed to the presenter's scanCodeLogin. The
 * presenter answers through showInfo and showScanSuccess, and showScanSuccess switches the layout
 * into its success state.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.mgscancode.ZxingUtil;
import com.garmetor.mgscancode.tools.interfaces.ScanResultCallBack;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.feedroom.contract.RoomInputPcContract;
import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.broker.room.feedroom.presenter.RoomInputPcPresenter;
import com.oblabex.broker.room.feedroom.utils.RoomHelper;
import com.oblabex.broker.room.feedroom.utils.RsaUtil;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.MgGlideEngine;
import com.oblabex.commonlib.util.ScanUtil;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

/*房源录入网页版 跳转*/
@MogoRoute("/qrcode/loginInPC")
public class RoomInputPcActivity extends BaseActivity implements RoomInputPcContract.View {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.btn_open_qr)
    MaterialFancyButton btnOpenQr;
    @BindView(R2.id.btn_next)
    MaterialFancyButton btnNext;
    @BindView(R2.id.iv_room_input)
    ImageView ivRoomInput;
    @BindView(R2.id.tv_url)
    TextView tvUrl;
    @BindView(R2.id.btn_copy)
    MaterialFancyButton btnCopy;
    @BindView(R2.id.ll_room_input)
    LinearLayout llRoomInput;
    @BindView(R2.id.ll_room_input_success)
    LinearLayout llRoomInputSuccess;
    @BindView(R2.id.btn_success)
    MaterialFancyButton btnSuccess;

    /**
     * Set by the route binder from the "isEveryFirst" extra. When it is true, init reveals the
     * next button, which only closes the screen.
     */
    boolean isEveryFirst;

    /**
     * Encrypted login code taken from the "code" extra. If it is null or empty, init skips the
     * automatic login attempt.
     */
    String code;

    /**
     * Assigned only in setPresenter. init, the scan callback and onDestroy all dereference it.
     */
    private RoomInputPcContract.Presenter presenter;

    //公钥
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVQeSP0nyL6frn1bBBZLfq9aOHIETrbXGVoTgKLf1V5VFEnzM0eiiDf+GRTpp6o0nGt+Bikdtnr0C5vtoe2Mksghja1IvFyC3wXa+dADtW5o6/tWlclznQt5P2tOs+N/naycW9aiEl926zBxUESPAwDjNnvHWA3pANp+I6qAMJDwIDAQAB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_input_pc);
        ButterKnife.bind(this);
        // Fills isEveryFirst and code from the launch extras, so it must run before init, which
        // reads both.
        MogoRouter.bind(this);

        init();
    }

    @Override
    public void init() {
        initToolBar("房源录入网页版", toolbar);
        // The new instance is not stored here. this.presenter is set only through setPresenter, so
        // the next line depends on this constructor having called it.
        new RoomInputPcPresenter(this);
        this.presenter.start();
        if (isEveryFirst) {
            btnNext.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(code)) {
            try {
                // Any exception from decrypting or from the presenter call lands in the catch
                // block and is reported as an unrecognised or expired code.
                this.presenter.scanCodeLogin(RsaUtil.decryptByPublicKey(code, publicKey));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast("二维码无法识别或已失效");
            }
        }
    }

    @Override
    public void setPresenter(RoomInputPcContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R2.id.btn_open_qr, R2.id.btn_next, R2.id.btn_copy,R2.id.btn_success})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();//打开扫一扫
        if (i == R.id.btn_open_qr) {
            ZxingUtil.getInstance().toActivityScannerCode(getContext(), R.style.Mogo_Matisse, new MgGlideEngine(), new ScanResultCallBack() {
                @Override
                public void onSuccess(String url, String url_source, String content) {

                    try {
                        // The prefix check ignores case. Content that starts with neither prefix
                        // is treated as bare ciphertext and decrypted directly.
                        if (!content.toLowerCase().startsWith("http") && !content.toLowerCase().startsWith("mogobroker")) {
                            presenter.scanCodeLogin(RsaUtil.decryptByPublicKey(content, publicKey));

                        } else {
                            Uri uri = Uri.parse(content);
                            if (uri != null) {
                                // Links are routed by their t parameter. For example,
                                // "...?t=loginInPC&code=XYZ" decrypts XYZ for login, while any
                                // other t, or no t at all, goes to the general QR handler.
                                String t = uri.getQueryParameter("t");
                                if (t != null && t.equals("loginInPC")) {
                                    presenter.scanCodeLogin(RsaUtil.decryptByPublicKey(uri.getQueryParameter("code"), publicKey));

                                } else {
                                    ScanUtil.dealQRCode(content, getContext());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast("二维码无法识别或已失效");


                    }

                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // A scanner failure shows the same message as a failed decryption.
                    ToastUtil.showShortToast("二维码无法识别或已失效");
                }
            });

        } else if (i == R.id.btn_next) {
            // The next button and the success button both just close the screen.
            finish();

        } else if (i == R.id.btn_copy) {
            copyClipBoard();
            ToastUtil.showShortToast("已复制到剪贴板");

        } else if (i == R.id.btn_success) {
            finish();

        }
    }

    /*复制剪切板信息*/
    private void copyClipBoard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever tvUrl currently shows, which showInfo sets to the PC address.
        ClipData mClipData = ClipData.newPlainText("text", tvUrl.getText());
        cm.setPrimaryClip(mClipData);
    }

    @Override
    public void showInfo(RoomFeedSuccess model) {
        // Remaining quota is addable minus added; for example, 10 and 3 give "7". intValue() is
        // called on both counts, so neither may be null here.
        String remain =String.valueOf(model.addableCount.intValue()-model.addedCount.intValue());
        tvUrl.setText(model.pcUrl);
        RoomHelper.findNum(tvInfo, model.tip, String.valueOf(model.addedCount), String.valueOf(model.addableCount), remain);
    }

    @Override
    public void showScanSuccess() {

        // Final state: the success image and panel replace the input panel, and the scan and next
        // buttons give way to the success button, which closes the screen.
        ivRoomInput.setBackgroundResource(R.mipmap.room_ic_input_success);
        llRoomInput.setVisibility(View.GONE);
        llRoomInputSuccess.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);
        btnOpenQr.setVisibility(View.GONE);
        btnSuccess.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the screen is torn down; presenter must already
        // be set.
        this.presenter.destroy();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the scanner and the general QR handler.
        return this;
    }
}
