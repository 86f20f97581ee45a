/*
 * Shows either a result panel or, when the intent's isShowAddContact flag is true, a form for
 * emergency contacts and a home address. The form's rows live in the adapter's data list.
 * collectInput copies typed names and phones into that list before any step that redraws a row or
 * sends the list. Contacts arrive from the contact picker screen and relations from a dialog. The
 * region fields are filled from a lazily parsed asset file. The presenter loads existing values
 * into the form and saves the whole list as JSON.
 */
package com.quadatro.lease.module.lease;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.YmzcMyContactEntity;
import com.quadatro.lease.module.user.EmergencyContactActivity;
import com.quadatro.lease.module.user.adapter.EmergencyContactAdapter;
import com.quadatro.lease.module.user.presenter.EmergencyContactPresenter;
import com.quadatro.lease.module.user.presenter.EmergencyContactView;
import com.quadatro.lease.utils.GetJsonDataUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证结果页。isShowAddContact 为 true 时是添加紧急联系人：每行可从手机通讯录选人，点行选关系，
 * 从地区列表选省/市/区县、填写详细地址后保存，保存成功后打开紧急联系人列表
 */
public class RealNameCertificationResultActivity extends BaseActivity implements EmergencyContactView {
    //关系：长辈、配偶、父亲、母亲
    private static final String[] TAGS = {"ZB", "PO", "FQ", "MQ"};
    /**
     * Indexes match TAGS, so the dialog's choice at index which is stored as TAGS[which]; picking
     * 配偶 (which = 1) stores "PO".
     */
    private static final String[] TAG_NAMES = {"长辈", "配偶", "父亲", "母亲"};
    /**
     * Used both for the permission request and for startActivityForResult, so onActivityResult can
     * pick out the contact picker's answer.
     */
    private static final int REQUEST_CHOOSE_CONTACT = 18;

    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.sv_add_contact)
    View svAddContact;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_province)
    EditTextView etProvince;
    @BindView(R.id.et_city)
    EditTextView etCity;
    @BindView(R.id.et_county)
    EditTextView etCounty;
    @BindView(R.id.et_address_info)
    EditTextView etAddressInfo;

    /**
     * Both stay null when the screen opens in result mode, because initView returns before
     * creating them; onDestroy checks presenter for that reason.
     */
    private EmergencyContactAdapter adapter;
    private EmergencyContactPresenter presenter;
    //正在从通讯录选人的行
    private int choosePosition;
    //地区列表：省、各省的市、各市的区县，第一次选地区时读出
    private final List<String> provinces = new ArrayList<>();
    /**
     * The three lists are index-parallel: cities.get(i) holds the cities of provinces.get(i), and
     * counties.get(i).get(j) holds the counties of cities.get(i).get(j).
     */
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<List<String>>> counties = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_real_name_certification_result_layout;
    }

    @Override
    protected void initView() {
        initToolbar();
        boolean isShowAddContact = getIntent().getBooleanExtra("isShowAddContact", false);
        setTitleText(isShowAddContact ? "紧急联系人" : "认证结果");
        llResult.setVisibility(isShowAddContact ? View.GONE : View.VISIBLE);
        svAddContact.setVisibility(isShowAddContact ? View.VISIBLE : View.GONE);
        if (!isShowAddContact) {
            return;
        }
        adapter = new EmergencyContactAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the rows do not scroll on their own inside their container.
        rvList.setNestedScrollingEnabled(false);
        // Two starting rows, tagged ZB and PO with empty name and phone, give the form rows to
        // fill before any loaded contacts arrive.
        List<YmzcMyContactEntity.DataBean.UrgentBean> contacts = new ArrayList<>();
        contacts.add(newContact(TAGS[0]));
        contacts.add(newContact(TAGS[1]));
        adapter.setNewData(contacts);
        // Child-view clicks in a row open the contact picker for that row; clicks elsewhere on the
        // row open the relation dialog.
        adapter.setOnItemChildClickListener((a, view, position) -> chooseContact(position));
        adapter.setOnItemClickListener((a, view, position) -> chooseRelation(position));
        // All three region fields open the same three-level picker, which sets province, city and
        // county together.
        etProvince.setOnClickListener(view -> chooseRegion());
        etCity.setOnClickListener(view -> chooseRegion());
        etCounty.setOnClickListener(view -> chooseRegion());

        presenter = new EmergencyContactPresenter(this, this);
        // 已有的联系人和地址带出来修改
        presenter.loadContacts();
    }

    /**
     * Name and phone start as empty strings rather than null. Gson leaves null fields out of its
     * JSON, so each saved row carries both keys.
     */
    private YmzcMyContactEntity.DataBean.UrgentBean newContact(String tag) {
        YmzcMyContactEntity.DataBean.UrgentBean contact = new YmzcMyContactEntity.DataBean.UrgentBean();
        contact.setUrgent_name("");
        contact.setUrgent_phone("");
        contact.setTag(tag);
        return contact;
    }

    /**
     * Loaded rows replace the two starter rows only when that list is non-empty; a null or empty
     * list keeps them. The address fields are always overwritten, with null shown as empty text. A
     * null data object leaves the form untouched.
     */
    @Override
    public void showContacts(YmzcMyContactEntity entity) {
        if (entity.getData() == null) {
            return;
        }
        if (entity.getData().getUrgent() != null && !entity.getData().getUrgent().isEmpty()) {
            adapter.setNewData(entity.getData().getUrgent());
        }
        etProvince.setText(StringUtil.nullToEmpty(entity.getData().getProvince()));
        etCity.setText(StringUtil.nullToEmpty(entity.getData().getCity()));
        etCounty.setText(StringUtil.nullToEmpty(entity.getData().getCounty()));
        etAddressInfo.setText(StringUtil.nullToEmpty(entity.getData().getAddress()));
    }

    /**
     * 把每行输入框里的姓名、电话写回数据
     */
    private void collectInput() {
        // getViewByPosition only finds rows currently bound in the RecyclerView, so a row without
        // attached views keeps its stored values. Names are trimmed; phones lose every space, so
        // '12 34 56' becomes '123456'.
        for (int i = 0; i < adapter.getData().size(); i++) {
            View name = adapter.getViewByPosition(i, R.id.et_name);
            View phone = adapter.getViewByPosition(i, R.id.et_phone);
            if (name != null) {
                adapter.getData().get(i).setUrgent_name(((EditText) name).getText().toString().trim());
            }
            if (phone != null) {
                adapter.getData().get(i).setUrgent_phone(((EditText) phone).getText().toString().replace(" ", ""));
            }
        }
    }

    private void chooseRelation(int position) {
        // Typed text is saved first, because notifyItemChanged in the dialog callback redraws the
        // row from its data and would otherwise drop unsaved input.
        collectInput();
        new AlertDialog.Builder(this)
                .setTitle("选择关系")
                .setItems(TAG_NAMES, (dialog, which) -> {
                    adapter.getData().get(position).setTag(TAGS[which]);
                    adapter.notifyItemChanged(position);
                })
                .show();
    }

    /**
     * 从手机通讯录选联系人，其它行已填的号码不再列出
     */
    private void chooseContact(int position) {
        collectInput();
        // Kept in a field because the picked contact arrives later in onActivityResult, which
        // writes it into this row.
        choosePosition = position;
        // Collects the phones of the other rows, skipping empty ones. With rows '111', '222' and
        // '' and position 2, the joined extra is '111,222'.
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            String phone = adapter.getData().get(i).getUrgent_phone();
            if (i != position && !StringUtil.isEmpty(phone)) {
                phones.add(phone);
            }
        }
        // The picker screen is started only after READ_CONTACTS is granted; a denial shows a toast
        // and leaves the row unchanged.
        AndPermission.with(this)
                .requestCode(REQUEST_CHOOSE_CONTACT)
                .permission(Manifest.permission.READ_CONTACTS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        startActivityForResult(new Intent(RealNameCertificationResultActivity.this, ChooseContactActivity.class)
                                .putExtra("phones", TextUtils.join(",", phones)), REQUEST_CHOOSE_CONTACT);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtils.showToast("通讯录权限获取失败，请打开系统设置开启权限");
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes. Input is collected again because the
        // row is redrawn after its name and phone are replaced. A missing extra sets that field to
        // null.
        if (requestCode == REQUEST_CHOOSE_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            collectInput();
            YmzcMyContactEntity.DataBean.UrgentBean contact = adapter.getData().get(choosePosition);
            contact.setUrgent_name(data.getStringExtra("name"));
            contact.setUrgent_phone(data.getStringExtra("phone"));
            adapter.notifyItemChanged(choosePosition);
        }
    }

    /**
     * 省/市/区县三级，从 assets 的 province.json 读出（只读一次），用选择器选
     */
    private void chooseRegion() {
        // The asset is parsed only while provinces is empty, so later opens reuse the lists. An
        // asset with no provinces would be parsed on every open.
        if (provinces.isEmpty()) {
            Gson gson = new Gson();
            // Expects a JSON array of provinces. Each has a name and a city array, and each city
            // entry has a name and an area array of county-name strings.
            for (JsonElement province : JsonParser.parseString(new GetJsonDataUtil().readAssetJson(this, "province.json")).getAsJsonArray()) {
                provinces.add(province.getAsJsonObject().get("name").getAsString());
                List<String> cityNames = new ArrayList<>();
                List<List<String>> areas = new ArrayList<>();
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                    cityNames.add(city.getAsJsonObject().get("name").getAsString());
                    // The TypeToken gives Gson the generic List<String> type, which a plain class
                    // literal cannot carry.
                    areas.add(gson.fromJson(city.getAsJsonObject().get("area"), new TypeToken<List<String>>() {}.getType()));
                }
                cities.add(cityNames);
                counties.add(areas);
            }
        }
        // The callback gets one index per level; options1 = 0, options2 = 1, options3 = 2 means
        // the first province, its second city and that city's third county.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            etProvince.setText(provinces.get(options1));
            etCity.setText(cities.get(options1).get(options2));
            etCounty.setText(counties.get(options1).get(options2).get(options3));
        }).setTitleText("选择地区").build();
        picker.setPicker(provinces, cities, counties);
        picker.show();
    }

    @OnClick({R.id.btn_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // Rows are collected first so the JSON holds what is on screen. The whole row
                // list, tags included, is sent with the trimmed address parts.
                collectInput();
                presenter.saveContacts(new Gson().toJson(adapter.getData()),
                        etProvince.getText().toString().trim(),
                        etCity.getText().toString().trim(),
                        etCounty.getText().toString().trim(),
                        etAddressInfo.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onContactsSaved() {
        ToastUtils.showToast("保存成功");
        // After a successful save the contact list screen replaces this one, so back does not
        // return to the form.
        startActivity(new Intent(this, EmergencyContactActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
