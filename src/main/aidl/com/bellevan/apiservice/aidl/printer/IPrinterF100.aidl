package com.bellevan.apiservice.aidl.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListenerF100;
import com.bellevan.apiservice.aidl.printer.StatusPrinterF100;

/** The receipt printer of model F100. */
interface IPrinterF100 {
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
    void print(IOnPrinterListenerF100 listener);
    int feed(int length);
    int getStatus(out StatusPrinterF100 status);
    int usedPaperLenManage(int mode, out int[] length);
    int setBckColor(boolean blackColor);
    int printStrRotate(int angle, String text);
    int printMoveTo(int x, int y);
    int printQRCodeEx(in byte[] data, in Bundle param);
    int setFontStatus(int type);
    int setDoubleStatus(boolean doubleHeight);
    int printThreeStrInOneLine(int leftIndentation, int midIndentation, String left, String mid, String right);
    void printRemaining(IOnPrinterListenerF100 listener);
}
