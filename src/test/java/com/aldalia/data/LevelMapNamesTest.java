/*
 * Points Gdx.files at the src/main/assets folder, so LevelMapNames reads the shipped list files
 * and the binary database. It checks that list entries come back trimmed and resolve to existing
 * files, and that loading the database fills the boss and enemy animation data.
 */
package com.aldalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.aldalia.core.FileUtils;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

/** LevelMapNames reads the shipped list files and the binary db. */
public class LevelMapNamesTest {

    @Before
    public void internalFilesFromAssets() {
        // Every Files method, whatever its name, returns a FileHandle under src/main/assets,
        // resolved against the directory the tests run from.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
                (proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
    }

    @Test
    public void readListGivesTrimmedLines() {
        String[] files = LevelMapNames.readList(FileUtils.resolve("list.txt"));
        assertTrue(files.length > 0);
        for (String f : files) {
            // Each entry must arrive without surrounding whitespace and must name a file that
            // exists once resolved.
            assertEquals(f.trim(), f);
            assertTrue(FileUtils.read(FileUtils.resolve(f)).exists());
        }
    }

    @Test
    public void databaseLoadsBossesAndEnemies() {
        LevelMapNames.loadDatabase();
        assertNotNull(AnimationData.getBoss(0));
        assertNotNull(AnimationData.getEnemy(0));
    }
}
