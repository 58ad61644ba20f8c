package com.lib.vinson.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void objectIsStoredInAFileNamedByItsKey() {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = new File(ctx.getCacheDir(), "CaseData");
        String key = "My case.RT-900.case";
        ArrayList<String> value = new ArrayList<>(Arrays.asList("a", "b"));

        ACache.get(ctx, "CaseData").put(key, value);
        assertTrue(new File(dir, key).isFile());
        assertTrue(FileUtil.isFile(dir, key));
        ArrayList<File> files = FileUtil.getFiles(dir, ".case");
        assertEquals(1, files.size());
        assertEquals(value, ACache.get(dir).getAsObject(files.get(0).getName()));
        assertNull(ACache.get(ctx, "CaseData").getAsObject("pkg&Main.def@20"));

        ACache.get(dir).remove(key);
        assertFalse(FileUtil.isFile(dir, key));
        assertTrue(FileUtil.getFiles(dir, ".case").isEmpty());
        assertTrue(FileUtil.getFiles(new File(dir, "missing"), ".case").isEmpty());
    }
}
