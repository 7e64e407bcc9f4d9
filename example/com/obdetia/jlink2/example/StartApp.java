package com.obdetia.jlink2.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.obdetia.jlink2.AppHarness;
import com.obdetia.jlink2.R;
import com.obdetia.jlink2.ui.main.MainActivity;
import com.obdetia.jlink2.ui.main.MenuBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a phone would, with the head-unit stand-in answering as a head unit does at
 * start, then prints the screen that shows and saves a screenshot of it to target/.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

    @Test
    public void start() throws IOException {
        MainActivity main = startApp();
        // function list: radio, USB and Bluetooth in the low byte, AUX IN in the next
        headUnit.send(1, 14, 0x00, 0x01, 0x25);
        headUnit.send(1, 16, "XDM17BT");
        idle();

        GridView menu = main.findViewById(R.id.gridView);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.append(i == 0 ? "" : ", ").append(((MenuBean) menu.getAdapter().getItem(i)).name);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Menu: " + entries);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
