/*
 * Profile screen, the view half of PersonalDataPresenter. init creates the presenter, finds the
 * views, wires each row to its action and calls start. The presenter then pushes data through
 * showInfo and the other show methods. Edits made on other screens come back in different ways:
 * the head photo through a pick result then a crop result, the introduction through a result, and
 * the phone by re-reading the presenter's user in onResume. The two switches save on user toggles,
 * and the setters change them silently.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.PersonalDataContract;
import com.oblabex.broker.user.presenter.PersonalDataPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.UserInfo;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ImageSelectUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

/**
 * The broker's profile: head photo, name and card, phone, city and business areas, the
 * introduction, the agreement, and whether name and Zhima score are shown to renters.
 */
@MogoRoute("/user/personalinfo")
public class PersonalDataActivity extends BaseActivity implements PersonalDataContract.View {

    /**
     * The three request codes are told apart in onActivityResult. Pick leads to crop, and crop
     * leads to upload.
     */
    static final int REQUEST_PICK_HEAD = 101;
    static final int REQUEST_CROP_HEAD = 102;
    static final int REQUEST_INTRODUCE = 103;

    private PersonalDataContract.Presenter presenter;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCardId;
    private TextView tvZhima;
    private TextView tvCity;
    private TextView tvPlate;
    private TextView tvIntroduce;
    private TextView tvCompany;
    private TextView tvLeader;
    private TextView tvAgreement;
    private Switch switchName;
    private Switch switchZhima;

