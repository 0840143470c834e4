/*
 * Runs the RestTestEngine TestNG class against a local HTTP server that echoes each request's
 * method, Authorization header and body as JSON, then checks which row tests pass and fail. It
 * also checks CompareField's equals, contains and unknown-word rules.
 */
package com.lanveria.restng;

import static org.testng.Assert.*;

import com.jayway.restassured.RestAssured;
import com.lanveria.utils.compare.CompareField;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import org.testng.*;
import org.testng.annotations.Test;

public class RestTestEngineTest {
    private static String passedThenFailed() throws Exception {
        // Port 0 lets the system pick a free port, which is then given to RestAssured.
        var server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", x -> {
            // A length of 0 sends the response chunked, so the body length need not be known
            // first.
            x.sendResponseHeaders(200, 0);
            // Double quotes in the request body become single quotes so the echoed JSON stays well
            // formed.
            x.getResponseBody().write(String.format("{\"method\":\"%s\",\"auth\":\"%s\",\"body\":\"%s\"}", x.getRequestMethod(),
                    x.getRequestHeaders().getFirst("Authorization"), new String(x.getRequestBody().readAllBytes()).replace('"', '\'')).getBytes());
            x.close();
        });
        server.start();
        RestAssured.port = server.getAddress().getPort();
        // TestEngine.s falls back to system properties, so rows can find the data file here.
        System.setProperty("dataFile", "src/test/resources/test.xlsx");
        var listener = new TestListenerAdapter();
        // Runs TestNG in this JVM and reports each result to the listener.
        TestNG.privateMain(new String[] {"-testclass", RestTestEngine.class.getName()}, listener);
        server.stop(0);
        // Gives the sorted passed names, then the sorted failed names, for example "[dp*0:2]
        // [dp*0:3]".
        return names(listener.getPassedTests()) + " " + names(listener.getFailedTests());
    }

    private static List<String> names(List<ITestResult> results) {
        return results.stream().map(ITestResult::getTestName).sorted().toList();
    }

    @Test
    public void runsEveryRowOfTheApiSheets() throws Exception {
        // Each name is the provider key and the one-based sheet row.
        assertEquals(passedThenFailed(), "[dp*0:2, dp*0:3, dp*0:4, dp*1:2] [dp*0:5, dp*1:3, dp*1:4, dp*1:5]");
        // "api" is set only for the second run and is cleared afterwards, so other tests see it
        // unset.
        System.setProperty("api", "checks");
        assertEquals(passedThenFailed(), "[dp*0:2] [dp*0:3, dp*0:4, dp*0:5]");
        System.clearProperty("api");
    }

    @Test
    public void compareFieldRules() {
        String json = "{\"a\":\"bob\"}";
        assertTrue(CompareField.validate(json, "a", "equals bob") && CompareField.validate(json, "a", "contains o"));
        // "equals bo" fails because equals needs the whole value, and "is bob" fails because the
        // word is unknown.
        assertFalse(CompareField.validate(json, "a", "equals bo") || CompareField.validate(json, "a", "is bob"));
    }
}
