/*
 * Lists the two print language choices, each mapped to the int code 0 or 1.
 */
package com.bellevan.library.smartpos.printer;

public enum PrintLanguage {
    CHAR_EN(0),
    CHAR_CN(1);

    private int printLanguage;

    PrintLanguage(int printLanguage) {
        this.printLanguage = printLanguage;
    }
}
