/*
 * Level editor that shows a 21 by 25 grid of Box cells and moves a cursor (activeCell) over it
 * with four on-screen arrow buttons. While fill mode is on, the cell under the cursor takes the
 * selected brick key on every frame, so moving paints a trail; CHANGE cycles the key. SAVE asks
 * for a level number and writes the keys row by row as a text file, CLEAR empties every cell, and
 * EXIT switches to the main screen only after "EXIT" is typed. Each frame, renderContent updates
 * the view group, then runs navigation and fill, then draws filled cells, the grid lines, the
 * cursor outline and the UI.
 */
package com.syvalin.brickbreaker.main.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.GameScreen;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.object.BrickColor;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.TextButton;
import com.syvalin.brickbreaker.util.DelayTime;

public class EditorScreen extends GameScreen {
    Button btnLeft, btnRight, btnUp, btnDown;
    TextButton toggleFill, btnChange, btnSave, btnClear, btnExit;

    /**
     * Grid size is fixed in initTable(): 21 columns by 25 rows, 525 cells in total.
     */
    int maxColls;
    int maxRows;
    int maxAmount;
    /**
     * Cells are stored row-major with row 0 at the top, so index = row * 21 + column. The initial
     * capacity of 25 grows as the 525 cells are added.
     */
    Array<Box> table = new Array<>(25);
    /**
     * Index into table for the cursor; it starts at 0, the top-left cell.
     */
    int activeCell;

    Array<String> keys = new Array<>();
    /**
     * Index into keys for the brick key being painted; it starts at 0, which is "a".
     */
    int colorIndex;

    BrickColor bc = new BrickColor();

    ViewGroup vg = new ViewGroup();
    ShapeRenderer sr = new ShapeRenderer();

    //--------------------------------------------------------------------------------------------
    //controller
    //--------------------------------------------------------------------------------------------
    boolean fill;

    DelayTime navDelayTimer = new DelayTime();
    /**
     * Seconds that must pass after a move before a held arrow button can move the cursor again.
     */
    float navDelay = .1f;

    //--------------------------------------------------------------------------------------------
    //init
    //--------------------------------------------------------------------------------------------
    public EditorScreen(MainGame mainGame) {
        super(mainGame);
        vg.setCamera(mainGame.uiCamera);
        // The grid is built before the view and the keys, but the three init steps do not depend
        // on each other.
        initTable();
        initView();
        initKey();
    }

    public void initTable() {
        float w = mainGame.size.worldWidth;
        float h = mainGame.size.worldHeight;

        maxColls = 21;
        maxRows = 25;
        maxAmount = maxColls * maxRows;

        // Cells are half as tall as they are wide and fill the full world width. For example, a
        // world width of 210 gives cells of 10 by 5.
        float width = w / maxColls;
        float height = width / 2;
        float x = 0;
        // 25 / 2 is integer division, so the top row sits 12 cell heights above the vertical
        // centre. With height 5 that is h/2 + 60, and each later row moves one height down.
        float y = h / 2 + (maxRows / 2) * height;
        for (int i = 0; i < maxRows; i++) {
            x = 0;
            for (int j = 0; j < maxColls; j++) {
                Box b = new Box();
                b.setPosition(x, y);
                b.setSize(width, height);
                table.add(b);
                x += width;
            }
            y -= height;
        }
    }

