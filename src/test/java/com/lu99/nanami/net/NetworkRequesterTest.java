package com.lu99.nanami.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lu99.nanami.StubBackend;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        GlobalConfig.setAccess_token(server.signIn("franchisees", server.store.table("franchisees").get(0)));
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /** The file overload posts the file as multipart with the token; the stored copy's URL reaches onSuccess. */
    @Test
    public void postWithFileUploadsTheFile() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "space-avator");
        params.put("file", file.getPath());
        String[] url = new String[1];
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
        StubBackend.waitFor(() -> finished[0]);

        assertNotNull(url[0]);
        assertTrue(url[0], url[0].contains("/space-avator/") && url[0].endsWith(".jpg"));
        try (InputStream in = new URL(url[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
