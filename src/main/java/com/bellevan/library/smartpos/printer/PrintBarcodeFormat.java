/*
 * Lists the barcode types a print request can name, each tied to its own int code from 0 to 2.
 */
package com.bellevan.library.smartpos.printer;

public enum PrintBarcodeFormat {
    QR_CODE(0),
    CODE_128(1),
    PDF_417(2);

    private int barcodeFormat;

    PrintBarcodeFormat(int barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }
}
