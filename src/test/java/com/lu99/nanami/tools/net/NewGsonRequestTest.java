/*
 * Sends newGsonRequest calls through the app's Volley queue to a stub server started and stopped
 * around each test. It checks both the parsed answer and the error path. Each call goes through
 * post(), which clears the last answer, queues the request with listeners that fill the two
 * AtomicReferences, and waits until either one is set. The first test asks for an SMS code, logs
 * in with the code the server logged, and then calls a token-protected path, first without and
 * then with the stored token.
 */
package com.lu99.nanami.tools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.VolleyError;
import com.lu99.nanami.Application;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.modle.SmsSend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewGsonRequestTest {

    private StubServer server;
    /**
     * Filled by the request's success and error listeners and read by the waiting test.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    private <T> T post(String path, Class<T> cls, Map<String, ?> params) throws InterruptedException {
        answer.set(null);
        Application.volleyQueue.add(new newGsonRequest<>(RuntimeEnvironment.getApplication(), path, false, cls, params,
                answer::set, error::set));
        StubBackend.waitFor(() -> answer.get() != null || error.get() != null);
        // After a failure answer stays null, so the cast gives null and the caller looks at error
        // instead.
        return cls.cast(answer.get());
    }

    @Test
    public void formFieldsAndTokenReachTheServerAndTheParsedAnswerTheListener() throws Exception {
        Map<String, String> sms = new HashMap<>();
        sms.put("mobile", "13800000001");
        assertEquals("1", post("/franchisee/login/sendsms", SmsSend.class, sms).code);

        Map<String, String> login = new HashMap<>();
        login.put("account", "13800000001");
        // The code is read from the server, because the login only accepts the code it sent for
        // that number.
        login.put("code", server.smsCode("13800000001"));
        UserEntity user = post("/franchisee/login/login", UserEntity.class, login);
        assertEquals("200", user.code);
        assertEquals(101, user.data.uid);
        assertNotNull(user.token);

        // a token-protected path: without the stored token it is refused, with it the signed-in account answers
        assertEquals("1005", post("/ljj/home/MyBaseInfo", UserEntity.class, null).code);
        // Later requests take the token from GlobalConfig, which turns the refused call into the
        // account's own answer.
        GlobalConfig.setAccess_token(user.token);
        UserEntity me = post("/ljj/home/MyBaseInfo", UserEntity.class, null);
        assertEquals("1", me.code);
        assertEquals("13800000001", me.data.phone);
    }

    @Test
    public void aFailedRequestReachesTheErrorListener() throws Exception {
        post("/no/such/path", UserEntity.class, new HashMap<String, String>());
        assertTrue(error.get() != null && answer.get() == null);
        // The unknown path comes back as an HTTP error, and its status code reaches the error
        // listener in networkResponse.
        assertEquals(404, error.get().networkResponse.statusCode);
    }
}
