package com.bellevan.apiservice.aidl.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.printer.ColumnInfo;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListener;
import com.bellevan.apiservice.aidl.printer.StatusPrinter;

/** The receipt printer; what is sent between startCaching and print makes one receipt. */
interface IPrinter {
    int open();
    int close();
    int startCaching();
    int setGray(int gray);
    int setFont(in Bundle font);
    int setSpace(int xSpace, int ySpace);
    int setMargin(int left, int right);
    int setAlignStyle(int style);
    int printStr(String text);
    int printBmp(in Bitmap bitmap);
    int printQRCode(in byte[] data, int moduleSize);
    void print(IOnPrinterListener listener);
    void printWithFeed(int feed, IOnPrinterListener listener);
    int feed(int length);
    int getStatus(out StatusPrinter status);
    int usedPaperLenManage(int mode, out int[] length);
    int setBckColor(boolean blackColor);
    int printStrRotate(int angle, String text);
    int printMoveTo(int x, int y);
    int printQRCodeEx(in byte[] data, in Bundle param);
    int detectBlackMark(int maxLength, int skipLength);
    int setFontStatus(int type);
    int setDoubleStatus(boolean doubleHeight);
    int printThreeStrInOneLine(int leftIndentation, int midIndentation, String left, String mid, String right);
    int printMultiStringInLine(in List<ColumnInfo> columns);
    int getPrintData(out BytesValue data);
    void setPrintData(in byte[] data, IOnPrinterListener listener);
    int printBmpEx(in Bitmap bitmap, in Bundle param);
    void printRemaining(IOnPrinterListener listener);
    int showLineText(int line, String text, int mode, int scaleX, int scaleY);
    int setLCDTest(int enable);
    int printBmpSpecial(in Bundle param);
    int printStrLattice(in Bundle param);
    int printBmpLattice(in Bitmap bitmap, in Bundle param);
    int printQRCodeLattice(String data, in Bundle param);
    void printLattice(IOnPrinterListener listener);
    int setPrinterCutting(int mode);
}
