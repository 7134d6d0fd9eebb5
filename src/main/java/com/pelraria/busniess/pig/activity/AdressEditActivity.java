/*
 * Collects a recipient name, phone number, region and detailed address, checks them, and sends
 * them through AddressSubmitter. The screen runs in create mode or edit mode, chosen by whether
 * the AdressEditInfo passed under the "info" extra carries a bean. In edit mode the fields are
 * pre-filled and the bean id is sent with the request. The region text comes from a BottomDialog
 * callback that writes into tvGoAdress, and submit later reads it back from there. Each analytics
 * event (show, click, close) uses one id in create mode and another in edit mode.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.AppConstants;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.pig.request.AddressSubmitter;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.pig.bean.RegionProviderManager;
import com.pelraria.busniess.pig.dialog.BottomDialog;
import com.pelraria.busniess.pig.utils.InputLengthFilter;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClickFilter;
import com.pelraria.lib.common.utils.DimenUtils;
import com.pelraria.lib.common.utils.PhoneUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class AdressEditActivity extends BaseActivity {
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;

    /**
     * Read from the "info" extra in initView; its tips are shown in both modes, and its type is
     * sent with every submission.
     */
    private AdressEditInfo addressInfo;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_check)
    CheckBox tv_check;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_go_adress)
    TextView tvGoAdress;
    @Bind(R.id.et_adress_detail)
    EditText etAdressDetail;
    /**
     * Kept as a field so onDestroy can dismiss a region dialog that is still open.
     */
    private BottomDialog.Builder regionDialog;
    /**
     * Created on the first submission that passes validation, then reused for later attempts.
     */
    private AddressSubmitter addressSubmitter;

    /**
     * Stores the info under "info", the key initView reads; an info whose bean is null opens the
     * screen in create mode.
     */
    public static void start(Context context, AdressEditInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        ActivityUtils.startActivity(context, AdressEditActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adressedit);
        ButterKnife.bind(this);
        initView();
        // initView must run before this check, because isEditMode depends on the addressInfo that
        // initView loads.
        if(!isEditMode()){
            EventTracker.report("1000064", "page", "luckycat", "", "", "show");
        }else{
            EventTracker.report("1000074", "page", "luckycat", "", "", "show");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where views are no longer bound; hiding the keyboard here
        // stops it staying open after the screen loses focus.
        if (etAdressDetail != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(etAdressDetail.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (regionDialog != null) {
            regionDialog.dismiss();
            regionDialog = null;
        }
        hideLoading();
        // Releases the region provider singleton together with the screen, after the dialog that
        // uses it has been dismissed.
        RegionProviderManager.getInstance().release();
        ButterKnife.unbind(this);
    }

    private void initView() {
        // On API 19 and above, the title bar is padded down by the status bar height and made
        // taller by the same amount. For example, a 24px status bar gives a height of 24px +
        // dp2px(60); older versions use only the 60dp.
        if (Build.VERSION.SDK_INT >= 19) {
            int status = StatusBarUtils.getStatusBarHeight((Context) this);
            fl_title.setPadding(0, status, 0, 0);
            ViewGroup.LayoutParams lp = fl_title.getLayoutParams();
            lp.height = StatusBarUtils.getStatusBarHeight((Context) this) + DimenUtils.dp2px(this, 60);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams lp = fl_title.getLayoutParams();
            lp.height = DimenUtils.dp2px(this, 60);
        }
        InputFilter[] fArray = new InputFilter[1];
        // Caps the name at 16, measured by InputLengthFilter's own rule.
        fArray[0] = new InputLengthFilter(16);
        etName.setFilters(fArray);

        Intent intent = getIntent();
        // Without an intent there is nothing to edit, so the screen closes at once.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                addressInfo = (AdressEditInfo) extras.getSerializable("info");
            }
            if (!isEditMode()) {
                // 创建模式
                tvMiddle.setText("收货信息");
            } else {
                tvMiddle.setText("修改收货信息");
                // Edit mode copies the saved fields into the inputs, and the region turns black to
                // show it already holds a value.
                etName.setText(addressInfo.bean.real_name);
                etPhone.setText(addressInfo.bean.mobile);
                tvGoAdress.setText(addressInfo.bean.region);
                etAdressDetail.setText(addressInfo.bean.address);
                tvGoAdress.setTextColor(Color.BLACK);
            }
            if (Build.VERSION.SDK_INT >= 19) {
                int status = StatusBarUtils.getStatusBarHeight((Context) this);
                fl_title.setPadding(0, status, 0, 0);
            } else {
                fl_title.setPadding(0, 0, 0, 0);
            }
            tv_tips.setText(addressInfo.tips);
        } else {
            finish();
        }
    }

    /**
     * Edit mode requires both the info and its bean to be non-null; a missing bean means a new
     * address.
     */
    private boolean isEditMode() {
        if (addressInfo != null && addressInfo.bean != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is handled first, then the close event is reported, so the title bar's back button
        // (which routes here) also reports a close.
        super.onBackPressed();
        if(!isEditMode()){
            EventTracker.report("1000064", "page", "luckycat", "", "", "close");
        }else{
            EventTracker.report("1000074", "page", "luckycat", "", "", "close");
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_go_adress, R.id.btn_sure})
    public void onViewClicked(View view) {
        // Clicks that ClickFilter rejects are dropped, which stops rapid repeat taps from opening
        // two dialogs or sending two submissions.
        if (!ClickFilter.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_go_adress:
                try {
                    // Each tap builds a new dialog and replaces the stored reference; the selected
                    // region reaches setRegionText through the listener.
                    regionDialog = new BottomDialog.Builder(this).create();
                    regionDialog.setOnRegionSelectedListener((dataId) -> AdressEditActivity.this.setRegionText(dataId));

                    regionDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_sure:
                submit();
                break;
        }
    }

    private void setRegionText(String dataId) {
        if (tvGoAdress != null) {
            // A null or empty selection becomes an empty string, which submit then rejects with
            // the region toast.
            tvGoAdress.setText(TextUtils.isEmpty(dataId) ? "" : dataId);
            tvGoAdress.setCompoundDrawables(null, null, null, null);
            tvGoAdress.setTextColor(Color.BLACK);
        }
    }

    private void submit() {
        // The checks run in this order: agreement box, then empty name, phone, region and address,
        // then phone format. The first one that fails shows its toast and stops the submission.
        if (tv_check != null && !tv_check.isChecked()) {
            ToastUtils.show("请先勾选“我同意以上声明”后继续");
            return;
        }
        // Guards against views already unbound by onDestroy.
        if (etName == null || etPhone == null || tvGoAdress == null || etAdressDetail == null) {
            return;
        }
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String region = tvGoAdress.getText().toString();
        String adress = etAdressDetail.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            ToastUtils.show("请选择您所在的地区");
            return;
        }
        if (TextUtils.isEmpty(adress)) {
            ToastUtils.show("请填写详细的收货地址");
            return;
        }
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        // The loading indicator is hidden again in both callbacks below.
        showLoading();
        if (addressSubmitter == null) {
            addressSubmitter = new AddressSubmitter();
        }
        if(!isEditMode()){
            EventTracker.report("1000064", "page", "luckycat", "", "", "click");
        }else{
            EventTracker.report("1000074", "page", "luckycat", "", "", "click");
        }
        // The request sends addressInfo.type, the bean id as a string in edit mode (an empty
        // string in create mode), and then the phone, name, region and address. Both callbacks
        // return early if the page has been destroyed.
        addressSubmitter.submitAddress(new AddressSubmitter.SubmitListener() {
            @Override
            public void onSuccess() {
                if(isPageDestroyed()){
                    return;
                }
                ToastUtils.show("已申请兑换");
                hideLoading();
                // Only create mode opens the exchange result page; in both modes the screen then
                // finishes.
                if (!isEditMode()) {
                    H5Launcher.open(AdressEditActivity.this, AppConstants.EXCHANGE_RESULT_URL);
                }
                finish();
            }

            @Override
            public void onFailure(String failStr) {
                if(isPageDestroyed()){
                    return;
                }
                ToastUtils.show(failStr);
                hideLoading();
            }
        }, addressInfo.type, isEditMode() ? addressInfo.bean.id + "" : "", phone, name, region, adress);
    }
}
