/*
 * Checks that every resource the generated R class names resolves and behaves correctly inside a
 * plain Activity that Robolectric builds fresh before each test. Each test walks R's nested
 * classes by reflection, so new resources are covered without editing the tests. Layout checks
 * compare each inflated layout against a shared text file of expected view ids, and style checks
 * compare window floating against the style's name.
 */
package com.soldador.lib_soldador_super360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.TypedArray;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A plain Activity that Robolectric builds plays the host app and opens each resource that R names. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * R fields are public static ints, so getInt(null) reads the id, and an access failure becomes
     * an AssertionError instead of a checked exception.
     */
    private static int id(Field field) {
        try {
            return field.getInt(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void everyFieldOfRNamesTheResourceOfItsTypeAndName() {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // A field whose id maps to a different type or name than its own fails here.
                assertEquals("com.soldador.lib_soldador_super360:" + type.getSimpleName() + "/" + field.getName(),
                        host.getResources().getResourceName(id(field)));
            }
        }
    }

    @Test
    public void everyLayoutOpensHoldingTheViewsThatLayoutIdsGivesIt() throws IOException {
        // ../shared/layout-ids.txt, beside the project, lists each layout's R.id views after its name.
        Map<String, List<String>> held = new HashMap<>();
        // The path is resolved against the working directory, and lines starting with # are
        // skipped.
        for (String line : Files.readAllLines(Paths.get("../shared/layout-ids.txt"))) {
            if (!line.startsWith("#")) {
                // The limit of 2 keeps later colons in the view list, and a line with no colon
                // throws at parts[1].
                String[] parts = line.split(":", 2);
                // For example, "main: title button" maps main to [title, button], and a repeated
                // layout name replaces the earlier entry.
                held.put(parts[0], Arrays.asList(parts[1].trim().split(" ")));
            }
        }
        for (Field layout : R.layout.class.getFields()) {
            host.setContentView(id(layout));
            // A layout absent from the file gives null here, so views.contains throws.
            List<String> views = held.get(layout.getName());
            for (Field view : R.id.class.getFields()) {
                // Both directions are checked: listed ids must be found, and unlisted ids must be
                // absent.
                assertEquals(layout.getName() + " holds " + view.getName(),
                        views.contains(view.getName()), host.findViewById(id(view)) != null);
            }
        }
    }

    @Test
    public void everyStringGivesText() {
        assertEquals("lib_soldador_super360", host.getString(R.string.app_name));
        for (Field string : R.string.class.getFields()) {
            assertFalse(string.getName(), host.getString(id(string)).isEmpty());
        }
    }

    @Test
    public void everyDrawableLoads() {
        for (Field drawable : R.drawable.class.getFields()) {
            assertNotNull(drawable.getName(), host.getDrawable(id(drawable)));
        }
    }

    @Test
    public void everyStyleAppliesToAnActivity() {
        for (Field style : R.style.class.getFields()) {
            // The Activity is built without setup, so setTheme applies before any window exists.
            Activity themed = Robolectric.buildActivity(Activity.class).get();
            themed.setTheme(id(style));
            TypedArray floating = themed.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
            // The default of false counts a theme lacking the attribute as not floating.
            assertEquals(style.getName(), style.getName().endsWith("Dialog"), floating.getBoolean(0, false));
            floating.recycle();
        }
    }
}
