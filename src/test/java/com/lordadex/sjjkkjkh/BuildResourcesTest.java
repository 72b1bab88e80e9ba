/*
 * Reads src/main/res/values/public.xml relative to the working directory and checks each pinned
 * type, name and id against the compiled resources. At least one entry must match the pattern, and
 * the launcher icon id must be the same in both R classes.
 */
package com.lordadex.sjjkkjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource package that aapt builds meets the numeric ids that the code writes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildResourcesTest {

    @Test
    public void everyPinnedIdResolvesToItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8");
        // The pattern needs the attributes in the order type, name, id, with a lowercase hex id;
        // entries written any other way are not checked.
        Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(xml);
        int count = 0;
        while (m.find()) {
            // Parsing as long and then narrowing stops an eight-digit id with its top bit set from
            // making Integer.parseInt throw.
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(2), res.getResourceEntryName(id));
            assertEquals(m.group(1), res.getResourceTypeName(id));
            count++;
        }
        // Without this, a file in which no entry matches the pattern would pass silently.
        assertTrue(count > 0);
        // Both R classes must give the launcher icon the same numeric id.
        assertEquals(com.aliyun.allinone.R.drawable.ic_launcher, R.drawable.ic_launcher);
        assertEquals("drawable", res.getResourceTypeName(com.aliyun.allinone.R.drawable.ic_launcher));
    }
}
