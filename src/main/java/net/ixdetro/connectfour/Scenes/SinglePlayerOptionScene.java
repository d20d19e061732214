/*
 * Builds the single-player setup screen. It has a title, a ten-button difficulty grid, two coin
 * choices and a start button, stacked top to bottom inside one transparent container. Each
 * element's y position is chained from the bottom of the one above it, so the constructor must
 * create them in screen order. Touches on the level buttons and coins go to changeDifficulty and
 * changeColor. These write the choice through SharedPreferencesManager, update the highlighting
 * and play a sound. The start button reads the color and difficulty from SharedPreferencesManager
 * when touched and swaps the engine to a new SinglePlayerGameScene.
 */
package net.ixdetro.connectfour.Scenes;

import java.util.Iterator;
import java.util.LinkedList;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.UiElements.Button;
import net.ixdetro.connectfour.UiElements.ButtonSqr;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class SinglePlayerOptionScene extends BaseScene {
    /**
     * Spacing values for the HD layout, in scene units: margin separates buttons, margin2 and
     * margin3 are the smaller and larger vertical gaps between sections. The constructor halves
     * them on non-HD screens.
     */
    private float margin = 10f;
    private float margin2 = 20f;
    private float margin3 = 40f;
    private float buttonsStartY = 0f;
    /**
     * Negative so the highlight starts up and to the left of its coin's origin.
     */
    private float coinHighlightPadding = -25f;
    /**
     * Thickness of the two white divider lines.
     */
    private float lineHeigth = 3f;

    /**
     * All ten level buttons in level order, so changeDifficulty can loop over them instead of
     * naming each one.
     */
    private final LinkedList<ButtonSqr> difficultyButtons;

    final ButtonSqr level1Btn;
    final ButtonSqr level2Btn;
    final ButtonSqr level3Btn;
    final ButtonSqr level4Btn;
    final ButtonSqr level5Btn;
    final ButtonSqr level6Btn;
    final ButtonSqr level7Btn;
    final ButtonSqr level8Btn;
    final ButtonSqr level9Btn;
    final ButtonSqr level10Btn;

    /**
     * Children of the coin sprites; at most one is meant to be visible. changeColor treats the red
     * one's visibility as the current choice.
     */
    final Sprite yellowCoinPointsHl;
    final Sprite redCoinPointsHl;

    public SinglePlayerOptionScene(){

        // On non-HD every spacing value is halved, e.g. margin 10 becomes 5 and
        // coinHighlightPadding -25 becomes -12.5. buttonsStartY is not halved because it is
        // computed later from already-scaled values.
        if(!ResourceManager.isHd()){
            margin = margin*0.5f;
            margin2 = margin2*0.5f;
            margin3 = margin3*0.5f;
            coinHighlightPadding = coinHighlightPadding*0.5f;

            lineHeigth = lineHeigth*0.5f;
        }

        // current game settings
        Text title =
                new Text(0, 0, ResourceManager.futura35,
                        ResourceManager.getActivity().getResources().getString(R.string.current_game_settings),
                        new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonSqrTr.getWidth()*5 + 4*margin,
                                HorizontalAlign.CENTER),
                        ResourceManager.getVBO());


        // The title is built at y 0, so the divider sits margin2 below the title's bottom and
        // spans the full content width.
        Rectangle whiteLine =
                new Rectangle(0, title.getY()+title.getHeight()+ margin2, ResourceManager.mButtonSqrTr.getWidth()*5 + 4*margin,
                        lineHeigth, ResourceManager.getVBO());
        whiteLine.setColor(Color.WHITE);

        Text difficultyText =
                new Text(0, whiteLine.getY()+whiteLine.getHeight()+margin3, ResourceManager.futura50,
                        ResourceManager.getActivity().getResources().getString(R.string.choose_difficulty),
                        new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonSqrTr.getWidth()*5 + 4*margin,
                                HorizontalAlign.CENTER),
                        ResourceManager.getVBO());

        // Top of the first button row, margin2 below the difficulty label.
        buttonsStartY = difficultyText.getY()+difficultyText.getHeight() + margin2;

        // difficulty levels 1 to 10, in two rows of five
        difficultyButtons = new LinkedList<>();

        // First row: each button's x is the previous x plus one button width plus margin. With a
        // width of 100 and margin 10 the x values are 0, 110, 220, 330 and 440.
        level1Btn = new ButtonSqr(0, buttonsStartY, "1"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(1);
                }
                // Reports the touch as not handled after acting on the press.
                return false;
            }
        };
        level2Btn = new ButtonSqr(level1Btn.getX()+ResourceManager.mButtonSqrTr.getWidth()+margin, buttonsStartY, "2"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(2);
                }
                return false;
            }
        };
        level3Btn = new ButtonSqr(level2Btn.getX()+ResourceManager.mButtonSqrTr.getWidth()+margin, buttonsStartY, "3"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(3);
                }
                return false;
            }
        };
        level4Btn = new ButtonSqr(level3Btn.getX()+ResourceManager.mButtonSqrTr.getWidth()+margin, buttonsStartY, "4"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(4);
                }
                return false;
            }
        };
        level5Btn = new ButtonSqr(level4Btn.getX()+ResourceManager.mButtonSqrTr.getWidth()+margin, buttonsStartY, "5"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(5);
                }
                return false;
            }
        };
        // Second row reuses the first row's x values and sits one button height plus margin lower,
        // so level n+5 lies under level n.
        level6Btn = new ButtonSqr(level1Btn.getX(), buttonsStartY+ResourceManager.mButtonSqrTr.getHeight()+margin, "6"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(6);
                }
                return false;
            }
        };
        level7Btn = new ButtonSqr(level2Btn.getX(), buttonsStartY+ResourceManager.mButtonSqrTr.getHeight()+margin, "7"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(7);
                }
                return false;
            }
        };
        level8Btn = new ButtonSqr(level3Btn.getX(), buttonsStartY+ResourceManager.mButtonSqrTr.getHeight()+margin, "8"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(8);
                }
                return false;
            }
        };
        level9Btn = new ButtonSqr(level4Btn.getX(), buttonsStartY+ResourceManager.mButtonSqrTr.getHeight()+margin, "9"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(9);
                }
                return false;
            }
        };
        level10Btn = new ButtonSqr(level5Btn.getX(), buttonsStartY+ResourceManager.mButtonSqrTr.getHeight()+margin, "10"){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    changeDifficulty(10);
                }
                return false;
            }
        };

        // level10Btn is in the second row, so this label starts margin3 below the whole grid.
        Text chooseColorText =
                new Text(0, level10Btn.getY()+level10Btn.getHeight()+margin3, ResourceManager.futura50,
                        ResourceManager.getActivity().getResources().getString(R.string.choose_color),
                        new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonSqrTr.getWidth()*5 + 4*margin,
                                HorizontalAlign.CENTER),
                        ResourceManager.getVBO());

        // Same width used for the text wrapping and the dividers. With the example above it is
        // 5*100 + 4*10 = 540.
        final float widthContainer = ResourceManager.mButtonSqrTr.getWidth()*5 + 4*margin;

        // Red coin is centered at 60% of the width and the yellow one at 40%. For a width of 540
        // the centers are 324 and 216.
        final Sprite redColor = new Sprite(0.6f*widthContainer - ResourceManager.mRedCoinTr.getWidth()/2,
                chooseColorText.getY()+chooseColorText.getHeight()+ margin2,ResourceManager.mRedCoinTr, ResourceManager.getVBO()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    // Both coins call the same toggle, so touching the coin already chosen also
                    // switches the choice.
                    changeColor();
                }
                return false;
            }
        };
        final Sprite yellowColor = new Sprite(0.4f*widthContainer - ResourceManager.mRedCoinTr.getWidth()/2,
                chooseColorText.getY()+chooseColorText.getHeight()+ margin2,ResourceManager.mYellowCoinTr, ResourceManager.getVBO()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        changeColor();
                    }
                    return false;
                }
                };


        // The highlight is offset by coinHighlightPadding on both axes from its coin. It presumably
        // extends past the coin by that much, forming a ring.
        yellowCoinPointsHl = new Sprite(coinHighlightPadding,coinHighlightPadding, ResourceManager.mYellowCoinHlTr, ResourceManager.getVBO());
        // Positions are relative to the parent coin, since each highlight is attached to its coin
        // below.
        redCoinPointsHl = new Sprite(coinHighlightPadding,coinHighlightPadding, ResourceManager.mRedCoinHlTr, ResourceManager.getVBO());

        redColor.attachChild(redCoinPointsHl);
        yellowColor.attachChild(yellowCoinPointsHl);

        // A negative z-index places the highlight before its coin in draw order once the children
        // are sorted.
        yellowCoinPointsHl.setZIndex(-100);
        redCoinPointsHl.setZIndex(-100);

        // 0 = yellow, 1 = red
        if(SharedPreferencesManager.getPlayerColor()== 0){
            redCoinPointsHl.setVisible(false);
        }else{
            // Any stored value other than 0 lands here and shows the red choice.
            yellowCoinPointsHl.setVisible(false);
        }

        // Sorting applies the z-index set above, so the highlight is drawn beneath its coin.
        redColor.sortChildren();
        yellowColor.sortChildren();


        // Both coins share the same y, so the yellow coin's bottom marks the bottom of the color
        // row.
        Rectangle whiteLine2 =
                new Rectangle(0, yellowColor.getY()+yellowColor.getHeight()+ margin3, ResourceManager.mButtonSqrTr.getWidth()*5 + 4*margin,
                        lineHeigth, ResourceManager.getVBO());
        whiteLine2.setColor(Color.WHITE);


        // The color and difficulty are read when the button is pressed, not when the scene is
        // built, so choices made on this screen reach the new game.
        Button startGameBtn = new Button(0, 0, ResourceManager.getActivity().getResources().getString(R.string.start_game)) {
            @Override
            public void callback() {
                ResourceManager.getEngine().setScene(
                        new SinglePlayerGameScene(SharedPreferencesManager.getSelectedCoinColor(),
                                SharedPreferencesManager.getSelectedDifficulty(), 0, 0));
            }
        };
        // Centered horizontally in the container, margin3 below the second divider.
        startGameBtn.setPosition(widthContainer/2 - startGameBtn.getWidth()/2, whiteLine2.getY()+whiteLine2.getHeight()+ margin3);

        // SCALE THE BUTTON
        startGameBtn.setScaleCenterY(0);
        // With the scale center at the top middle, the button shrinks by 20% toward its top edge
        // and stays horizontally centered. Its top stays margin3 below the line; a 100-high button
        // ends 80 below its top.
        startGameBtn.setScale(0.8f);
        startGameBtn.setScaleCenterX(startGameBtn.getWidth()/2);

        // add the difficulty buttons to the list
        difficultyButtons.add(level1Btn);
        difficultyButtons.add(level2Btn);
        difficultyButtons.add(level3Btn);
        difficultyButtons.add(level4Btn);
        difficultyButtons.add(level5Btn);
        difficultyButtons.add(level6Btn);
        difficultyButtons.add(level7Btn);
        difficultyButtons.add(level8Btn);
        difficultyButtons.add(level9Btn);
        difficultyButtons.add(level10Btn);


        // Without registration the scene would not deliver touches to these entities, and their
        // onAreaTouched overrides would never run.
        registerTouchArea(level1Btn);
        registerTouchArea(level2Btn);
        registerTouchArea(level3Btn);
        registerTouchArea(level4Btn);
        registerTouchArea(level5Btn);
        registerTouchArea(level6Btn);
        registerTouchArea(level7Btn);
        registerTouchArea(level8Btn);
        registerTouchArea(level9Btn);
        registerTouchArea(level10Btn);

        registerTouchArea(yellowColor);
        registerTouchArea(redColor);
        registerTouchArea(startGameBtn);

        // The width is the content's, five buttons and four margins. The height reaches down to
        // the bottom of the scaled start button.
        Rectangle menuContainer =
                new Rectangle(0, 0, widthContainer,
                        startGameBtn.getY() + startGameBtn.getHeightScaled(), ResourceManager.getVBO());


        // Only the container's own fill is hidden; it serves to group and size the menu.
        menuContainer.setAlpha(0);

        // Once attached, every child's position is relative to the container, so moving the
        // container moves the whole menu together.
        menuContainer.attachChild(title);
        menuContainer.attachChild(whiteLine);
        menuContainer.attachChild(difficultyText);
        menuContainer.attachChild(level1Btn);
        menuContainer.attachChild(level2Btn);
        menuContainer.attachChild(level3Btn);
        menuContainer.attachChild(level4Btn);
        menuContainer.attachChild(level5Btn);
        menuContainer.attachChild(level6Btn);
        menuContainer.attachChild(level7Btn);
        menuContainer.attachChild(level8Btn);
        menuContainer.attachChild(level9Btn);
        menuContainer.attachChild(level10Btn);
        menuContainer.attachChild(chooseColorText);
        menuContainer.attachChild(redColor);
        menuContainer.attachChild(yellowColor);
        menuContainer.attachChild(whiteLine2);

        menuContainer.attachChild(startGameBtn);


        attachChild(menuContainer);

        // Runs after all children are attached and the container's height has been fixed from the
        // start button.
        Utils.centerRectangle(menuContainer, 0.75f);

        repositionLogo(menuContainer);
     }


    /* change the difficulty */
    private void changeDifficulty(int diff){
        // The stored value is one less than the button number, so level 1 stores 0 and level 10
        // stores 9.
        SharedPreferencesManager.setDifficulty(diff-1);

        // highlight the selected button, dim the others
        Iterator<ButtonSqr> it = difficultyButtons.iterator();
        while(it.hasNext()){
            ButtonSqr current = it.next();
            // The matching button goes to full opacity and every other one to half, so exactly one
            // looks selected if the difficulty values are unique.
            if(diff == current.difficulty){
                current.setAlpha(1);
            }else{
                current.setAlpha(0.5f);
            }
        }

        Utils.playSound(ResourceManager.coinSoundEcho);

    }

    /* change the selected color */
    private void changeColor(){
        // A visible red highlight means red is the current choice. Flipping both highlights and
        // storing 0 for yellow or 1 for red keeps the display and the stored value in step.
        if(redCoinPointsHl.isVisible()){
            redCoinPointsHl.setVisible(false);
            yellowCoinPointsHl.setVisible(true);

            SharedPreferencesManager.setPlayerColor(0);
        }else{
            redCoinPointsHl.setVisible(true);
            yellowCoinPointsHl.setVisible(false);

            SharedPreferencesManager.setPlayerColor(1);
        }

        Utils.playSound(ResourceManager.coinSoundEcho);

    }

};