    /**
     * Kept as fields so the switch setters can put back the same listener after a silent change.
     */
    private final CompoundButton.OnCheckedChangeListener nameListener = (button, checked) -> presenter.setNameShow(checked);
    private final CompoundButton.OnCheckedChangeListener zhimaListener = (button, checked) -> presenter.setZmxyShow(checked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_personal_data);
        init();
    }

    @Override
    public void init() {
        // Created first because the click handlers, start and onResume all go through presenter,
        // which is assigned in setPresenter.
        new PersonalDataPresenter(this);
        initToolBar(getString(R.string.user_personal_data), (Toolbar) findViewById(R.id.toolbar));
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvZhima = (TextView) findViewById(R.id.tv_zhima);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvPlate = (TextView) findViewById(R.id.tv_plate);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvLeader = (TextView) findViewById(R.id.tv_leader);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        switchName = (Switch) findViewById(R.id.switch_name);
        switchZhima = (Switch) findViewById(R.id.switch_zhima);

        findViewById(R.id.layout_head).setOnClickListener(v -> ImageSelectUtils.selectImages(this, REQUEST_PICK_HEAD));
        // Name, card and zhima rows all open certification, but only when hasRealName is false.
        // Otherwise tapping them does nothing.
        findViewById(R.id.layout_name).setOnClickListener(v -> toCertification());
        findViewById(R.id.layout_card_id).setOnClickListener(v -> toCertification());
        findViewById(R.id.layout_zhima).setOnClickListener(v -> toCertification());
        findViewById(R.id.layout_phone).setOnClickListener(v -> startActivity(new Intent(this, UpdatePhoneActivity.class)));
        findViewById(R.id.layout_city).setOnClickListener(v ->
                CitySelectActivity_Router.intent(this).cityName(presenter.getUser().cityName).start());
        findViewById(R.id.layout_plate).setOnClickListener(v -> presenter.skipPlate());
        findViewById(R.id.layout_introduce).setOnClickListener(v ->
                IntroduceActivity_Router.intent(this).value(tvIntroduce.getText().toString()).startForResult(REQUEST_INTRODUCE));
        findViewById(R.id.layout_leader).setOnClickListener(v -> {
            String phone = presenter.getLeaderPhone();
            // With no leader phone the tap does nothing. ACTION_DIAL only opens the dialer with
            // the number filled in; it does not place the call.
            if (!TextUtils.isEmpty(phone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        // A signed agreement is opened to read; an unsigned one leads to signing it.
        findViewById(R.id.layout_agreement).setOnClickListener(v -> {
            if (presenter.getUser().hasSignContract) {
                presenter.postAgreementUrl();
            } else {
                MogoRouter.getInstance().build("mogoBroker:///user/signagreement").open(this);
            }
        });

        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on return from UpdatePhoneActivity, so the phone
        // row is re-read from the presenter's user each time.
        tvPhone.setText(presenter.getUser().mobile);
    }

    private void toCertification() {
        if (!presenter.getUser().hasRealName) {
            MogoRouter.getInstance().build("mogoBroker:///user/certification").open(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, crop or edit is ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_HEAD) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (!paths.isEmpty()) {
                // Only the first picked path is used. It is cropped to 300 by 300, and that result
                // comes back as REQUEST_CROP_HEAD.
                ImageSelectUtils.cropImageUri(this, Uri.fromFile(new File(paths.get(0))), 300, 300, REQUEST_CROP_HEAD);
            }
        } else if (requestCode == REQUEST_CROP_HEAD) {
            // The crop result is not read from data. The upload takes its path from
            // ImageSelectUtils.avatarUrl.
            presenter.uploadHead(ImageSelectUtils.avatarUrl);
        } else if (requestCode == REQUEST_INTRODUCE) {
            // Shows the trimmed text IntroduceActivity returned under its "value" key.
            showIntroduce(data.getStringExtra(IntroduceActivity_Router.EXTRA_VALUE));
        }
    }

    @Override
    public void showHead(String headUrl) {
        GlideApp.with(this).load(headUrl).into(ivHead);
    }

    @Override
    public void showInfo(UserInfo user) {
        showHead(user.image);
        showRealNameCardIDAndZima(user);
        tvPhone.setText(user.mobile);
        tvCity.setText(user.cityName);
        tvCompany.setText(user.companyName);
        // Without salesName only the mobile is shown. Otherwise they are joined by a space: name A
        // and mobile 123 give "A 123".
        tvLeader.setText(TextUtils.isEmpty(user.salesName) ? user.salesMobile : user.salesName + " " + user.salesMobile);
        showCAStatus(user);
        // A switch is on only when its flag is exactly 1. A value of 0 or anything else leaves it
        // off.
        setNameSwitch(user.nameShow == 1);
        setZmxySwitch(user.zhimaShow == 1);
    }

    @Override
    public void showPlate(String plate) {
        tvPlate.setText(plate);
    }

    @Override
    public void showCity(String city) {
        tvCity.setText(city);
    }

    @Override
    public void showIntroduce(String introduce) {
        tvIntroduce.setText(introduce);
    }

    @Override
    public void showCAStatus(User user) {
        // The label follows hasSignContract, the same flag the agreement row checks to choose
        // between reading and signing.
        tvAgreement.setText(user.hasSignContract ? R.string.user_ca_signed : R.string.user_ca_unsigned);
    }

    @Override
    public void showRealNameCardIDAndZima(User user) {
        if (user.hasRealName) {
            tvName.setText(user.name);
            tvCardId.setText(user.cardId);
            // String.valueOf is needed because setText with an int would be taken as a string
            // resource id.
            tvZhima.setText(String.valueOf(user.zhimaScore));
        } else {
            tvName.setText(R.string.user_not_certified);
            tvCardId.setText(R.string.user_not_certified);
            tvZhima.setText(R.string.user_not_certified);
        }
    }

    /**
     * Sets the switch without saving again: the listener is off while it changes.
     */
    @Override
    public void setNameSwitch(boolean isOpen) {
        switchName.setOnCheckedChangeListener(null);
        switchName.setChecked(isOpen);
        switchName.setOnCheckedChangeListener(nameListener);
    }

    /**
     * Same silent update as setNameSwitch, using zhimaListener.
     */
    @Override
    public void setZmxySwitch(boolean isOpen) {
        switchZhima.setOnCheckedChangeListener(null);
        switchZhima.setChecked(isOpen);
        switchZhima.setOnCheckedChangeListener(zhimaListener);
    }

    @Override
    public void setPresenter(PersonalDataContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter can release its work and its reference to
        // this view.
        presenter.destroy();
    }
}
