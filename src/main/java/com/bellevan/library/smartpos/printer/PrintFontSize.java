/*
 * Lists the print font sizes on offer; each constant stores its matching number, from 16 to 48 in
 * steps of 8, as its int value.
 */
package com.bellevan.library.smartpos.printer;

public enum PrintFontSize {
    FONT_SIZE_16(16),
    FONT_SIZE_24(24),
    FONT_SIZE_32(32),
    FONT_SIZE_40(40),
    FONT_SIZE_48(48);

    private int printFontSize;

    PrintFontSize(int printFontSize) {
        this.printFontSize = printFontSize;
    }
}
