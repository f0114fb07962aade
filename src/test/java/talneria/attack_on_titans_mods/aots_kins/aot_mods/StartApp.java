/*
 * Runs the app once under Robolectric against the sample catalogue folder and prints a text view
 * of the result. It prints the splash screen's view tree with ids and hidden marks, the latest
 * toast if any, the next screen's class name and each parsed group with its wallpaper count. It
 * waits for the fetch the same way the tests do, because it calls SplashActivityTest.launch and
 * nextScreen.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods;

import android.view.View;
import android.view.ViewGroup;

import drive.DriveServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import talneria.attack_on_titans_mods.aots_kins.aot_mods.func.DataUrl;

import java.io.File;

/**
 * Starts the app under Robolectric with the sample catalogue of stubs/catalogue served, and prints
 * what the splash screen shows and which screen it opens next. Not a test: the README's start
 * command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The sample folder itself is served, so the file named CATALOGUE_ID there answers the
        // request.
        DriveServer.install(new File("stubs/catalogue"));
        SplashActivity splash = SplashActivityTest.launch();
        System.out.println("SplashActivity shows:");
        print(splash.findViewById(android.R.id.content), "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Next screen: " + SplashActivityTest.nextScreen(splash));
        // Prints nothing when groupData is still empty.
        for (DataUrl group : MainActivity.groupData) {
            System.out.println("  group " + group.groupIndex + " " + group.groupName + ": " + group.groupCollectionSize + " wallpapers");
        }
    }

    private static void print(View view, String indent) {
        // Views without an id get no name; others show the bare resource entry name, without
        // package or type.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + (view.isShown() ? "" : " (hidden)"));
        // Recurses into each child with two more spaces of indent, so nesting depth shows as
        // indentation.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
