/*
 * Holds one column of a line for the app (text, width, space and alignment) as plain fields with
 * no parcel code. ColumnInfo carries the same four values across to the service. Unset ints are 0
 * and unset text is null.
 */
package com.bellevan.library.smartpos.printer;

/**
 * One column for Printer.printMultiStringInLine: its text, width, spacing and alignment.
 */
public class PrinterColumnInfo {
    private int alignMode;
    private int columnSpace;
    private int columnWidth;
    private String text;

    public int getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public int getColumnSpace() {
        return columnSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
