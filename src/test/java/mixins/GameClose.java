// Plays the game's part on close.
package mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class GameClose {
    public static void main(String[] args) {
        new delete_empty_folders_on_game_close().onClose(new CallbackInfo("close", false));
    }
}
