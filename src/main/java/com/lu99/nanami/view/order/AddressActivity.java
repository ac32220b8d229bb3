/*
 * Lists the user's delivery addresses from /ljj/address/list and adds new ones from three text
 * fields. In selection mode it returns the tapped address to the caller. onCreate wires the views
 * and an adapter that is built on the shared addressList. getAddressList refills that list in
 * place, so the adapter sees each reload. saveAddress posts the trimmed fields, and on success it
 * clears them and reloads the list. The "type" extra picks the mode: 1 ignores row taps, and any
 * other value sends the tapped row back as Gson JSON with RESULT_OK.
 */
package com.lu99.nanami.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.AddressAdapter;
import com.lu99.nanami.entity.AddressEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收获地址管理. With type 1 (from the me tab) it lists and adds addresses; with any other type a
 * tapped address goes back as JSON under "address_data".
 */
public class AddressActivity extends BaseActivity {

    /**
     * Extra key for the picked address as a JSON string; OrderMasterActivity reads it through this
     * same constant.
     */
    public static final String ADDRESS_DATA = "address_data";

    /**
     * The adapter holds this exact list object, so every reload must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    List<AddressEntity.DataBean> addressList = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private EditText editName, editTel, editAddress;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_form_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // A missing extra gives 0, which means selection mode.
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText(type == 1 ? "收货地址管理" : "选择收货地址");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        editName = findViewById(R.id.edit_one);
        editTel = findViewById(R.id.edit_two);
        editAddress = findViewById(R.id.edit_three);
        editName.setHint("收货人");
        editTel.setHint("手机号码");
        editAddress.setHint("详细地址");
        ((TextView) findViewById(R.id.add_view)).setText("新增地址");
        findViewById(R.id.add_view).setOnClickListener(v -> saveAddress());

        RecyclerView recyclerView = findViewById(R.id.list_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(R.layout.item_address, addressList, type);
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (type == 1) {
                return;
            }
            // Every flag is cleared first so that only the tapped row ends up marked as selected.
            for (AddressEntity.DataBean item : addressList) {
                item.isSelect = false;
            }
            addressList.get(position).isSelect = true;
            addressAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // The whole DataBean travels as a JSON string, and the caller parses it back into
            // AddressEntity.DataBean.
            intent.putExtra(ADDRESS_DATA, new Gson().toJson(addressList.get(position)));
            setResult(RESULT_OK, intent);
            finish();
        });
        // The first load runs after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches a live list.
        getAddressList();
    }

    private void getAddressList() {
        newGsonRequest<AddressEntity> request = new newGsonRequest<>(this, "/ljj/address/list", true,
                AddressEntity.class, null,
                response -> {
                    // Only code "1" counts as success; otherwise the server's message is shown and
                    // the current rows stay.
                    if ("1".equals(response.code)) {
                        addressList.clear();
                        addressList.addAll(response.data);
                        addressAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    private void saveAddress() {
        String name = editName.getText().toString().trim();
        String tel = editTel.getText().toString().trim();
        String detail = editAddress.getText().toString().trim();
        // Each field is checked after trimming, so a name of only spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(this, "请填写完整的收货信息");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("tel", tel);
        params.put("address", detail);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/ljj/address/save", true,
                BaseModel.class, params,
                response -> {
                    if ("1".equals(response.code)) {
                        editName.setText("");
                        editTel.setText("");
                        editAddress.setText("");
                        // A result code with no data only tells the caller that something changed,
                        // and the screen stays open; in selection mode a later tap replaces it
                        // with a result that carries the address.
                        setResult(RESULT_OK);
                        // Reloading from the server makes the new address appear in the list.
                        getAddressList();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
