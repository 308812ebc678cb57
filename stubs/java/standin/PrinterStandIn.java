/*
 * Stand-in for the terminal's receipt printer and line display behind the POS service (F200 and
 * F100 binders). What is cached between startCaching and print is kept with the settings in force;
 * on print it prints the receipt as readable text lines, on standard output and in a list that a
 * caller can read back. It has no print head: bitmaps, codes and moves print as bracketed notes.
 */
package standin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.printer.ColumnInfo;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListener;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListenerF100;
import com.bellevan.apiservice.aidl.printer.IPrinter;
import com.bellevan.apiservice.aidl.printer.IPrinterF100;
import com.bellevan.apiservice.aidl.printer.StatusPrinter;
import com.bellevan.apiservice.aidl.printer.StatusPrinterF100;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text, bitmaps, codes and moves go through add, which splits text at every newline and pads each
 * part to WIDTH by the current align mode (1 centre, 2 right, any other left). Each part is cached
 * as an Entry that copies the settings. The two column methods build their own line without the
 * current align mode. printOut needs the printer open and paper in it; it then prints the cache,
 * moves it to printed and adds its size plus the feed to paperLines. The lattice methods fill a
 * separate list, which printLattice prints with only the paper checked. The F100 binder works over
 * the same state, and its status leaves out the battery.
 */
public class PrinterStandIn extends IPrinter.Stub {
    /** Characters in one printed line. */
    public static final int WIDTH = 32;
    public static final int ERROR_NOT_OPEN = 0xE1;
    public static final int ERROR_NO_PAPER = 0xE2;

    /** Its own settings, as the status reports them. */
    public boolean paper = true;
    public int temperature = 38;
    public boolean lowBattery = false;
    /** Paper fed before a black mark is found. */
    public int blackMarkDistance = 80;

    public boolean opened;
    public Bundle font = new Bundle();
    public int gray = 3;
    public int xSpace;
    public int ySpace;
    public int leftMargin;
    public int rightMargin;
    public int align;
    public int style;
    public boolean doubleHeight;
    public boolean inverse;

    /** Entries cached since startCaching, not printed yet. */
    public final List<Entry> cache = new ArrayList<>();
    /** Every entry printed, in order. */
    public final List<Entry> printed = new ArrayList<>();
    public int paperLines;

    public final List<String> lattice = new ArrayList<>();
    public final List<Bundle> latticeParams = new ArrayList<>();
    public final Map<Integer, String> display = new HashMap<>();
    public int displayFlicker;
    public int cutting;

    /** One cached line with the settings in force when it was sent. */
    public static class Entry {
        public final String line;
        public final Bundle font;
        public final int gray, xSpace, ySpace, leftMargin, rightMargin, align, style;
        public final boolean doubleHeight, inverse;

        Entry(String line, PrinterStandIn p) {
            this.line = line;
            font = new Bundle(p.font);
            gray = p.gray;
            xSpace = p.xSpace;
            ySpace = p.ySpace;
            leftMargin = p.leftMargin;
            rightMargin = p.rightMargin;
            align = p.align;
            style = p.style;
            doubleHeight = p.doubleHeight;
            inverse = p.inverse;
        }
    }

    /** The printed lines, in order. */
    public List<String> printedLines() {
        List<String> lines = new ArrayList<>();
        for (Entry entry : printed) {
            lines.add(entry.line);
        }
        return lines;
    }

    private static String align(String text, int width, int mode) {
        int space = Math.max(0, width - text.length());
        int left = mode == 1 ? space / 2 : mode == 2 ? space : 0;
        return (" ".repeat(left) + text + " ".repeat(space - left)).stripTrailing();
    }

    private int add(String text) {
        for (String part : text.split("\n", -1)) {
            cache.add(new Entry(align(part, WIDTH, align), this));
        }
        return 0;
    }

    private int printOut(int feed) {
        if (!opened) {
            return ERROR_NOT_OPEN;
        }
        if (!paper) {
            return ERROR_NO_PAPER;
        }
        for (Entry entry : cache) {
            System.out.println(entry.line);
        }
        printed.addAll(cache);
        paperLines += cache.size() + feed;
        cache.clear();
        return 0;
    }

    private static void answer(IOnPrinterListener listener, int result) throws RemoteException {
        if (result == 0) {
            listener.onSuccess();
        } else {
            listener.onError(result);
        }
    }

    @Override
    public int open() {
        opened = true;
        return 0;
    }

    @Override
    public int close() {
        opened = false;
        return 0;
    }