    public void initView() {
        float w = mainGame.size.uiWidth;
        float h = mainGame.size.uiHeight;

        // Sizes scale with the UI width: arrow buttons are 15% of it and margins 5%.
        float margin = .05f * w;
        float size = .15f * w;

        btnLeft = new Button();
        btnLeft.setImage(Assets.getTextureRegion("btn"));
        btnLeft.setSize(size, size);
        // The arrows form a cross in the bottom-right corner. Left and right sit on the middle
        // band, with up above and down below the middle column.
        btnLeft.x = w - size * 3 - margin;
        btnLeft.y = size + margin;

        btnRight = new Button();
        btnRight.setImage(Assets.getTextureRegion("btn"));
        btnRight.setSize(size, size);
        btnRight.x = w - size - margin;
        btnRight.y = btnLeft.y;

        btnUp = new Button();
        btnUp.setImage(Assets.getTextureRegion("btn"));
        btnUp.setSize(size, size);
        btnUp.x = w - (size * 2) - margin;
        btnUp.y = size * 2 + margin;

        btnDown = new Button();
        btnDown.setImage(Assets.getTextureRegion("btn"));
        btnDown.setSize(size, size);
        btnDown.x = btnUp.x;
        btnDown.y = margin;

        // The text buttons are 1.25 arrow sizes wide and half as tall. They are stacked up the
        // left edge, and EXIT sits to the right of CLEAR.
        float w1 = size * 1.25f;
        float h1 = w1 / 2;
        toggleFill = new TextButton("");
        toggleFill.setImage(Assets.getTextureRegion("btn"));
        toggleFill.setSize(w1, h1);
        toggleFill.x = margin;
        toggleFill.y = margin;

        toggleFill.setFontHeight(h1 * .25f);
        // fill starts false, so the label reads "FILL false" until the first toggle.
        toggleFill.setText("FILL " + fill);
        toggleFill.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                fill = !fill;
                toggleFill.setText("FILL " + fill);
            }
        });

        btnChange = new TextButton("");
        btnChange.setImage(Assets.getTextureRegion("btn"));
        btnChange.setSize(w1, h1);
        btnChange.x = margin;
        btnChange.y = margin * 2 + h1;

        btnChange.setFontHeight(h1 * .25f);
        btnChange.setText("CHANGE");
        btnChange.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                nextColor();
            }
        });

        btnSave = new TextButton("");
        btnSave.setImage(Assets.getTextureRegion("btn"));
        btnSave.setSize(w1, h1);
        btnSave.x = margin;
        btnSave.y = margin * 3 + h1 * 2;

        btnSave.setFontHeight(h1 * .25f);
        btnSave.setText("SAVE");
        btnSave.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                Input.TextInputListener textInputListener = new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        int levelNumber;
                        // Input that is not a whole number closes the prompt silently without
                        // saving. A negative entry such as "-1" still parses and is saved under
                        // that number.
                        try {
                            levelNumber = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        save(levelNumber);
                    }

                    @Override
                    public void canceled() {

                    }
                };

                Gdx.input.getTextInput(
                        textInputListener,
                        "SAVE",
                        null,
                        "level number"
                );
            }
        });

        btnClear = new TextButton("");
        btnClear.setImage(Assets.getTextureRegion("btn"));
        btnClear.setSize(w1, h1);
        btnClear.x = margin;
        btnClear.y = margin * 4 + h1 * 3;

        btnClear.setFontHeight(h1 * .25f);
        btnClear.setText("CLEAR");
        btnClear.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                clear();
            }
        });

        btnExit = new TextButton("");
        btnExit.setImage(Assets.getTextureRegion("btn"));
        btnExit.setSize(w1, h1);
        btnExit.x = margin * 2 + w1;
        btnExit.y = btnClear.y;

        btnExit.setFontHeight(h1 * .25f);
        btnExit.setText("EXIT");
        btnExit.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                Input.TextInputListener textInputListener = new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        // The match ignores case; any other text or a cancel leaves the editor
                        // open.
                        if ("EXIT".equalsIgnoreCase(text)) {
                            switchScreen(MyGame.SCREEN_MAIN);
                        }
                    }

                    @Override
                    public void canceled() {

                    }
                };

                Gdx.input.getTextInput(
                        textInputListener,
                        "Type EXIT",
                        null,
                        null
                );
            }
        });

        vg.addView(btnLeft);
        vg.addView(btnRight);
        vg.addView(btnUp);
        vg.addView(btnDown);
        vg.addView(toggleFill);
        vg.addView(btnChange);
        vg.addView(btnSave);
        vg.addView(btnClear);
        vg.addView(btnExit);
    }

    private void initKey() {
        // Each key is one character, which keeps every saved row at exactly 21 characters.
        keys.add("a");
        keys.add("b");
        keys.add("c");
        keys.add("d");
        keys.add("e");
        keys.add("f");
        keys.add("g");
        keys.add("h");
        keys.add("i");
        keys.add("y");
        keys.add("z");
        // Painting with this key erases cells, because isEmpty() treats "0" as empty.
        keys.add("0");//same as set empty
    }

    @Override
    public void show() {
        // Hands input to the view group so the buttons receive touches before the screen is shown.
        setInputProcessor(vg.getViewInputProcessor());
        super.show();
    }

    @Override
    public void dispose() {
        sr.dispose();
        super.dispose();
    }

    //--------------------------------------------------------------------------------------------
    //update
    //--------------------------------------------------------------------------------------------
    private void update(float dt) {
        // Navigation runs before the fill step, so on the frame the cursor moves, the new cell is
        // painted at once.
        updateNavInput(dt);
        updateActiveCell();
    }

    private void updateActiveCell() {
        // Only the cursor cell is written, and only when its key differs from the selected one.
        if (fill) {
            for (Box b : table) {
                if (b == table.get(activeCell)) {
                    String col = keys.get(colorIndex);
                    if (!b.key.equals(col)) {//to prevent redundant value set
                        b.setKey(col);
                    }
                }
            }
        }
    }

    private void updateNavInput(float dt) {
        // Only one direction is applied per move, checked in the order left, right, up, down. Each
        // move restarts the timer with navDelay, so holding a button repeats the move at that pace
        // instead of on every frame.
        if (!navDelayTimer.isRunning()) {
            if (btnLeft.isTouched()) {
                left();
                navDelayTimer.start(navDelay);
            } else if (btnRight.isTouched()) {
                right();
                navDelayTimer.start(navDelay);
            } else if (btnUp.isTouched()) {
                up();
                navDelayTimer.start(navDelay);
            } else if (btnDown.isTouched()) {
                down();
                navDelayTimer.start(navDelay);
            }
        }
        // Advanced on every frame, moves or not, so the delay runs out while a button is held.
        navDelayTimer.step(dt);
    }

    //--------------------------------------------------------------------------------------------
    //render
    //--------------------------------------------------------------------------------------------
    @Override
    public void renderContent(float dt) {
        // The view group is updated before update() reads which buttons are touched in this frame.
        vg.update(dt);
        update(dt);
        glClear(0.35f, 0.35f, 0.35f, 1f);
        renderWorld();
        sr.begin(ShapeRenderer.ShapeType.Filled);
        for (Box b : table) {
            // Cells whose key BrickColor does not know, including "0", are left unfilled and show
            // only the grid line.
            if (!bc.containsKey(b.key)) continue;
            sr.setColor(Color.valueOf(bc.getHexColor(b.key)));
            sr.rect(b.bounds.x, b.bounds.y, b.bounds.width, b.bounds.height);
        }
        sr.end();
        sr.begin(ShapeRenderer.ShapeType.Line);

        sr.setColor(Color.MAGENTA);
        // Grid lines are drawn after the fills so every cell outline stays visible on top of its
        // colour.
        for (Box b : table) {
            sr.rect(b.bounds.x, b.bounds.y, b.bounds.width, b.bounds.height);
        }
        sr.end();

        sr.begin(ShapeRenderer.ShapeType.Line);
        sr.setColor(Color.CYAN);

        // The cursor outline is drawn last so the cyan covers the magenta line of its cell.
        Box b = table.get(activeCell);
        sr.rect(b.bounds.x, b.bounds.y, b.bounds.width, b.bounds.height);
        sr.end();

        renderUi();
        batch().begin();
        vg.draw(batch(), dt);
        batch().end();
    }

    //--------------------------------------------------------------------------------------------
    //navigation
    //--------------------------------------------------------------------------------------------
    // cells are numbered row by row; movement stops at the grid edges
    private void left() {
        // (activeCell + 1) % 21 == 1 marks the first column. For example, cell 21 gives 22 % 21 =
        // 1, so the cursor stays.
        if ((activeCell + 1) % maxColls != 1) activeCell--;
    }

    private void right() {
        // A remainder of 0 marks the last column. For example, cell 20 gives 21 % 21 = 0, so the
        // cursor stays.
        if ((activeCell + 1) % maxColls != 0) activeCell++;
    }

    private void up() {
        // Moves only when activeCell >= 21, that is, when the cursor is not in the top row. Cell
        // 20 gives 21 - 21 = 0 and stays.
        if ((activeCell + 1) - maxColls > 0) activeCell -= maxColls;
    }

    private void down() {
        // Moves only when activeCell <= 503. Cell 503 goes to 524, the last cell, while cell 504
        // gives 526 > 525 and stays.
        if ((activeCell + 1) + maxColls <= maxAmount) activeCell += maxColls;
    }

    private void nextColor() {
        colorIndex++;
        // Wraps after the twelfth key ("0") back to "a".
        if (colorIndex >= keys.size) colorIndex = 0;
    }

    private void save(int levelNumber) {
        String s = "";
        // Keys are concatenated in table order with a newline after every 21st cell. The result is
        // 25 lines, top row first, each ending in a newline.
        for (int i = 0; i < table.size; i++) {
            Box b = table.get(i);
            s += b.key;
            if ((i + 1) % maxColls == 0) {
                s += "\n";
            }
        }
        write(s, levelNumber);
    }

    private void write(String string, int levelNumber) {
        // A level number n always maps to the file name "level" + n + ".lvl".
        String name = "level" + levelNumber + ".lvl";
        String path = "AppProjects/games/Brickbreaker/app/src/main/assets/levels/" + name;
        FileHandle fh = Gdx.files.external(path);
        // An existing file is never overwritten; the user only sees a toast, and the grid is kept
        // so it can be saved under another number.
        if (fh.exists()) {
            mainGame.listener.toast("file " + name + " exist!");
        } else {
            // false replaces content rather than appending, which matters only if the file appears
            // after the check above.
            fh.writeString(string, false);
            mainGame.listener.toast("Saved!");
        }
    }

    private void clear() {
        for (Box b : table) {
            // The check just skips cells that are already empty; afterwards every cell holds "0".
            if (!b.isEmpty()) {
                b.setEmpty();
            }
        }
    }
}
