// Stand-in for the host (Forge 47 client), not the real loader: see README.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /**
     * Has no mouse position or button, which Forge gives through getMouseX, getMouseY and
     * getButton.
     */
    public static class MouseButtonPressed extends ScreenEvent {
        public MouseButtonPressed(Screen screen) { super(screen); }

        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen) { super(screen); }
            @Override public boolean isCancelable() { return true; }
        }
    }

    public static class KeyPressed extends ScreenEvent {
        private final int keyCode, scanCode;

        /**
         * Forge's event also gives modifier bits through getModifiers.
         */
        public KeyPressed(Screen screen, int keyCode, int scanCode) { super(screen); this.keyCode = keyCode; this.scanCode = scanCode; }

        public int getKeyCode() { return keyCode; }
        public int getScanCode() { return scanCode; }

        public static class Pre extends KeyPressed {
            public Pre(Screen screen, int keyCode, int scanCode) { super(screen, keyCode, scanCode); }
            @Override public boolean isCancelable() { return true; }
        }
    }
}