    @Override
    public int startCaching() {
        cache.clear();
        return 0;
    }

    @Override
    public int setGray(int gray) {
        this.gray = gray;
        return 0;
    }

    @Override
    public int setFont(Bundle font) {
        this.font = new Bundle(font);
        return 0;
    }

    @Override
    public int setSpace(int xSpace, int ySpace) {
        this.xSpace = xSpace;
        this.ySpace = ySpace;
        return 0;
    }

    @Override
    public int setMargin(int left, int right) {
        leftMargin = left;
        rightMargin = right;
        return 0;
    }

    @Override
    public int setAlignStyle(int style) {
        align = style;
        return 0;
    }

    @Override
    public int printStr(String text) {
        return add(text);
    }

    @Override
    public int printBmp(Bitmap bitmap) {
        return add("[BITMAP " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }

    @Override
    public int printQRCode(byte[] data, int moduleSize) {
        return add("[QR " + new String(data, StandardCharsets.UTF_8) + "]");
    }

    @Override
    public void print(IOnPrinterListener listener) throws RemoteException {
        answer(listener, printOut(0));
    }

    @Override
    public void printWithFeed(int feed, IOnPrinterListener listener) throws RemoteException {
        answer(listener, printOut(feed));
    }

    @Override
    public int feed(int length) {
        if (!opened) {
            return ERROR_NOT_OPEN;
        }
        paperLines += length;
        return 0;
    }

    @Override
    public int getStatus(StatusPrinter status) {
        if (!opened) {
            return ERROR_NOT_OPEN;
        }
        status.setmGray(gray);
        status.setmIsHavePaper(paper);
        status.setmTemperature(temperature);
        status.setmIsLowBaterry(lowBattery);
        return 0;
    }

    @Override
    public int usedPaperLenManage(int mode, int[] length) {
        if (!opened) {
            return ERROR_NOT_OPEN;
        }
        length[0] = paperLines;
        return 0;
    }

    @Override
    public int setBckColor(boolean blackColor) {
        inverse = blackColor;
        return 0;
    }

    @Override
    public int printStrRotate(int angle, String text) {
        return add("[ROTATE " + angle + "] " + text);
    }

    @Override
    public int printMoveTo(int x, int y) {
        return add("[MOVE " + x + "," + y + "]");
    }

    @Override
    public int printQRCodeEx(byte[] data, Bundle param) {
        return printQRCode(data, 0);
    }

    @Override
    public int detectBlackMark(int maxLength, int skipLength) {
        if (blackMarkDistance > maxLength) {
            return -1;
        }
        paperLines += blackMarkDistance + skipLength;
        return blackMarkDistance + skipLength;
    }

    @Override
    public int setFontStatus(int type) {
        style = type;
        return 0;
    }

    @Override
    public int setDoubleStatus(boolean doubleHeight) {
        this.doubleHeight = doubleHeight;
        return 0;
    }

    @Override
    public int printThreeStrInOneLine(int leftIndentation, int midIndentation, String left, String mid, String right) {
        cache.add(new Entry(String.format("%-14s%-9s%9s", left, mid, right).stripTrailing(), this));
        return 0;
    }

    @Override
    public int printMultiStringInLine(List<ColumnInfo> columns) {
        StringBuilder line = new StringBuilder();
        for (ColumnInfo column : columns) {
            String text = align(column.getText(), column.getColumnWidth(), column.getAlignMode());
            line.append(text).append(" ".repeat(Math.max(0, column.getColumnWidth() - text.length()) + column.getColumnSpace()));
        }
        cache.add(new Entry(line.toString().stripTrailing(), this));
        return 0;
    }

    /** The lattice entries, one per line. */
    @Override
    public int getPrintData(BytesValue data) {
        data.setData(String.join("\n", lattice).getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    @Override
    public void setPrintData(byte[] data, IOnPrinterListener listener) throws RemoteException {
        lattice.clear();
        lattice.addAll(Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\n")));
        listener.onSuccess();
    }

    @Override
    public int printBmpEx(Bitmap bitmap, Bundle param) {
        return printBmp(bitmap);
    }

    @Override
    public void printRemaining(IOnPrinterListener listener) throws RemoteException {
        answer(listener, printOut(0));
    }

    @Override
    public int showLineText(int line, String text, int mode, int scaleX, int scaleY) {
        display.put(line, text);
        return 0;
    }

    @Override
    public int setLCDTest(int enable) {
        displayFlicker = enable;
        return 0;
    }

    @Override
    public int printBmpSpecial(Bundle param) {
        return add("[SPECIAL]");
    }

    @Override
    public int printStrLattice(Bundle param) {
        latticeParams.add(param);
        lattice.add("TEXT " + param.getString("data"));
        return 0;
    }

    @Override
    public int printBmpLattice(Bitmap bitmap, Bundle param) {
        latticeParams.add(param);
        lattice.add("BITMAP " + param.getInt("width") + "x" + param.getInt("height"));
        return 0;
    }

    @Override
    public int printQRCodeLattice(String data, Bundle param) {
        latticeParams.add(param);
        lattice.add("CODE " + data);
        return 0;
    }

    @Override
    public void printLattice(IOnPrinterListener listener) throws RemoteException {
        if (!paper) {
            listener.onError(ERROR_NO_PAPER);
            return;
        }
        for (String entry : lattice) {
            System.out.println(entry);
            printed.add(new Entry(entry, this));
        }
        lattice.clear();
        listener.onSuccess();
    }

    @Override
    public int setPrinterCutting(int mode) {
        cutting = mode;
        return 0;
    }

    /** The printer binder of model F100, over the same paper and settings. */
    public final IPrinterF100.Stub f100 = new IPrinterF100.Stub() {
        private void answer(IOnPrinterListenerF100 listener, int result) throws RemoteException {
            if (result == 0) {
                listener.onSuccess();
            } else {
                listener.onError(result);
            }
        }

        @Override
        public int open() {
            return PrinterStandIn.this.open();
        }

        @Override
        public int close() {
            return PrinterStandIn.this.close();
        }

        @Override
        public int startCaching() {
            return PrinterStandIn.this.startCaching();
        }

        @Override
        public int setGray(int gray) {
            return PrinterStandIn.this.setGray(gray);
        }

        @Override
        public int setFont(Bundle font) {
            return PrinterStandIn.this.setFont(font);
        }

        @Override
        public int setSpace(int xSpace, int ySpace) {
            return PrinterStandIn.this.setSpace(xSpace, ySpace);
        }

        @Override
        public int setMargin(int left, int right) {
            return PrinterStandIn.this.setMargin(left, right);
        }

        @Override
        public int setAlignStyle(int style) {
            return PrinterStandIn.this.setAlignStyle(style);
        }

        @Override
        public int printStr(String text) {
            return PrinterStandIn.this.printStr(text);
        }

        @Override
        public int printBmp(Bitmap bitmap) {
            return PrinterStandIn.this.printBmp(bitmap);
        }

        @Override
        public int printQRCode(byte[] data, int moduleSize) {
            return PrinterStandIn.this.printQRCode(data, moduleSize);
        }

        @Override
        public void print(IOnPrinterListenerF100 listener) throws RemoteException {
            answer(listener, printOut(0));
        }

        @Override
        public int feed(int length) {
            return PrinterStandIn.this.feed(length);
        }

        @Override
        public int getStatus(StatusPrinterF100 status) {
            if (!opened) {
                return ERROR_NOT_OPEN;
            }
            status.setmGray(gray);
            status.setmIsHavePaper(paper);
            status.setmTemperature(temperature);
            return 0;
        }

        @Override
        public int usedPaperLenManage(int mode, int[] length) {
            return PrinterStandIn.this.usedPaperLenManage(mode, length);
        }

        @Override
        public int setBckColor(boolean blackColor) {
            return PrinterStandIn.this.setBckColor(blackColor);
        }

        @Override
        public int printStrRotate(int angle, String text) {
            return PrinterStandIn.this.printStrRotate(angle, text);
        }

        @Override
        public int printMoveTo(int x, int y) {
            return PrinterStandIn.this.printMoveTo(x, y);
        }

        @Override
        public int printQRCodeEx(byte[] data, Bundle param) {
            return PrinterStandIn.this.printQRCodeEx(data, param);
        }

        @Override
        public int setFontStatus(int type) {
            return PrinterStandIn.this.setFontStatus(type);
        }

        @Override
        public int setDoubleStatus(boolean doubleHeight) {
            return PrinterStandIn.this.setDoubleStatus(doubleHeight);
        }

        @Override
        public int printThreeStrInOneLine(int leftIndentation, int midIndentation, String left, String mid, String right) {
            return PrinterStandIn.this.printThreeStrInOneLine(leftIndentation, midIndentation, left, mid, right);
        }

        @Override
        public void printRemaining(IOnPrinterListenerF100 listener) throws RemoteException {
            answer(listener, printOut(0));
        }
    };
}
