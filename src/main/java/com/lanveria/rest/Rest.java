/*
 * Sends an HTTP request described by a Tote through RestAssured and returns the response under
 * "response". Loading the class registers two workers with Worker: one plain, and one that adds an
 * OAuth2 token.
 */
package com.lanveria.rest;

import com.jayway.restassured.RestAssured;
import com.jayway.restassured.specification.*;
import com.lanveria.Tote;
import com.lanveria.factory.personnel.Worker;
import com.lanveria.validate.annotation.ValidationService;

/** The api worker; as service "rest", a url's value is its GET's body. */
@ValidationService.Name("rest")
public class Rest extends Worker implements ValidationService {
    static {
        hire(new Rest("api"));
        hire(new Rest("api,oauth"));
    }

    /**
     * ServiceLoader needs this public no-argument constructor to create the "rest" service.
     */
    public Rest() { this("api"); }

    private Rest(String tools) { super(tools, "get", "post", "put", "patch", "delete", "head", "options"); }

    public static String jobType(String method) { return method.toLowerCase(); }

    public Tote work(Tote data) throws Exception {
        RequestSpecification request = RestAssured.given();
        if (data.get("body") != null) request.body(data.get("body"));
        // Keys starting with "header " become headers; substring(7) drops that seven-character
        // prefix, so "header Accept" sets Accept.
        for (String header : data.filter("header ").keys()) request.header(header.substring(7), data.get(header));
        // A missing "token" gives an empty token.
        if (tools.endsWith("oauth")) request.auth().oauth2(data.get("token", "_empty:", String.class));
        String job = jobType(data.get("method", "get", String.class));
        // The lowercased method picks the RequestSender method of that name by reflection, so
        // "POST" calls post(url). A name with no such method throws NoSuchMethodException.
        return new Tote().add("response", RequestSender.class.getMethod(job, String.class, Object[].class).invoke(request, data.get("url"), new Object[0]));
    }

    public String value(String field, Tote data) { return RestAssured.get(field).asString(); }
}
