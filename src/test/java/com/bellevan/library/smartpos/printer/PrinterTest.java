/*
 * Drives Printer end to end against the POS service that PosTestSupport.bind sets up, where
 * bind(false) and bind(true) select the two device models the test names call F200 and F100. Each
 * test queues text, columns, QR codes or lattice items, then prints. It then checks the callback
 * events and what service.printer recorded as printed, cached or displayed. Printer.getInstance is
 * fetched after binding in every test, and results starts empty for each test because JUnit makes
 * a new instance per test method.
 */
package com.bellevan.library.smartpos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.bellevan.library.smartpos.PosTestSupport;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PosService;
import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback events in arrival order, as "success" or "error <code>", so a test can compare the
     * whole sequence at once.
     */
    private final List<String> results = new ArrayList<>();
    private final OnPrinterCallback callback = new OnPrinterCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onError(int code) {
            results.add("error " + code);
        }
    };

    /**
     * Shared receipt that asserts every step returns 0: open, start caching, a centred title, two
     * three-column item lines and a QR code, which give four printed lines once print runs.
     */
    private static void printReceipt(Printer printer) {
        assertEquals(0, printer.open());
        assertEquals(0, printer.startCaching());
        assertEquals(0, printer.setAlignStyle(1));
        assertEquals(0, printer.printStr("COFFEE BAR"));
        assertEquals(0, printer.setAlignStyle(0));
        assertEquals(0, printer.printThreeStrInOneLine(0, 200, "Espresso", "x2", "5.00"));
        assertEquals(0, printer.printThreeStrInOneLine(0, 200, "Croissant", "x1", "2.50"));
        assertEquals(0, printer.printQRCode("https://example.com/r/42".getBytes(StandardCharsets.UTF_8), 4));
    }

    @Test
    public void receiptOnF200() {
        PosService service = PosTestSupport.bind(false);
        Printer printer = Printer.getInstance(app);
        Bundle font = new Bundle();
        font.putInt("size", 24);
        assertEquals(0, printer.setFont(font));
        printReceipt(printer);
        // Nothing reaches the printed list while caching; only print flushes the cache.
        assertTrue(service.printer.printed.isEmpty());

        printer.print(callback);

        assertEquals(List.of("success"), results);
        // Lines are 32 characters wide: the title gets (32 - 10) / 2 = 11 leading spaces,
        // "Espresso" with padding fills 14 columns, "x2" with padding 14 more, and the amount the
        // last 4.
        assertEquals(Arrays.asList("           COFFEE BAR", "Espresso      x2            5.00",
                "Croissant     x1            2.50", "[QR https://example.com/r/42]"), service.printer.printedLines());
        // The title keeps alignment 1, and the first item line keeps the font size set before the
        // receipt started.
        assertEquals(1, service.printer.printed.get(0).align);
        assertEquals(24, service.printer.printed.get(1).font.getInt("size"));
    }

    @Test
    public void receiptOnF100WithMove() {
        PosService service = PosTestSupport.bind(true);
        Printer printer = Printer.getInstance(app);
        printReceipt(printer);
        assertEquals(0, printer.moveTo(0, 40));

        printer.printWithFeed(3, callback);

        assertEquals(List.of("success"), results);
        // The moveTo step becomes a fifth printed entry after the four receipt lines; the feed of
        // 3 adds no entry.
        assertEquals(5, service.printer.printed.size());
        assertEquals("[MOVE 0,40]", service.printer.printedLines().get(4));
    }

    @Test
    public void printErrorsComeThroughTheCallback() {
        PosService service = PosTestSupport.bind(false);
        Printer printer = Printer.getInstance(app);
        printer.startCaching();
        printer.printStr("unopened");
        // Printing before open reports ERROR_NOT_OPEN through the callback rather than as a return
        // value.
        printer.print(callback);
        service.printer.paper = false;
        printer.open();
        // With paper gone, an opened printer also reports through the callback, now
        // ERROR_NO_PAPER, and neither attempt prints anything.
        printer.print(callback);

        assertEquals(List.of("error " + PrinterStandIn.ERROR_NOT_OPEN, "error " + PrinterStandIn.ERROR_NO_PAPER), results);
        assertTrue(service.printer.printed.isEmpty());
    }

    @Test
    public void statusAndPaperLength() {
        PosService service = PosTestSupport.bind(false);
        Printer printer = Printer.getInstance(app);
        PrintStatus status = new PrintStatus();
        status.setmGray(99);

        // A failed getStatus leaves the passed PrintStatus untouched, so the preset gray of 99
        // survives.
        assertEquals(PrinterStandIn.ERROR_NOT_OPEN, printer.getStatus(status));
        assertEquals(99, status.getmGray());
        assertEquals(-1, printer.getUsedPaperLenManage());

        service.printer.lowBattery = true;
        printReceipt(printer);
        printer.print(callback);
        assertEquals(0, printer.feed(6));
        assertEquals(0, printer.getStatus(status));
        assertEquals(3, status.getmGray());
        assertTrue(status.getmIsHavePaper());
        assertEquals(38, status.getmTemperature());
        assertTrue(status.getmIsLowBattery());
        // Used paper counts one per printed line plus each fed line: the four receipt lines and
        // feed(6) give 10.
        assertEquals(4 + 6, printer.getUsedPaperLenManage());
        // A null status object gives 1 rather than an exception.
        assertEquals(1, printer.getStatus(null));
    }

    @Test
    public void latticePrintingAndLineDisplay() {
        PosService service = PosTestSupport.bind(false);
        Printer printer = Printer.getInstance(app);

        assertEquals(0, printer.printStrLattice("TOTAL", PrintLanguage.CHAR_CN, PrintFontSize.FONT_SIZE_32, 1, 2));
        assertEquals(0, printer.printQRCodeLattice("4006381333931", PrintBarcodeFormat.CODE_128, 300, 80));
        Bundle text = service.printer.latticeParams.get(0);
        // FONT_SIZE_32 reaches the service as size 3, CHAR_CN as language 1, and the last
        // argument, 2, as scaleY.
        assertEquals(3, text.getInt("size"));
        assertEquals(1, text.getInt("language"));
        assertEquals(2, text.getInt("scaleY"));
        assertEquals(1, service.printer.latticeParams.get(1).getInt("mode"));
        BytesTypeValue data = new BytesTypeValue();
        assertEquals(0, printer.getPrintData(data));
        // getPrintData returns the queued lattice items joined by newlines as UTF-8 bytes.
        assertEquals("TEXT TOTAL\nCODE 4006381333931", new String(data.getData(), StandardCharsets.UTF_8));
        // A null language is refused with this code instead of being queued.
        assertEquals(-536674303, printer.printStrLattice("TOTAL", null, PrintFontSize.FONT_SIZE_32, 1, 1));

        printer.printLattice(callback);
        assertEquals(List.of("success"), results);
        assertEquals(List.of("TEXT TOTAL", "CODE 4006381333931"), service.printer.printedLines());

        assertEquals(0, printer.showLineText(1, "TOTAL 7.50", 0));
        assertEquals(0, printer.setLCDFlicker(1));
        assertEquals("TOTAL 7.50", service.printer.display.get(1));
        assertEquals(1, service.printer.displayFlicker);
    }

    @Test
    public void argumentRules() {
        PosService service = PosTestSupport.bind(false);
        Printer printer = Printer.getInstance(app);
        printer.open();
        String longText = "x".repeat(2048);

        // Null and 2048-character strings are refused with the same code while 2047 characters
        // pass, so the length limit lies between them.
        assertEquals(-536674301, printer.printStr(null));
        assertEquals(-536674301, printer.printStr(longText));
        assertEquals(-536674301, printer.printStrVertical(null));
        assertEquals(-536674301, printer.printStrVertical(longText));
        assertEquals(0, printer.printStr(longText.substring(1)));
        Bundle font = new Bundle();
        font.putInt("size", 381);
        // An out-of-range font size returns 1 and leaves the service's font without a size key.
        assertEquals(1, printer.setFont(font));
        assertFalse(service.printer.font.containsKey("size"));

        // A null callback prints nothing, and the cached line stays queued.
        printer.print(null);
        assertEquals(1, service.printer.cache.size());
        assertTrue(service.printer.printed.isEmpty());

        PrinterColumnInfo column = new PrinterColumnInfo();
        column.setText("Tea");
        column.setColumnWidth(10);
        column.setAlignMode(2);
        assertEquals(0, printer.printMultiStringInLine(Arrays.asList(null, column, null)));
        // Null columns are skipped; the one real column, width 10 with align mode 2, comes out
        // right-aligned as 7 spaces and "Tea", at cache index 1 behind the 2047-character line.
        assertEquals("       Tea", service.printer.cache.get(1).line);
        assertEquals(1, printer.printMultiStringInLine(null));
    }

    @Test
    public void modelF100Rules() {
        PosService service = PosTestSupport.bind(true);
        Printer printer = Printer.getInstance(app);
        service.printer.lattice.add("TEXT kept");

        // On the F100 model these lattice calls are refused with fixed codes, getPrintData leaves
        // data null, and setPrintData neither calls back nor touches the existing lattice.
        assertEquals(-536674303, printer.printMultiStringInLine(new ArrayList<>()));
        BytesTypeValue data = new BytesTypeValue();
        assertEquals(-536674302, printer.getPrintData(data));
        assertNull(data.getData());
        printer.setPrintData("TEXT new".getBytes(StandardCharsets.UTF_8), callback);
        assertTrue(results.isEmpty());
        assertEquals(List.of("TEXT kept"), service.printer.lattice);
        assertEquals(21, printer.detectBlackMark(200, 10));
    }

    @Test
    public void setPrintDataReplacesTheLatticeOnF200() {
        PosService service = PosTestSupport.bind(false);
        Printer printer = Printer.getInstance(app);

        // On F200 the bytes are split at newlines into lattice items and success is reported.
        printer.setPrintData("TEXT A\nTEXT B".getBytes(StandardCharsets.UTF_8), callback);

        assertEquals(List.of("success"), results);
        assertEquals(List.of("TEXT A", "TEXT B"), service.printer.lattice);
    }
}
