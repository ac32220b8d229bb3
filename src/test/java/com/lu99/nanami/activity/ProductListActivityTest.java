/*
 * Tests paging, refresh and search on the product list's two pages: the franchisee's own products
 * and the platform's products. A second test makes the stub fail one load-more request and checks
 * that the next pull still brings the second page. Both tests add ten products first, so the own
 * list has more rows than fit on one page.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.ProductFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import stubserver.GoodsRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        Ui.signIn(server);
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.products_name)).getText().toString();
    }

    @Test
    public void ownAndPlatformProductsPageRefreshAndSearch() throws Exception {
        // Ten products are added, so they fill the first page of ten and push the older seeded
        // ones onto the second.
        for (int i = 1; i <= 10; i++) {
            Ui.addProduct(server, "班服" + i);
        }
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        waitFor(() -> Ui.pages(activity, ProductFragment.class, 2) != null);
        List<ProductFragment> pages = Ui.pages(activity, ProductFragment.class, 2);
        RecyclerView own = pages.get(0).getView().findViewById(R.id.goods_recy);
        RecyclerView plat = pages.get(1).getView().findViewById(R.id.goods_recy);
        // The total number of own products is read before loading, so the wait after load-more
        // knows when every page has come.
        int products = Ui.ownProducts(server);
        // The own list shows a first page of 10 while the platform list has only 3 products.
        waitFor(() -> count(own) == 10 && count(plat) == 3);
        // The own list puts the newest product first, so the last one added, number 10, is at the
        // top.
        assertEquals("班服10", name(own, 0));
        assertEquals("校服套装", name(plat, 0));

        SmartRefreshLayout refresh = pages.get(0).getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> count(own) == products);
        // the seeded product, older than the ten added, came with the second page
        assertTrue(Ui.find(own, R.id.products_name, "儿童绘本套装") >= 10);

        // A product added now should appear only after a refresh, and at the top of the list.
        Ui.addProduct(server, "新品相册");
        Ui.settle();
        refresh.autoRefresh();
        Ui.settle();
        // A refresh reloads just the first page, so the list goes back to 10 rows with the new
        // product first.
        waitFor(() -> count(own) == 10 && "新品相册".equals(name(own, 0)));

        SearchView search = pages.get(0).getView().findViewById(R.id.search_view);
        search.setQuery("绘本", true);
        // The search keeps only products whose name contains the query; just one seeded product
        // matches.
        waitFor(() -> count(own) == 1);
        assertEquals("儿童绘本套装", name(own, 0));
        assertEquals("总成交数量：2", ((TextView) row(own, 0, R.id.tv_sale_num)).getText().toString());
    }

    /** A second page that fails to come ends the spinner and comes with the next pull. */
    @Test
    public void aFailedSecondPageComesWithTheNextPull() throws Exception {
        for (int i = 1; i <= 10; i++) {
            Ui.addProduct(server, "班服" + i);
        }
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        waitFor(() -> Ui.pages(activity, ProductFragment.class, 2) != null);
        ProductFragment page = Ui.pages(activity, ProductFragment.class, 2).get(0);
        RecyclerView own = page.getView().findViewById(R.id.goods_recy);
        int products = Ui.ownProducts(server);
        waitFor(() -> count(own) == 10);

        // From here on the product list route throws an IOException, so the next load-more gets an
        // error rather than a page.
        server.route("/franchisee/Goods/productlist", req -> {
            throw new IOException("服务器出错");
        });
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // The wait ends once the refresh layout is back to RefreshState.None, which shows the
        // failed load-more ended its spinner.
        waitFor(() -> {
            Ui.settle();
            return refresh.getState() == RefreshState.None;
        });

        // Registering the goods routes again puts back the normal product list handler in place of
        // the failing one.
        new GoodsRoutes().register(server);
        refresh.autoLoadMore();
        // The retried load-more brings the page that failed, so the list reaches the full count,
        // as in the first test.
        waitFor(() -> count(own) == products);
        assertTrue(Ui.find(own, R.id.products_name, "儿童绘本套装") >= 10);
    }
}
