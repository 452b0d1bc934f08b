/*
 * Starts no image server, unlike PaletteTest, so images come from ImageUrlUtils.host's default
 * port 8866, where ImageServer's main listens unless it is given another port.
 */
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.entity.Tab4Model;

/** The start: opens MainActivity, waits for the palettes and prints the header and each row. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        PaletteTest.open();
        // Polls for about 30 s, idling the main looper between checks, and fails if 30 rows never
        // appear.
        PaletteTest.waitFor(() -> LitePal.findAll(Tab4Model.class).size() == 30);
        String name = "header";
        for (Tab4Model row : LitePal.findAll(Tab4Model.class)) {
            System.out.println(name + " " + row.img + " " + row.color1 + " " + row.color2 + " " + row.color3 + " "
                    + row.color4 + " " + row.color5);
            name = "row";
        }
    }
}
