/*
 * Binds the app to PosService under Robolectric, then builds a small receipt on the shared Printer
 * and prints it, reporting each outcome on standard output. Binding must finish before
 * Printer.getInstance is used. After that, open, startCaching, the text and QR calls, print and
 * close run in that order.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bellevan.library.smartpos.printer.OnPrinterCallback;
import com.bellevan.library.smartpos.printer.Printer;
import com.bellevan.library.smartpos.servicemanager.OnServiceConnectCallback;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.PosService;

/**
 * Binds to the POS service as an app does (here the stand-in, under Robolectric), prints a small
 * receipt and shows what the stand-in printed. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptExample {
    @Test
    public void printReceipt() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned service is kept so that the print callback can read the lines it recorded.
        PosService service = PosService.install();
        ServiceManager.bindPosServer(app, new OnServiceConnectCallback() {
            @Override
            public void onSuccess() {
                System.out.println("POS service connected");
            }

            @Override
            public void onFail(int code) {
                System.out.println("POS service failed: " + code);
            }
        });
        // Runs the tasks waiting on the main looper, so the connection that bindPosServer starts
        // is delivered, and onSuccess or onFail is printed, before the printer is touched.
        shadowOf(getMainLooper()).idle();

        Printer printer = Printer.getInstance(app);
        printer.open();
        printer.startCaching();
        printer.setAlignStyle(1);
        printer.printStr("COFFEE BAR");
        printer.setAlignStyle(0);
        printer.printThreeStrInOneLine(0, 200, "Espresso", "x2", "5.00");
        printer.printThreeStrInOneLine(0, 200, "Croissant", "x1", "2.50");
        printer.setAlignStyle(1);
        printer.printQRCode("https://example.com/r/42".getBytes(StandardCharsets.UTF_8), 4);
        System.out.println("---- receipt ----");
        // The success callback reads service.printer.printed, so the count it prints is the size
        // of the list PosService keeps of printed lines.
        printer.print(new OnPrinterCallback() {
            @Override
            public void onSuccess() {
                System.out.println("---- printed " + service.printer.printed.size() + " lines ----");
            }

            @Override
            public void onError(int code) {
                System.out.println("print failed: " + code);
            }
        });
        printer.close();
    }
}
