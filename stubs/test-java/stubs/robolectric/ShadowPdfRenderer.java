/*
 * Stand-in for the device's PDF renderer: a Robolectric shadow of android.graphics.pdf.PdfRenderer, whose
 * own code needs the device's native PDF library. It has only what the app's page count calls: the
 * constructor reads the file and refuses one that is not a PDF, as a device's renderer does; getPageCount
 * counts the file's page objects; close. It is compiled with the tests and registered for every test and
 * the start command in src/test/resources/robolectric.properties.
 */
package stubs.robolectric;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /** A page object's type; the page tree's "/Pages" is not one. */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The stream is left open: the descriptor stays the caller's to close.
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) pageCount++;
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected void close() {
    }
}
