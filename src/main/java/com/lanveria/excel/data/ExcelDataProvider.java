/*
 * Reads one sheet of a spreadsheet into a Tote of rows. The options "dataFile" and "dataSheet"
 * name the file and the sheet. Each data row becomes a Tote keyed by the header row's text, and
 * the rows are keyed by their one-based sheet row number.
 */
package com.lanveria.excel.data;

import com.lanveria.Tote;
import java.io.*;
import org.apache.poi.ss.usermodel.*;

public class ExcelDataProvider {
    private final Tote options = new Tote();

    public ExcelDataProvider addOption(String key, Object value) { options.add(key, value); return this; }

    public Tote loadData() {
        Tote rows = new Tote();
        DataFormatter cells = new DataFormatter();
        // The workbook opens read-only with no password.
        try (Workbook book = WorkbookFactory.create(new File((String) options.get("dataFile")), null, true)) {
            Sheet sheet = book.getSheet((String) options.get("dataSheet"));
            for (Row row : sheet) {
                Tote values = new Tote();
                for (Cell cell : row) {
                    String value = cells.formatCellValue(cell);
                    // Blank cells are skipped, so a row's Tote holds only filled columns. Each key
                    // is the text of the cell in row 0 of the same column.
                    if (!value.isEmpty()) values.add(cells.formatCellValue(sheet.getRow(0).getCell(cell.getColumnIndex())), value);
                }
                // Row 0 is the header and gives no entry. Keys are one-based, so the sheet's
                // second row gets key "2".
                if (row.getRowNum() > 0) rows.add("" + (row.getRowNum() + 1), values);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }
}
