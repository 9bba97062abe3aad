/*
 * Static fields carry picks and settings between screens, and readUrl fetches a URL's whole body
 * as text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AppUtils {
    /**
     * Intent extra holding the pick limit as a decimal string, for example "9".
     */
    public static String countKey = "count";
    /**
     * The paths picked in ImageSelectionActivity, handed on to the editor.
     */
    public static ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * The config document (update prompt and ad ids). A setting: it points at the config server
     * on this machine.
     */
    public static String configUrl = "http://127.0.0.1:8765/config.json";

    /**
     * Copies the stream into memory in 4 KB chunks until it ends, then decodes all the bytes as
     * UTF-8 at once, so a character split across chunks still decodes. The finally block closes
     * the stream even when a read throws; open and read failures surface as IOException.
     */
    public String readUrl(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
