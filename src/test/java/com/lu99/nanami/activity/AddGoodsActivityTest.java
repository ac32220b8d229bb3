/*
 * Drives the add-goods screen end to end against a stub backend, checking both the shop a
 * franchisee builds and the one a recipient builds. Each test signs in, opens the screen and waits
 * for the goods list to load. It then walks the screen's checks one toast at a time, picks goods
 * and class spaces through the screens it starts, and hands their results back. Finally it checks
 * the rows the stub store gained. The helpers depend on each other: pickSpaces and pickFromDetail
 * read the add field, so open must run first, and pickSpaces also needs school, which only
 * openAsFranchisee sets.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.ProductFragment;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddGoodsActivityTest {

    /**
     * Started before each test and stopped after it; its store is both the data the screens load
     * and the place the saved results are read back from.
     */
    private StubServer server;
    /**
     * Set by open; the helpers below act on whatever screen the last call opened.
     */
    private AddGoodsActivity add;
    /**
     * The school id returned by Ui.addClassSpaces; only openAsFranchisee sets it, so pickSpaces
     * needs that call first.
     */
    private int school;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    /** The screen as the home screen opens it, once the goods to pick from have come. */
    private void open(int goods) throws InterruptedException {
        add = Robolectric.buildActivity(AddGoodsActivity.class).setup().get();
        // The list fills from the stub server after setup returns, so the test polls until the
        // expected number of rows shows.
        waitFor(() -> count(add.recommend_goods_recy) == goods);
    }

    /** A franchisee: the custom entry and the platform's three goods to pick from. */
    private void openAsFranchisee() throws InterruptedException {
        Ui.signIn(server);
        school = Ui.addClassSpaces(server);
        // Four rows means the custom entry plus the three platform goods.
        open(4);
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    private JsonObject lastGoods() {
        List<JsonObject> goods = server.store.table("goods");
        // Rows are appended in insert order, so the last one is the goods the screen just saved;
        // an empty table would throw here.
        return goods.get(goods.size() - 1);
    }

    /** Every class space of the school picked in the space list, its 二年级一班 with a recipient. */
    private SpaceRecipientListActivity pickSpaces() throws Exception {
        // Counted before the picker opens, so it includes any space a test moved into the school
        // beforehand: 2 in the discount test, 3 once space 1002 has been moved in.
        int listed = server.store.where("class_spaces", "school_id", school).size();
        tap(add.add_class_view);
        // Ui.started returns the intent the add screen launched for the picker, and that intent is
        // reused below to return the result.
        Intent request = Ui.started(add, SpaceRecipientListActivity.class);
        SpaceRecipientListActivity spaces = Robolectric.buildActivity(SpaceRecipientListActivity.class, request).setup().get();
        // it opens with the franchisee's own three class spaces, never another franchise's
        waitFor(() -> count(spaces.class_space_recy) == 3);
        // the school is found by name among the franchisee's schools (once they have come), then
        // its class spaces list
        RecyclerView schools = spaces.school_recy;
        // The name is typed again on every poll, so a search that ran before the schools loaded is
        // repeated until it matches exactly one school.
        waitFor(() -> {
            spaces.search_school_view.setText("育才");
            return count(schools) == 1;
        });
        // Tapping the one match replaces the franchisee's own spaces with every space of that
        // school, which is why the wait compares with listed.
        Ui.tapRow(schools, 0, 0);
        waitFor(() -> count(spaces.class_space_recy) == listed);

        // recipients of 二年级一班: one phone number, saved on the space
        Ui.tapRow(spaces.class_space_recy, Ui.find(spaces.class_space_recy, R.id.space_name, "二年级一班"), R.id.ll_edit);
        // The check looks for the recipient list, so a dialog that opened earlier, such as the
        // upload one, is not mistaken for this one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.space_recipient_recy) != null);
        Dialog recipients = ShadowDialog.getLatestDialog();
        RecyclerView phones = recipients.findViewById(R.id.space_recipient_recy);
        ((EditText) row(phones, 0, R.id.et_phone)).setText("13912345678");
        tap(recipients.findViewById(R.id.confirm_btn));
        // The save goes to the server asynchronously, so the test waits for space 2001's recipient
        // array to hold exactly the one entry.
        waitFor(() -> server.store.first("class_spaces", "space_id", 2001).getAsJsonArray("recipient").size() == 1);
        assertEquals("13912345678", server.store.first("class_spaces", "space_id", 2001)
                .getAsJsonArray("recipient").get(0).getAsJsonObject().get("phone").getAsString());

        // Selecting all picks every listed space, including another franchisee's, which the label
        // must count.
        tap(spaces.cb_all);
        assertEquals("已选中" + listed + "个班级空间", spaces.tv_select_space_num.getText().toString());
        tap(spaces.tv_confirm);
        // Sends the picker's result back into the add screen as if the picker had finished.
        Ui.returnResult(add, request, spaces);
        // The add screen shows one row for each space it received.
        assertEquals(listed, count(add.class_recy));
        return spaces;
    }

    /** The goods at the position taken in its detail screen ("儿童绘本套装"). */
    private void pickFromDetail(int position) throws InterruptedException {
        // Each row opens its goods' detail screen; the franchisee's position 1 and the recipient's
        // position 0 are the same platform goods.
        Ui.tapRow(add.recommend_goods_recy, position, 0);
        Intent request = Ui.started(add, GoodsDetailActivity.class);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, request).setup().get();
        TextView name = detail.findViewById(R.id.name);
        // The detail loads from the server, so the test waits until the name appears before it
        // confirms.
        waitFor(() -> "儿童绘本套装".equals(name.getText().toString()));
        tap(detail.confirm_view);
        // Returns the detail screen's result, which fills the add screen's name and price fields.
        Ui.returnResult(add, request, detail);
    }

    /** A picked picture as the PictureSelector hands it back. */
    private static Intent picked(File file) {
        LocalMedia media = new LocalMedia();
        // Both path fields point at the same file, so whichever one the screen reads leads to the
        // temp file.
        media.setPath(file.getAbsolutePath());
        media.setAndroidQToPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void customGoodsWithAPictureGoOnSaleInEverySpaceOfTheSchool() throws Exception {
        openAsFranchisee();
        // another franchisee's class space in the same school is offered and sells the goods too
        server.store.first("class_spaces", "space_id", 1002).addProperty("school_id", school);
        tap(add.ll_confirm);
        // With nothing picked, the very first check fails.
        assertEquals("请选择商品或自定义商品", ShadowToast.getTextOfLatestToast());

        // Row 0 is the custom entry; picking it unlocks the name, description and price fields for
        // typing.
        Ui.tapRow(add.recommend_goods_recy, 0, 0);
        assertTrue(add.tv_goods_name.isEnabled());
        add.tv_goods_name.setText("班级定制T恤");
        add.tv_goods_desc.setText("纯棉，印班级名");
        add.tv_goods_price.setText("45");
        tap(add.ll_confirm);
        // With the texts filled in, the next check is the picture.
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        File picture = File.createTempFile("tshirt", ".png");
        // A short file with a few bytes gives the upload some content to send.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Permissions are granted before the tap, so the tap goes on to start the picker that the
        // next lines expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(add.iv_school_badge);
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // Answering the picker's intent with the file lets the screen begin its upload.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, picked(picture));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The latest dialog is the upload progress; once it closes, the upload has finished and
        // its path is set.
        waitFor(() -> !uploading.isShowing());

        tap(add.ll_confirm);
        // The checks run in a fixed order (goods, picture, mail choice, spaces), so each tap
        // brings up the next message.
        assertEquals("请选择是否邮寄", ShadowToast.getTextOfLatestToast());
        tap(add.rb_yes);
        tap(add.ll_confirm);
        assertEquals("请添加接收班级", ShadowToast.getTextOfLatestToast());

        RecyclerView spaces = pickSpaces().class_space_recy;
        int other = Ui.find(spaces, R.id.space_name, "三年级一班");
        // The other franchisee's space can be ticked but has no edit entry, so its recipients
        // cannot be changed from here.
        assertEquals(View.VISIBLE, row(spaces, other, R.id.cb_item).getVisibility());
        assertEquals(View.INVISIBLE, row(spaces, other, R.id.ll_edit).getVisibility());
        tap(add.ll_confirm);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonObject goods = lastGoods();
        assertEquals("班级定制T恤", goods.get("name").getAsString());
        // The typed "45" is stored with two decimals.
        assertEquals("45.00", goods.get("price").getAsString());
        assertEquals(1, goods.get("is_mail").getAsInt());
        // One space_goods row for each of the three picked spaces.
        assertEquals(3, server.store.where("space_goods", "goods_id", goods.get("id").getAsInt()).size());
        List<JsonObject> inOther = server.store.where("space_goods", "space_id", 1002);
        // The latest row for the other franchisee's space points at the new goods.
        assertEquals(goods.get("id"), inOther.get(inOther.size() - 1).get("goods_id"));
        String picturePath = goods.get("main_pic").getAsString();
        assertTrue(picturePath.startsWith("goods-image/"));
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + picturePath).openConnection();
        // The stored picture path is fetched from the stub server to show the upload really
        // landed.
        assertEquals(200, get.getResponseCode());

        // the new goods head the franchisee's product list
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // The product list's pages are created asynchronously, so the test waits until the two
        // ProductFragment pages exist and then reads the first one.
        waitFor(() -> Ui.pages(list, ProductFragment.class, 2) != null);
        RecyclerView own = Ui.pages(list, ProductFragment.class, 2).get(0).getView().findViewById(R.id.goods_recy);
        waitFor(() -> count(own) > 0);
        // The newest goods is expected at the top.
        assertEquals("班级定制T恤", ((TextView) row(own, 0, R.id.products_name)).getText().toString());
    }

    @Test
    public void aPlatformGoodsPickedFromItsDetailGoesOnSaleAtTheChosenDiscount() throws Exception {
        openAsFranchisee();
        pickFromDetail(1);
        assertEquals("儿童绘本套装", add.tv_goods_name.getText().toString());
        // The price comes from the platform goods, and mailing is preset to yes.
        assertEquals("99.00", add.tv_goods_price.getText().toString());
        assertTrue(add.rb_yes.isChecked());

        tap(add.ll_goods_discount);
        Dialog discounts = ShadowDialog.getLatestDialog();
        RecyclerView choices = discounts.findViewById(R.id.center_select_list_rv);
        // The discount dialog offers five choices, and the second of them is 9折.
        assertEquals(5, choices.getAdapter().getItemCount());
        assertEquals("9折", ((TextView) row(choices, 1, R.id.bottom_select_item_name_tv)).getText().toString());
        Ui.tapRow(choices, 1, 0);
        tap(discounts.findViewById(R.id.confirm_view));
        // The shown price is the discounted one: 99.00 × 0.9 = 89.10.
        assertEquals("89.10", add.tv_goods_price.getText().toString());
        assertEquals("9折", add.tv_goods_discount.getText().toString());

        pickSpaces();
        tap(add.ll_confirm);
        waitFor(add::isFinishing);
        JsonObject goods = lastGoods();
        // What is saved is a copy linked by source_id 1, keeping the full price of 99.00 and
        // storing the discount separately as 0.9.
        assertEquals("1", goods.get("source_id").getAsString());
        assertEquals("99.00", goods.get("price").getAsString());
        assertEquals("0.9", goods.get("discount").getAsString());
        // Here no space was moved into the school, so listed is 2 and two space_goods rows are
        // written.
        assertEquals(2, server.store.where("space_goods", "goods_id", goods.get("id").getAsInt()).size());
    }

    @Test
    public void aRecipientPutsAListedGoodsInItsFranchisesSpaces() throws Exception {
        // Signs in as recipient 1 by putting that recipient's token straight into GlobalConfig,
        // with the franch flag set.
        GlobalConfig.setAccess_token(server.signIn("recipients", server.store.byId("recipients", 1)));
        GlobalConfig.setIsFranch(true);
        // no custom entry for a recipient: only the platform's goods
        open(3);
        tap(add.ll_confirm);
        // A recipient is sent to the goods list, not told to enter custom goods.
        assertEquals("请在商品列表选择商品", ShadowToast.getTextOfLatestToast());
        pickFromDetail(0);

        tap(add.add_class_view);
        // A recipient's tap starts a different space picker from the franchisee's.
        Intent request = Ui.started(add, ReceiverSpaceRecipientListActivity.class);
        ReceiverSpaceRecipientListActivity spaces =
                Robolectric.buildActivity(ReceiverSpaceRecipientListActivity.class, request).setup().get();
        RecyclerView list = spaces.findViewById(R.id.class_space_recy);
        // The recipient sees a single class space.
        waitFor(() -> count(list) == 1);
        tap(spaces.findViewById(R.id.cb_all));
        tap(spaces.findViewById(R.id.tv_confirm));
        Ui.returnResult(add, request, spaces);
        assertEquals(1, count(add.class_recy));

        tap(add.ll_confirm);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The space checked is the first class space with franch_id 2, the one the recipient
        // picked.
        String space = server.store.where("class_spaces", "franch_id", 2).get(0).get("space_id").getAsString();
        boolean onSale = false;
        // That space may hold other goods, so the loop only asks whether any of its rows is goods
        // 1, the goods picked from the detail screen.
        for (JsonObject row : server.store.where("space_goods", "space_id", space)) {
            onSale |= row.get("goods_id").getAsInt() == 1;
        }
        assertTrue(onSale);
    }
}
