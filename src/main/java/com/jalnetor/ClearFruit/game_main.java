/*
 * Runs a fruit-clearing game: the fruit's screen rectangle is split into a 20 x 15 grid of cells,
 * each FREE, LINE or CLEARED, and flies bounce around inside it. Touches move a status through
 * splash, playing, victory, dead and sharing. While playing, a drag marks cells as LINE, and
 * lifting the finger clears every cell that no fly can reach by a flood fill through FREE cells.
 * Each frame while playing first checks whether a fly sits on the open line, then moves the flies,
 * then draws the fruit, a veil over uncleared cells, the flies and text. resize must run before
 * any touch, since touch handling and startLevel read the ImageSize it builds.
 */
package com.jalnetor.ClearFruit;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.AdsController;
import com.jalnetor.ShareScoreInterface;

import java.util.ArrayList;

/**
 * The game: flies buzz over a fruit, and the player draws lines across it to clear the parts
 * that no fly can reach.
 */
public class game_main extends ApplicationAdapter {
    /**
     * FLY_SIZE is both the drawn width and height of a fly in pixels and the centre distance under
     * which two flies count as colliding.
     */
    static final int COLUMNS = 20, ROWS = 15, FLY_SIZE = 32;
    /**
     * Cells only ever hold FREE, LINE or CLEARED; OUTSIDE is returned by cell() for points off the
     * grid. FREE is 0, so a new int array starts all free.
     */
    static final int OUTSIDE = -1, FREE = 0, LINE = 1, CLEARED = 2;
    /**
     * VEIL is translucent black laid over cells not yet cleared, so the fruit shows dimly through
     * them.
     */
    static final Color VEIL = new Color(0, 0, 0, 0.6f), LINE_COLOUR = new Color(1, 1, 0.7f, 1);

    AdsController adsController;
    ShareScoreInterface shareScore;
    SpriteBatch batch;
    ShapeRenderer shapes;
    BitmapFont font;
    Texture flyTexture, fruit;
    GameSoundPlayer sounds;
    ImageSize size;
    Level_difficult difficult = new Level_difficult();
    /**
     * status holds one of the GameStatus constants; percentage is the whole-number share of the
     * grid cleared so far in this level.
     */
    int status, level, lives, score, percentage;
    // The fruit's rectangle on the screen, split into COLUMNS x ROWS cells.
    Rectangle field = new Rectangle();
    /**
     * Indexed [column][row], with row 0 at the bottom of the field, since touch y is flipped to
     * point up.
     */
    int[][] cells;
    ArrayList<Flyposition> flies = new ArrayList<>();
    Rectangle shareButton = new Rectangle();
    /**
     * The previous point of the current drag, in flipped coordinates; drawLine joins it to each
     * new point.
     */
    float lastX, lastY;

