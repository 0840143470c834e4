package com.lanveria.restng;

import com.jayway.restassured.response.Response;
import com.lanveria.Tote;
import com.lanveria.excel.data.ExcelDataProvider;
import com.lanveria.factory.personnel.Worker;
import com.lanveria.rest.Rest;
import com.lanveria.testng.TestEngine;
import com.lanveria.testng.TestInformation;
import com.lanveria.utils.compare.CompareField;
import com.lanveria.validate.Validator;
import com.lanveria.validate.annotation.AnnotatedValidationServiceFactory;
import com.lanveria.validate.expectation.ExpectationBuilder;
import com.lanveria.validate.expectation.StringExpectation;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.AssertJUnit;
import org.testng.annotations.Factory;
import org.testng.annotations.Test;

/**
 * api testing.
 */
public class RestTestEngine extends TestEngine {
    protected String apiFile = "rest_api_tester.xlsx";

    public RestTestEngine() {
    }

    @Factory(dataProvider = "dataProvider")
    public RestTestEngine(Tote data, TestInformation testInformation) {
        super(data, testInformation);
    }

    public void defineDataProviders(){
        String dataFile = s("dataFile", apiFile);
        String apiCL = s("api", "_null:");
        List<String> apis = new ArrayList<>();
        // The else branch, which reads the api list from the sheet, is reached only when this
        // lookup returns null.
        if (apiCL != null){
            apis.add(apiCL);
        }else{
            Tote apiList = new ExcelDataProvider().addOption("dataFile", dataFile).addOption("dataSheet", s("dataSheet", "apis")).loadData();
            for (String al : apiList.keys()) {
                Tote run = (Tote) apiList.get(al);
                apis.add(run.get("api", "_null:", String.class));
            }
        }

        // now add the data providers
        for (String api : apis){
            // One Excel data provider is registered per api name, each reading the sheet named
            // after that api from the same data file.
            dataProviders.add("dp*#", new ExcelDataProvider().addOption("dataFile", dataFile).addOption("dataSheet", api));
        }
    }

    /**
     * run the test: the worker for the configured method and security performs the call with the current data,
     * then the result is validated.
     *
     * @throws Exception
     */
    @Test
    public void apiTest() throws Exception {
        Worker worker = getWorker();
        Tote result = worker.work(getData());
        validate(result);
    }

    protected void validate(Tote result) throws Exception {

        // log the response if requested
        Response response = (Response) result.get("response");
        if (b("log", false)) {
            response.then().log().all();
        }

        // expectation of status code
        String expectStatus = s("expect status code", "_null:");
        if (expectStatus != null) {
            // A non-numeric expected status throws NumberFormatException here rather than failing
            // as an assertion.
            AssertJUnit.assertEquals(Integer.parseInt(expectStatus), response.statusCode());
        }

        // get all expect field options
        Tote expectations = getData().filter("expect field");
        for (String expect : expectations.keys()) {
            String e = expectations.get(expect, "_null:", String.class);
            if (e != null) {
                // Entries must have the form field::validation, for example "id::equals 5" gives
                // field "id" and validation "equals 5"; any other number of parts is silently
                // skipped.
                String exp[] = e.split("::");
                if (exp.length == 2) {
                    String field = exp[0];
                    String validation = exp[1];
                    // The body is pretty-printed again for every field expectation, so its output
                    // appears once per checked field.
                    Assert.assertTrue(CompareField.validate(response.body().prettyPrint(), field, validation), "failed: "
                            + field + validation);
                }
            }
        }

        Tote validators = getData().filter("validate");
        // The Validator is built only when at least one validate entry exists, so rows without
        // them skip this step.
        if (validators.size() > 0) {
            ExpectationBuilder eb = new ExpectationBuilder();
            for (String expect : validators.keys()) {
                String e = validators.get(expect, "_null:", String.class);
                if (e != null) {
                    // Validator entries need exactly three parts, service::field::validation; two-
                    // or four-part values are ignored without failing the test.
                    String exp[] = e.split("::");
                    if (exp.length == 3) {
                        String service = exp[0];
                        String field = exp[1];
                        String validation = exp[2];
                        eb.add(new StringExpectation().service(service).field(field).setExpectation(validation));
                    }
                }
            }

            // The validator gets an empty Tote as data and a timeout of 1L.
            Validator validator = new Validator().timeout(1L).buildFrom(eb).data(new Tote()).factory(
                    new AnnotatedValidationServiceFactory());
            Assert.assertTrue(validator.validate(), validator.failed());
        }
    }

    /**
     * obtain a valid worker to handle the api.
     * <p/>
     * By default, the api worker will be used. If 'security=' is set with a value, then that worker with the api worker will
     * be used. method selects the job type.
     *
     * @return the worker found
     * @throws Exception if no worker is found
     */
    protected Worker getWorker() throws Exception {
        // Method defaults to "get" when unset.
        String job = Rest.jobType(s("method", "get"));
        String tools = "api";
        String security = s("security", "_empty:");
        // With no security set the tools string stays "api"; with security "oauth" it becomes
        // "api,oauth".
        if (!security.isEmpty()) {
            tools = tools + "," + security;
        }
        Worker worker = Worker.find(job, tools);
        // A missing worker fails the test with an exception instead of passing null on to work().
        if (worker == null) {
            throw new Exception("unable to find the correct worker.");
        }
        return worker;
    }
}
