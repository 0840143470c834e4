/*
 * Base for TestNG tests that run once per spreadsheet row. Subclasses put ExcelDataProvider values
 * into dataProviders in defineDataProviders. dataProvider turns each row of each provider into an
 * argument pair: the row's Tote and a TestInformation, whose text becomes the test name.
 */
package com.lanveria.testng;

import com.lanveria.Tote;
import com.lanveria.excel.data.ExcelDataProvider;
import org.testng.ITest;
import org.testng.annotations.DataProvider;

public abstract class TestEngine implements ITest {
    protected Tote dataProviders = new Tote();
    private Tote data = new Tote();
    private TestInformation testInformation;

    public TestEngine() { }

    public TestEngine(Tote data, TestInformation testInformation) {
        this.data = data;
        this.testInformation = testInformation;
    }

    public abstract void defineDataProviders();

    @DataProvider(name = "dataProvider")
    public Object[][] dataProvider() {
        // Keys added with '#' take the count held, so adding "dp*#" twice gives "dp*0" and "dp*1".
        defineDataProviders();
        return dataProviders.keys().stream().flatMap(dp -> {
            Tote rows = ((ExcelDataProvider) dataProviders.get(dp)).loadData();
            // The pair keeps provider order, then row order within each provider, for example
            // ("dp*0", "2").
            return rows.keys().stream().map(row -> new Object[] {rows.get(row), new TestInformation(dp, row)});
        }).toArray(Object[][]::new);
    }

    public Tote getData() { return data; }

    /** The row's value, else the system property, else the default. */
    public String s(String key, String dflt) { return data.get(key, System.getProperty(key, dflt), String.class); }

    /**
     * Any text other than "true" (case ignored) gives false.
     */
    public boolean b(String key, boolean dflt) { return Boolean.parseBoolean(s(key, "" + dflt)); }

    /**
     * Before a TestInformation is set, this gives "null".
     */
    public String getTestName() { return "" + testInformation; }
}