    public game_main(AdsController adsController, ShareScoreInterface shareScore) {
        this.adsController = adsController;
        this.shareScore = shareScore;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        shapes = new ShapeRenderer();
        font = new BitmapFont();
        flyTexture = new Texture(Gdx.files.internal("fly.png"));
        sounds = new GameSoundPlayer();
        // Android reports y from the top of the screen, so each handler flips it to screenHeight -
        // y to match the bottom-left origin set in resize.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Every touch down goes to touched, whatever the status; drags and lifts only
                // matter while a level is being played.
                touched(screenX, size.screenHeight - screenY);
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                if (status == GameStatus.PLAYING) {
                    drawLine(screenX, size.screenHeight - screenY);
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (status == GameStatus.PLAYING) {
                    closeLine();
                }
                return true;
            }
        });
        status = GameStatus.SPLASH;
        sounds.play_intro();
        sounds.play_fly();
        adsController.showBannerAd();
    }

    @Override
    public void resize(int width, int height) {
        size = new ImageSize(width, height);
        // Sets an orthographic projection in pixels, so drawing and the field rectangle use screen
        // coordinates; the shape renderer shares the same matrix.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        // The share button is 200 x 60, centred across the screen and a quarter of the way up; at
        // 800 x 480 it spans x 300 to 500 and y 120 to 180.
        shareButton.set(width / 2f - 100, height / 4f, 200, 60);
    }

    /**
     * Moves the status on a touch at game coordinates; any status not matched below, such as
     * SHARINGSCORE or DEAD off the button, returns to the splash.
     */
    void touched(float x, float y) {
        if (status == GameStatus.SPLASH) {
            level = 1;
            lives = 3;
            score = 0;
            startLevel();
            sounds.allstop();
            sounds.play_phase();
            sounds.play_fly();
            adsController.hideBannerAd();
            status = GameStatus.PLAYING;
        } else if (status == GameStatus.VICTORY) {
            level++;
            startLevel();
            adsController.hideBannerAd();
            status = GameStatus.PLAYING;
        } else if (status == GameStatus.PLAYING) {
            // Starting the line at the touch point makes drawLine below mark just the touched
            // cell, with no stroke from the previous drag.
            lastX = x;
            lastY = y;
            drawLine(x, y);
        } else if (status == GameStatus.DEAD && shareButton.contains(x, y)) {
            status = GameStatus.SHARINGSCORE;
            shareScore.share("I scored " + score + " points and reached level " + level + "!");
        } else {
            status = GameStatus.SPLASH;
            sounds.allstop();
            sounds.play_intro();
            sounds.play_fly();
        }
    }

    void startLevel() {
        // The previous level's texture is released before its replacement is loaded.
        if (fruit != null) {
            fruit.dispose();
        }
        fruit = difficult.get_level_fruit(level);
        size.scaleAspectRatioToFullScreen(fruit.getWidth(), fruit.getHeight());
        // Centres the scaled fruit on screen; the field is the fruit's rectangle, not the whole
        // screen.
        field.set((size.screenWidth - size.width) / 2, (size.screenHeight - size.height) / 2, size.width, size.height);
        // A new array is all zero, that is all FREE, so each level starts uncleared.
        cells = new int[COLUMNS][ROWS];
        percentage = 0;
        flies.clear();
        float speed = difficult.get_speed(level);
        for (int i = difficult.get_numberoffliers(level); i > 0; i--) {
            Flyposition fly = new Flyposition();
            // Flies start at random points in the field and move diagonally at the level's speed,
            // with a random sign on each axis.
            fly.x = field.x + MathUtils.random(field.width);
            fly.y = field.y + MathUtils.random(field.height);
            fly.inc_x = MathUtils.randomSign() * speed;
            fly.inc_y = MathUtils.randomSign() * speed;
            flies.add(fly);
        }
    }

    /**
     * Floor, unlike a plain int cast, turns points just left of the field into -1 rather than 0.
     * With the field at x 0 and 800 wide, x 528 gives 528 * 20 / 800 = 13.2, so column 13.
     */
    int column(float x) {
        return (int) Math.floor((x - field.x) * COLUMNS / field.width);
    }

    int row(float y) {
        return (int) Math.floor((y - field.y) * ROWS / field.height);
    }

    int cell(float x, float y) {
        int c = column(x), r = row(y);
        return c < 0 || r < 0 || c >= COLUMNS || r >= ROWS ? OUTSIDE : cells[c][r];
    }

    /** Marks the free cells from the last point to x, y, in steps of half a cell so that none is skipped. */
    void drawLine(float x, float y) {
        // The sample count is twice the distance over the smaller cell side, plus one. For an 800
        // x 400 field the cells are 40 x 26.7, so a 398-pixel stroke gives 29 + 1 = 30 steps of
        // about 13.3 pixels, half a cell's height. A zero-length stroke gives one step and samples
        // the same point twice.
        int steps = (int) (2 * Vector2.dst(lastX, lastY, x, y) / Math.min(field.width / COLUMNS, field.height / ROWS)) + 1;
        for (int i = 0; i <= steps; i++) {
            float px = MathUtils.lerp(lastX, x, i / (float) steps), py = MathUtils.lerp(lastY, y, i / (float) steps);
            // Only FREE cells turn into LINE; cleared cells and points off the grid are passed
            // over.
            if (cell(px, py) == FREE) {
                cells[column(px)][row(py)] = LINE;
            }
        }
        lastX = x;
        lastY = y;
    }

    /** The line's cells, and every free cell that no fly can reach, are cleared. */
    void closeLine() {
        // Flood fills from every fly's cell; a cell left unreached is walled off from all flies.
        boolean[][] reached = new boolean[COLUMNS][ROWS];
        for (Flyposition fly : flies) {
            reach(reached, column(fly.x), row(fly.y));
        }
        int clearedCells = 0;
        for (int c = 0; c < COLUMNS; c++) {
            for (int r = 0; r < ROWS; r++) {
                // Every unreached cell becomes CLEARED, which takes in the LINE cells, as reach
                // never enters them, and cells cleared by earlier lines.
                if (!reached[c][r]) {
                    cells[c][r] = CLEARED;
                    clearedCells++;
                }
            }
        }
        // Counts the whole grid, not just this line's gain, in integer division: 210 cleared cells
        // of 300 give 70.
        percentage = clearedCells * 100 / (COLUMNS * ROWS);
        int goal = difficult.get_percentage_goal(level);
        if (percentage >= goal) {
            status = GameStatus.VICTORY;
            score += percentage;
            sounds.play_applause();
            adsController.showBannerAd();
            // An extra life needs one and a half times the goal, in integer arithmetic; a goal of
            // 40 asks for 60.
            if (percentage >= goal * 3 / 2) {
                lives++;
                sounds.play_extralife();
            }
        }
    }

    /**
     * Depth-first fill through four-neighbour FREE cells; a fly sitting on a non-FREE cell reaches
     * nothing. The recursion depth is bounded by the 300 cells.
     */
    void reach(boolean[][] reached, int c, int r) {
        if (c < 0 || r < 0 || c >= COLUMNS || r >= ROWS || reached[c][r] || cells[c][r] != FREE) {
            return;
        }
        reached[c][r] = true;
        reach(reached, c + 1, r);
        reach(reached, c - 1, r);
        reach(reached, c, r + 1);
        reach(reached, c, r - 1);
    }

    /** A fly in the open line breaks it: its cells are free again and a life is lost. */
    void checkLine() {
        // Only the first fly found on the line counts, so at most one life is lost per frame, and
        // the scan stops once the line is gone.
        for (Flyposition fly : flies) {
            if (cell(fly.x, fly.y) == LINE) {
                for (int[] column : cells) {
                    for (int r = 0; r < ROWS; r++) {
                        if (column[r] == LINE) {
                            column[r] = FREE;
                        }
                    }
                }
                lives--;
                if (lives <= 0) {
                    status = GameStatus.DEAD;
                    sounds.allstop();
                    sounds.play_gameover();
                    adsController.showBannerAd();
                }
                return;
            }
        }
    }

    /**
     * Steps each fly once, bouncing it off the grid's edge and off cells that are not FREE, then
     * swaps velocities between flies that come within FLY_SIZE of each other.
     */
    void moveFlies() {
        for (Flyposition fly : flies) {
            // A fly that a line closed over goes straight on until it is out.
            fly.deep_collision_wall = cell(fly.x, fly.y) != FREE;
            // Each axis is tested alone and then the diagonal, so a fly meeting a corner head on,
            // with both single-axis moves open, still reverses both directions.
            if (blocked(fly, fly.x + fly.inc_x, fly.y)) {
                fly.inc_x = -fly.inc_x;
            }
            if (blocked(fly, fly.x, fly.y + fly.inc_y)) {
                fly.inc_y = -fly.inc_y;
            }
            if (blocked(fly, fly.x + fly.inc_x, fly.y + fly.inc_y)) {
                fly.inc_x = -fly.inc_x;
                fly.inc_y = -fly.inc_y;
            }
            fly.x += fly.inc_x;
            fly.y += fly.inc_y;
        }
        for (Flyposition fly : flies) {
            boolean near = false;
            for (Flyposition other : flies) {
                // Each pair is met twice, once from each side. The deep_collision_fly flag set on
                // the first swap stops the second from undoing it, and keeps overlapping flies
                // from swapping every frame.
                if (other != fly && Vector2.dst(fly.x, fly.y, other.x, other.y) < FLY_SIZE) {
                    near = true;
                    if (!fly.deep_collision_fly && !other.deep_collision_fly) {
                        float inc_x = fly.inc_x, inc_y = fly.inc_y;
                        fly.inc_x = other.inc_x;
                        fly.inc_y = other.inc_y;
                        other.inc_x = inc_x;
                        other.inc_y = inc_y;
                        fly.deep_collision_fly = other.deep_collision_fly = true;
                    }
                }
            }
            // The flag clears only once no other fly is within range, so the fly can collide
            // again.
            if (!near) {
                fly.deep_collision_fly = false;
            }
        }
    }

    boolean blocked(Flyposition fly, float x, float y) {
        int cell = cell(x, y);
        // && binds tighter than ||: a point off the grid always blocks, and any non-FREE cell
        // blocks too unless the fly began this step on a non-FREE cell.
        return cell == OUTSIDE || !fly.deep_collision_wall && cell != FREE;
    }

    @Override
    public void render() {
        if (status == GameStatus.PLAYING) {
            // The line check runs before the flies move, so a fly is tested where the previous
            // frame drew it.
            checkLine();
            moveFlies();
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // At the splash no level may have started, so fruit and cells can still be null; inLevel
        // guards every use of them.
        boolean inLevel = status != GameStatus.SPLASH;
        if (inLevel) {
            batch.begin();
            batch.draw(fruit, field.x, field.y, field.width, field.height);
            batch.end();
        }
        // Blending lets the VEIL's 0.6 alpha darken the fruit rather than hide it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        float cellWidth = field.width / COLUMNS, cellHeight = field.height / ROWS;
        for (int c = 0; inLevel && c < COLUMNS; c++) {
            for (int r = 0; r < ROWS; r++) {
                // Cleared cells get no rectangle, so the fruit shows at full brightness; free
                // cells are veiled and line cells painted in LINE_COLOUR.
                if (cells[c][r] != CLEARED) {
                    shapes.setColor(cells[c][r] == FREE ? VEIL : LINE_COLOUR);
                    shapes.rect(field.x + c * cellWidth, field.y + r * cellHeight, cellWidth, cellHeight);
                }
            }
        }
        if (status == GameStatus.DEAD) {
            shapes.setColor(0.1f, 0.3f, 0.8f, 1);
            shapes.rect(shareButton.x, shareButton.y, shareButton.width, shareButton.height);
        }
        shapes.end();
        batch.begin();
        float half = FLY_SIZE / 2f;
        if (inLevel) {
            for (Flyposition fly : flies) {
                // The origin at half, half rotates each fly about its centre, which sits at fly.x,
                // fly.y, by the angle from getAng.
                batch.draw(flyTexture, fly.x - half, fly.y - half, half, half, FLY_SIZE, FLY_SIZE, 1, 1, fly.getAng(), 0, 0, flyTexture.getWidth(), flyTexture.getHeight(), false, false);
            }
            font.draw(batch, "Level " + level + "  Lives " + lives + "  Cleared " + percentage + "% of " + difficult.get_percentage_goal(level) + "%  Score " + score, 10, size.screenHeight - 10);
        }
        String text = "";
        if (status == GameStatus.SPLASH) {
            text = "ClearFruit\n\nTouch to start";
        } else if (status == GameStatus.VICTORY) {
            text = "Level cleared! Touch for the next level";
        } else if (status == GameStatus.DEAD) {
            text = "Game over\nScore " + score;
            // The label is centred across the button's width.
            font.draw(batch, "SHARE", shareButton.x, shareButton.y + 38, shareButton.width, Align.center, false);
        } else if (status == GameStatus.SHARINGSCORE) {
            text = "Touch to play again";
        }
        // The status text is centred across the whole screen, 40 pixels above the middle; it is
        // empty while playing.
        font.draw(batch, text, 0, size.screenHeight / 2 + 40, size.screenWidth, Align.center, false);
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
        shapes.dispose();
        font.dispose();
        flyTexture.dispose();
        // fruit is only loaded once a level starts, so it may still be null here.
        if (fruit != null) {
            fruit.dispose();
        }
        sounds.dispose();
    }
}
