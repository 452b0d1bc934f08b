/*
 * Lists host + n + ".jpg" for count numbers from first, e.g. 3, 2 gives 3.jpg and 4.jpg on host.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;

public final class ImageUrlUtils {
    public static String host = "http://127.0.0.1:8866/";

    public static List<String> getImageUrls(int first, int count) {
        List<String> urls = new ArrayList<>();
        for (int n = first; n < first + count; n++) {
            urls.add(host + n + ".jpg");
        }
        return urls;
    }
}
