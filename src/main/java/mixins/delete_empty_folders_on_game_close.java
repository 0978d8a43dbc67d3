/*
 * After the target's close method finishes, reads optional exclusion paths from
 * cleanup_exclusions.txt in the working directory, then walks that directory depth first and
 * deletes each folder left empty once its subfolders are processed. Excluded folders and
 * everything under them are skipped, and a read error on the exclusions file cancels the whole
 * cleanup.
 */
package mixins;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class delete_empty_folders_on_game_close {
    @Inject(method = "close", at = @At("TAIL"))
    void onClose(CallbackInfo callbackInfo) {
        List<String> exclusions = new ArrayList<>();
        File excludeFile = new File("cleanup_exclusions.txt");
        if (excludeFile.isFile()) {
            try {
                for (String line : Files.readAllLines(excludeFile.toPath())) {
                    // Normalizes each line to the relative path form used below, so " .\logs\ "
                    // becomes "./logs/" and then "logs".
                    String clean = line.trim()
                            .replace("\\", "/")
                            .replaceAll("^\\.?[/]|[\\s/]+$", ""); // strip a leading "./" or "/" and trailing whitespace/slashes
                    if (!clean.isEmpty()) exclusions.add(clean);
                }
            } catch (IOException e) { return; }
        }
        deleteEmptyFolders(new File("."), "", exclusions);
    }

    void deleteEmptyFolders(File dir, String relPath, List<String> exclusions) {
        if (!dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;

        // A listed folder keeps itself and all below it, so "mods" protects "mods/x" but not "mods2".
        for (String excl : exclusions) if (relPath.equals(excl) || relPath.startsWith(excl + "/")) return;

        for (File f : files) {
            if (f.isDirectory()) {
                // The root has relPath "", so its children get bare names such as "logs" that
                // match exclusion entries directly.
                String childRel = relPath.isEmpty() ? f.getName() : relPath + "/" + f.getName();
                deleteEmptyFolders(f, childRel, exclusions);
            }
        }

        // Lists again because the recursion above may have deleted subfolders, leaving a folder
        // empty that was not empty before.
        files = dir.listFiles();
        if (files != null && files.length < 1) {
            for (String excl : exclusions) if (relPath.equals(excl) || relPath.startsWith(excl + "/")) return;
            dir.delete();
        }
    }
}
