/*
 * Runs NetworkRequester.post against the in-process stub server while the app holds a token the
 * server rejects. It checks that no success callback delivers a result and that an open screen is
 * finished. The upload helper posts a temp file with the "space-avator" file type and blocks until
 * the callback's onFinish. A fresh stub server is started before and stopped after each test.
 */
package com.lu99.nanami.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lu99.nanami.StubBackend;
import com.lu99.nanami.activity.OrdertListActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /** An answer that the sign-in has expired (code 1005) closes the open screens. */
    @Test
    public void anExpiredSignInClosesTheOpenScreens() throws Exception {
        // The token is set before the request is made, so the upload is sent with it.
        GlobalConfig.setAccess_token("expired");
        // This screen stands for the open screens that the expired answer is expected to close.
        OrdertListActivity screen = Robolectric.buildActivity(OrdertListActivity.class, new Intent()).setup().get();
        // The file's content does not matter here; it only needs to exist for the multipart
        // upload.
        File file = File.createTempFile("avatar", ".jpg");
        // A one-element array lets the anonymous callback hand its result back to the test.
        String[] url = new String[1];
        upload(file, url);
        // onSuccess never ran, so no address was delivered.
        assertNull(url[0]);
        assertTrue(screen.isFinishing());
    }

    private void upload(File file, String[] url) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "space-avator");
        params.put("file", file.getPath());
        // A one-element array lets the anonymous callback set the flag. OkGo calls onFinish after
        // success or error, so the wait ends either way.
        boolean[] finished = new boolean[1];
        NetworkRequester.post(BaseModel.class, MyHelp.getBaseUrl(RuntimeEnvironment.getApplication())
                        + "/ljj/fileupload/ossuploadfile", params, "file", file,
                new LujiujiuJsonCallback<LujiujiuBaseEntity<String>>() {
                    @Override
                    public void onSuccess(Response<LujiujiuBaseEntity<String>> response) {
                        url[0] = response.body().data;
                    }

                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                });
        // The test blocks here until onFinish has run, so the assertions after the call see the
        // final state.
        StubBackend.waitFor(() -> finished[0]);
    }
}
