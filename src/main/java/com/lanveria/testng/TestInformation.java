/*
 * Names a test case by its provider key and row key, for example "dp*0:2".
 */
package com.lanveria.testng;

public record TestInformation(String dataProvider, String row) {
    public String toString() { return dataProvider + ":" + row; }
}
