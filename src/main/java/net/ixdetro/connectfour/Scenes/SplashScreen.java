/*
 * Shows a white screen with a centered logo and starts ads. After two seconds it loads the game's
 * resources and switches the engine to the main menu.
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class SplashScreen extends Scene {

    public SplashScreen() {
        // set white background
        this.setBackground(new Background(Color.WHITE));

        Sprite logo = new Sprite(0,0, ResourceManager.mAdesignLogoTr, ResourceManager.getVBO());

        Utils.centerSprite(logo, 0.85f);

        this.attachChild(logo);
        ResourceManager.getActivity().startAds();


        // A two-second timer whose callback first removes its own handler, so the load is
        // triggered once.
        ResourceManager.getEngine().registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                ResourceManager.getEngine().unregisterUpdateHandler(pTimerHandler);
                // Posted to the engine's update thread, where resources load before the MenuScene
                // that uses them is built.
                ResourceManager.getActivity().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceManager.loadResources();
                        ResourceManager.getEngine().setScene(new MenuScene());
                    }
                });
            }
        }));
    }
}
