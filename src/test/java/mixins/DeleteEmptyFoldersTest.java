/*
 * Tests the cleanup run on game close: each test builds folders in the working directory, calls
 * the mixin's close handler and checks which folders remain. A further test reads the packaged
 * resources to confirm that the mod metadata and the mixin config register the mixin.
 */
package mixins;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class DeleteEmptyFoldersTest {
    /**
     * Invokes the close handler directly, with a callback that cannot be cancelled.
     */
    void close() {
        new delete_empty_folders_on_game_close().onClose(new CallbackInfo("close", false));
    }

    @Test
    public void deletesEmptyFoldersAndKeepsFiles() throws Exception {
        new File("saves/a/b").mkdirs();
        new File("keep").mkdirs();
        new File("keep/f.txt").createNewFile();
        close();
        assertFalse(new File("saves").exists());
        assertTrue(new File("keep/f.txt").exists());
    }

    @Test
    public void keepsListedFolders() throws Exception {
        for (String dir : new String[] {"config/x", "mods/x", "mods2", "other"}) new File(dir).mkdirs();
        File list = new File("cleanup_exclusions.txt");
        // The list mixes a blank line, backslashes, a leading dot, trailing space and a leading
        // slash. The asserts expect both entries to match, and mods2 to be removed even though it
        // shares the prefix mods.
        Files.writeString(list.toPath(), "\n.\\config\\ \n/mods\n");
        close();
        list.delete();
        assertTrue(new File("config/x").exists());
        assertTrue(new File("mods/x").exists());
        assertFalse(new File("mods2").exists());
        assertFalse(new File("other").exists());
    }

    @Test
    public void metadataRegistersTheMixin() throws Exception {
        String config = "delete_empty_folders_on_game_close.mixins.json";
        assertTrue(read("fabric.mod.json").contains("\"" + config + "\""));
        assertTrue(read(config).contains("\"client\": [\"delete_empty_folders_on_game_close\"]"));
    }

    String read(String name) throws Exception {
        return new String(getClass().getResourceAsStream("/" + name).readAllBytes());
    }
}
